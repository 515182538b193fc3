/*
 * Records and replays value changes on Swing spinners. While recording, each ChangeEvent from a
 * spinner becomes a spin_set script line holding the spinner's value as text. The event is dropped
 * when a mouse press on the spinner or one of its children saved that same value into lastVal
 * first. Replay either types the text into the editor's enabled text field and commits it, or
 * converts it for the model and sets it directly; spin_next and spin_prev compute the neighbouring
 * value and hand it to that same set path. Reads of Swing state sit between blockEDT and
 * releaseEDT calls.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.WrapperInspector;
import com.melsaro.ftjadin.support.awt.cs.WrapperCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

public class JSpinnerCS extends JComponentCS implements ChangeListener, WrapperInspector {
    /**
     * Created on first use by getDateFromStr and shared by all instances. The pattern is the form
     * Date.toString produces, which is what getValStr yields for dates when forRec is true.
     */
    private static DateFormat dateFormatter = null;

	private static boolean bDebug = false;

	static {
		// Copies Config's spinner debug flag into bDebug whenever the sections-to-debug variable
		// changes; other variable names leave it untouched.
		Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME,
			new VariableCallback() {
				public void valueChanged(String vname) {
					if(vname.equals(Config.SECTIONS_TO_DEBUG_VAR_NAME)) {
						bDebug = Config.isJSpinnerCSDebug;
					}
				}
			});
	};

	
	public JSpinnerCS() {
		// Hooks the snapshot listener onto the spinner's inner parts through WrapperCS, so lastVal
		// is filled before a press changes the value.
		WrapperCS.addWrappedMouseListener(wrappedListener, this);
	}

	public void registerWrapperInspector() {
		// Each Class object is kept in a static field after its first load, so later registrations
		// skip the lookup.
		getCustomClassManager().registerWrapperInspector(jButtonClass != null ? jButtonClass : (jButtonClass = loadClass("javax.swing.JButton")), this);
		getCustomClassManager().registerWrapperInspector(jFormattedTextFieldClass != null ? jFormattedTextFieldClass : (jFormattedTextFieldClass = loadClass("javax.swing.JFormattedTextField")), this);
	}

	/**
	 * Walks up from the wrapped component's parent to the nearest enclosing JSpinner and returns
	 * it. It returns null for null input or when no spinner encloses it, and a non-Component
	 * argument fails the cast.
	 */
	public Object checkWrappedObject(Object aWrapped)
	{
		if(aWrapped == null)
		{
			return null;
		}
		Component comp = ((Component)aWrapped).getParent();
		JSpinner mySpinner = null;
		while(comp != null)
		{
			if(comp instanceof JSpinner)
			{
				mySpinner = (JSpinner)comp;
				break;
			}
			comp = comp.getParent();
		}

		return mySpinner;
	}

	protected Object keyboardRecordTarget(KeyEvent e) {
		return null;
	}
	
	protected Object mouseRecoredTarget(MouseEvent e)
	{
	  return null;
	}

	/**
	 * Runs only while recording, and clears lastVal on every recorded or skipped event, so each
	 * snapshot is compared at most once.
	 */
	public void stateChanged(ChangeEvent e) {
		if(bDebug) MicAPI.logLine("in JSpinnerCS.stateChanged");
		if (!isInRecord()) return;
		if(bDebug) MicAPI.logLine("JSpinnerCS.stateChanged : recording");
		JSpinner source = (JSpinner)e.getSource();

		// For example, a press on the up arrow of a spinner showing 5 stores "5". If the model
		// then reports 5 again, as at its maximum, nothing is recorded; if it reports 6, spin_set
		// with 6 is recorded. A null lastVal always counts as a change.
		boolean valChanged = true;
		if(lastVal != null)
		{
			String newVal = getValStr(source,false);
			if(lastVal.equals(newVal))
			{
			    valChanged = false;
			}
		}
		if(!valChanged)
		{
			if (bDebug) MicAPI.logLine("JSpinnerCS.stateChanged : val didn't change " + lastVal);
			lastVal = null;
			return;
		}
		lastVal = null;
		
		String str_to_rec = create_rec_str(source);
		if(bDebug)
		{
		  MicAPI.logLine("obj_to_rec = " + source);
		  MicAPI.logLine("str_to_rec = " + str_to_rec);
		}
		getRecorder().record(source, str_to_rec);
	}

	
	/**
	 * The value is put between quotes as it stands. For example, a number value of 1234 shown by
	 * an editor that groups digits gives spin_set("%m", "1,234"), which replay parses with the
	 * editor's format.
	 */
	protected String create_rec_str( JSpinner aBox )
	{
		String str_to_rec;
		String item_val = getValStr(aBox,true);

		str_to_rec = "spin_set(\"%m\", \"" + item_val + "\")";
		return str_to_rec;
	}
	
 	



	/**
	 * forRec false gives a date in the DateEditor's display pattern, so it matches what the user
	 * sees. forRec true leaves a date in toString form, which getDateFromStr can parse back.
	 */
	private String getValStr(JSpinner aBox, boolean forRec)
	{
		getEventQueueUtils().blockEDT();
		Object whatSprMod   = aBox.getValue();
		getEventQueueUtils().releaseEDT();
		return(getValStr(whatSprMod,aBox,forRec));
	}

