package com.melsaro.jacob;

import com.melsaro.asm.HookBridge;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

/**
 * Injects the agent's hooks into the classes the class transformer changed: they call HookBridge,
 * which calls the hooks of every agent in the JVM.
 */
public class HookInjector {

    /**
     * Makes an instance of implName (through the agent's class loader) and registers each method of
     * interfaceName with HookBridge. The interface name ends in XXXX, which stands for the agent id:
     * the registration is the agent's own, so the hooks of two agents are both called.
     */
    public static void injectHook(String agentId, String interfaceName, String implName) throws Exception {
        ClassLoader loader = HookInjector.class.getClassLoader();
        Class<?> hookInterface = loader.loadClass(interfaceName);
        Object hook = loader.loadClass(implName).getConstructor().newInstance();
        String name = interfaceName.replace("XXXX", agentId);
        MethodType generic = MethodType.methodType(Object.class, Object.class);
        Method[] methods = hookInterface.getMethods();
        for (int i = 0; i < methods.length; i++) {
            HookBridge.register(name, methods[i].getName(),
                MethodHandles.lookup().unreflect(methods[i]).bindTo(hook).asType(generic));
        }
    }
}
