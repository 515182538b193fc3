package com.melsaro.javashared.toollock;

/**
 * One lock for the testing tools' agents of this JVM (tool 1, WR, and tool 2, QT): only one tool's
 * incoming calls are served at a time. A tool that holds the lock may take it again (its calls
 * nest); it keeps it while its agent records, so the other tool stays out until recording ends.
 */
public class ToolLock {
    public static final int WR = 1;
    public static final int QT = 2;

    private static int owner;
    private static int depth;

    /** False while the other tool holds the lock: the caller answers "busy". */
    public static synchronized boolean lockForIncomingCalls(int tool) {
        if (owner != 0 && owner != tool) {
            return false;
        }
        owner = tool;
        depth++;
        return true;
    }

    public static synchronized void unlockIncomingCalls(int tool, boolean agentModeIsRecord) {
        if (owner != tool) {
            return;
        }
        if (depth > 0) {
            depth--;
        }
        if (depth == 0 && !agentModeIsRecord) {
            owner = 0;
        }
    }
}
