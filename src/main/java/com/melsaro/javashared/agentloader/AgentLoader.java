package com.melsaro.javashared.agentloader;

import com.melsaro.asm.ClassTransformer;

import java.lang.instrument.Instrumentation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;

/**
 * Starts the agent in the application: java -javaagent:<root>/java_shared/classes/javashared.jar[=<options>].
 * The options are the agent's properties, written key=value;key=value (a value may hold commas);
 * tool=1 starts the tool-1 agent (WRJA) instead of the tool-2 agent (QTJA).
 */
public class AgentLoader {

    private static final String AGENT_ID = "QTJA";
    private static final String BOOTSTRAP = "com.melsaro.ftjadin.agents.quicktest.QTBootstrap";
    private static final String WR_AGENT_ID = "WRJA";
    private static final String WR_BOOTSTRAP = "com.melsaro.ftjadin.agents.winrunner.WRBootstrap";

    /** Packages of java.desktop the agent's classes use, and those it reflects into. */
    private static final String[] EXPORTS = {"sun.awt", "sun.awt.image"};
    private static final String[] OPENS = {"java.awt", "javax.swing"};
    /** Packages of javafx.graphics the JavaFX support uses, when JavaFX runs on the module path. */
    private static final String[] FX_EXPORTS = {"com.sun.glass.ui", "com.sun.javafx.stage", "com.sun.javafx.tk.quantum"};

    public static void premain(String options, Instrumentation inst) {
        Properties props = parseOptions(options);
        boolean wr = "1".equals(props.getProperty("tool"));
        String agentId = wr ? WR_AGENT_ID : AGENT_ID;
        try {
            ClassTransformer.install(inst);
            openModules(inst);
            AgentClassLoader acl = AgentClassLoadersManager.createAgentCL(agentId, props);
            Class.forName(wr ? WR_BOOTSTRAP : BOOTSTRAP, true, acl).getConstructor().newInstance();
        } catch (Throwable t) {
            if (t instanceof InvocationTargetException) {
                t = t.getCause();
            }
            System.err.println("Failed to load the agent " + agentId + ": " + t);
            t.printStackTrace();
        }
    }

    private static Properties parseOptions(String options) {
        Properties props = new Properties();
        if (options != null) {
            String[] entries = options.split(";");
            for (int i = 0; i < entries.length; i++) {
                int eq = entries[i].indexOf('=');
                if (eq > 0) {
                    props.setProperty(entries[i].substring(0, eq), entries[i].substring(eq + 1));
                }
            }
        }
        return props;
    }

    /**
     * The agent was written for JDKs without modules: every unnamed module (the agent's, the
     * support loaders' and the application's) gets the view of java.desktop (and of JavaFX on
     * the module path) it needs.
     */
    private static void openModules(Instrumentation inst) throws Exception {
        Optional<Module> desktop = ModuleLayer.boot().findModule("java.desktop");
        if (!desktop.isPresent()) {
            return;
        }
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(AgentLoader.class.getModule())), Set.of(), Map.of());
        Method export = Module.class.getDeclaredMethod("implAddExportsToAllUnnamed", String.class);
        Method open = Module.class.getDeclaredMethod("implAddOpensToAllUnnamed", String.class);
        export.setAccessible(true);
        open.setAccessible(true);
        for (int i = 0; i < EXPORTS.length; i++) {
            export.invoke(desktop.get(), EXPORTS[i]);
        }
        for (int i = 0; i < OPENS.length; i++) {
            open.invoke(desktop.get(), OPENS[i]);
        }
        Optional<Module> fx = ModuleLayer.boot().findModule("javafx.graphics");
        for (int i = 0; fx.isPresent() && i < FX_EXPORTS.length; i++) {
            export.invoke(fx.get(), FX_EXPORTS[i]);
        }
    }
}
