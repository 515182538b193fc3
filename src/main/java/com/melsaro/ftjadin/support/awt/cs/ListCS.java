package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

/**
 * Records list operations from item and action events, and replays them by changing the selection
 * and posting matching events. Items are named either by label or by "#" plus a 0-based index.
 */
public class ListCS extends ComponentCS implements ItemListener, ActionListener
{

    /**
     * Joins several item labels into one attribute string, e.g. selected a and c give a,
     * separator, c.
     */
    private static final String ITEM_SEPARATOR = "\u0018";


    public ListCS()
    {
        // Registers for item events through the named add and remove methods of the list.
        addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
    }


    /**
     * No mouse target is given for lists; list operations are recorded from itemStateChanged and
     * actionPerformed.
     */
    protected Object mouseRecordTarget(MouseEvent e)
    {
        return null;
    }


    protected Object keyboardRecordTarget(KeyEvent e)
    {
        return null;
    }


    /**
     * implements ItemListener
     */
    public void itemStateChanged(ItemEvent e)
    {
        if(isInRecord())
        {
            // The source is always cast to java.awt.List; this listener only works when attached
            // to one.
            java.awt.List list_object = (java.awt.List)e.getSource();

            boolean disableAutoWait = false;

            // on the third JVM type the record has to be enabled before recording
            if(this.getAgentManager().getCurrentJVMType() == 3)
            {
                this.getRecorder().enableRecord(list_object);
            }

            String   script;

            if(e.getStateChange() == ItemEvent.DESELECTED)
            {
                script = "list_deselect_item(\"%m\", \"" +
                         item_obj2item_string(list_object, (Integer)e.getItem()) +
                         "\")";
                
                disableAutoWait = true;
            }
            else
            {
                // AWT getSelectedItem returns null unless exactly one item is selected. In
                // multiple mode, the first selection is recorded as a select, and later ones as an
                // extend.
                if (list_object.isMultipleMode() &&
                    list_object.getSelectedItem() == null) {
                    script = "list_extend_item(\"%m\", \"" +
                        item_obj2item_string(list_object, (Integer)e.getItem()) +
                        "\")";
                } else {
                    script = "list_select_item(\"%m\", \"" +
                    item_obj2item_string(list_object, (Integer)e.getItem()) +
                    "\")";
                    
                    disableAutoWait = true;
                }
            }
            // Deselect and plain select use the record call with 500; extend uses the default
            // record call.
            if (disableAutoWait)
            {
                this.getRecorder().record(list_object, script , 500);
            }
            else
            {
                this.getRecorder().record(list_object, script);
            }
        }  // fi (InRecord)

        // Old-model events are forwarded whether or not recording is on.
        if (!this.isNewEventModel())
        {
            AwtAccess.sendOldEvent(e);
        }
    } // end itemStateChanged()


    // -------------------- ActionListener interface reps --------------


    /**
     *  This is directed to ActionEvent with id=ActionEvent.ACTION_PERFORMED
     */
    public void actionPerformed(ActionEvent e)
    {
        if(isInRecord())
        {
            java.awt.List list_object = (java.awt.List)e.getSource();

            /*
             * The ActionEvent object doesn't contain the selection index _before_
             * the item was slected so we need to match the label it contains with
             * the array of all the items that the list really has
             */
            int index = 0;
            // Takes the first item whose label equals the action command, so with duplicate labels
            // the lowest index is recorded.
            for(index = 0 ; index < list_object.getItemCount() ; index++)
            {
                if (list_object.getItem(index).equals(e.getActionCommand()))
                {
                    break; // outof loop
                }
            }

            // Recording is enabled on every JVM type here, unlike itemStateChanged, which enables
            // it only on type 3.
            this.getRecorder().enableRecord(list_object);
            this.getRecorder().record(list_object, "list_activate_item(\"%m\", \"" + item_obj2item_string(list_object, new Integer(index)) + "\")");
        }
    } // end actionPerformed(ActionEvent e)

    
    public void onCreate(Object obj)
    {
        super.onCreate(obj);
    }


    // ------------------------  Replay methods --------------------------

