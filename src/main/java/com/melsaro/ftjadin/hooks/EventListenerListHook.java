package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.hooks.interfaces.EventListenerListHookXXXX;
import com.melsaro.ftjadin.utils.UtilsDepot;

public class EventListenerListHook implements EventListenerListHookXXXX {
    
	/**
	 * The list holds class/listener pairs; pairs whose listener passes isMercuryObject are moved
	 * to the end. The last pair is never checked because it is already last.
	 */
	public void rearrangeListenerList(Object[] list){
        int len = list.length;
        // Walks the listener slots from the back. For example, [A,B,C,D] with B and C matching
        // becomes [A,D,C,B]. Lists shorter than two pairs are left as they are.
        for (int i=len-3; i>=1; i-=2) {
            Object candidate = list[i];            
            
            if (UtilsDepot.getGeneralUtils().isMercuryObject(candidate)) {
            	
                Object previous = list[i-1];
                
                //Move elements [i+1..len-1] to [i-1..len-3]
                System.arraycopy(list, i+1, list, i-1, len-(i+1));
                
                //Insert previous at len-2
                list[len-2] = previous;
                
                //Insert candidate at len-1, so the pair formerly
                //at [i-1..i] ends up at the end of the list
                list[len-1] = candidate;

            }
        }
    }
	
}
