package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 *  A check box is a graphical component that can be in either an "on" (true) or "off" (false) state.
 *  Clicking on a check box changes its state from "off" to "on," or from "on" to "off."
 *  In Java only a click event can set/reset a check box
 *
 * Todo - translation by index
 */

public class CheckboxCS extends ComponentCS implements ItemListener {
  public CheckboxCS() {
    this.addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
  }

  protected Object mouseRecordTarget(MouseEvent e) {
    return null;
  }


  protected Object keyboardRecordTarget(KeyEvent e) {
    return null;
  }

  public void itemStateChanged(ItemEvent e) {
    if (isInRecord()) {
      Checkbox chk = (Checkbox) e.getSource();
      String strState = "ON";

      // A box in a CheckboxGroup is recorded without a state, since selecting a radio button only
      // turns it on. A standalone box records ON or OFF.
      if (chk.getCheckboxGroup() == null) {
        strState = (e.getStateChange() == ItemEvent.SELECTED) ? "ON" : "OFF";
        getRecorder().record(chk, "button_set(\"%m\", " + strState + ")");
      } else {
        getRecorder().record(chk, "button_set(\"%m\")");
      }

    }
    // Under the old event model the event is forwarded to old-style handlers.
    if (!isNewEventModel())
      AwtAccess.sendOldEvent(e);
  }

  public void onCreate(Object cmp) {
    super.onCreate(cmp);
  }


  public Retval button_get_value_rep_func(Object object) {
    return new Retval(0, value_attr(object));
  }

  public Retval button_set_rep_func(Object object, String newState) {
    boolean state;
    // "1" or "ON" and "0" or "OFF" (the recorded values) are accepted; anything else returns ILLEGAL_PARAMETER.
    if (newState.equals("1") || newState.equalsIgnoreCase("ON")) state = true;
    else if (newState.equals("0") || newState.equalsIgnoreCase("OFF")) state = false;
    else return Retval.ILLEGAL_PARAMETER;

    Checkbox checkbox = (Checkbox) object;
    if (checkbox.getState() == state) return Retval.OK; // no need to change
    checkbox.requestFocus(); //todo - remove
    // A real click is tried first. If after 200 ms the state still differs, it is set directly and
    // an ItemEvent is posted so listeners see the change.
    getAWTMouseUtils().click(checkbox);

    UtilsDepot.getGeneralUtils().sleep(200); // todo - necessary?
    if (checkbox.getState() != state) {
      checkbox.setState(state);
      // ITEM_FIRST is the same id as ITEM_STATE_CHANGED.
      ItemEvent ie = new ItemEvent(checkbox, ItemEvent.ITEM_FIRST, checkbox.getLabel(), state ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
      getEventQueueUtils().postEvent(ie);
    }
    return Retval.OK; //todo - when is really chaned?
  }

  protected void actualPerformMouseClicks(Component comp, int x, int y, int count, int modifiers) {
    // When isJava17 holds, clicks go through the raw mouse utilities instead of the base
    // implementation.
    if (AgentManager.getAgentManager().isJava17()) {
      UtilsDepot.getMouseUtils().rawPerformClicks(comp, x, y, count, modifiers);
    } else
      super.actualPerformMouseClicks(comp, x, y, count, modifiers);
  }

  public String class_attr(Object obj) {
    Checkbox ckb = (Checkbox) obj;
    if (ckb.getCheckboxGroup() == null)
      return "check_button";
    return "radio_button";
  }

  public String label_attr(Object object) {
    Checkbox ckb = (Checkbox) object;
    return ckb.getLabel();
  }

  public String value_attr(Object object) {
    Checkbox ckb = (Checkbox) object;

    // Same "1"/"0" strings that button_set_rep_func accepts.
    return ckb.getState() ? "1" : "0";
  }

  public String[] Set1_ListOfValues(Object object) {
    return new String[]{"OFF", "ON"};
  }

}
