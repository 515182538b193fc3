/*
 * Records and replays JSlider interaction. A change listener records a scroll_drag step once the
 * user stops adjusting. The replay functions parse a numeric argument, clamp it to the slider's
 * range and set the value. Line and page scrolls become absolute positions that
 * scroll_drag_rep_func applies.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JSliderCS extends JComponentCS implements ChangeListener
{

	public JSliderCS()
	{
		addSimpleListener("ChangeListener", "addChangeListener", "removeChangeListener");
	}

	protected Object mouseRecordTarget(MouseEvent e)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e)
	{
		return null;
	}

	public void onCreate(Object o)
	{
		super.onCreate(o);
	}

	/**
	 * Only settled values are recorded, because events arriving while getValueIsAdjusting is true
	 * are skipped. The message is built with 400 and default timer use turned off, then sent to
	 * the recorder.
	 */
	public void stateChanged(ChangeEvent e)
	{
		JSlider sl = (JSlider)e.getSource();
		if (!sl.getValueIsAdjusting())
		{
			RecordMessage rm =
				RecordMessage.getRecordMessageInstance(sl, "scroll_drag(\"%m\", " +
				sl.getValue() + ")", 400);
			rm.setUseDefaultTimer(false);
			getRecorder().sendRecordMessage(rm);
		}
	}

	public String class_attr(Object o)
	{
		return "scroll";
	}

	public String is_scrollbar_attr(Object o)
	{
		// Reports "0" here, while scroll bars report "1"; both report class "scroll".
		return "0";
	}

	public String orientation_attr(Object o)
	{
		return JComponentCS.get_orientation_string(((JSlider)o).getOrientation());
	}

	public String container_attached_text_attr(Object o)
	{
		return attached_text_attr(o);
	}

	public String value_attr(Object o)
	{
		return position_attr(o);
	}

	public String position_attr(Object o)
	{
		return Integer.toString(((JSlider)o).getValue());
	}

	public String min_attr(Object o)
	{
		return Integer.toString(((JSlider)o).getMinimum());
	}

	public String max_attr(Object o)
	{
		return Integer.toString(((JSlider)o).getMaximum());
	}

	/**
	 * The direction argument is ignored. The position is clamped to [minimum, maximum], and
	 * OUT_OF_RANGE flags a clamp or an unparsable position. Example: max 50, pos "80" sets 50.
	 */
	public Retval scroll_drag_rep_func(Object target, String direction, String pos)
	{
		int position;
		position = UtilsDepot.getGeneralUtils().string2int(pos, 1);

		JSlider sb = (JSlider)target;
		Retval vp = Retval.OK;

		if (position == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}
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
		sb.setValue(position);
		return vp;
	}

	public Retval scroll_drag_from_min_rep_func(Object target, String direction, String pos)
	{
		JSlider sb = (JSlider)target;
		int position;
		int maxVal = sb.getMaximum();
		position = UtilsDepot.getGeneralUtils().string2int(pos, 1);
		Retval rc = Retval.OK;

		// pos is an offset in value units from the minimum, so negative offsets are rejected. Only
		// the upper bound needs clamping. Example: min 10, pos "5" sets 15.
		if ((position == Integer.MIN_VALUE) || (position < 0))
		{
			return Retval.OUT_OF_RANGE;
		}
		position += sb.getMinimum();
		if (position > maxVal)
		{
			position = maxVal;
			rc = Retval.OUT_OF_RANGE;
		}

		sb.setValue(position);
		return rc;
	}

	public Retval scroll_min_rep_func(Object target)
	{
		JSlider sb = (JSlider)target;
		sb.setValue(sb.getMinimum());
		return Retval.OK;
	}

	public Retval scroll_max_rep_func(Object target)
	{
		JSlider sb = (JSlider)target;
		sb.setValue(sb.getMaximum());
		return Retval.OK;
	}

	public Retval scroll_page_rep_func(Object target, String direction, String pos)
	{
		// Pages and lines behave the same on a slider.
		return scroll_line_rep_func(target, direction, pos);
	}

	public Retval scroll_line_rep_func(Object target, String direction, String pos)
	{
		int linecount = UtilsDepot.getGeneralUtils().string2int(pos, 1);

		if (linecount == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}
		// The count is added to the current value directly, without scaling by any increment.
		// Example: value 20 and "-5" moves to 15.
		linecount += ((JSlider)target).getValue();

		return scroll_drag_rep_func(target, direction, String.valueOf(linecount));
	}

	public Retval scroll_get_value_rep_func(Object o)
	{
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

}