    public Retval list_select_item_rep_func(Object targetObj, String item)
    {
        // deselect all other items in case of a multiple mode list
        java.awt.List list_object = (java.awt.List)targetObj;
        int itemIndex;
        try
        {
            // A name that matches no item returns ITEM_NOT_FOUND, and a number outside the list
            // returns OUT_OF_RANGE. The selection is untouched in both cases.
            itemIndex = item_string2item_obj(list_object, item);
        }
        catch(Retval ret_val)
        {
            return ret_val;
        }
        // Clearing the old selection posts no DESELECTED events; only the new item gets an event.
        if(list_object.isMultipleMode())
        {
            // deselect all
            int[] selectedItems = list_object.getSelectedIndexes();
            if (selectedItems != null)
            {
                for(int i=0; i < selectedItems.length; i++)
                {
                    list_object.deselect(selectedItems[i]);
                }
            }
        }
        list_object.select(itemIndex);

        ItemEvent ie = new ItemEvent((java.awt.List)targetObj, ItemEvent.ITEM_STATE_CHANGED,
                                     new Integer(itemIndex),
                                     ItemEvent.SELECTED);

         // the POST is important
        getEventQueueUtils().postEvent(ie);

        return Retval.OK;
    } // end select_item_rep_func(Object targetObj, String item)


    /**
     * Adds one item to a multiple-mode selection without clearing the others. A single-mode list
     * gets ILLEGAL_OPERATION before the item is parsed.
     */
    public Retval list_extend_item_rep_func(Object targetObj, String item)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        if(!list_object.isMultipleMode())
        {
            return Retval.ILLEGAL_OPERATION;
        }

        int itemIndex;
        try
        {
            itemIndex = item_string2item_obj(list_object, item);
        }
        catch(Retval ret_val)
        {
            return ret_val;
        }


        // An item that is already selected posts no event.
        if (list_object.isIndexSelected(itemIndex))
        {
            // consider it as success.
            return Retval.OK;
        }


        // do not deselect all other items...
        list_object.select(itemIndex);

        ItemEvent ie = new ItemEvent((java.awt.List)targetObj, ItemEvent.ITEM_STATE_CHANGED,
                                     new Integer(itemIndex),
                                     ItemEvent.SELECTED);

         // the POST is surely important
        getEventQueueUtils().postEvent(ie);

