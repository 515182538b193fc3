package com.melsaro.ftjadin.support.ewt.cs;

import java.awt.event.MouseEvent;

public class CalendarCellCS extends LWTextFieldCS
{
	// Mouse events are recorded on the cell itself.
	protected Object mouseRecordTarget(MouseEvent event)
	{
		// Every mouse event is recorded on its source cell, with no filtering.
		return event.getSource();
	}
}
