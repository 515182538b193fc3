package com.melsaro.asm;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * The class transformer. When a class of TransformedClassesNames is first loaded, its non-public
 * fields become public and public _mic_public_<m> wrappers are added for its non-public methods.
 * The classes that dispatch, queue, list or create what the agents watch get calls into
 * HookBridge, which passes them to the hooks HookInjector registered. main writes the same
 * transformation as the compile-time view the agent is compiled against.
 */
public class ClassTransformer implements ClassFileTransformer, Opcodes {

    private static final String BRIDGE = "com/melsaro/asm/HookBridge";
    private static final String PUBLIC = "_mic_public_";
    private static final String CALL = "(Ljava/lang/String;Ljava/lang/Object;)V";
    private static final String LISTENER = "Ljava/util/EventListener;";

    private static final Set<String> LISTED = new HashSet<>(Arrays.asList(TransformedClassesNames.classNames));

    /** The toolkits whose create<Peer>(target) methods make the peers: X11 stands where Windows stood. */
    private static final Set<String> TOOLKITS = Set.of("sun/awt/windows/WToolkit", "sun/awt/X11/XToolkit");

    /** Classes whose instances reach WToolkitHook.onCreate as they are constructed (no AWT peer). */
    private static final Set<String> CONSTRUCTED = Set.of("javafx/stage/Stage", "javafx/scene/Scene",
        "javafx/scene/web/WebView");

    /** Classes with hook calls that the list leaves out: the platform's own, and the event queue. */
    private static final Set<String> HOOKED = Set.of("sun/awt/X11/XToolkit", "sun/awt/X11/XPopupMenuPeer",
        "java/awt/EventQueue");

    private final Instrumentation inst;
    private final Module bridge;

    private ClassTransformer(Instrumentation inst, Module bridge) {
        this.inst = inst;
        this.bridge = bridge;
    }

