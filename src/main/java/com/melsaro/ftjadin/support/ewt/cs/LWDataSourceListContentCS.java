/*
 * Maps a component inside an LWDataSourceList to the list itself: getWrapperObject returns the
 * component's grandparent when that is an LWDataSourceList, and null when there is no parent or
 * the grandparent is anything else.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import java.awt.Component;
import java.awt.Container;

import oracle.ewt.lwAWT.LWDataSourceList;

public class LWDataSourceListContentCS extends LWComponentCS
{
    protected boolean isMyNewEventModel()
    {
        return true;
    }

    public Object getWrapperObject (Object wo)
    {
        Container _parent = ((Component) wo).getParent();
        if (_parent == null) return null;
        Container _grandfather = _parent.getParent();
        if (_grandfather instanceof LWDataSourceList)
            return _grandfather;
        else
            return null;
    }
}
