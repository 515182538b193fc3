/*
 * Moves an accepted last element of a listener Vector to the front.
 */
package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.hooks.interfaces.VectorRearrangeHookXXXX;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Vector;

public class VectorRearrangeHook implements VectorRearrangeHookXXXX {
	public void rearrangeListeners(Vector lst){
        // Null, empty and single-element vectors are returned untouched.
        if(lst == null){
            return;
        }
        
        int count = lst.size();
        if (count <= 1) {
            return;
        }

        Object candidate = lst.lastElement();
        
        // Only the last element is checked; e.g. [a, b, m] with m accepted becomes [m, a, b].
        if (UtilsDepot.getGeneralUtils().isMercuryObject(candidate)) {
            lst.removeElementAt(count-1);  //Removes the last element from the list
            lst.insertElementAt(candidate,0); // Insert it as first
        }
    }
	
}
