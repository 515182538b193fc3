/*
 * Records typing in a text field as one edit_set step and replays it. Key releases and Tab presses
 * store the field's current text in field_content and register this instance as the recorder's
 * delayed recorder. doIt writes the edit_set and clears the text; _focusLost flushes the pending
 * delayed recorder. Enter is recorded at once as edit_activate.
 */
package com.melsaro.ftjadin.support.wizard.cs;

import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public class editCS extends customCS implements DelayedRecorder{

    public void doIt(){
        // With nothing captured, such as a second flush after doIt already ran, nothing is
        // recorded.
        if( field_content == null ) return;
        getRecorder().record( field, "edit_set(\"%m\", \""+ TextUtils.adjustString(field_content)+"\")");
        // Clearing lets the next keystroke sequence start again from the field value.
        field_content = null;
    }

    protected void _keyPressed( KeyEvent e ){
        Component c = (Component)e.getSource();
        if( e.getKeyCode() ==  KeyEvent.VK_TAB  ){
            // If no keystroke was captured yet, the text starts from the current field value, so
            // "abc" followed by Tab becomes "abc\t".
            if( field_content == null ) field_content = value_attr( c );
            field_content = ( field_content == null ? "" : field_content ) + "\t";
            // Registers only when no delayed recorder is pending, and sets field with it so doIt
            // records against the component that started the sequence.
            if( getRecorder().getDelayedRecorder() == null ){
                field = c;
                getRecorder().setDelayedRecorder( this );
            }
        }
        if( e.getKeyCode() == KeyEvent.VK_ENTER ){
            getRecorder().record( e.getSource(), "edit_activate(\"%m\")" );
        }
    }

    protected void _keyReleased( KeyEvent e ){
        // Enter and Tab are handled on key press; modifier keys, Ctrl combinations and action keys
        // such as arrows do not change the captured text.
        if( e.getKeyCode() == KeyEvent.VK_ENTER ) return;
        if( e.getKeyCode() == KeyEvent.VK_TAB ) return;
        if( e.getKeyCode() == KeyEvent.VK_ALT ) return;
        if( e.getKeyCode() == KeyEvent.VK_CAPS_LOCK ) return;
        if( e.getKeyCode() == KeyEvent.VK_SHIFT ) return;
        if( e.getKeyCode() == KeyEvent.VK_CONTROL ) return;
        if( ( e.getModifiers() & InputEvent.CTRL_MASK ) != 0 ) return;
        if( e.isActionKey() ) {
            return;
        }
        Component c = (Component)e.getSource();
        // Takes the whole field value after each keystroke rather than the key itself, so edit_set
        // carries the full text.
        field_content = value_attr( c );
        if( getRecorder().getDelayedRecorder() == null ){
            field = c;
            getRecorder().setDelayedRecorder( this );
        }
    }

    protected void _focusLost( FocusEvent e ){
        getRecorder().FlushDelayedRecorder();
    }

    public editCS(){ super(); }

    public Retval edit_activate_rep_func(Object target){
        Component component = (Component) target;
        transferFocusTo(component);
        // Typing a newline into the focused field replays the Enter press recorded as
        // edit_activate.
        typeText( new TypeTextParams( component, "\n" ));
        return Retval.OK;
    }

    public Retval edit_set_rep_func(Object target, String text) {
        String value = value_attr(target);
        Component component = (Component) target;
        // With a null value the focus is not transferred and nothing is deleted before typing.
        if( value != null ){
            transferFocusTo( component, 1, 1 );
            // One deletion per existing character, e.g. a value of "abc" gives three deletions,
            // then the new text is typed.
            for( int i=0; i<value.length(); ++i ) typeDelete( component );
        }
        typeText( new TypeTextParams(component, text ));
        return Retval.OK;
    }

    public String class_attr(Object c) {
        return "edit";
    }

    String field_content = null;
    Object field = null;
}
