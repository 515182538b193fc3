package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.swt.utils.SwtKeyStrokeUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.EventListener;

import javax.swing.JTextField;

public class JTextFieldCS extends JTextComponentCS implements ActionListener, DelayedRecorder
{

    private static Method getListenersMethod = null;
    private static Class parmsArray[];

    private static boolean alwaysRecordOnAction = false;
    private static boolean recordTab = false;

    static 
    {
        Config.setVariableCallback("always_record_on_action", new VariableCallback()
        {
            public void valueChanged(String varName)
            {
                alwaysRecordOnAction = Config.getVariableAsBoolean("always_record_on_action");
            }
        });

        Config.setVariableCallback("record_tab", new VariableCallback()
        {
            public void valueChanged(String varName)
            {
                recordTab = Config.getVariableAsBoolean("record_tab");
            }
        });
    }

    static boolean autHasActionListener(final JTextField field)
    {
        if (getListenersMethod == null && !AgentManager.getAgentManager().isJava13() && !AgentManager.getAgentManager().isJava14())
            return false;

        if (getListenersMethod == null)
        {
            try
            {
                parmsArray = new Class[1];

                // Look up getListeners(Class) reflectively, then reuse the array as the invocation argument
                parmsArray[0] = classClass == null ? (classClass = loadClass("java.lang.Class")) : classClass;
                getListenersMethod = (jTextFieldClass == null ? (jTextFieldClass = loadClass("javax.swing.JTextField")) : jTextFieldClass).getMethod("getListeners", parmsArray);
                parmsArray[0] = actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) : actionListenerClass;
            }
            catch (Exception e)
            {
                if (Config.isRecordDebug)
                    MicAPI.logStackTrace(e);
                return true;
            }
        }

        EventListener[] listeners = null;
        try
        {
            listeners = (EventListener[]) getListenersMethod.invoke(field, parmsArray);
        }
        catch (Exception e)
        {
            if (Config.isRecordDebug)
                MicAPI.logStackTrace(e);
            return true;
        }
        if (listeners == null)
            return false;
        for (int i = listeners.length - 1; i >= 0; --i)
            if (!UtilsDepot.getGeneralUtils().isMercuryObject(listeners[i]))
                return true;

        return false;
    }

    private class ActionListenerRegistrar implements ListenerRegistrar
    {
        public void addListener(Object object, ObjectCS registered_listener)
        {
            JTextField field = ((JTextField) object);
            ActionListener listener = (ActionListener) registered_listener;
            if (alwaysRecordOnAction || autHasActionListener(field))
                field.addActionListener(listener);
        }

        public void removeListener(Object object, ObjectCS registered_listener)
        {
            JTextField field = ((JTextField) object);
            field.removeActionListener((ActionListener) registered_listener);
        }

    }

    protected String field_content = null;
    protected JTextField field = null;
    protected boolean focusTraversal = true;

    public JTextFieldCS()
    {
        addListnerRegistrar("ActionListener", new ActionListenerRegistrar());
    }

    public void onCreate(Object object)
    {
        super.onCreate(object);
    }

    public void actionPerformed(ActionEvent event)
    {
        if (isInRecord())
            getRecorder().record(event.getSource(), "edit_activate(\"%m\")");
    }

    protected void _keyPressed(KeyEvent event)
    {
        JTextField str = (JTextField) event.getSource();
        if (recordTab && event.getKeyCode() == KeyEvent.VK_TAB)
            return;
        if (event.getKeyCode() == KeyEvent.VK_ALT || event.getKeyCode() == KeyEvent.VK_CAPS_LOCK || event.getKeyCode() == KeyEvent.VK_SHIFT || event.getKeyCode() == KeyEvent.VK_CONTROL || (event.getModifiers() & KeyEvent.CTRL_MASK) != 0)
            return;
        else if (event.getKeyCode() == KeyEvent.VK_ENTER && alwaysRecordOnAction)
            return;
        else if (event.isActionKey())
            return;

        if (field_content == null)
            field_content = "";

        field_content = field_content + event.getKeyChar();

        if (event.getKeyCode() != KeyEvent.VK_ENTER && getRecorder().getDelayedRecorder() == null)
        {
            field = str;
            getRecorder().setDelayedRecorder(this);
        }
        if (event.getKeyCode() == KeyEvent.VK_TAB)
        {
            if (!str.isEditable())
                return;
            field_content = field_content + "\t";
            if (getRecorder().getDelayedRecorder() == null)
            {
                field = str;
                getRecorder().setDelayedRecorder(this);
            }
        }

    }

    protected void _keyReleased(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.VK_TAB && recordTab)
        {
            String key = SwtKeyStrokeUtils.getCharacterFromKeyCode(event.getKeyCode());

            JTextField str = (JTextField) event.getSource();
            str.transferFocus();
            if (isInRecord())
            {
                getRecorder().record(str, "PressKey " + key);
                str.setFocusTraversalKeysEnabled(focusTraversal);
            }
        }
        if (event.getKeyCode() == KeyEvent.VK_TAB || event.getKeyCode() == KeyEvent.VK_ALT || event.getKeyCode() == KeyEvent.VK_CAPS_LOCK || event.getKeyCode() == KeyEvent.VK_SHIFT || event.getKeyCode() == KeyEvent.VK_CONTROL || (event.getModifiers() & KeyEvent.CTRL_MASK) != 0)
            return;
        else if (event.getKeyCode() == KeyEvent.VK_ENTER && alwaysRecordOnAction)
            return;
        else if (event.isActionKey())
            return;

        JTextField str = (JTextField) event.getSource();

        if (!str.isEditable())
            return;
        field_content = str.getText();
        if (event.getKeyCode() != KeyEvent.VK_ENTER && getRecorder().getDelayedRecorder() == null)
        {
            field = str;
            getRecorder().setDelayedRecorder(this);
        }
        if (event.getKeyCode() == KeyEvent.VK_ENTER && !autHasActionListener(str) && isInRecord())
            getRecorder().record(str, "edit_activate(\"%m\")");

    }

    protected void _focusLost(FocusEvent event)
    {
        getRecorder().FlushDelayedRecorder();
    }

    protected void _focusGained(FocusEvent event)
    {
        super._focusGained(event);
        if (event instanceof FocusEvent)
        {
            FocusEvent focusEvent = event;
            JTextField textField = (JTextField) focusEvent.getComponent();
            focusTraversal = textField.getFocusTraversalKeysEnabled();
            if (recordTab && isInRecord())
                textField.setFocusTraversalKeysEnabled(false);
        }
    }

    public void doIt()
    {
        if (field_content != null)
        {
            if (UtilsDepot.getGeneralUtils().isKanji())
            {
                field_content = field.getText();
            }
            recordEditSet(field, field_content);
            field_content = null;
        }
    }

    protected void recordEditSet(JTextField field, String content)
    {
        getRecorder().record(field, "edit_set(\"%m\", \"" + TextUtils.adjustString(content) + "\")");
    }

    public Retval edit_activate_rep_func(Object object)
    {
        Component component = (Component) object;
        transferFocusTo(component);

        String potKey;
        if (getAgentManager().getCurrentJVMType() != 1)
            potKey = "\r";
        else
            potKey = "\n";

        TypeTextParams typeTextParams = new TypeTextParams(component, potKey);
        typeText(typeTextParams);

        return Retval.OK;
    }

    // ### DO NOT EDIT BELOW THIS LINE ###
    static Class classClass;
    static Class jTextFieldClass;
    static Class actionListenerClass;

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    // ### DO NOT EDIT ABOVE THIS LINE ###

}
