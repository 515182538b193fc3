package com.melsaro.ftjadin.access;

import jclass.bwt.ComboList;
import jclass.bwt.JCComboBox;
import jclass.bwt.JCList;
import jclass.bwt.JCListComponent;
import jclass.bwt.JCMultiColumnList;
import jclass.field.JCCalendarPopup;
import jclass.field.PopupCalendar;
import jclass.table3.Clip;
import jclass.table3.Table;

public class KlgAccess {
    
    /**
     * Accepts only JCList or JCMultiColumnList. Any other object leaves listComp null, and reading
     * start_item then throws NullPointerException.
     */
    public static int getStartItem(Object component) {
        JCListComponent listComp = null;
        if (component instanceof JCList) {
            listComp = ((JCList) component).getList();
        }
        if (component instanceof JCMultiColumnList) {                        
            listComp = ((JCMultiColumnList) component).getList();
        }
        return listComp.start_item;
    }
    
    /**
     * Same precondition as getStartItem: other types throw NullPointerException.
     */
    public static int getEndItem(Object component) {        
        JCListComponent listComp = null;
        if (component instanceof JCList) {
            listComp = ((JCList) component).getList();
        }
        if (component instanceof JCMultiColumnList) {
            listComp = ((JCMultiColumnList) component).getList();
        }
        return listComp.end_item;
    }
    
    public static JCComboBox getComboFromList(JCList kcList) {
        // Casting through Object skips the compile-time type check. At runtime kcList must be a
        // ComboList, or ClassCastException is thrown.
        return ((ComboList) (Object) kcList).box;
    }

    public static JCCalendarPopup PopupCalendar_getBox(Object popupCalendar) {
        return ((PopupCalendar)popupCalendar).box;
    }

    public static Table getTableFromClip(Object clip) {
        // Returns null for any non-Clip input, including null.
        if (!(clip instanceof Clip)) {
            return null;
        }
        return ((Clip) clip).table;
    }
    
    public static boolean isClipObject(Object clip) {
        return clip instanceof Clip;
    }
}
