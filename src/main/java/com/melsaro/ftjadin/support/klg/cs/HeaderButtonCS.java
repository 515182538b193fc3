/*
 * Records clicks on column-header buttons as column selections on the JCMultiColumnList that sits
 * three parents above the button. Pointer queries from a button inside a JCHeader go to the
 * header's support class instead.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.Component;
import java.awt.Container;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCButton;
import jclass.bwt.JCHeader;
import jclass.bwt.JCMultiColumnList;

public class HeaderButtonCS extends JCButtonCS
{
    public Object getRecordTarget(Object o)
    {
        try
        {
            // If any of the three parents is missing, the call throws, and the catch falls back to
            // the button itself.
            Container parent = ( (Component) o).getParent().getParent().getParent();
            if ( parent instanceof JCMultiColumnList)
                return parent;
        } catch (Exception e)
        {
            return o;
        }
        return o;
    }

    public Object queryPointer(Object o, int x, int y)
    {
        Container parent = ( (Component) o).getParent();
        if ( parent instanceof JCHeader)
        {
            return getCustomClassManager().getSupportClass(parent).queryPointer(parent, x, y);
        }
        return super.queryPointer(o, x, y);
    }

    public void actionPerformed(JCActionEvent e)
    {
		if (isInRecord())
		{
			try
			{
				JCButton mouseSourceObj = (JCButton)e.getSource();
				Container parent = mouseSourceObj.getParent().getParent().getParent();
				String mods = "";
				// When bit 0x10 of the modifiers is clear, the name from ModifierToBtnName is
				// added as a third argument to the recorded call.
				if ((e.getModifiers() & 0x10) == 0)
					mods = ", " + ModifierToBtnName(e.getModifiers());
				if (parent instanceof JCMultiColumnList)
				{
					// Nothing is recorded unless the third ancestor is a JCMultiColumnList.
					getRecorder().record(parent, "tbl_select_col_header(\"%m\", \"" +
							TextUtils.adjustString(mouseSourceObj.getText())
							+ "\"" + mods + ")");
				}
			} catch (Exception ex)
			{
				// no operation here.
			}
		}
    }
    
	/**
     * @return default prefix name for this object.
     */
	protected String getDefaultNamePrefix()
	{
		return "button";
	}

}
