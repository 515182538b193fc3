/*
 * Records and replays selections in AWT Choice pop-up lists. Recording comes only from item
 * events, which become list_select_item lines whose item is text or a "#n" index depending on
 * RECORD_BY_NUM. Replay resolves the string to an index, selects it and posts the matching item
 * event. The list-of-values methods read the items while the event dispatch thread is blocked and
 * feed the parameter lists of the select, get-item and get-item-index operations.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 *  Pop up list of items from which the user can choose.
 *  User's choice is the item which is displayed on the screen
 */

public class ChoiceCS extends ComponentCS implements ItemListener {
  public ChoiceCS() {
    this.addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
  }

  public void itemStateChanged(ItemEvent e) {
    if (isInRecord()) {
      Choice chk = (Choice) e.getSource();
      String recLine = "list_select_item(\"%m\", \"" + item_obj2item_string(chk, e.getItem().toString()) + "\")";
      
  	  // On JVM type 3, when the recorder's action object is com.ms.ui.AwtUIHost, enableRecord is
  	  // called for the choice before the line is recorded.
  	  if (getAgentManager().getCurrentJVMType() == 3) {
	      Object actionObj = getRecorder().getActionObject();
	 	   if ((actionObj !=null) && actionObj.getClass().getName().equals("com.ms.ui.AwtUIHost")) { // todo - change hardcoded to constants
	 		  getRecorder().enableRecord(chk);
		  }
  	  }
      getRecorder().record(chk, recLine);
    }
    // Forwarding to the old event model happens whether or not recording is on.
    if (!isNewEventModel())
      AwtAccess.sendOldEvent(e);
  }

  protected Object mouseRecordTarget(MouseEvent e) {
    return null;
  }


  protected Object keyboardRecordTarget(KeyEvent e) {
    return null;
  }


  public void onCreate(Object cmp) {
    super.onCreate(cmp);
  }


 
  public Retval list_select_item_rep_func(Object object, String itemStr) {
    Choice chk = (Choice) object;
    int nIndex = -1;
    try {
      // The helper throws a Retval on failure and it is returned as the result, so a bad item
      // string selects nothing.
      nIndex = item_string2item_index(chk, itemStr);
    } catch (Retval retval) {
      return retval;
    }

    if (chk.getSelectedIndex() == nIndex) return Retval.OK;


    chk.select(nIndex);
    // Choice.select does not fire item events, so the SELECTED event is posted here for listeners
    // to see the change.
    ItemEvent ie = new ItemEvent(chk, ItemEvent.ITEM_FIRST, chk.getItem(nIndex), ItemEvent.SELECTED);
    getEventQueueUtils().postEvent(ie);

    return Retval.OK; //todo - how to determine thqqat the chaoice was actually selected?
  }

  public Retval list_get_item_rep_func(Object object, String itemNumStr) {
    Choice chk = (Choice) object;
    int cnt = chk.getItemCount();
    int nIndex = UtilsDepot.getGeneralUtils().string2int(itemNumStr);
    // A string that does not parse gives the same OUT_OF_RANGE as a bad index; with three items,
    // "3" and "-1" both fail.
    if (nIndex == Integer.MIN_VALUE) return Retval.OUT_OF_RANGE;

    if ((nIndex >= cnt) || (nIndex < 0)) return Retval.OUT_OF_RANGE;
    return new Retval(0, chk.getItem(nIndex));
  }

  public Retval list_get_item_num_rep_func(Object object, String item) {
    Choice chk = (Choice) object;
    int cnt = chk.getItemCount();
    int nIndex = -1;

    // Only the first match counts, so with items a, b, a the item a gives 0.
    for (int i = 0; i < cnt; i++) {
      //todo - src string might be with # or directly
      if (TextUtils.compare(chk.getItem(i), item)) {
        //todo - do not support duplications
        nIndex = i;
        break;
      }
    }

    if (nIndex == -1) return Retval.ITEM_NOT_FOUND;
    return new Retval(0, String.valueOf(nIndex));
  }

  public Retval list_get_selected_rep_func(Object object) {
    Choice chk = (Choice) object;
    // Text and index are joined by the escape character; with nothing selected this gives the text
    // null and index -1.
    return new Retval(0, chk.getSelectedItem() + "\u001b" + chk.getSelectedIndex());
  }




  public String class_attr(Object obj) {
    return "list";
  }

  public String value_attr(Object object) {
    Choice mnu = (Choice) object;
    return mnu.getSelectedItem();
  }

  public String text_attr(Object object) {
    // A value stored under text by objGetInfo takes precedence over the selected item.
    String val = objGetInfo(object, "text", 2);
    if (val != null) return val;

    return value_attr(object);
  }

