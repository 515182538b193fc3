/*
 * Base for the wizard component support classes. The constructor looks up the attribute names the
 * wizard uses for label and value, and label_attr and value_attr read those attributes from a
 * component through custObjGetInfo.
 */
package com.melsaro.ftjadin.support.wizard.cs;

import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.wizard.Wizard;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class customCS extends ComponentCS{
    public  customCS(){
        super();
        label_attr = Wizard.getAttr( "label" );
        value_attr = Wizard.getAttr( "value" );
    }

    /**
     * Both return null here; static_textCS overrides the mouse one to return the event source.
     */
    protected Object mouseRecordTarget( MouseEvent e ){ return null; }
    protected Object keyboardRecordTarget( KeyEvent e ) { return null; }

    String label_attr = null;
    String value_attr = null;

    /**
     * s is the standard attribute name and s1 the configured one; only when they match is the
     * three-argument objGetInfo called with 2.
     */
    public final String custObjGetInfo(Object o, String s, String s1) {
         if(s.equals(s1))
             return objGetInfo(o, s1, 2);
         else
             return objGetInfo(o, s1);
    }

    public String label_attr( Object o ){
        return custObjGetInfo( o, "label", label_attr );
    }

    public String value_attr( Object o ){
        return custObjGetInfo( o, "value", value_attr );
    }
}
