/*
 * Records and replays user interaction with Swing scroll bars. While recording, adjustment events
 * become scroll_drag steps that carry the new value. A mouse press on the bar suspends that
 * recording, and a release on one of the bar's child components records the final value once; both
 * paths share prev_value and lastScroll to drop repeated values. During replay, the *_rep_func
 * methods read or set the bar's value, minimum and maximum between blockEDT and releaseEDT. The
 * relative scroll methods first turn line or page counts into an absolute position and then hand
 * off to scroll_drag_rep_func.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.awt.cs.WrapperCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.JViewport;

public class JScrollBarCS extends JComponentCS implements AdjustmentListener
{
	public static String DEBUG_JSCROLLBAR = "JScrollBarCS";
	/**
	 * Maps a scroll bar's hash code, as an Integer, to the number of parent hops up to its special
	 * wrapper ancestor. findSpecialWrapper creates it lazily and clears it once it holds more than
	 * 74 entries.
	 */
	private static Hashtable wrapperHash = null;

	/**
	 * False from a mouse press until the matching release, so adjustmentValueChanged records
	 * nothing while the user holds the mouse on the bar.
	 */
	private boolean record_perm = true;
	/**
	 * Together with lastScroll, holds the last value seen and the bar it came from, so the same
	 * bar reporting the same value again is not recorded twice; -1 means no value seen yet.
	 */
	private int prev_value = -1;
	private JScrollBar lastScroll = null;
	private MouseListener scrollButtonMouseLsn = null;

	public JScrollBarCS()
	{
		// The button listener records the value reached once the mouse is released. Adjustment
		// events feed the ongoing recording through addSimpleListener.
		scrollButtonMouseLsn = new ScrollButtonMouseListener();
		WrapperCS.addWrappedMouseListener(scrollButtonMouseLsn, this);
		addSimpleListener("AdjustmentListener", "addAdjustmentListener", "removeAdjustmentListener");
	}

	/**
	 * Gives no mouse or keyboard record target, because this class records scroll bars through
	 * adjustmentValueChanged and ScrollButtonMouseListener.
	 */
	protected Object mouseRecordTarget(MouseEvent e)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e)
	{
		return null;
	}

	public boolean flushIfFiltered(Object o)
	{
		// A JTextArea always yields false here without consulting the superclass; any other object
		// defers to it.
		if (o instanceof JTextArea)
			return false;
		return super.flushIfFiltered(o);
	}

	public void onCreate(Object obj)
	{
		super.onCreate(obj);
	}

	public Object getWrapperObject(Object o)
	{
		return getWrapperObject(o, false);
	}

	/**
	 * Tries candidates in order: the view of an enclosing JScrollPane (any view when
	 * skip_instanceof, otherwise only a JList, JTable or JTree), a Borland list or tree parent by
	 * class name, a jclass table or plugin console ancestor, and finally the superclass result. o
	 * must be a Component.
	 */
	public Object getWrapperObject(Object o, boolean skip_instanceof)
	{
		boolean debug = Config.isJScrollBarCSDebug;
		JScrollPane sp;
		Container parent = ((Component)o).getParent();

		if (debug)
		{
			MicAPI.logLine("Entering JScrollBarCS.getWrapperObject. Parent = " + parent);
		}

		if (parent instanceof JScrollPane)
		{
			// A nonzero config value reads the view on the EDT through invokeAndWait instead of
			// blocking the EDT. Every exit from this block releases the EDT whenever it was
			// blocked.
			boolean dontBlockEDT = (Config.getVariableAsInt("dont_block_edt_JScrollbar") != 0);

			if (debug)
			{
				MicAPI.logLine("JScrollBarCS: dontBlockEDT = " + dontBlockEDT);
			}

			sp = (JScrollPane)parent;

			if (!dontBlockEDT)
			{
				getEventQueueUtils().blockEDT();
			}

			final JViewport finalVP;

			finalVP = sp.getViewport();

			if (finalVP != null)
			{
				Object obj;
				Component viewComp;

				if (!dontBlockEDT)
				{
					viewComp = finalVP.getView();
				}
				else
				{
					// Returns the view, or the Throwable that was thrown. Below, any non-Component
					// result, including a Throwable or null, counts as no view.
					RunAndReturn o1 = new RunAndReturn()
					{
						public Object run()
						{
							try
							{
								// Don't mess with the UI,
								//  just get this code invoked on the EDT
								if (Config.isJScrollBarCSDebug)
								{
									MicAPI.logLine("JScrollBarCS RR began.");
								}
								return finalVP.getView();
							}
							catch (Throwable t)
							{
								MicAPI.logLine("RR: While getting view:");
								MicAPI.logStackTrace(t);
								return t;
							}
						}
					};
					if (debug)
					{
						MicAPI.logLine("Going to invokeAndWait..");
					}

					obj = getEventHandlerUtils().invokeAndWait(o, o1);

					if (debug)
					{
						MicAPI.logLine("invokeAndWait returned " + obj);
					}

					if (obj instanceof Component)
					{
						viewComp = (Component)obj;
					}
					else
					{
						viewComp = null;
					}
				}

				// Lists, tables and trees inside a scroll pane wrap its scroll bars.
				if (skip_instanceof)
				{
					if (!dontBlockEDT)
					{
						getEventQueueUtils().releaseEDT();
					}
					// With skip_instanceof, the view is returned whatever its type, even null, and
					// the later special cases are skipped.
					return viewComp;
				}
				if ((viewComp instanceof JList) || (viewComp instanceof JTable) || (viewComp instanceof JTree))
				{
					if (!dontBlockEDT)
					{
						getEventQueueUtils().releaseEDT();
					}
					return viewComp;
				}
			}

			if (!dontBlockEDT)
			{
				getEventQueueUtils().releaseEDT();
			}
		}

		/* Special case:
		  check if the scrollbar's parent is a borland list or tree control.
		 */
		if (parent != null)
		{
			// The class names are compared as strings, so the Borland classes never need to be
			// loaded.
			String pName = parent.getClass().getName();
			if (pName.equals("borland.jbcl.control.ListControl") ||
			pName.equals("borland.jbcl.control.TreeControl"))
			{
				return parent;
			}
		}

		/* Special case:
		  check if the scroll bar lies inside a jclass table or the plugin console
		 */
		Object t = findSpecialWrapper(o);
		// A non-null result is a jclass table or plugin console ancestor.
		if (t != null)
		{
			return t;
		}

		return super.getWrapperObject(o);
	}

	/**
	 * Disabled bars and events during a mouse press are ignored completely. Outside record mode,
	 * prev_value and lastScroll are still updated, so the first change after recording starts is
	 * compared against them. Example: the same bar reporting 40 twice records only the first 40.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		boolean shouldRecord = true;
		if (!isInRecord())
		{
			shouldRecord = false;
		}

		JScrollBar sb = (JScrollBar)e.getAdjustable();
		if (!record_perm || !sb.isEnabled())
		{
			return;
		}

		int value = sb.getValue();
		if (lastScroll == sb && value == prev_value)
		{
			shouldRecord = false;
		}
		prev_value = value;
		lastScroll = sb;
		if (shouldRecord)
		{
			// Produces a step such as scroll_drag("%m", 40); the %m text is passed through
			// unchanged.
			getRecorder().record(sb, "scroll_drag(\"%m\", " + value + ")");
		}
	}

	protected void _mousePressed(MouseEvent e)
	{
		// Snapshots the value at press time, so the release handler can tell whether the bar
		// moved.
		lastScroll = (JScrollBar)e.getSource();
		prev_value = lastScroll.getValue();
		record_perm = false;
	}

	protected void _mouseReleased(MouseEvent e)
	{
		record_perm = true;
	}

	public String class_attr(Object o)
	{
		return "scroll";
	}

	public String is_scrollbar_attr(Object o)
	{
		return "1";
	}

	public String orientation_attr(Object o)
	{
		getEventQueueUtils().blockEDT();
		int res = ((JScrollBar)o).getOrientation();
		getEventQueueUtils().releaseEDT();
		// The orientation int is read with the EDT blocked, then turned into its string form by
		// the shared helper.
		return JComponentCS.get_orientation_string(res);
	}

	public String value_attr(Object o)
	{
		return position_attr(o);
	}

	public String position_attr(Object o)
	{
		getEventQueueUtils().blockEDT();
		int value = ((JScrollBar)o).getValue();
		getEventQueueUtils().releaseEDT();
		return Integer.toString(value);
	}

	public String min_attr(Object o)
	{
		getEventQueueUtils().blockEDT();
		int value = ((JScrollBar)o).getMinimum();
		getEventQueueUtils().releaseEDT();
		return Integer.toString(value);
	}

	public String max_attr(Object o)
	{
		getEventQueueUtils().blockEDT();
		int value = ((JScrollBar)o).getMaximum();
		getEventQueueUtils().releaseEDT();
		return Integer.toString(value);
	}

	static Class cachedJScrollPaneClass;
	static Class cachedObjectClass;
	public String container_attached_text_attr(Object o)
	{
		// Resolves the JScrollPane class once and reuses the cached copy on later calls.
		return getContainerAttachedText(o, (cachedJScrollPaneClass != null) ? cachedJScrollPaneClass :
				(cachedJScrollPaneClass = JScrollBarCS.loadClass("javax.swing.JScrollPane")));
	}

	/**
	 * If the bar is one of its JScrollPane's own horizontal or vertical bars, the pane is made
	 * visible instead. Otherwise the bar itself is.
	 */
	public Retval make_obj_visible_rep_func(Object target)
	{
		JScrollBar sb = (JScrollBar)target;
		Container parent = sb.getParent();
		if (!(parent instanceof JScrollPane))
		{
			return super.make_obj_visible_rep_func(target);
		}
		JScrollPane jsp = (JScrollPane)parent;
		if ((jsp.getHorizontalScrollBar() != sb) &&
		(jsp.getVerticalScrollBar() != sb))
		{
			return super.make_obj_visible_rep_func(target);
		}
		return super.make_obj_visible_rep_func(jsp);
	}

	/**
	 * Clamps the parsed position to [minimum, maximum] and reports OUT_OF_RANGE when clamping
	 * happens. Example: min 0, max 100, pos "150" sets 100. Direction must be "1", "-1" or "0";
	 * anything else returns OUT_OF_RANGE without changing the value. "1" on a horizontal bar or
	 * "0" on a vertical one still sets the value but returns OUT_OF_RANGE.
	 */
	public Retval scroll_drag_rep_func(Object target, String direction, String pos)
	{
		int position;
		Retval vp = Retval.OK;
		position = UtilsDepot.getGeneralUtils().string2int(pos, 1);

		// Integer.MIN_VALUE from string2int is treated as an unparsable position.
		if (position == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}

		JScrollBar sb = (JScrollBar)target;

		getEventQueueUtils().blockEDT();
		int maxval = sb.getMaximum();
		if (position > maxval)
		{
			position = maxval;
			vp = Retval.OUT_OF_RANGE;
		}
		int minval = sb.getMinimum();
		if (position < minval)
		{
			position = minval;
			vp = Retval.OUT_OF_RANGE;
		}

		if (!direction.equals("1") && !direction.equals("-1") && !direction.equals("0"))
		{
			getEventQueueUtils().releaseEDT();
			return Retval.OUT_OF_RANGE;
		}
		if ((direction.equals("1") && (sb.getOrientation() == JScrollBar.HORIZONTAL)) ||
			(direction.equals("0") && (sb.getOrientation() == JScrollBar.VERTICAL)))
			vp = Retval.OUT_OF_RANGE;
		sb.setValue(position);
		getEventQueueUtils().releaseEDT();

		return vp;
	}

	public Retval scroll_get_selected_rep_func(Object target)
	{
		JScrollBar sb = (JScrollBar)target;
		Retval vp;
		getEventQueueUtils().blockEDT();
		vp = new Retval(0, sb.getValue() + "\u001b" + (sb.getValue() + sb.getVisibleAmount()));
		getEventQueueUtils().releaseEDT();
		return vp;
	}

	public Retval scroll_drag_from_min_rep_func(Object target, String direction, String pos)
	{
		int position;

		position = UtilsDepot.getGeneralUtils().string2int(pos, 1);

		if (position == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}
		getEventQueueUtils().blockEDT();
		// pos counts unit increments from the minimum. Example: pos "3", unit 5, min 10 gives 25.
		// The EDT is released before the call below blocks it again.
		position *= ((JScrollBar)target).getUnitIncrement();
		position += ((JScrollBar)target).getMinimum();
		getEventQueueUtils().releaseEDT();

		return scroll_drag_rep_func(target, direction, String.valueOf(position));
	}

	public Retval scroll_page_rep_func(Object target, String direction, String quantity)
	{
		int pagecount;

		pagecount = UtilsDepot.getGeneralUtils().string2int(quantity, 1);

		if (pagecount == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}
		getEventQueueUtils().blockEDT();
		// Converts a page count into an absolute value. Example: 2 pages, block 10, value 30 gives
		// 50; negative counts move backwards.
		pagecount *= ((JScrollBar)target).getBlockIncrement();
		pagecount += ((JScrollBar)target).getValue();
		getEventQueueUtils().releaseEDT();

		return scroll_drag_rep_func(target, direction, String.valueOf(pagecount));
	}

	public Retval scroll_line_rep_func(Object target, String direction, String lines)
	{
		int linecount = UtilsDepot.getGeneralUtils().string2int(lines, 1);

		if (linecount == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}
		getEventQueueUtils().blockEDT();
		// Same as a page scroll but scaled by the unit increment; out-of-range results are clamped
		// in scroll_drag_rep_func.
		linecount *= ((JScrollBar)target).getUnitIncrement();
		linecount += ((JScrollBar)target).getValue();
		getEventQueueUtils().releaseEDT();

		return scroll_drag_rep_func(target, direction, String.valueOf(linecount));
	}

	public Retval scroll_min_rep_func(Object target)
	{
		JScrollBar sb = (JScrollBar)target;
		getEventQueueUtils().blockEDT();
		sb.setValue(sb.getMinimum());
		getEventQueueUtils().releaseEDT();
		return Retval.OK;
	}

	public Retval scroll_max_rep_func(Object target)
	{
		JScrollBar sb = (JScrollBar)target;
		getEventQueueUtils().blockEDT();
		sb.setValue(sb.getMaximum());
		getEventQueueUtils().releaseEDT();
		return Retval.OK;
	}

	public Retval scroll_get_value_rep_func(Object o)
	{
		// Wraps the attribute string in a Retval with code 0.
		return new Retval(0, position_attr(o));
	}

	public Retval scroll_get_max_rep_func(Object o)
	{
		return new Retval(0, max_attr(o));
	}

	public Retval scroll_get_min_rep_func(Object o)
	{
		return new Retval(0, min_attr(o));
	}

	/**
	  Looks for an ancestor that is a jclass table or the
	  sun.plugin console window by comparing the class names of each
	  ancestor and its superclasses with the target names.
	  The number of parent hops to a found ancestor is cached by the
	  widget's hash code.

	  @param o - the scroll bar whose ancestors are searched.

	  @return the found ancestor, or null if there is none.
	*/
	private static Object findSpecialWrapper(Object o)
	{
		if (wrapperHash == null)
		{
			wrapperHash = new Hashtable(100, (float)0.75);
		}

		Object startObj = o;
		// Entries are keyed by the bar's hash code, not by the bar itself.
		Integer key = new Integer(o.hashCode());
		Object wrap = wrapperHash.get(key);

		int res = -1;

		if (wrap != null)
		{
			try
			{
				res = ((Integer)wrap).intValue();
			}
			catch (ClassCastException exc)
			{}
			// Walks up the cached number of parents. Only if the full hop count is reached is that
			// ancestor returned, without checking its class again. A chain that ends early, or a
			// cached value that is not an Integer, drops the entry and falls through to a full
			// search.
			while (res > 0)
			{
				o = ((Component)o).getParent();
				if (o == null)
				{
					break;
				}
				res--;
			}
			if (res == 0)
			{
				return o;
			}
			wrapperHash.remove(key);
		}

		Object targetParent;
		int parenthops;

		targetParent = ((Component)startObj).getParent();
		// Starts at 1 for the direct parent, so parenthops is the distance from the bar to
		// targetParent.
		parenthops = 1;

		loop:
		while (targetParent != null)
		{

			Class c = targetParent.getClass();

			// Checks the ancestor's class and each superclass up to Object. A match leaves both
			// loops with targetParent at the matching ancestor; no match leaves it null.
			while (c != ((cachedObjectClass != null) ? cachedObjectClass :
					(cachedObjectClass = JScrollBarCS.loadClass("java.lang.Object"))))
			{
				String s = c.getName();
				if (s.startsWith("com.klg.jclass.table"))
					break loop;
				else if (s.startsWith("jclass.table3.") && s.endsWith("Table"))
					break loop;
				else if (s.equals("sun.plugin.ConsoleWindow"))
					break loop;

				c = c.getSuperclass();
			}

			targetParent = ((Component)targetParent).getParent();
			parenthops++;
		}

		if (targetParent != null)
		{
			if (wrapperHash.size() > 74.0)
			{
				wrapperHash.clear();
			}
			wrapperHash.put(key, new Integer(parenthops));
		}
		return targetParent;
	}

	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError that keeps the original exception
	 * as its cause.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException exc)
		{
			NoClassDefFoundError err = new NoClassDefFoundError();
			throw (NoClassDefFoundError)err.initCause(exc);
		}
	}


	/**
	 * Handles mouse events on the bar's child components. Release records only when the source's
	 * parent is a JScrollBar, and only if that bar or its value differs from the last one seen.
	 * Example: a press snapshots 30 and a release at 45 records scroll_drag with 45.
	 */
	class ScrollButtonMouseListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			record_perm = false;
		}

		public void mouseReleased(MouseEvent e)
		{
			record_perm = true;
			Component obj = (Component)e.getSource();
			Container parent = obj.getParent();
			if (!(parent instanceof JScrollBar))
			{
				return;
			}
			JScrollBar sb = (JScrollBar)parent;
			int value = sb.getValue();
			if (lastScroll != sb || value != prev_value)
			{
				AgentManager.getAgentManager().getRecorder().
					record(sb, "scroll_drag(\"%m\", " + value + ")");
			}
			prev_value = value;
			lastScroll = sb;
		}
	}

}
