/*
 * Exposes an LWMenu through the LWPopupMenu submenu that it opens. Children come from the
 * submenu's enumeration, plus any object in the shared parentsTable whose stored parent is this
 * menu. Lookups by index or by label walk the submenu's content pane and skip LWMenuSeparator
 * components, so positions count only real items, starting from 0.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;

public class LWMenuCS extends LWMenuItemCS {

  /**
   * Returns an empty Vector, never null, when the menu has no submenu or no enumeration.
   */
  public Vector enumChildren(Object obj) {
    LWPopupMenu menu = ((LWMenu) obj).getSubMenu();

    if (menu == null)
      return new Vector();

    Enumeration enu = menu.getEnumeration();

    if (enu == null)
      return new Vector();

    Vector items = new Vector();
    while (enu.hasMoreElements()) {
      items.addElement(enu.nextElement());
    }
    // Also add the recorded objects whose stored parent is this menu
    if (parentsTable != null) {
      Enumeration en = parentsTable.keys();
      if (en != null) {
        while (en.hasMoreElements()) {
          Object candidate = en.nextElement();
          if (parentsTable.get(candidate)==obj)
            if (!items.contains(candidate))
              items.addElement(candidate);
        }
      }

    }

    return items;
  }

  public Retval menu_get_item_rep_func(Object menuObj, String indexStr) {
    LWMenu menu = (LWMenu) menuObj;

//  returns the label of the item at a given index in the popup menu, separators excluded
    int itemIdx;
    itemIdx = UtilsDepot.getGeneralUtils().string2int(indexStr, 1);
    LWPopupMenu popup = menu.getSubMenu();
    if (popup == null)
      return Retval.OUT_OF_RANGE;
    Container contentPane = popup.getContent();
    int numOfComponents = contentPane.getComponentCount();

    // A negative index is rejected before any scan.
    if (itemIdx < 0)
      return Retval.OUT_OF_RANGE;

    // currIdx starts at -1 and is increased before each comparison, so the first real item is 0.
    // For example, with content [Open, separator, Save] and index "1": Open becomes 0, the
    // separator is skipped, and Save becomes 1 and is returned.
    int currIdx = -1;
    for (int i = 0; i < numOfComponents; i++) {
      if (contentPane.getComponent(i) instanceof LWMenuSeparator)
        continue;

      if (++currIdx == itemIdx) {
        // Every component that is not a separator is cast to LWMenuItem.
        return new Retval(0, ((LWMenuItem)contentPane.getComponent(i)).getLabel());
      }
    }

    return Retval.OUT_OF_RANGE;
  }

  public Retval menu_get_item_num_rep_func(Object menuObj, String itemLabel) {
//  returns the index of the item with a given label in the popup menu, separators excluded
    int itemIdx = -1;
    LWMenu menu = (LWMenu) menuObj;
    LWPopupMenu popup = menu.getSubMenu();
    if (popup == null)
      return Retval.ITEM_NOT_FOUND;
    Container contentPane = popup.getContent();
    int numOfComponents = contentPane.getComponentCount();
    for (int i = 0; i < numOfComponents; i++) {
      Component comp = contentPane.getComponent(i);
      if (comp instanceof LWMenuSeparator)
        continue;

      ++itemIdx;
      LWMenuItem item = (LWMenuItem) comp;
      String label = item.getLabel();
      // Returns the 0-based position of the first matching item, so a later item with the same
      // label is never reached.
      if (TextUtils.compare(label, itemLabel)) {
        return new Retval(0, Integer.toString(itemIdx));
      }
    }

    return Retval.ITEM_NOT_FOUND;
  }

  /**
   * Always "1", against the "0" that LWMenuItemCS returns for plain items.
   */
  public String sub_menu_attr(Object obj) {
    return "1";
  }

  /**
   * Counts through the submenu's enumeration instead of its content pane, leaving out separators.
   * Returns "0" when there is no submenu or no enumeration.
   */
  public String count_attr(Object obj) {
    LWMenu menu = (LWMenu) obj;
    LWPopupMenu popup = menu.getSubMenu();
    if (popup == null)
      return "0";

    Enumeration enu = popup.getEnumeration();

    if (enu == null)
      return "0";

    int count = 0;
    while (enu.hasMoreElements()) {
      if (!(enu.nextElement() instanceof LWMenuSeparator))
        count++;
    }

    return Integer.toString(count);
  }
}
