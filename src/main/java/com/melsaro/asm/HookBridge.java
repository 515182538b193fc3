package com.melsaro.asm;

import java.lang.invoke.MethodHandle;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The classes ClassTransformer changes call the agents' hooks through here. ClassTransformer.install
 * has the bootstrap loader define this class, so the JDK's classes see it as well as the toolkits'.
 * Each agent registers its hooks through HookInjector; a call reaches the hooks of every agent.
 */
public final class HookBridge {

    private static final String MULTICASTER = "com.melsaro.ftjadin.utils.MicAWTEventMulticaster";

    /** Method name to the hooks of each agent ("<hook interface of the agent>" to the hook). */
    private static final Map<String, Map<String, MethodHandle>> registered = new HashMap<>();

    /** Method name to the hooks of every agent, bound as (Object)Object; replaced on each registration. */
    private static volatile Map<String, MethodHandle[]> hooks = new HashMap<>();

    private HookBridge() {
    }

    public static synchronized void register(String hook, String method, MethodHandle handle) {
        Map<String, MethodHandle> byHook = registered.get(method);
        if (byHook == null) {
            registered.put(method, byHook = new TreeMap<>());
        }
        byHook.put(hook, handle);
        Map<String, MethodHandle[]> now = new HashMap<>();
        for (Map.Entry<String, Map<String, MethodHandle>> e : registered.entrySet()) {
            now.put(e.getKey(), e.getValue().values().toArray(new MethodHandle[0]));
        }
        hooks = now;
    }

    /** Calls the hook method of every agent; a failing hook doesn't disturb the caller. */
    public static void call(String method, Object arg) {
        MethodHandle[] h = hooks.get(method);
        for (int i = 0; h != null && i < h.length; i++) {
            try {
                Object ignored = (Object) h[i].invokeExact(arg);
            } catch (Throwable t) {
                // the hook's own failure
            }
        }
    }

    /** Whether an agent (IsMercuryHook) owns the object. */
    public static boolean isAgentObject(Object o) {
        MethodHandle[] h = hooks.get("isMercuryObject");
        for (int i = 0; h != null && i < h.length; i++) {
            try {
                if (Boolean.TRUE.equals((Object) h[i].invokeExact(o))) {
                    return true;
                }
            } catch (Throwable t) {
                // not known as the agent's
            }
        }
        return false;
    }

    /** A peer was made for the target: components and menu components reach WToolkitHook. */
    public static void peerCreated(Object target) {
        if (target instanceof java.awt.Component || target instanceof java.awt.MenuComponent) {
            call("onCreate", target);
        }
    }

    /**
     * A lightweight component got its peer: it reaches WToolkitHook unless it is a Swing part of an
     * X11 peer (a TextField's or TextArea's), which only the peer holds.
     */
    public static void lightweightCreated(Object target) {
        for (Object c = target; c instanceof javax.swing.JComponent; c = ((java.awt.Component) c).getParent()) {
            if (c.getClass().getName().startsWith("sun.awt.X11.")) {
                return;
            }
        }
        call("onCreate", target);
    }

    /**
     * made is what AWTEventMulticaster.addInternal(a, b) returned. The agent's listener comes first:
     * when b is the agent's, or a is a chain that already starts with it, the chain is the agent's
     * MicAWTEventMulticaster with the agent's side on the left.
     */
    public static EventListener multicaster(EventListener made, EventListener a, EventListener b) {
        if (a == null || b == null) {
            return made;
        }
        boolean agents = isAgentObject(b);
        if (!agents && !a.getClass().getName().equals(MULTICASTER)) {
            return made;
        }
        try {
            Class<?> c = agents ? Class.forName(MULTICASTER, true, b.getClass().getClassLoader()) : a.getClass();
            return (EventListener) c.getConstructor(EventListener.class, EventListener.class)
                .newInstance(agents ? b : a, agents ? a : b);
        } catch (Throwable t) {
            return made;
        }
    }

    /** Vector.addElement in a toolkit's listener list, then VectorRearrangeHook. */
    public static void addElement(Vector<Object> v, Object o) {
        v.addElement(o);
        call("rearrangeListeners", v);
    }

    /** Vector.add in a toolkit's listener list, then VectorRearrangeHook. */
    public static boolean add(Vector<Object> v, Object o) {
        boolean added = v.add(o);
        call("rearrangeListeners", v);
        return added;
    }
}
