/*
 * Handles a lightweight label that acts as a pull-down title inside an LWMenuBar, working through
 * the PopupMenu that the bar holds at the same index as the label. Most operations call
 * getPopupMenuOf to find that popup. They then either hand the call to the MenuCS object that the
 * custom class manager returns for the popup, or read the popup directly. When the label's parent
 * is not an LWMenuBar, enumChildren falls back to the superclass, the menu lookups return
 * ITEM_NOT_FOUND and count_attr returns null.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.awt.cs.MenuCS;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.Container;
import java.awt.PopupMenu;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import oracle.ewt.lwAWT.LWLabel;
import oracle.forms.uiClient.v1_4.ui.LWMenuBar;

public class LWMenuBarLabelCS extends LWComponentCS {

  /**
   * The children are the popup's entries as enumerated by its MenuCS object, not the label's own
   * AWT children. The method returns null when the bar holds no popup for this label.
   */
  public Vector enumChildren(Object obj) {
    Container parent = ((Component) obj).getParent();

    if (!(parent instanceof LWMenuBar))
      return super.enumChildren(obj);

    PopupMenu popup = getPopupMenuOf((LWMenuBar) parent, obj);

    if (popup == null)
      return null;

    // The object returned for the popup is cast to MenuCS, so a popup registered with any other
    // class fails here with a ClassCastException.
    MenuCS asMenu = (MenuCS) getCustomClassManager().getSupportClass(popup);
    Vector subItems = asMenu.enumChildren(popup);
    return subItems;
  }

  /**
   * Returns null for every mouse event on the label, and keyboardRecordTarget below does the same
   * for key events.
   */
  protected Object mouseRecordTarget(MouseEvent e){
    return null;

  }

  protected Object keyboardRecordTarget(KeyEvent e){
    return null;

  }

  /**
   * idx is passed on unparsed as a string, and the result is whatever the popup's "menu_get_item"
   * call returns. menu_get_item_num_rep_func below follows the same path with a label instead.
   */
  public Retval menu_get_item_rep_func(Object obj, String idx) {
    Container parent = ((Component) obj).getParent();

    if (!(parent instanceof LWMenuBar))
      return Retval.ITEM_NOT_FOUND;

    PopupMenu popup = getPopupMenuOf((LWMenuBar) parent, obj);

    if (popup == null)
      return Retval.ITEM_NOT_FOUND;

    MenuCS asMenu = (MenuCS) getCustomClassManager().getSupportClass(popup);
    return asMenu.genericCall("menu_get_item", new Object[] {popup, idx});
  }

  public Retval menu_get_item_num_rep_func(Object obj, String itemLabel) {
    Container parent = ((Component) obj).getParent();

    if (!(parent instanceof LWMenuBar))
      return Retval.ITEM_NOT_FOUND;

    PopupMenu popup = getPopupMenuOf((LWMenuBar) parent, obj);

    if (popup == null)
      return Retval.ITEM_NOT_FOUND;

    MenuCS asMenu = (MenuCS) getCustomClassManager().getSupportClass(popup);
    return asMenu.genericCall("menu_get_item_num", new Object[] {popup, itemLabel});
  }

  public String class_attr(Object obj) {
    return "menu_item";
  }

  /**
   * When the text is null or blank, this clears the inherited shouldAttachedTextUseLabel flag and
   * takes the label from EwtSupport.labelFromName. The flag is not set back when the text is
   * present.
   */
  public String label_attr(Object obj) {
    String label = ((LWLabel) obj).getText();
    if (label == null || label.trim().length() == 0) {
      shouldAttachedTextUseLabel = false;
      label = EwtSupport.labelFromName(obj);
    }
    return label;
  }

  /**
   * Returns the raw text with no fallback, so the result can be null or blank.
   */
  public String label_attr_1(Object obj) {
    return ((LWLabel) obj).getText();
  }

  public String value_attr(Object obj) {
    return ((LWLabel) obj).getText();
  }

  public String count_attr(Object obj) {
    Container parent = ((Component) obj).getParent();

    if (!(parent instanceof LWMenuBar))
      return null;

    PopupMenu popup = getPopupMenuOf((LWMenuBar) parent, obj);

    if (popup == null)
      return null;

    int numOfItems = popup.getItemCount();
    // Separators are left out of the count. For example, a popup with 5 items, 2 of them labelled
    // "-", gives "3".
    return String.valueOf(numOfItems - getSeparatorCount(popup, numOfItems));
  }

  protected boolean isMyNewEventModel() {
    return true;
  }

// private stuff //

  private PopupMenu getPopupMenuOf(LWMenuBar menuBar, Object lwmenu) {
    // i is declared outside the loop so that its value after the break shows the result. i equal
    // to menuCount means no label matched. Labels are matched by identity, not by equality.
    int i = 0;
    int menuCount = menuBar.getMenuCount();

    //  Search for the pull down menu whose label component is lwmenu
    for (i = 0; i < menuCount; i++) {
      if (menuBar.getLabelAt(i) == lwmenu)
        break;
    }

    //  Return the popup of the pull down menu with lwmenu as its label component.
    //  If not found return null.
    return (i < menuCount) ? menuBar.getPopupAt(i) : null;
  }

  private int getSeparatorCount(PopupMenu popup, int numOfItems) {
    int separatorCount = 0;

    for (int j = 0; j < numOfItems; j++) {
      // An item counts as a separator only when its label is exactly "-".
      if (popup.getItem(j).getLabel().equals("-"))
        separatorCount++;
    }
    return separatorCount;
  }
}
