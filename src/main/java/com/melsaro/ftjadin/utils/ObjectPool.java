/*
 * Recycles objects through a per-pool stack: getObject pops the most recently released object or
 * asks the subclass's newObject for one, and releaseObject pushes an object back. One static flag,
 * shared by every pool, turns recycling off. It is read from the dont_reuse_objects setting when
 * the class loads and kept up to date by a callback registered with Config. While it is off,
 * getObject always creates an object and releaseObject drops its argument.
 */
package com.melsaro.ftjadin.utils;

import java.util.Vector;

/**
 * Pool of reusable objects. Reuse can be switched off through the
 * "dont_reuse_objects" configuration variable.
 */

abstract public class ObjectPool {
    /**
     * Initial capacity of the free Vector only; no objects are created in advance.
     */
    private static final int DEFAULT_POOL_INITIAL_SIZE = 5;

    /**
     * Released objects waiting for reuse, taken from the end (last in, first out). It has no size
     * limit, and an object released twice is stored twice.
     */
    private Vector free;
    private boolean debug = false;

    private static String DONT_REUSE_OBJECTS_VAR_NAME = "dont_reuse_objects";
    /**
     * Negation of dont_reuse_objects; true when the variable is unset.
     */
    private static boolean reuseObjects;

    public ObjectPool() {
        this(DEFAULT_POOL_INITIAL_SIZE);
    }

    public ObjectPool(int initialSize) {
        free = new Vector(initialSize);
    }

    /**
     * For debugging purposes.
     */
    public void setDebug(boolean dbg) {
        debug = dbg;
    }

    /**
     * Must be implemented by subclasses. Called when the pool has no free
     * object or when objects are not being reused.
     * 
     * @return a new object.
     */
    abstract protected Object newObject();

    /**
     * Returns an Object from the pool associated with this ObjectPool, if one
     * exists, otherwise creates a new object, to which the callers returned
     * object would be associated with.
     * 
     * @return the next free object.
     */
    final synchronized public Object getObject() {
        if ( ! reuseObjects) {
            if (debug) {
                UtilsDepot.getGeneralUtils().println("Objects are not being reused (" + "ObjectPool is ignored)");
            }

            return newObject();
        }

        final Object rc;

        // Taking the last element means removeElementAt shifts nothing.
        if (free.size() > 0) {
            rc = free.lastElement();
            free.removeElementAt(free.size() - 1);

            if (debug) {
                UtilsDepot.getGeneralUtils()
                        .println("\n##############################################");
                UtilsDepot.getGeneralUtils().println(
                        "                      getObject: " + "size of free vector is: "
                                + free.size());

                UtilsDepot.getGeneralUtils()
                        .println("##############################################\n");
            }
        } else {
            rc = newObject();
            if (debug) {
                UtilsDepot.getGeneralUtils()
                        .println("\n##############################################");
                UtilsDepot.getGeneralUtils().println(
                        "         creating new object - " + "size of free vector is: "
                                + free.size());
                UtilsDepot.getGeneralUtils()
                        .println("##############################################\n");
            }
        }
        return rc;
    }

    /**
     * While reuse is on, the caller must stop using obj after releasing it, since the next
     * getObject may hand it out again.
     */
    final synchronized public void releaseObject(Object obj) {
        if ( ! reuseObjects) {
            if (debug) {
                UtilsDepot.getGeneralUtils().println("Objects are not being reused (" + "ObjectPool is ignored)");
            }

            return;
        }

        if (debug) {
            UtilsDepot.getGeneralUtils()
                    .println("\n##############################################");
        }

        free.addElement(obj);
        if (debug) {
            UtilsDepot.getGeneralUtils().println(
                    "ObjectPool.releaseObject: " + "size of free vector is: " + free.size());
            UtilsDepot.getGeneralUtils()
                    .println("##############################################\n");
        }
    }

    /**
     * Ignores notifications for any other variable name. Example: setting dont_reuse_objects to
     * true makes reuseObjects false, so all pools stop recycling from then on.
     */
    private static class ObjectPoolVariableCallback implements VariableCallback {

        public void valueChanged(String variableName) {
            if (variableName.equals(DONT_REUSE_OBJECTS_VAR_NAME)) {
                reuseObjects = !Config
                        .getVariableAsBoolean(DONT_REUSE_OBJECTS_VAR_NAME);
            }
        }
    }

    static {
        reuseObjects = true;
        VariableCallback cb = new ObjectPoolVariableCallback ();

        Config.setVariableCallback( DONT_REUSE_OBJECTS_VAR_NAME, cb);

        // An unset variable leaves reuse on; any set value is read as a boolean and negated.
        if (null == Config.getVariable(DONT_REUSE_OBJECTS_VAR_NAME)) {
            reuseObjects = true;
        }
        else {
            reuseObjects = !Config.getVariableAsBoolean(DONT_REUSE_OBJECTS_VAR_NAME);
        }
    }
}
