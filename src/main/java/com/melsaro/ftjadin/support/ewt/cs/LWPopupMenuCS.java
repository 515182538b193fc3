package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.ObjectEnumerator;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuInvoker;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenuItemContainer;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenuAdapter;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenuEvent;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenuListener;

/**
 * A class responsible for supporting lightweight popup menus
 */
public class LWPopupMenuCS extends LWComponentCS implements ListenerRegistrar {

  /** static list of the items that were visible in the currently shown popups
   */
  private static Vector visibleItemsCollection = new Vector(50);

  /**
   * One listener per instance; adding and removing pass this same object, so removal matches.
   */
  private LWPopupMenuListener menuListener = new LWPopupMenuAdapter() {
    public void menuPoppedUp(LWPopupMenuEvent e) {
      popupShowing((LWPopupMenu) e.getSource());
    }

    public void menuPoppedDown(LWPopupMenuEvent e) {
      popupHiding((LWPopupMenu) e.getSource());
    }
  };

  public LWPopupMenuCS() {
    addListnerRegistrar("LWPopupMenuListener", this);
  }

  public void onCreate(Object source) {
    super.onCreate(source);
  }

  /**
   * Separators are skipped; every other component is kept, LWMenuItem or not.
   */
  public Vector enumChildren(Object obj) {
    Container contentPane = ((LWPopupMenu) obj).getContent();
    int numOfItems = contentPane.getComponentCount();
    Vector labels = new Vector(numOfItems);

    for (int i = 0; i < numOfItems; i++) {
      Component item = contentPane.getComponent(i);

      if (item instanceof LWMenuSeparator)
        continue;

      labels.addElement(item);
    }

    return labels;
  }

  public boolean isPopupMenu(Object obj) {
    return true;
  }

  public Object getParent(Object obj) {
    Object toRet = null;

    LWMenuInvoker invoker = ((LWPopupMenu) obj).getMenuInvoker();

    if (invoker != null)
      toRet = invoker.getInvokerComponent();

    return toRet;
  }

  /**
   * Checks if a given menu item was visible in the last popup of the menu it belongs to
   * @param item the menuItem to check
   * @return true if the item was visible in the menu
   */
  public static boolean wasJustVisible(LWMenuItem item) {
    return visibleItemsCollection.contains(item);
  }

  /**
   * Check if a popup is under another (sub sub )menu stemming from the menubar
   * or not.
   * @param menu popup menu to check
   */
  private boolean isUnderMenuBar(LWPopupMenu menu) {
    // Walks up through LWMenu invokers. False when the chain ends in a null or non-LWMenu invoker;
    // any container that is not a bar is cast to LWPopupMenu.
    LWMenuInvoker invoker = menu.getMenuInvoker();

    if (invoker == null)
      return false;

    if (!(invoker instanceof LWMenu))
      return false;

    LWMenu invokerMenu = (LWMenu) invoker;
    LWMenuItemContainer container = invokerMenu.getMenuItemContainer();

    if (container instanceof LWMenuBar)
      return true;

    return isUnderMenuBar((LWPopupMenu) container);
  }


  /**
   * Only showing LWMenuItems are handled. Items under a menu bar stay out of the enumeration but
   * are still remembered for displayed_attr.
   */
  final void popupShowing(LWPopupMenu source) {
    boolean impersonateAsItem = isUnderMenuBar(source);
    Vector items = enumChildren(source);
    for (int i = 0; i < items.size(); i++) {
      Component item = (Component) items.elementAt(i);
      if (item instanceof LWMenuItem) {
        if (item.isShowing()) {
          if (!impersonateAsItem)   // items under the menu bar are not added to the enumeration
              getObjectEnumerator().addObjectToEnumeration(item);
          // No duplicate check, so a popup shown twice adds its items twice; hiding removes every
          // entry.
          visibleItemsCollection.addElement(item);
        }
      }
    }
  }

  final void popupHiding(final LWPopupMenu popup) {
    final ObjectEnumerator objectEnumerator = getObjectEnumerator();
    // Deferred to the event queue, so the items stay listed and "displayed" until the queued
    // runnable runs.
    getEventQueueUtils().invokeLater(popup, new Runnable() {
      public void run() {
        Vector objsFromAppEnum = objectEnumerator.getAdditionalObjects();
        // remove from the enumeration items belonging to the hiding popup
        for (int i = 0; i < objsFromAppEnum.size(); i++) {
          Object obj = objsFromAppEnum.elementAt(i);
          if (obj instanceof LWMenuItem) {
            LWMenuItem menuItem = (LWMenuItem) obj;
            if (menuItem.getMenuItemContainer() == popup) {
              objectEnumerator.removeObjectFromEnumeration(menuItem);
            }
          }
        }

        // remove from the static collection
        for (int i = visibleItemsCollection.size() - 1; i >= 0; i--) {
          LWMenuItem item = (LWMenuItem) visibleItemsCollection.elementAt(i);
          if (item.getMenuItemContainer() == popup) {
            visibleItemsCollection.removeElementAt(i);
          }
        }
      }
    });
  }

  public void addListener(Object registrar, ObjectCS fireBox) {
    ((LWPopupMenu) registrar).addPopupMenuListener(menuListener);
  }

  public void removeListener(Object registrar, ObjectCS fireBox) {
    ((LWPopupMenu) registrar).removePopupMenuListener(menuListener);
  }
}
