/*
 * Container version of the JavaFX component support: it adds a child-count attribute that is
 * always empty, plus tree-printing actions handled by the shared ContainerUtils instance.
 */
package com.melsaro.ftjadin.support.javafx.cs;

import com.melsaro.ftjadin.support.abstr.GenericContainer;
import com.melsaro.ftjadin.support.genericutils.ContainerUtils;
import com.melsaro.ftjadin.utils.Retval;

public class ContainerCS extends ComponentCS implements GenericContainer{

    public ContainerCS() {
        this("ContainerCS");
    }

    /* --------------------------------------------------------------- */

    public ContainerCS(String s) {
        super(s);
    }

    /* --------------------------------------------------------------- */

    public String nchildren_attr(Object obj) {
        return "";
    }

    public Retval print_mic_tree_rep_func(Object obj, String header) {
        ContainerUtils.getInstance().printMicTree(header,obj);
        return(Retval.OK);
    }


    /**
     * Passes this support class along so the printer can walk children through it; both print
     * actions return OK without checking the outcome.
     */
    public Retval print_tree_rep_func(Object obj, String header) {
        ContainerUtils.getInstance().printTree(header,obj,this);
        return(Retval.OK);       
    }

    @Override
    public Object[] getChildren(Object obj) {
        // The WebView enumeration of ComponentCS.
        return(super.getChildren(obj));
    }

}