        return Retval.OK;
    } // end extend_item_rep_func(Object targetObj, String item)


    /**
     * this is like a CTRL+click in the AWT list. In other words, the
     * newly selected index will deselect all previous selected indexes
     */
    public Retval list_select_range_rep_func(Object targetObj, String item1, String item2)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        if(!list_object.isMultipleMode())
        {
            return Retval.ILLEGAL_OPERATION;
        }
        int item1_index;
        int item2_index;
        try
        {
            item1_index = item_string2item_obj(list_object, item1);
            item2_index = item_string2item_obj(list_object, item2);
        }
        catch(Retval ret_val)
        {
            return ret_val;
        }

        // deselect all other items in case of a multiple mode list
        if(list_object.isMultipleMode())
        {
            // deselect all
            int[] selectedItems = list_object.getSelectedIndexes();
            if (selectedItems != null)
            {
                for(int i=0; i < selectedItems.length; i++)
                {
                    list_object.deselect(selectedItems[i]);
                }
            }
        }

        // The endpoints may come in either order. For example, "#5" and "#2" select 2 through 5:
        // four items and four SELECTED events.
        if (item1_index > item2_index)
        {
            int temp = item1_index;
            item1_index = item2_index;
            item2_index = temp;
        }

        // Every item in the range posts an event, including items that were selected before the
        // clear.
        for (int i=item1_index; i <= item2_index; i++)
        {
            list_object.select(i);

            ItemEvent ie = new ItemEvent((java.awt.List)targetObj, ItemEvent.ITEM_STATE_CHANGED,
                                         new Integer(i),
                                         ItemEvent.SELECTED);

            // the POST is important
            getEventQueueUtils().postEvent(ie);
        }
        return Retval.OK;
    } // end list_select_range_rep_func(Object targetObj, String item1, String item2)


    public Retval list_extend_range_rep_func(Object targetObj, String item1, String item2)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        if(!list_object.isMultipleMode())
        {
            return Retval.ILLEGAL_OPERATION;
        }
        int item1_index;
        int item2_index;
        try
        {
            item1_index = item_string2item_obj(list_object, item1);
            item2_index = item_string2item_obj(list_object, item2);
        }
        catch(Retval ret_val)
        {
            return ret_val;
        }

        if (item1_index > item2_index)
        {
            int temp = item1_index;
            item1_index = item2_index;
            item2_index = temp;
        }

        for (int i=item1_index; i <= item2_index; i++)
        {
            // Only items not yet selected are touched and posted, so a range that is fully
            // selected already posts nothing.
            if (!list_object.isIndexSelected(i))
            {

                // in this case, do not deselect all other items...
                list_object.select(i);

                ItemEvent ie = new ItemEvent((java.awt.List)targetObj, ItemEvent.ITEM_STATE_CHANGED,
                                             new Integer(i),
                                             ItemEvent.SELECTED);
                // the POST is important
                getEventQueueUtils().postEvent(ie);
            }
        }
        return Retval.OK;
    } // end list_extend_range_rep_func(Object targetObj, String item1, String item2)


    /**
     * this handles the deselection of a range of items, like the list_extend_range_rep_func.
     */
    public Retval list_deselect_range_rep_func(Object targetObj, String item1, String item2)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        if(!list_object.isMultipleMode())
        {
            return Retval.ILLEGAL_OPERATION;
        }
        int item1_index;
        int item2_index;
        try
        {
            item1_index = item_string2item_obj(list_object, item1);
            item2_index = item_string2item_obj(list_object, item2);
        }
        catch(Retval ret_val)
        {
            return ret_val;
        }

        if (item1_index > item2_index)
        {
            int temp = item1_index;
            item1_index = item2_index;
            item2_index = temp;
        }
        for (int i=item1_index; i <= item2_index; i++)
        {
            // Only items that are currently selected are deselected and posted. Items outside the
            // range keep their state.
            if (list_object.isIndexSelected(i))
            {

                // in this case, do not change select/deselect status of other items.
                list_object.deselect(i);

                ItemEvent ie = new ItemEvent((java.awt.List)targetObj, ItemEvent.ITEM_STATE_CHANGED,
                                             new Integer(i),
                                             ItemEvent.DESELECTED);
                // the POST is important
                getEventQueueUtils().postEvent(ie);
            }
        }

        return Retval.OK;
    } // end list_deselect_range_rep_func(Object targetObj, String item1, String item2)

    
    /**
     * this handles the deselection of a single item
     */
    public Retval list_deselect_item_rep_func(Object targetObj, String item)
    {
        // There is no multiple-mode check, so a single-mode list can be deselected too.
        java.awt.List list_object = (java.awt.List)targetObj;

        int item_index;
        try
        {
            item_index = item_string2item_obj(list_object, item);
        }
        catch(Retval ret_val)
        {
            return ret_val;
        }

        if (!list_object.isIndexSelected(item_index))
        {
           // If we are trying to deselect something that is already deselected,
           // just return OK.
           return Retval.OK;
        }
        
        list_object.deselect(item_index);
        ItemEvent ie = new ItemEvent(list_object, ItemEvent.ITEM_STATE_CHANGED, 
                                     new Integer(item_index),
                                     ItemEvent.DESELECTED);
        // the POST is important
        getEventQueueUtils().postEvent(ie);

        return Retval.OK;   
    } // end list_deselect_item_rep_func(Object targetObj, String item)


    public Retval list_activate_item_rep_func(Object targetObj, String item)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        int item_index;
        try
        {
            item_index = item_string2item_obj(list_object, item);
        }
        catch(Retval ret_val)
        {
            return ret_val;
        }

        list_object.select(item_index);

        // The item event is posted before the action event, so listeners see the selection before
        // the activation.
        ItemEvent ie = new ItemEvent(list_object, ItemEvent.ITEM_STATE_CHANGED, 
                                     new Integer(item_index),
                                     ItemEvent.SELECTED);
        // the POST is important
        getEventQueueUtils().postEvent(ie);

        ActionEvent ae = new ActionEvent(list_object, ActionEvent.ACTION_PERFORMED, list_object.getItem(item_index));
        getEventQueueUtils().postEvent(ae);

        return Retval.OK;

    }


    public Retval list_get_item_rep_func(Object targetObj, String index)
    {
        java.awt.List list_object = (java.awt.List)targetObj;
        int list_items_num = list_object.getItemCount();

        // Format 2 is tried first, then format 1. The result is a 0-based index, valid from 0 to
        // getItemCount() - 1.
        int param = UtilsDepot.getGeneralUtils().string2int(index, 1);
        if (param == Integer.MIN_VALUE)
        {
            // try the other number format.
            param = UtilsDepot.getGeneralUtils().string2int(index, 2);
            if (param == Integer.MIN_VALUE)
            {
                // neither format could be parsed
                return Retval.OUT_OF_RANGE;
            }
        } 

        if (param < list_items_num && param >= 0)
        {
            return new Retval(0, list_object.getItem(param));
        }
        else
        {
            return Retval.OUT_OF_RANGE;
        }
    } // end list_get_item_rep_func(Object targetObj, String index)


    public Retval list_get_selected_rep_func(Object targetObj)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        String[] selectedItems = list_object.getSelectedItems();

        // The result always has the end separator. In multiple mode, labels are joined by one
        // separator and followed by the end separator and the count: for a and b that is a,
        // separator, b, end separator, 2. In single mode, the index follows instead.
        if (selectedItems == null)
        {
            return new Retval(0, "" + "\u001b");
        }
        /* 
           In the multiple selection list
           which is the selected item ?
           1. The value attrubute is set as item1 RS item2 RS item3
           2. The text attribute is set to item1
           */

        if (list_object.isMultipleMode())
        {
            String item_list = "";
            for (int i=0; i < selectedItems.length; i++)
            {
                if (i != 0)
                {
                    item_list += "\u001e";
                }
                item_list += selectedItems[i];
            }
            return new Retval(0, item_list + "\u001b" + selectedItems.length);
        }
        else
        {
            return new Retval(0, value_attr(list_object) + "\u001b" + list_object.getSelectedIndex());
        }
    } // end list_get_selected_rep_func(Object targetObj)


    /**
     * param could be given in string representation, or #number representation - starting with 0 for the first item
     */
    public Retval list_select_multi_items_rep_func(Object targetObj, String items_list)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        if (list_object.isMultipleMode())
        {
            // deselect all
            int[] selectedItems = list_object.getSelectedIndexes();
            // Clears the selection before the tokens are parsed. If a later token fails, the items
            // picked so far stay selected.
            for(int i=0; i < selectedItems.length; i++)
            {
                list_object.deselect(selectedItems[i]);
            }

            // Splits on commas only, so a label that contains a comma cannot be named here. An
            // empty string leaves the list deselected and returns OK.
            StringTokenizer stk = new StringTokenizer(items_list, ",");
            boolean firstIteration = true;
            while (stk.hasMoreTokens())
            {
                // The first token goes through select and the rest through extend, so the final
                // selection is exactly the listed items.
                if (firstIteration == true)
                {
                    firstIteration = false;
                    if (!list_select_item_rep_func(targetObj, stk.nextToken()).ok())
                    {
                        // Any failure, including ITEM_NOT_FOUND, is returned as OUT_OF_RANGE.
                        return Retval.OUT_OF_RANGE;
                    }
                } 
                else
                {
                    if (!list_extend_item_rep_func(targetObj, stk.nextToken()).ok())
                    {
                        return Retval.OUT_OF_RANGE;
                    }
                }
            }
            return Retval.OK;
        }
        else
        {
            return Retval.ILLEGAL_OPERATION;        
        }
    } // end list_select_multi_items_rep_func(Object targetObj, String items_list)


    /**
     * param could be given in string representation, or #number representation - starting with 0
     */
    public Retval list_extend_multi_items_rep_func(Object targetObj, String comma_separated_list)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        if (!list_object.isMultipleMode())
        {
            MicAPI.logLine("Non MultipleMode");
            return Retval.ILLEGAL_OPERATION;
        }

        // Tokens are added one by one. Items added before a failing token stay selected.
        StringTokenizer stk = new StringTokenizer(comma_separated_list, ",");
        while (stk.hasMoreTokens())
        {
            if (!list_extend_item_rep_func(targetObj, stk.nextToken()).ok())
            {
                return Retval.OUT_OF_RANGE;
            }
        }
        return Retval.OK;

    } // end list_extend_multi_items_rep_func(Object targetObj, String comma_separated_list)


    public Retval list_get_item_num_rep_func(Object targetObj, String item)
    {
        java.awt.List list_object = (java.awt.List)targetObj;
        int numItems = list_object.getItemCount();
        int foundIndex = -1;
        // take the first matching item
        for(int i=0; i < numItems; i++)
        {
            // Matching uses TextUtils.compare, as replay does, not plain equals.
            if (TextUtils.compare(item, list_object.getItem(i)))
            {
                foundIndex = i;
                break;
            }
        } // end for loop
        if (foundIndex == -1)
        {
            return Retval.ITEM_NOT_FOUND;
        }

        return new Retval(0, String.valueOf(foundIndex));
    } // end list_get_item_num_rep_func(Object targetObj, String item)

    // Attributes
    // ======= Attributes
    public String class_attr(Object targetObj)
    {
        return "list";
    }

    
    public String value_attr(Object targetObj)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        String[] items = list_object.getSelectedItems();
        // The capacity is only a first size hint. No selection gives an empty string.
        StringBuffer buf = new StringBuffer(5 * items.length);
        if(items.length > 0)
        {
            buf.append(items[0]);
        }

        for(int i=1; i<items.length; i++)
        {
            buf.append(ITEM_SEPARATOR);
            buf.append(items[i]);
        }

        return(buf.toString());
    }  // end value_attr(Object targetObj)


    public String text_attr(Object targetObj)
    {
        // A non-null value from objGetInfo wins over the selected labels.
        String ans = objGetInfo(targetObj, "text", 2);

        if (ans != null)
        {
            return ans;
        }

        return value_attr(targetObj);
    }  // end text_attr(Object targetObj)


    public String list_content_attr(Object targetObj)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        String[] items = list_object.getItems();

        // an empty list gets an empty string
        if(items.length == 0)
        {
            return("");
        }

        StringBuffer buf = new StringBuffer(3 * items.length);

        buf.append(items[0]);

        for(int i=1; i<items.length; i++)
        {
            buf.append(ITEM_SEPARATOR);
            buf.append(items[i]);
        }

        // An empty result means the list is empty or too long; the two cases cannot be told apart.
        // The RPC buffer limit applies only when the tool is 1.
        if(getAgentManager().getCurrentTool() == 1)
        {
            // the testing tool limits the rpc buffer
            if(buf.length() > getAgentManager().getTestingToolIf().getRpcBuffer())
            {
                // list is longer than RPC_BUFFER
                if (Config.isRecordDebug || Config.isReplayDebug)
                {
                    MicAPI.logLine("ListCS.list_content_attr: list_content longer than RPC_BUFFER. Returning empty string");
                }
                return ""; 
            }
        }

        // The 65000-character limit applies on every tool.
        if (buf.length() > 65000)
        {
            // list is longer than 65000 characters
            if (Config.isRecordDebug || Config.isReplayDebug)
            {
                MicAPI.logLine("ListCS.list_content_attr: list_content longer than 65000 characters. Returning empty string");
            }
            return ""; 
        }

        return buf.toString();
    }  // end list_content_attr(Object targetObj)


    public String count_attr(Object targetObj)
    {
        java.awt.List list_object = (java.awt.List)targetObj;

        String ans = String.valueOf(list_object.getItemCount());

        return(ans);
    }  // end count_attr(Object targetObj)


    ////////////////////// private methods (helper methods) ////////////////////

    /**
     * gets a item from a list of items and returns a String representation of it.
     * this could be the item String itself, or a # character and a number (the
     * item index). the user decides which format he wants with RECORD_BY_NUM,
     * which takes precedence over RECORD_NON_UNIQUE_BY_NUM
     */
    private String item_obj2item_string(java.awt.List list, Integer index)
    {
        // RECORD_BY_NUM wins over RECORD_NON_UNIQUE_BY_NUM. Any value containing "list" turns it
        // on.
        if (Config.getVariable("RECORD_BY_NUM", "").indexOf("list") >= 0)
        {
            return("#" + index.toString());
        }

        // if we get here we assume we use item "name" as much as possible.
        // so only if we see that we have a non unique name item, we go
        // to item number.
        String itemWanted = list.getItem(index.intValue());

        if (Config.getVariable("RECORD_NON_UNIQUE_BY_NUM","").indexOf("list") >= 0)
        {
            // go over all items, and see if none of them equals... 
            // the one in which we are interested

            String[] itemsArray = getAllItemsStrings(list);
        
            boolean isFoundAlready = false; // to know if we found this item before

            // Plain equals is used here. For a, b, a: index 0 and index 2 both record "#0" and
            // "#2", while index 1 records b.
            for(int i=0; i < itemsArray.length; i++)
            {
                // we compare using the regular equals !
                if (itemsArray[i].equals(itemWanted)) 
                {
                    if (isFoundAlready)
                    {
                        // there is something similar to it... we have to use the # format
                        return("#" + index.toString());
                    }
                    else
                    {
                        isFoundAlready = true;
                    }
                }
            }
        }

        // if we go here we are talking of a simple case so we get it as simple as possible.
        return(TextUtils.adjustString(itemWanted));
    } 


    /**
     * gets a item which in a string representation, which is a generic item name, or a # and an index,
     * and returns the search upon that object. user decides.
     */
    private int item_string2item_obj(java.awt.List list, String item) throws Retval
    {
        int itemsNum = list.getItemCount();

        // A string that parses in format 2 is always taken as an index, even if an item has that
        // exact label.
        int param = UtilsDepot.getGeneralUtils().string2int(item, 2);

        if (param == Integer.MIN_VALUE)
        {
            // if we get here, it's not a number in this format. does it equals to one
            // of the itemsin the list...

            // we pick it up...
            for(int i=0; i < itemsNum; i++)
            {
                // we compare using the same routine as the recording
                if (TextUtils.compare(item , list.getItem(i)))
                {
                    return(i);
                }
            }

            // unless numeric parameters are forbidden, try the other number format
            if(!Config.getVariableAsBoolean("LIST_FORBID_NUMERIC_PARAMETER"))
            {
                param = UtilsDepot.getGeneralUtils().string2int(item, 1);
            }
            
            if (param == Integer.MIN_VALUE)
            {
                //it wasn't a item of the list neither
                throw Retval.ITEM_NOT_FOUND;
            }
        }

        // A parsed number outside 0 to itemsNum - 1 is OUT_OF_RANGE, not ITEM_NOT_FOUND.
        if (param >=0 && param < itemsNum)
        {
            return(param);
        } 
        else
        {
            throw Retval.OUT_OF_RANGE;
        }
    } // end item_string2item_obj(java.awt.List list, String item)


    //////////////////// SpyCS methods ////////////////////////

    private String[] getAllItemsStrings(Object obj)
    {
        java.awt.List list = (java.awt.List)obj;
        return(list.getItems());
    }


    /**
     * Each *_ListOfValues method offers the current labels of the list, in list order.
     */
    public String[] Select1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] Activate1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] ExtendSelect1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] Deselect1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] AddRange1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] AddRange2_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] DeselectRange1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] DeselectRange2_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] SelectRange1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    public String[] SelectRange2_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }


    /**
     * Offers index strings instead of labels: a list of three gives "0", "1" and "2".
     */
    public String[] GetItem1_ListOfValues(Object obj)
    {
        java.awt.List list = (java.awt.List)obj;

        int list_length = list.getItemCount();

        String items[] = new String[list_length];

        for(int i=0; i < list_length; i++)
        {
            items[i] = String.valueOf(i);
        }
        return(items);
    }


    public String[] GetItemIndex1_ListOfValues(Object obj)
    {
        return(getAllItemsStrings(obj));
    }
}  // end ListCS