  public String count_attr(Object object) {
    Choice mnu = (Choice) object;
    return String.valueOf(mnu.getItemCount());
  }



//-----------------------------------------
  /**
   * Convert string according to Choice element to Choice item index
   * @param chk
   * @param itemStr
   * @return
   * @throws Retval
   */
  private int item_string2item_index(Choice chk, String itemStr) throws Retval {
    // Three steps are tried in order. A number from string2int with argument 2 must be a valid
    // index. Otherwise the first item matching the text wins. Only then, unless
    // LIST_FORBID_NUMERIC_PARAMETER is set, string2int with argument 1 is tried. A parsed number
    // outside 0..count-1 throws OUT_OF_RANGE, and no match throws ITEM_NOT_FOUND.
    int nIndex = UtilsDepot.getGeneralUtils().string2int(itemStr, 2);
    if (nIndex != Integer.MIN_VALUE) {
      if ((nIndex >= 0) && (nIndex < chk.getItemCount())) {
        return nIndex;
      } else
        throw Retval.OUT_OF_RANGE;
    }
    nIndex = -1;
    for (int i = 0; i < chk.getItemCount(); i++) {
      if (TextUtils.compare(chk.getItem(i), itemStr)) {
        nIndex = i;
        return nIndex;
      }
    }

    if (!Config.getVariableAsBoolean("LIST_FORBID_NUMERIC_PARAMETER")) {
      nIndex = UtilsDepot.getGeneralUtils().string2int(itemStr, 1);
      if (nIndex != Integer.MIN_VALUE) {
        if ((nIndex >= 0) && (nIndex < chk.getItemCount())) {
          return nIndex;
        } else
          throw Retval.OUT_OF_RANGE;
      }
    }
    throw Retval.ITEM_NOT_FOUND;
  }

  /**
   * Convert Chioice Item Object according to RECORD_BY_NUM into string representation
   * @param object
   * @param itemObj
   * @return
   */
  private String item_obj2item_string(Choice object, String itemObj) {
    if (itemObj == null) {
      return "#0";
    }

    // Indexes are recorded only when RECORD_BY_NUM contains combo; otherwise the adjusted text is
    // recorded.
    if (Config.getVariable("RECORD_BY_NUM", "").indexOf("combo") < 0) {
      return TextUtils.adjustString(itemObj);
    }
    Choice chk = object;

    // The selected index is preferred when its text matches, so with items a, b, a and the last
    // one selected, a records as #2 rather than #0.
    int nSelectedItem = chk.getSelectedIndex();
    if (nSelectedItem >= 0) {
      if (itemObj.equals((chk.getItem(nSelectedItem)))) {
          return "#" + Integer.toString(nSelectedItem);
      }
    }

    int nItemCount = chk.getItemCount();
    int index = 0;

    while (index < nItemCount) {
      if (itemObj.equals((chk.getItem(index)))) {
          break;
      }
      index++;
    }

    if (index == nItemCount) {
      return TextUtils.adjustString(itemObj);
    }
    return "#" + Integer.toString(index);
  }



  /**
   * lov for choice: returns the item indexes in "#n" form
   * @param object
   * @return
   */
  public String[] getItemsIndexesLOV(Object object) {
    boolean _debug = Config.isLOVDebug;
    if (object instanceof Choice) {
      int itemInd;
      int count = 0;
      Choice choice = (Choice) object;

      try {
        // Only the count is read under the block, since the "#n" strings need no access to the
        // choice; three items give #0, #1, #2. The finally block releases the thread even when
        // reading the count fails.
        getEventQueueUtils().blockEDT();
        count = choice.getItemCount();
      } catch (Exception e) {
        if (_debug) {
   	     MicAPI.logLine("Exception: " + e.toString());
         MicAPI.logStackTrace("LOV", e);
        }
        return new String[0];
      } finally {
        getEventQueueUtils().releaseEDT();
      }

      String[] res = new String[count];

      for (itemInd = 0; itemInd < count; itemInd++) {
        res[itemInd] = "#" + itemInd;
      }

      return res;
    }

    return new String[0];
  }

  /**
   * lov for choice: returns the item strings
   * @param object
   * @return
   */
  public String[] getItemsStringsLOV(Object object) {
    boolean _debug = Config.isLOVDebug;
    if (object instanceof Choice) {
      int itemInd;
      int count;
      Choice choice = (Choice) object;
      try {
        // Count and all items are read under the same block; any exception yields an empty array,
        // logged only when LOV debugging is on.
        getEventQueueUtils().blockEDT();
        count = choice.getItemCount();
        String[] res = new String[count];

        for (itemInd = 0; itemInd < count; itemInd++) {
          res[itemInd] = choice.getItem(itemInd);
        }
        return res;
      } catch (Exception e) {
        if (_debug) {
          MicAPI.logLine("Exception: " + e.toString());
          MicAPI.logStackTrace("LOV", e);
        }
        return new String[0];
      } finally {
        getEventQueueUtils().releaseEDT();
      }
    }
    return new String[0];
  }

  /**
   * List-of-values functions for the list operations
   * @param object
   * @return
   */

  public String[] Select1_ListOfValues(Object object) {
    // The select and get-item-index operations are offered item strings, and the get-item
    // operation is offered the #n index forms.
    return getItemsStringsLOV(object);
  }

  public String[] GetItemIndex1_ListOfValues(Object object) {
    return getItemsStringsLOV(object);
  }

  public String[] GetItem1_ListOfValues(Object object) {
    return getItemsIndexesLOV(object);
  }
}
