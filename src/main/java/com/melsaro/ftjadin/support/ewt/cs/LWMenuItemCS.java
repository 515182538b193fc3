/*
 * Records and replays selections in lightweight menus. When an item is pressed, _mousePressed
 * climbs from the item through the invoker component of each enclosing container. It builds
 * action_objs, running from the outermost invoker down to the item, and a matching
 * menu_select_item step string. It also stores the parent of every object after the first in the
 * static parentsTable. The later actionPerformed records that chain only while recording and then
 * clears everything, so a press must come before the action. While a step is pending, getParent
 * and LWMenuCS.enumChildren read parentsTable.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.utils.Condition;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.GeneralCodeUtils;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Hashtable;

import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuInvoker;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenuItemContainer;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabBar.TabBar;

public class LWMenuItemCS extends LWComponentCS implements ActionListener {

  /**
   * Slot 0 holds the outermost invoker and the last slot holds the pressed item. The field is null
   * whenever no press is pending.
   */
  Object[] action_objs = null;

  /**
   * Holds one "%m" per entry of action_objs, joined by ";" and wrapped in a menu_select_item call.
   */
  String action_str = null;

  /**
   * Static, so one table is shared by every instance of this class and its subclasses, LWMenuCS
   * included. Each entry maps an object to its parent.
   */
  protected static Hashtable parentsTable = new Hashtable();

  /**
   * Starts false and is reloaded from Config.isLWMenuItemCSDebug each time the sections-to-debug
   * variable changes. Each instance registers its own callback in the constructor.
   */
  private boolean debug = false;

  public LWMenuItemCS() {
    Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME, new VariableCallback() {
      public void valueChanged(String value) {
        debug = Config.isLWMenuItemCSDebug;
      }
    });

    addSimpleListener("ActionListener", "addActionListener", "removeActionListener");
  }

  /**
   Mouse clicks on items are not recorded at this class level
   */
  public Object mouseRecordTarget(MouseEvent evt) {
    return null;
  }

  public Object keyboardRecordTarget(KeyEvent evt) {
    return null;
  }

  public void onCreate(Object source) {
    super.onCreate(source);
  }

  // Make the TabBar - if exists - to be the actual record target of sub-menus
  public Object getRecordTarget(Object item) {
    // When an invoker component lies inside a TabBar, that TabBar becomes the target. If the
    // invoker or its component is null, parent stays null and the superclass decides.
    Object toRet;
    LWMenuItem menuItem = (LWMenuItem) item;
    LWMenuInvoker invoker = menuItem.getMenuItemContainer().getMenuInvoker();
    Component invokerComponent = null;
    if (invoker != null)
      invokerComponent = invoker.getInvokerComponent();

    Container parent = null;
    if (invokerComponent != null)
      parent = invokerComponent.getParent();

    if (parent instanceof TabBar)
      toRet = parent;
    else
      toRet = super.getRecordTarget(item);

    return toRet;
  }

  /**
   * Tries three sources in order: an entry in parentsTable, then the invoker component, then the
   * plain AWT parent.
   */
  public Object getParent(Object item) {
    Object toRet;
    if ((toRet = parentsTable.get(item)) == null) {
      LWMenuInvoker invoker = ((LWMenuItem) item).getMenuItemContainer().getMenuInvoker();
      if (invoker != null)
        toRet = invoker.getInvokerComponent();
    }

    if (toRet == null)
      toRet = ((Component) item).getParent();

    return toRet;
  }

  public void _mousePressed(MouseEvent e) {
    boolean topLevelMenu = false;
    LWMenuItem selectedItem = (LWMenuItem) e.getSource();
    LWMenuItemContainer container = selectedItem.getMenuItemContainer();
    LWMenuInvoker invoker = container.getMenuInvoker();

    // objCount starts at 1 for the pressed item and grows by one for each invoker found. The walk
    // stops at the first invoker component that is not an LWMenuItem, but that component is still
    // counted. For example, an item inside an LWMenu that is itself invoked by a non-item
    // component gives 3.
    int objCount = 1;
    while (invoker != null) {
      Component obj = invoker.getInvokerComponent();
      objCount++;
      if (!(obj instanceof LWMenuItem)) {
        break;
      }
      LWMenuItem toExamine = (LWMenuItem) obj;
      container = toExamine.getMenuItemContainer();
      invoker = container.getMenuInvoker();
    }

    action_objs = new Object[objCount];
    action_objs[objCount - 1] = selectedItem;

    // The array is filled backwards. Each slot is the invoker of the next slot's container, and
    // slots after the first always hold menu items found by the first walk.
    for (int i = objCount - 2; i >= 0; i--) {
      LWMenuItem toExamine = (LWMenuItem) action_objs[i + 1];
      container = toExamine.getMenuItemContainer();
      invoker = container.getMenuInvoker();

      if (invoker != null) {
        action_objs[i] = invoker.getInvokerComponent();

        // A ScrollBox invoker is replaced by its content.
        if (action_objs[i] instanceof ScrollBox)
          action_objs[i] = ((ScrollBox) action_objs[i]).getContent();

        // Only the outermost object decides whether the menu is top level: it is when that object
        // is not an LWMenu, or when its class is the title bar's SystemMenu.
        if (i == 0) {
          topLevelMenu = !(action_objs[i] instanceof LWMenu);

          // The title bar's system menu is treated as a top level menu as well
          if (action_objs[i] != null &&
                  action_objs[i].getClass().getName().equals("oracle.ewt.lwAWT.lwWindow.laf.TitleBar$SystemMenu")) {
            topLevelMenu = true;
          }
        }
      }
    }

    // For example, three objects give "%m;%m;%m".
    action_str = "";
    for (int i = 0; i < action_objs.length; i++)
      action_str += (i == 0 ? "" : ";") + "%m";

    // A top-level menu normally gets the last non-popup click appended, as in
    // menu_select_item("%m;%m", x, y, button). The short form is used only when getCurrentTool()
    // is 2 and the last recorded click was on that same object.
    if (topLevelMenu) {
      // top level menu transformation
      if (getAgentManager().getCurrentTool() == 2 &&
              getRecorder().getLastClickRecordedObj() == getLastClickedNonPopupObject())
        action_str = "menu_select_item(\"" + action_str + "\")";
      else
        action_str = "menu_select_item(\"" + action_str + "\", " +
          getLastClickedNonPopupPoint().x + ", " + getLastClickedNonPopupPoint().y + ", " +
          ModifierToBtnName(getLastClickedNonPopupMod()) + ")";

    } else
      action_str = "menu_select_item(\"" + action_str + "\")";



    // now, just before returning to the user code, place those objects into the table

    for (int i = 0; i < action_objs.length; i++)
      if (action_objs[i] != null && i != 0)
        parentsTable.put(action_objs[i], getParent(action_objs[i]));
  }

  public void actionPerformed(ActionEvent e) {
    // Nothing is recorded unless recording is on and a press has filled action_objs. After
    // recording, the table and both fields are reset, so the next action needs a fresh press.
    if (!isInRecord())
      return;

    if (action_objs == null)
      return;

    // Following code produces menu_select_item steps
    getRecorder().record(action_objs, action_str);
    parentsTable.clear();
    action_objs = null;
    action_str = null;
  }

  public Retval menu_select_item_rep_func(Object obj) {
    final LWMenuItem menuItem = (LWMenuItem) obj;

    // Waits up to 1000 ms for an invoker, then carries on whether or not one appeared.
    waitForInvokerInit(menuItem, 1000);

    // On Java 2, the item's public no-argument activate method is called through reflection inside
    // invokeAndWait, and any exception is logged. Otherwise the item is clicked with the mouse.
    // The method returns OK either way.
    if (AgentManager.getAgentManager().isJava2()) {
      UtilsDepot.getEventQueueUtils().invokeAndWait(menuItem, new Runnable() {
        public void run() {
          try {
            final Method method = menuItem.getClass().getMethod("activate", null);
            if (method != null)
              ReflectionServices.doPrivilegedAction(menuItem, method, null);
          } catch (Exception e) {
            MicAPI.logStackTrace(e);
          }
        }
      });
    } else {
      UtilsDepot.getMouseUtils().click(menuItem);
    }

    return Retval.OK;
  }

  /**
   * Waits until the menu item's container has a menu invoker.
   * @param menuItem the item whose invoker is awaited
   * @param allowedDelay maximal time to wait, in milliseconds
   * @return true if the invoker became available in time
   */
  private boolean waitForInvokerInit(final LWMenuItem menuItem, long allowedDelay) {
    boolean toRet = GeneralCodeUtils.waitForCondition(
      new Condition() {
        // The condition stays false while the item has no container or the container has no
        // invoker.
        public boolean isTrue() {
          if (debug)
            UtilsDepot.getGeneralUtils().println("Checking invoker of Oracle menu...");

          LWMenuItemContainer container = menuItem.getMenuItemContainer();
          if (container == null || container.getMenuInvoker() == null)
            return false;

          if (debug)
            UtilsDepot.getGeneralUtils().println("Got invoker of Oracle menu!");
          return true;
        }
      },
      allowedDelay);

    if (!toRet && debug) {
      UtilsDepot.getGeneralUtils().println("Invoker is not initialized within " + allowedDelay + " milliseconds");
      UtilsDepot.getGeneralUtils().println("MenuItem " + menuItem);
    }

    return toRet;
  }

  public Retval menu_close_rep_func(Object obj) {
    LWMenuItemContainer container = ((LWMenuItem) obj).getMenuItemContainer();
    // The popdown happens only when the container is an LWPopupMenu. It is scheduled with
    // invokeLater, so OK is returned before the popup closes.
    if (container != null && container instanceof LWPopupMenu) {
      final LWPopupMenu popup = (LWPopupMenu) container;
      UtilsDepot.getEventQueueUtils().invokeLater(
        popup,
        new Runnable() {
          public void run() {
            popup.popdown();
          }
        });
    }
    return Retval.OK;
  }

  public String class_attr(Object obj) {
    return "menu_item";
  }

  public String displayed_attr(Object obj) {
    // Reports "1" whenever LWPopupMenuCS still lists the item as shown in its popup, whatever the
    // superclass check would say.
    if (LWPopupMenuCS.wasJustVisible((LWMenuItem) obj))
      return "1";
    return super.displayed_attr(obj);
  }

  public Retval menu_drop_rep_func(Object obj) {
    Component comp = (Component) obj;
    UtilsDepot.getMouseUtils().click(comp);
    return Retval.OK;
  }

  public String position_attr(Object obj) {
    Container parentComp = ((LWMenuItem) obj).getParent();
    Container realParent = parentComp.getParent();

    // The result is the 0-based index among non-separator siblings, but only when the container
    // sits in an LWPopupMenu or an LWMenuBar. In all other cases, including an item that is not
    // found, the result is "0", the same as for the first item. For example, [A, separator, B]
    // gives "1" for B.
    if (realParent instanceof LWPopupMenu) {
      Component[] children = parentComp.getComponents();
      int childIdx = 0;

      for (int i = 0; i < children.length; i++) {
        if (children[i] instanceof LWMenuSeparator)
          continue;

        if (children[i] == obj)
          return Integer.toString(childIdx);  // MenuItems are 0 based.

        childIdx++;
      }
    }

    // items whose container sits directly in a menu bar
    if (realParent instanceof LWMenuBar) {
      int childIdx = 0;
      int childrenNum = parentComp.getComponentCount();
      for (int i = 0; i < childrenNum; i++) {
        Component child = parentComp.getComponent(i);

        if (child instanceof LWMenuSeparator)
          continue;

        if (child == obj)
          return Integer.toString(childIdx);

        childIdx++;
      }
    }

    return "0";
  }

  /**
   * Plain items report no submenu, and count_attr below reports no children. LWMenuCS overrides
   * both.
   */
  public String sub_menu_attr(Object obj) {
    return "0";
  }

  public String count_attr(Object obj) {
    return "0";
  }

  public String label_attr(Object obj) {
    // Same fallback as the label's: blank or null text clears shouldAttachedTextUseLabel and takes
    // the label from EwtSupport.labelFromName.
    String label = ((LWMenuItem) obj).getLabel();
    if (label == null || label.trim().length() == 0) {
      shouldAttachedTextUseLabel = false;
      label = EwtSupport.labelFromName(obj);
    }
    return label;
  }

  public String label_attr_1(Object obj) {
    return ((LWMenuItem) obj).getLabel();
  }

  protected boolean isMyNewEventModel() {
    return true;
  }

}
