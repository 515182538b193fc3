/*
 * Replays selections in a JClass field combo by converting the recorded text into a value its
 * validator accepts and setting that value directly, rather than picking an entry in the list.
 * input2valid_input does the conversion for each validator type, and value_attr reads the value
 * back through the same validator's formatting.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Retval;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import jclass.field.JCCalendarValidator;
import jclass.field.JCDoubleValidator;
import jclass.field.JCFieldCombo;
import jclass.field.JCIntValidator;
import jclass.field.JCStringValidator;
import jclass.field.JCValidateInterface;

public class JCFieldComboCS extends JCComboBoxCS {

    public Retval list_select_item_rep_func(Object jco, String item) {
        JCFieldCombo jcobj = (JCFieldCombo)jco;
        Object val = input2valid_input(jcobj, item);
        // Text that cannot be converted or fails validation is reported as out of range.
        if(val == null)
			return Retval.OUT_OF_RANGE;
		jcobj.setValue(val);
        jcobj.setChanged(true);
        jcobj.showListAction(null);
        jcobj.stopCellEditing();
		return Retval.OK;
	}

	// Converts the given text into a value accepted by the combo's validator, or null if it can't
	protected Object input2valid_input(JCFieldCombo compo, String item){
        JCValidateInterface jcv = compo.getValidator();
        if(jcv == null)
			return item;
        if( (jcv instanceof JCIntValidator)  || (jcv instanceof JCDoubleValidator) )
        {
			// with a display list the validator expects the position of the displayed text
            String [] dis_list = compo.getDisplayList();
            // Example: display list Low, High and item High give position 1, so an int validator
            // later receives Integer 1; text not found in the list returns null.
            if(dis_list != null){
                int sel_item = -1;
                int i = 0;
                for( ; i < dis_list.length; i++)
                    if(dis_list[i].equals(item)) { sel_item = i; break; }
                if(sel_item != -1)
                    item = String.valueOf(sel_item);
                else
                    if(i == dis_list.length)
                        return null;
            }
		}

        Object tmp_item = null;

        try
        {
            if( jcv instanceof JCCalendarValidator )
            {
                // Date text is parsed with the validator's own format and wrapped in a calendar.
                String dateFormat = ((JCCalendarValidator)jcv).getFormat();
                SimpleDateFormat df = new SimpleDateFormat(dateFormat);
                Date date = df.parse(item);
                GregorianCalendar oCal = new GregorianCalendar();
                oCal.setTime(date);
                tmp_item = oCal;
            }
            else
				if (jcv instanceof JCStringValidator)
            {
                JCStringValidator osv = (JCStringValidator)jcv;
                String mask = osv.getMask();
                String maskCharacters = osv.getMaskChars();
				// With an empty mask, a pick list together with a display list maps displayed text
				// to the pick at the same index; these results are returned without the validate
				// check at the end.
				if( "".equals(mask))
				{
					String[] picks = jcv.getPickList();
					if (null != picks)
					{
						String [] dis_list = compo.getDisplayList();
						if(dis_list != null){
							int i = 0;
							for( ; i < dis_list.length; i++)
								if(dis_list[i].equals(item))
									break;
							if(i == dis_list.length)
								return null;
							return picks[i];
						}
					}
					return item;
				}
				else
				{					
					// Masked input must be exactly as long as the mask; only characters at
					// positions holding a mask character are kept, so mask (##) with mask
					// character # turns (12) into 12.
					if (item.length() != mask.length())
						return null;

					StringBuffer me = new StringBuffer();
					for(int i = 0; i < mask.length(); i++)
					{
						char c = mask.charAt(i);
						int pos = maskCharacters.indexOf(c);
						if (pos >= 0)
							me.append(item.charAt(i));
					}
					tmp_item = me.toString();
				}
			}
            else
            if (jcv instanceof JCIntValidator)
            {
                tmp_item = Integer.valueOf(item);
            }
            else
            if (jcv instanceof JCDoubleValidator)
            {
                tmp_item = Double.valueOf(item);
            }
            else
            {
                MicAPI.logLine("Unsupported validator: "+jcv.getClass().getName());
                return null;
            }
    }
    catch(Exception ex)
    {
        // Parse failures, such as non-numeric text for an int validator, yield null.
        return null;
    }
        // The converted value must still pass the validator, or null is returned.
        if(! jcv.validate(tmp_item).valid)
            return null;
        return tmp_item;
}    

public String value_attr(Object box)
{
    // Uses the edit format when the validator has one; any exception, including one from a missing
    // validator, falls back to the combo's plain text.
    try {
        JCValidateInterface jcv = ((JCFieldCombo)box).getField().getValidator();
        if(jcv.hasEditFormat())
            return jcv.formatForEdit(((JCFieldCombo)box).getField().getValue());
        else
            return jcv.format(((JCFieldCombo)box).getField().getValue());

    } catch(Exception ex) {
        return super.value_attr(box);
    }
}

    protected String getDefaultNamePrefix() {return "combobox";}
}
