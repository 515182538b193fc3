/*
 * Records and replays selections in a JClass combo box for a recorder and its replay functions.
 * Item selections are recorded at once as list_select_item calls. Typed text is held back instead:
 * textValueChangeBegin stores a baseline in lastCombo and lastVal, and textValueChangeEnd marks
 * the combo pending and registers this object as the delayed recorder. doIt, run on focus loss or
 * by the recorder, records only when the text differs from that baseline. The rep_func methods
 * answer replay requests, and the attr methods report the combo as a list with its text, item
 * count and label.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCComboBox;
import jclass.bwt.JCComboBoxEvent;
import jclass.bwt.JCComboBoxListener;
import jclass.bwt.JCGroupBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCList;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

public class JCComboBoxCS extends ContainerCS implements JCComboBoxListener, JCItemListener, JCTextListener, DelayedRecorder, VariableCallback
{
    /**
     * Set from the record_by_num setting; when true, recorded items are written as positions
     * wherever the combo is known, instead of as text.
     */
    protected boolean bRecByNum = false;

    /**
     * Pending record that _keyReleased writes out; itemStateChanged clears it right after
     * recording, so it is empty between events.
     */
    String action_str = null;
    JCComboBox action_obj = null;
    /**
     * Combo whose text edit is waiting for doIt; it is cleared only when doIt actually records.
     */
    JCComboBox combo = null;
    /**
     * Combo and text of the last recorded value; doIt skips recording while the pending combo and
     * its text still match them.
     */
    JCComboBox lastCombo = null;
    String lastVal = null;

    public JCComboBoxCS()
    {
        // Registers for changes of record_by_num so that valueChanged keeps bRecByNum current.
        Config.setVariableCallback("record_by_num", this);
    }

    public void valueChanged(String newVal)
    {
        // Ignores newVal and reads the setting again; any value containing combo, such as
        // list,combo, turns position recording on.
        if(Config.getVariable("record_by_num","").indexOf("combo") >= 0)
            bRecByNum = true;
        else
            bRecByNum = false;
    }

    public void comboBoxListDisplayEnd(JCComboBoxEvent e)
    {
    }

    public void comboBoxListDisplayBegin(JCComboBoxEvent e)
    {
    }

    public void itemStateChanged(JCItemEvent e)
    {
        if(!isInRecord())
            return;
        // Only state-change value 1 is recorded; other values are ignored.
        if(e.getStateChange() == 1)
        {
            // A pending text edit is superseded by this selection, so this object stops acting as
            // the delayed recorder.
            if(getRecorder().getDelayedRecorder() == this)
                getRecorder().setDelayedRecorder(null);
            action_obj = (JCComboBox)e.getSource();
            String item = prepareRecordString(action_obj, e.getItem(), null);
            action_str = new StringBuffer().append("list_select_item(\"%m\", \"").append(item).append("\")").toString();
            getRecorder().record(action_obj, action_str);
            // Becomes the baseline that doIt compares against.
            // Another combo's pending text keeps its own baseline.
            if(combo == null || combo == action_obj)
            {
                lastCombo = action_obj;
                lastVal = action_obj.getText();
            }
            action_str = null;
            action_obj = null;
        }
    }

    /**
     * Builds the quoted item for list_select_item. Without position mode, given text wins, then a
     * non-empty selected label; an empty label or no selection falls back to a position. For a
     * position, text is looked up among the items and written as #index, or kept as text if
     * absent; with no text the selected index is used, so an empty label at index 2 gives #2. A
     * null box leaves the item null.
     */
    private String prepareRecordString(JCComboBox box, Object selected, String text)
    {
        String item = null;
        boolean bByNum = false;
        if(!bRecByNum)
            if(text != null)
                item = TextUtils.adjustString(text);
            else
            if(selected != null)
            {
                item = selected.toString();
                if("".equals(item))
                    bByNum = true;
                else
                    item = TextUtils.adjustString(item);
            } else
            {
                bByNum = true;
            }
        if(bByNum || bRecByNum)
            if(box == null)
            {
                if(Config.isDebug("replay"))
                    UtilsDepot.getGeneralUtils().println("JCComboBoxCS.prepareRecordString: Couldn't get selected item from combo!");
            } else
            if(text != null)
            {
                int pos = getTextItemNum(box, text);
                if(pos == -1)
                    item = TextUtils.adjustString(text);
                else
                    item = new StringBuffer().append("#").append(String.valueOf(pos)).toString();
            } else
            {
                item = new StringBuffer().append('#').append(String.valueOf(box.getSelectedIndex())).toString();
            }
        return item;
    }

    /**
     * Compares the text with each item through TextUtils.compare without stopping, so with
     * duplicate labels the highest matching index is returned; -1 when nothing matches.
     */
    private int getTextItemNum(JCComboBox box, String text)
    {
        int num = -1;
        String items[] = box.getItems();
        for(int i = 0; i < box.getItemCount(); i++)
            if(TextUtils.compare(text, items[i].toString()))
                num = i;

        return num;
    }

    /**
     * Writes out a pending action_str and clears it so that it is recorded only once.
     */
    protected void _keyReleased(KeyEvent e)
    {
        if(action_str != null)
        {
            getRecorder().record(action_obj, action_str);
            action_str = null;
            action_obj = null;
        }
    }

    public void textValueChangeBegin(JCTextEvent e)
    {
        if(isInRecord())
        {
            lastCombo = (JCComboBox)((Component)e.getSource()).getParent();
            lastVal = e.getText();
            // For a one-character event text, the combo's current text becomes the baseline when
            // it differs.
            if(lastVal.length() == 1)
            {
                String curr = lastCombo.getText();
                if(curr != null && !curr.equals(lastVal))
                    lastVal = curr;
            }
        }
    }

    public void textValueChangeEnd(JCTextEvent e)
    {
        if(isInRecord())
        {
            combo = (JCComboBox)((Component)e.getSource()).getParent();
            // Registers only when no delayed recorder is set, leaving another component's pending
            // record in place; combo is updated either way.
            if(getRecorder().getDelayedRecorder() == null)
                getRecorder().setDelayedRecorder(this);
        }
    }

    protected void _focusLost(FocusEvent e)
    {
        // Unregisters before recording so the pending edit is not written a second time by the
        // recorder.
        if(getRecorder().getDelayedRecorder() == this)
            getRecorder().setDelayedRecorder(null);
        boolean bRestoreState = false;
        Object savedObj = getRecorder().getActionObject();
        // If the recorder holds another pending action, its state is saved around doIt so this
        // record does not overwrite it.
        if(savedObj != null)
        {
            getRecorder().SaveRecordState();
            bRestoreState = true;
        }
        doIt();
        if(bRestoreState)
            getRecorder().RestoreRecordState();
    }

    public void doIt()
    {
        if(combo != null)
        {
            String val = combo.getText();
            String selected = combo.getSelectedItem();
            // Records when the combo changed, no baseline exists, or the text differs; otherwise
            // combo stays pending.
            if(combo != lastCombo || lastVal == null || !TextUtils.compare(val, lastVal))
            {
                String item = null;
                if(val != null)
                {
                    // Text equal to the selected label is recorded as a selection, which may
                    // become a position; any other text is recorded as typed.
                    if(selected != null && val.equals(selected))
                        item = prepareRecordString(combo, selected, null);
                    else
                        item = prepareRecordString(combo, selected, val);
                } else
                {
                    item = prepareRecordString(combo, selected, null);
                }
                getRecorder().record(combo, new StringBuffer().append("list_select_item(\"%m\", \"").append(item).append("\")").toString());
                // The recorded value becomes the new baseline for the next comparison.
                lastCombo = combo;
                lastVal = val;
                combo = null;
            }
        }
    }

    protected Object mouseRecordTarget(MouseEvent e)
    {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent e)
    {
        return null;
    }

    /**
     * Removing before adding keeps the listeners from being attached twice when onCreate runs
     * again for the same combo.
     */
    public void onCreate(Object createdObject)
    {
        ((JCComboBox)createdObject).removeItemListener(this);
        ((JCComboBox)createdObject).removeTextListener(this);
        ((JCComboBox)createdObject).addItemListener(this);
        ((JCComboBox)createdObject).addTextListener(this);
        super.onCreate(createdObject);
    }

    public Retval list_select_item_rep_func(Object box, String item)
    {
        JCComboBox combo = (JCComboBox)box;
        // A numeric item is read as a position; Integer.MIN_VALUE means it did not parse as one.
        int pos = UtilsDepot.getGeneralUtils().string2int(item, 2);
        if(pos != Integer.MIN_VALUE)
        {
            // With 3 items only positions 0 to 2 are accepted; the position is then replaced by
            // its item text so the list selects by text.
            if(pos < 0 || pos >= combo.getItemCount())
                return Retval.OUT_OF_RANGE;
            item = combo.getItem(pos).toString();
        } else
        if(getTextItemNum(combo, item) == -1)
        {
            // Text not among the items can only be entered into an editable combo: the field is
            // focused, its content selected and deleted, then the text typed, with short pauses
            // between the steps.
            if(combo.isEditable())
            {
                JCTextField tf = combo.getTextField();
                transferFocusTo(tf);
                tf.selectAll();
                UtilsDepot.getGeneralUtils().sleep(10L);
                typeDelete(tf);
                UtilsDepot.getGeneralUtils().sleep(10L);
                TypeTextParams ttp_tf = new TypeTextParams(tf, item);
                typeText(ttp_tf);
                return Retval.OK;
            } else
            {
                return Retval.ITEM_NOT_FOUND;
            }
        }
        // Opens the list and lets the list's support class select by text, through the replay
        // name that its tool's support class answers to.
        combo.showListAction(null);
        UtilsDepot.getGeneralUtils().sleep(100L);
        JCList list = combo.getList();
        JCListCS co = (JCListCS)getCustomClassManager().getSupportClass(list);
        return co.genericCall("list_select_item", new Object[] {list, item});
    }

    public Retval list_get_item_rep_func(Object box, String num)
    {
        JCComboBox combo = (JCComboBox)box;
        int nRecords = combo.getItemCount();
        // An index that does not parse or lies outside 0 to count-1 gives OUT_OF_RANGE.
        int item_num = UtilsDepot.getGeneralUtils().string2int(num, 1);
        if(item_num == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        if(item_num >= nRecords || item_num < 0)
            return Retval.OUT_OF_RANGE;
        else
            return new Retval(0, combo.getItem(item_num));
    }

    public Retval list_get_item_num_rep_func(Object box, String item)
    {
        JCComboBox combo = (JCComboBox)box;
        // With duplicate labels this reports the last matching index.
        int num = getTextItemNum(combo, item);
        if(num == -1)
            return Retval.ITEM_NOT_FOUND;
        else
            return new Retval(0, String.valueOf(num));
    }

    public Retval list_get_selected_rep_func(Object box)
    {
        JCComboBox combo = (JCComboBox)box;
        int selectedIndex = combo.getSelectedIndex();
        String selected = value_attr(box);
        if(selected == null || selected.length() == 0)
            selected = null;
        // Answers text and index joined by the escape character, with any negative index reported
        // as -1; a null text is appended by StringBuffer as the word null.
        return new Retval(0, new StringBuffer().append(selected).append("\033").append(selectedIndex >= 0 ? selectedIndex : -1).toString());
    }

    public String class_attr(Object box)
    {
        // Reports the combo with class list so that list replay functions apply to it.
        return "list";
    }

    public String value_attr(Object box)
    {
        return ((JCComboBox)box).getText();
    }

    public String count_attr(Object box)
    {
        return String.valueOf(((JCComboBox)box).getItemCount());
    }

    public String attached_text_attr(Object box)
    {
        // Label lookup order: the attached label found without fallback, then the title of an
        // enclosing JCGroupBox, then the parent lookup with fallback.
        String retval = super.attached_text_attr(box, false);
        if(retval != null && !retval.equals(""))
            return retval;
        Container cont = ((Component)box).getParent();
        if(cont instanceof JCGroupBox)
        {
            String groupTitle = ((JCGroupBox)cont).getTitleString();
            if(groupTitle != null && !groupTitle.equals(""))
                return groupTitle;
        }
        return super.attached_text_attr(box, true);
    }

    protected boolean isMyNewEventModel()
    {
        return true;
    }
}