    /**
     * Registers the transformer; the loader's premain calls it before anything else. HookBridge is
     * defined in the bootstrap loader first, so that every class can call it.
     */
    public static void install(Instrumentation inst) {
        try {
            inst.redefineModule(Object.class.getModule(), Set.of(),
                    Map.of("jdk.internal.misc", Set.of(ClassTransformer.class.getModule())), Map.of(), Set.of(), Map.of());
            Class<?> unsafeClass = Class.forName("jdk.internal.misc.Unsafe");
            Object unsafe = unsafeClass.getMethod("getUnsafe").invoke(null);
            byte[] bytes;
            try (InputStream in = ClassTransformer.class.getResourceAsStream("HookBridge.class")) {
                bytes = in.readAllBytes();
            }
            Class<?> bridge = (Class<?>) unsafeClass.getMethod("defineClass", String.class, byte[].class, int.class,
                    int.class, ClassLoader.class, ProtectionDomain.class)
                    .invoke(unsafe, BRIDGE.replace('/', '.'), bytes, 0, bytes.length, null, null);
            inst.addTransformer(new ClassTransformer(inst, bridge.getModule()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] transform(Module module, ClassLoader loader, String name, Class<?> redefined,
                            ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null || !(LISTED.contains(name) || HOOKED.contains(name))) {
            return null;
        }
        try {
            // A named module (java.desktop, JavaFX on the module path) must read HookBridge's.
            if (module.isNamed() && !module.canRead(bridge)) {
                inst.redefineModule(module, Set.of(bridge), Map.of(), Map.of(), Set.of(), Map.of());
            }
            return transform(bytes);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    static byte[] transform(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new Transformer(writer, LISTED.contains(reader.getClassName())), 0);
        return writer.toByteArray();
    }

    /**
     * Writes the compile-time view into the folder args[0]: each listed class that the class path
     * of this program (the agent's compile class path) finds, transformed, into <module>/ for a
     * JDK module (javac --patch-module <module>=<folder>/<module>) or into classpath/ (put ahead
     * of the class path).
     */
    public static void main(String[] args) throws Exception {
        for (int i = 0; i < TransformedClassesNames.classNames.length; i++) {
            String name = TransformedClassesNames.classNames[i];
            URL url = ClassLoader.getSystemResource(name + ".class");
            if (url == null) {
                continue;
            }
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            }
            String part = "jrt".equals(url.getProtocol()) ? url.getPath().split("/")[1] : "classpath";
            Path out = Paths.get(args[0], part, name + ".class");
            Files.createDirectories(out.getParent());
            Files.write(out, transform(bytes));
        }
    }

    private static void bridge(MethodVisitor mv, String method, String descriptor) {
        mv.visitMethodInsn(INVOKESTATIC, BRIDGE, method, descriptor, false);
    }

    /** HookBridge.call(hook, <local variable>). */
    private static void call(MethodVisitor mv, String hook, int local) {
        mv.visitLdcInsn(hook);
        mv.visitVarInsn(ALOAD, local);
        bridge(mv, "call", CALL);
    }

    /** HookBridge.call(hook, this.<field>). */
    private static void call(MethodVisitor mv, String hook, String owner, String field, String descriptor) {
        mv.visitLdcInsn(hook);
        mv.visitVarInsn(ALOAD, 0);
        mv.visitFieldInsn(GETFIELD, owner, field, descriptor);
        bridge(mv, "call", CALL);
    }

    private static final class Transformer extends ClassVisitor {
        private boolean open;
        private boolean vectors;
        private String name;
        private String superName;
        private final Set<String> declared = new HashSet<>();
        private final List<Object[]> wrapped = new ArrayList<>();

        Transformer(ClassVisitor cv, boolean listed) {
            super(ASM9, cv);
            open = listed;
        }

        public void visit(int version, int access, String name, String signature, String superName,
                          String[] interfaces) {
            this.name = name;
            this.superName = superName;
            open &= (access & ACC_INTERFACE) == 0;
            // The toolkits' own listener lists (the JDK's are handled below, one by one).
            vectors = open && !name.startsWith("java/") && !name.startsWith("javax/") && !name.startsWith("sun/");
            super.visit(version, access, name, signature, superName, interfaces);
        }

        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
            if (open) {
                access = access & ~(ACC_PRIVATE | ACC_PROTECTED) | ACC_PUBLIC;
            }
            return super.visitField(access, name, descriptor, signature, value);
        }

        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                         String[] exceptions) {
            declared.add(name + descriptor);
            if (open && (access & (ACC_PUBLIC | ACC_SYNTHETIC | ACC_BRIDGE)) == 0 && name.charAt(0) != '<') {
                wrapped.add(new Object[] {access, name, descriptor, signature, exceptions});
            }
            MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
            return mv == null ? null : hooks(mv, access, name, descriptor);
        }

        /** The hook calls of one method; mv itself where there are none. */
        private MethodVisitor hooks(MethodVisitor mv, int access, String method, String descriptor) {
            Calls c = new Calls(mv, name, vectors);
            String at = method + descriptor;
            switch (name + "." + at) {
            case "java/awt/Component.dispatchEventImpl(Ljava/awt/AWTEvent;)V":
            case "java/awt/MenuComponent.dispatchEventImpl(Ljava/awt/AWTEvent;)V":
                // where AWTEventListeners hear of the event
                c.after("java/awt/Toolkit.notifyAWTEventListeners", v -> call(v, "eventDispatched", 1));
                break;
            case "java/awt/Component.addNotify()V":
                // the lightweight peer (heavyweight peers come from the toolkit)
                c.after("java/awt/Component.peer", v -> {
                    v.visitVarInsn(ALOAD, 0);
                    bridge(v, "lightweightCreated", "(Ljava/lang/Object;)V");
                });
                break;
            case "java/awt/EventQueue.postEvent(Ljava/awt/AWTEvent;I)V":
                // where the event enters the queue (after any pushed queue took it over)
                c.start = v -> call(v, "eventEntered", 1);
                break;
            case "sun/awt/AppContext.dispose()V":
                c.start = v -> call(v, "appContextDisposed", 0);
                break;
            case "javax/swing/event/EventListenerList.add(Ljava/lang/Class;Ljava/util/EventListener;)V":
                c.ret = v -> call(v, "rearrangeListenerList", name, "listenerList", "[Ljava/lang/Object;");
                break;
            case "java/awt/AWTEventMulticaster.addInternal(" + LISTENER + LISTENER + ")" + LISTENER:
                c.ret = v -> {
                    v.visitVarInsn(ALOAD, 0);
                    v.visitVarInsn(ALOAD, 1);
                    bridge(v, "multicaster", "(" + LISTENER + LISTENER + LISTENER + ")" + LISTENER);
                };
                break;
            case "sun/awt/X11/XPopupMenuPeer.show(Ljava/awt/Event;)V":
                c.before("sun/awt/X11/XPopupMenuPeer.grabInput",
                    v -> call(v, "popupShowing", name, "popupMenuTarget", "Ljava/awt/PopupMenu;"));
                break;
            case "sun/awt/X11/XPopupMenuPeer.ungrabInputImpl()V":
                c.start = v -> call(v, "popupHidden", name, "popupMenuTarget", "Ljava/awt/PopupMenu;");
                break;
            case "org/eclipse/swt/widgets/Widget.createWidget(I)V":
                // the native widget is made
                c.ret = v -> call(v, "onCreate", 0);
                break;
            default:
                if (TOOLKITS.contains(name) && method.startsWith("create") && (access & ACC_STATIC) == 0
                        && descriptor.matches("\\(L[^;]+;\\)L.+")) {
                    c.ret = v -> {
                        v.visitVarInsn(ALOAD, 1);
                        bridge(v, "peerCreated", "(Ljava/lang/Object;)V");
                    };
                } else if (CONSTRUCTED.contains(name) && method.equals("<init>")) {
                    c.constructor = true;
                    c.ret = v -> call(v, "onCreate", 0);
                } else if (open && "java/util/Vector".equals(superName)
                        && (at.equals("addElement(Ljava/lang/Object;)V") || at.equals("add(Ljava/lang/Object;)Z"))) {
                    c.ret = v -> call(v, "rearrangeListeners", 0);
                } else if (!vectors) {
                    return mv;
                }
            }
            return c;
        }

        public void visitEnd() {
            for (int i = 0; i < wrapped.size(); i++) {
                Object[] m = wrapped.get(i);
                int access = (Integer) m[0];
                String method = (String) m[1];
                String descriptor = (String) m[2];
                if (declared.contains(PUBLIC + method + descriptor)) {
                    continue;
                }
                boolean isStatic = (access & ACC_STATIC) != 0;
                MethodVisitor mv = super.visitMethod(ACC_PUBLIC | (access & ACC_STATIC), PUBLIC + method,
                    descriptor, (String) m[3], (String[]) m[4]);
                mv.visitCode();
                int slot = 0;
                if (!isStatic) {
                    mv.visitVarInsn(ALOAD, slot++);
                }
                Type[] args = Type.getArgumentTypes(descriptor);
                for (int a = 0; a < args.length; a++) {
                    mv.visitVarInsn(args[a].getOpcode(ILOAD), slot);
                    slot += args[a].getSize();
                }
                int op = isStatic ? INVOKESTATIC : (access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
                mv.visitMethodInsn(op, name, method, descriptor, false);
                mv.visitInsn(Type.getReturnType(descriptor).getOpcode(IRETURN));
                mv.visitMaxs(0, 0);
                mv.visitEnd();
            }
            // A listed Vector is a toolkit's listener list: each add ends in VectorRearrangeHook.
            if (open && "java/util/Vector".equals(superName)) {
                String[] adds = {"addElement(Ljava/lang/Object;)V", "add(Ljava/lang/Object;)Z"};
                for (int i = 0; i < adds.length; i++) {
                    if (declared.contains(adds[i])) {
                        continue;
                    }
                    int p = adds[i].indexOf('(');
                    String descriptor = adds[i].substring(p);
                    MethodVisitor mv = super.visitMethod(ACC_PUBLIC, adds[i].substring(0, p), descriptor, null, null);
                    mv.visitCode();
                    mv.visitVarInsn(ALOAD, 0);
                    mv.visitVarInsn(ALOAD, 1);
                    mv.visitMethodInsn(INVOKESPECIAL, superName, adds[i].substring(0, p), descriptor, false);
                    call(mv, "rearrangeListeners", 0);
                    mv.visitInsn(Type.getReturnType(descriptor).getOpcode(IRETURN));
                    mv.visitMaxs(0, 0);
                    mv.visitEnd();
                }
            }
            super.visitEnd();
        }
    }

    /** Places hook calls in one method: at its start, before each return, before or after an instruction. */
    private static final class Calls extends MethodVisitor {
        private final String owner;
        private final boolean vectors;
        Consumer<MethodVisitor> start;
        Consumer<MethodVisitor> ret;
        private String anchor;
        private boolean beforeAnchor;
        private Consumer<MethodVisitor> atAnchor;
        /** A constructor: the calls go only where it doesn't hand over to another one (this(...)). */
        boolean constructor;
        private int news;
        private boolean delegates;
        private boolean initialized;

        Calls(MethodVisitor mv, String owner, boolean vectors) {
            super(ASM9, mv);
            this.owner = owner;
            this.vectors = vectors;
        }

        void after(String instruction, Consumer<MethodVisitor> code) {
            anchor = instruction;
            atAnchor = code;
        }

        void before(String instruction, Consumer<MethodVisitor> code) {
            after(instruction, code);
            beforeAnchor = true;
        }

        public void visitCode() {
            super.visitCode();
            if (start != null) {
                start.accept(mv);
            }
        }

        public void visitInsn(int opcode) {
            if (ret != null && opcode >= IRETURN && opcode <= RETURN && !delegates) {
                ret.accept(mv);
            }
            super.visitInsn(opcode);
        }

        public void visitTypeInsn(int opcode, String type) {
            if (opcode == NEW) {
                news++;
            }
            super.visitTypeInsn(opcode, type);
        }

        public void visitFieldInsn(int opcode, String owner, String name, String descriptor) {
            boolean at = opcode == PUTFIELD && (owner + "." + name).equals(anchor);
            if (at && beforeAnchor) {
                atAnchor.accept(mv);
            }
            super.visitFieldInsn(opcode, owner, name, descriptor);
            if (at && !beforeAnchor) {
                atAnchor.accept(mv);
            }
        }

        public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean itf) {
            if (constructor && opcode == INVOKESPECIAL && name.equals("<init>")) {
                if (news > 0) {
                    news--;
                } else if (!initialized) {
                    initialized = true;
                    delegates = owner.equals(this.owner);
                }
            }
            if (vectors && opcode == INVOKEVIRTUAL && owner.equals("java/util/Vector")
                    && (name + descriptor).matches("addElement\\(Ljava/lang/Object;\\)V|add\\(Ljava/lang/Object;\\)Z")) {
                // Vector.add(Element) in a toolkit's listener list, then VectorRearrangeHook
                super.visitMethodInsn(INVOKESTATIC, BRIDGE, name, "(Ljava/util/Vector;" + descriptor.substring(1), false);
                return;
            }
            boolean at = (owner + "." + name).equals(anchor);
            if (at && beforeAnchor) {
                atAnchor.accept(mv);
            }
            super.visitMethodInsn(opcode, owner, name, descriptor, itf);
            if (at && !beforeAnchor) {
                atAnchor.accept(mv);
            }
        }
    }
}