/**
 * Returns null only for a null value, which spin_next and spin_prev read as a step past the bound.
 * Component values are asked for their "value" info. NumberEditor values go through the
 * formatter's Format, or through valueToString for other formatters, which leaves "" on a
 * ParseException. Anything else uses toString.
 */
private String getValStr(Object whatSprMod,  JSpinner aBox, boolean forRec)
    {
	String ret = "";
	if(whatSprMod == null) return(null);
	if(bDebug)
	{
		MicAPI.logLine("JSpinnerCS.getValStr: spinner value = " +  whatSprMod);
		MicAPI.logLine("spinner value class = " +  whatSprMod.getClass().getName());
	}
	
		getEventQueueUtils().blockEDT();

		if (whatSprMod instanceof Component)
			ret = getQueryManager().objGetInfo(whatSprMod, "value");
        else if ( aBox.getEditor() instanceof JSpinner.NumberEditor ) 
            {
                JFormattedTextField.AbstractFormatter aFormatter = (((JSpinner.NumberEditor) aBox.getEditor()).getTextField().getFormatter());
                if(!(aFormatter instanceof NumberFormatter))
                    {
                        try {
                            ret = aFormatter.valueToString(whatSprMod);
                        } catch (ParseException e) {
                            if(bDebug)
                            {
                                UtilsDepot.getGeneralUtils().println("JSpinnerCS.getValStr: Couldn't get value");
				MicAPI.logStackTrace(e);
                            }
                        }
                    }
                else
                    {
                        ret = ((NumberFormatter) aFormatter).getFormat().format( whatSprMod );
                    }
            }
		else if (!forRec && aBox.getEditor() instanceof JSpinner.DateEditor)
		{
			ret = ((JSpinner.DateEditor)aBox.getEditor()).getFormat().format(whatSprMod);
		}
        else 
        {
            ret = whatSprMod.toString();
        }
        getEventQueueUtils().releaseEDT();
		return ret;
    }


	
	/**
	 * Removing the listener before adding it keeps this object registered once, even when onCreate
	 * runs again for the same spinner.
	 */
	public void onCreate(Object obj) {
		if (obj instanceof JSpinner) {
			JSpinner aBox = (JSpinner)obj;
			aBox.removeChangeListener(this);
			aBox.addChangeListener(this);
		}
		super.onCreate(obj);
	}

	
	protected Date getDateFromStr(String dateStr) throws ParseException
    {
        // Locale.US keeps day and month names in English whatever the default locale is. Strings
        // in any other form throw ParseException.
        if (dateFormatter == null) dateFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        return dateFormatter.parse(dateStr);
    }

	/**
	 * Takes the typing path when the editor is a DefaultEditor with an enabled text field, and the
	 * direct setValue path otherwise. It returns GENERAL_ERROR when the field's support class
	 * isn't a JTextComponentCS or when reformatting or committing fails, and ILLEGAL_PARAMETER
	 * when conversion for the model fails.
	 */
	public Retval spin_set_rep_func(Object obj, String item_val) {
       JSpinner spinner = (JSpinner)obj;
       getEventQueueUtils().blockEDT();
       JComponent editor = spinner.getEditor();
       getEventQueueUtils().releaseEDT();
       JFormattedTextField txtFld = null;
       if(bDebug )
       {
		MicAPI.logLine("spinner editor = " + editor);
		if(editor != null)
		{
			MicAPI.logLine("spinner editor class = " + editor.getClass().getName());
		}
       }		
       if ( (editor instanceof JSpinner.DefaultEditor) ) {
	   getEventQueueUtils().blockEDT();
           txtFld = ((JSpinner.DefaultEditor)editor).getTextField();
	   getEventQueueUtils().releaseEDT();
       }
	   if(bDebug )
	   {
		MicAPI.logLine("txtFld = " + txtFld);
		if(txtFld != null)
		{
			MicAPI.logLine("txtFld class = " + txtFld.getClass().getName());
			getEventQueueUtils().blockEDT();
			MicAPI.logLine("txtFld.isEnabled() = " + txtFld.isEnabled());
			getEventQueueUtils().releaseEDT();
		}
       }		
		boolean  txtFldEnabled = false;
		if(txtFld != null)
		{
		   getEventQueueUtils().blockEDT();
		   txtFldEnabled = txtFld.isEnabled();
		   getEventQueueUtils().releaseEDT();
		}
       if(txtFldEnabled ) {
          ObjectCS supObj = getCustomClassManager().getSupportClass(txtFld);
          if(!(supObj instanceof JTextComponentCS)) {
		if(bDebug)
		{
			MicAPI.logLine("JSpinnerCS.spin_set_rep_func: Spinner editor cs is not text component cs");
			MicAPI.logLine("supCls = " + supObj);
		}
          	return Retval.GENERAL_ERROR;
          }
          JTextComponentCS txtCls = (JTextComponentCS)supObj;
          // Recorded dates arrive in toString form, while the text field parses with the editor's
          // own pattern, so the date is parsed and reformatted into that pattern before it is
          // typed.
          if ( (editor instanceof JSpinner.DateEditor) ) {
			JSpinner.DateEditor dateEditor = (JSpinner.DateEditor)editor;
	    try {
	       	getEventQueueUtils().blockEDT();
                item_val = dateEditor.getFormat().format(getDateFromStr(item_val));
		
            } catch (ParseException e) {
		if(bDebug)
		{
                	UtilsDepot.getGeneralUtils().println("JSpinnerCS.spin_set_rep_func(): Could't format the date");
			MicAPI.logStackTrace(e);
		}
                return Retval.GENERAL_ERROR;
	    }
	    finally
	    {
		getEventQueueUtils().releaseEDT();
	    }
          }
	  if(bDebug)
	  {
      	    MicAPI.logLine("JSpinnerCS.spin_set_rep_func: value typed to spinner = " + item_val);
	  }	
          
	  // Through the replay name that the editor's support class of this tool answers to.
	  txtCls.genericCall("edit_set", new Object[] {txtFld, item_val});
          try {
        	getEventQueueUtils().blockEDT();
            // commitEdit moves the typed text into the model and throws ParseException when the
            // text doesn't parse, which gives GENERAL_ERROR.
            spinner.commitEdit();
	      } catch (ParseException e) {
		if(bDebug)
		{
                	UtilsDepot.getGeneralUtils().println("JSpinnerCS.spin_set_rep_func(): Could't commit the new value");
			MicAPI.logStackTrace(e);
		}
                return Retval.GENERAL_ERROR;
	      }
	      finally
	      {
			getEventQueueUtils().releaseEDT();
	      }
          
       }
       else {
	   // Models other than number and date models get the raw string as their new value.
	   Object newValObj = item_val;
	   getEventQueueUtils().blockEDT();
	   SpinnerModel aModel = spinner.getModel();
	   getEventQueueUtils().releaseEDT();
	   if(bDebug)
	   {
	     	MicAPI.logLine("model = "  + aModel);
		if(aModel != null)
		{
	        	MicAPI.logLine("model class = "  + aModel.getClass().getName());
		}
	   }
	   if(aModel instanceof SpinnerNumberModel)
	   {
	   	try {
	   		// "12.5" parses directly. "1,234" fails here and is then parsed with the
	   		// NumberEditor's format into 1234.0. In both cases the value passed on is a Double.
	   		newValObj = Double.valueOf(item_val);
	   	} catch (NumberFormatException nfe) {
	   		// Recorded numbers may carry the editor's grouping separators.
	   		if(!(editor instanceof JSpinner.NumberEditor)) return Retval.ILLEGAL_PARAMETER;
	   		try {
	   			newValObj = Double.valueOf(((JSpinner.NumberEditor)editor).getFormat().parse(item_val).doubleValue());
	   		} catch (ParseException pe) {
	   			if(bDebug) MicAPI.logStackTrace(pe);
	   			return Retval.ILLEGAL_PARAMETER;
	   		}
	   	}
	   }
	   else if(aModel instanceof SpinnerDateModel)
	   {
	  
         		try {
                     newValObj   = getDateFromStr(item_val);
	       		} catch (ParseException e) {
		   		if(bDebug) MicAPI.logStackTrace(e);
		   		return Retval.ILLEGAL_PARAMETER;
	       		}
	   }	
	   if(bDebug) MicAPI.logLine("setting spinner value to = "  + newValObj);	
           getEventQueueUtils().blockEDT();
           try {
               // setValue can throw IllegalArgumentException for a value the model rejects, and
               // the finally still releases the block.
               spinner.setValue(newValObj);
           } finally {
	       getEventQueueUtils().releaseEDT();
           }
       }
       return Retval.OK;
    }

	/**
	 * getNextValue returns null past the maximum, which ends as OUT_OF_RANGE. Otherwise the next
	 * value is formatted in record form and replayed through spin_set_rep_func.
	 */
	public Retval spin_next_rep_func(Object obj) {
       JSpinner spinner = (JSpinner)obj;
       getEventQueueUtils().blockEDT();
       Object nxt = spinner.getNextValue();
       String str_nxt =  getValStr(nxt,spinner,true);
       getEventQueueUtils().releaseEDT();
       if(str_nxt == null) return Retval.OUT_OF_RANGE;
       return spin_set_rep_func(obj, str_nxt );
    }
	/**
	 * Mirrors spin_next_rep_func with getPreviousValue, so a step below the minimum gives
	 * OUT_OF_RANGE.
	 */
	public Retval spin_prev_rep_func(Object obj) {
       JSpinner spinner = (JSpinner)obj;
       getEventQueueUtils().blockEDT();
       Object prev = spinner.getPreviousValue();
       String str_prev =  getValStr(prev,spinner,true);
       getEventQueueUtils().releaseEDT();
       if(str_prev == null) return Retval.OUT_OF_RANGE;
       return spin_set_rep_func(obj, str_prev );
    }

	public String class_attr(Object obj) {
	 	return "spin";
	}
	/**
	 * Uses the display form, so dates appear in the editor's pattern rather than in toString form.
	 */
	public String value_attr(Object obj) {
		JSpinner aBox = (JSpinner)obj;
	 	return getValStr(aBox,false);
	}

	/**
	 * Only a SpinnerNumberModel reports a bound; other models and non-spinner objects give "". An
	 * unbounded number model gives "null", because String.valueOf receives a null maximum.
	 */
	public String max_attr(Object obj) {
                String ret = "";
                if (Config.isJSpinnerCSDebug && Config.isSpyDebug)
                    MicAPI.logLine( getClass().getName() + " max_attr(" + obj + ")");
                if (obj instanceof JSpinner) {
                    JSpinner spinner = (JSpinner)obj;
                    SpinnerModel aModel = spinner.getModel();
                    if(Config.isJSpinnerCSDebug && Config.isSpyDebug) MicAPI.logLine( getClass().getName() + " max_attr(): model: " + aModel);
                    if(aModel instanceof SpinnerNumberModel)
                        {
                            ret = String.valueOf(((SpinnerNumberModel) aModel).getMaximum());
                            if (Config.isJSpinnerCSDebug && Config.isSpyDebug) MicAPI.logLine( getClass().getName() + " max_attr() => " + ret);
                        }
                }
		return ret;
	}

	/**
	 * Same rules as max_attr, applied to the minimum.
	 */
	public String min_attr(Object obj) {
                String ret = "";
                if (Config.isJSpinnerCSDebug && Config.isSpyDebug) MicAPI.logLine( getClass().getName() + " min_attr(" + obj + ")");
                if (obj instanceof JSpinner) {
                    JSpinner spinner = (JSpinner)obj;
                    SpinnerModel aModel = spinner.getModel();
                    if (Config.isJSpinnerCSDebug && Config.isSpyDebug) MicAPI.logLine( getClass().getName() + " min_attr(): model :" + aModel);
                    if(aModel instanceof SpinnerNumberModel)
                        {
                               ret = String.valueOf(((SpinnerNumberModel) aModel).getMinimum());
                               if (Config.isJSpinnerCSDebug && Config.isSpyDebug) MicAPI.logLine( getClass().getName() + " min_attr() => " + ret);
                        }
                }
		return(ret);
	}


    // Remembers the value before a mouse-driven change so stateChanged can skip unchanged values
    private MouseAdapter wrappedListener = new MouseAdapter()
			{
				// Keeps the first snapshot until stateChanged clears it, so a second press before
				// any change does not overwrite the older value. Walks up from the event source to
				// the enclosing spinner.
				public void mousePressed(MouseEvent mevt)
				{
					Object mOBj = mevt.getSource();

					JSpinner aSpinner = null;
					
					if (lastVal != null)
					{
						return;
					}
					if(!(mOBj instanceof Component))
					{
						return;
					}
										
					Component atComp = (Component)mOBj;
					
					while(atComp != null)
					{
						if (atComp instanceof JSpinner)
						{
							aSpinner = (JSpinner) atComp;
							break;
						}
						atComp = atComp.getParent();
					}
					if (aSpinner != null)
					{
						lastVal = getValStr(aSpinner,false);
						if (bDebug) MicAPI.logLine("JSpinnerCS.mousePressed: lastVal = " + lastVal);
					}
				}
			};
    /**
     * Shared by the mouse listener and stateChanged. Null means no snapshot, so the next change is
     * recorded unconditionally.
     */
    private String lastVal;
    
    static Class jButtonClass;
static Class jFormattedTextFieldClass;


/**
 * Wraps ClassNotFoundException in NoClassDefFoundError and throws it through rethrow, so no
 * checked exception has to be declared.
 */
static Class loadClass(String className) 
		{ 
			try 
			{  
				try 
				{ 
					return Class.forName(className); 
				} 
				catch (ClassNotFoundException e)  
				{  
					throw new NoClassDefFoundError().initCause(e);
				} 
			} 
			catch (Throwable e) 
			{
				throw rethrow(e); 
			} 
		}

	// Rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
		{
			// The cast to T is erased at run time, so the original throwable propagates unchanged.
			// The RuntimeException return type only lets callers write throw rethrow(e).
			throw (T) thrown;
		}

    }
