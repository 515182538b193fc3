/*
 * Translates between a menu's raw item indices and positions that ignore separators, using a
 * GenericMenu support object for item count, labels and separator tests. menuGetItem and
 * menuGetItemNum convert in opposite directions and report failure through Retval constants.
 * getSeparatorCount is the shared helper that counts separators before a raw index.
 */
package com.melsaro.ftjadin.support.genericutils;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericMenu;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

public class MenuUtils
{
    //////////////////////////
    //       Singleton      //
    //////////////////////////
    private static MenuUtils instance = new MenuUtils();

    public static MenuUtils getInstance()
    {
        return instance;
    }

    ////////////////////////////////
    //       Public methods       //
    ////////////////////////////////

    public Retval menuGetItem(GenericMenu gm, Object menu, String itemNumS)
    {
        String retvals;
        // The code treats Integer.MIN_VALUE from string2int as unparsable input.
        int itemNum = UtilsDepot.getGeneralUtils().string2int(itemNumS, 1);
        if(itemNum == Integer.MIN_VALUE){
            return Retval.OUT_OF_RANGE;
        }
        int count = gm.getItemCount(menu);
        int sep_count = getSeparatorCount(gm, menu, count);
        // The index counts only non-separator items, so it must lie below count minus the
        // separators.
        if ( itemNum < 0 || itemNum >= (count - sep_count)){
            return Retval.OUT_OF_RANGE;
        }
        int i = 0;
        int nonSepCount = 0;

        // Walks raw indices, skipping separators; for items A, separator, B, index 1 reaches B at
        // raw index 2.
        while (i < count )
        {
            if (gm.isSeparator(menu, i)){
                i++;
                continue;
            }
            if (nonSepCount == itemNum){
                retvals = gm.getLabel(menu, i);
                return new Retval(0, retvals);
            }
            nonSepCount++;
            i++;
        }

        return  Retval.OUT_OF_RANGE;
    }

    public Retval menuGetItemNum(GenericMenu gm, Object menu, String itemName)
    {
        int i  = 0;

        int itemNum = -1;
        int count = gm.getItemCount(menu);
        for (i = 0; i < count; i++)
        {

            // Takes the first raw index whose label matches via TextUtils.compare.
            if(TextUtils.compare(gm.getLabel(menu, i), itemName)) {
                itemNum = i;
                break;
            }
        }

        if (itemNum == -1){
            return Retval.ITEM_NOT_FOUND;
        }
        //now subtracting separators, to compute the index of the non-separator item
        int nonSepCount = itemNum - getSeparatorCount(gm, menu, itemNum);
        // For A, separator, B, finding B gives raw index 2 minus one separator, so "1" is returned
        // as text.
        return new Retval(0, Integer.toString(nonSepCount));
    }

    public int getRealItemsNum(GenericMenu gm, Object menu)
    {
        int itemCount = gm.getItemCount(menu);
        return itemCount - getSeparatorCount(gm, menu, itemCount);
    }

    ////////////////////////////////
    //       Privatest stuff      //
    ////////////////////////////////

    private int getSeparatorCount(GenericMenu gm, Object menu, int limit)
    {
        int count = 0;
        // Counts separators in raw indices 0 up to limit minus one.
        for(int i = 0; i < limit; i++){
            if (gm.isSeparator(menu, i)){
                count++;
            }
        }

        return count;
    }

    public int getItemPosition(GenericMenu gm, Object menu)
    {
       int i=0;
       Object m;
       int count;
       int pos = 0;

       m = gm.getParentMenu(menu);
       ObjectCS osc = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(m);
       // Without a GenericMenu support object for the parent, position 0 is returned.
       if (! (osc instanceof GenericMenu))
           return pos;
       GenericMenu parentGM = (GenericMenu) osc;
	   count =  parentGM.getItemCount(m);

	   // Counts the non-separator siblings before menu, compared by reference; for parent items X,
	   // separator, menu the result is 1.
	   while (i < count ) {
            if (!parentGM.isSeparator( m, i )) {
                if (parentGM.getItem(m, i) == menu)
                    break;
                pos++;
            }
            i++;
       }

       // Not finding the menu also yields 0, the same as the first position.
       if (i == count)
           pos = 0;
       return pos;
    }
}
