/*
 * Lists the AWT child components of a container for the object tree, and reports child counts and
 * prints trees through ContainerUtils. enumChildren reads the "invoke_attr_in_thr" setting: with
 * "edt" it fetches the children through getEventHandlerUtils().invokeAndWait, otherwise it calls
 * getComponents directly. It then drops null children and popup menus that have a wrapper object.
 * nchildren_attr and getChildren use the raw getComponents array, so their counts can differ from
 * the enumChildren result.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericContainer;
import com.melsaro.ftjadin.support.genericutils.ContainerUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

public class ContainerCS
    extends ComponentCS
    implements GenericContainer
{
    // Depending on the "invoke_attr_in_thr" setting, the children are fetched
    // either on the event dispatch thread or directly on the calling thread.
    public Vector enumChildren (Object reference)
    {
        Component [] objs = null;

        if (Config.isEnumDetailedDebug) {
            MicAPI.logLine ("Entered ContainerCS.enumChildren");
        }

        // The fallback "default" only matters because any value other than exactly "edt" takes the
        // direct path.
        String howToInvoke = Config.getVariable ("invoke_attr_in_thr", "default");

        if (Config.isEnumDebug) {
            MicAPI.logLine ("howToInvoke = " + howToInvoke);
        }

        // compareTo returns 0 only on an exact, case-sensitive match, so "EDT" also goes down the
        // direct path.
        if (0 == howToInvoke.compareTo ("edt")) {
            // A pre-condition is that 'reference' is a Container object. Otherwise this'll crash...
            final Container contToInvokeOn = (Container) reference;

            // The block returns a caught Throwable instead of throwing it, so a failure is logged
            // here and then turned into an empty child list below.
            RunAndReturn getChildrenPr = new RunAndReturn () {
                public Object run () {
                    try {
                        if (Config.isEnumDetailedDebug) {
                            MicAPI.logLine ("ContainerCS RR began.");
                        }
                        return contToInvokeOn.getComponents();

                    } catch (Throwable e) {
                        MicAPI.logLine ("RR: While getting children:");
                        MicAPI.logStackTrace (e);
                        return e;
                    }
                }
            };


            if (Config.isEnumDetailedDebug) {
                MicAPI.logLine ("Going to invokeAndWait..");
            }

            Object invRet = getEventHandlerUtils().invokeAndWait (reference, getChildrenPr);

            if (Config.isEnumDebug) {
                MicAPI.logLine ("ContainerCS invokeAndWait returned " + invRet);
            }

            // A returned Throwable, or a null result, fails this instanceof test and yields an
            // empty array, so the caller gets an empty Vector rather than an exception.
            if (invRet instanceof Component []) {
                objs = (Component []) invRet;

            } else {
                objs = new Component [0];
            }


        } else {
            Container cont = (Container) reference;
            objs = cont.getComponents();
        }

        if (Config.isEnumDebug) {
            MicAPI.logLine ("Got objs: " + objs.length);
        }

        // Capacity is the full array length even though null children and wrapped popups may be
        // skipped.
        Vector ret = new Vector (objs.length);

        for (int i = 0; i < objs.length; i++) {
            Component child = objs [i];
            if (child == null) {
                if (Config.isEnumDetailedDebug) {
                    MicAPI.logLine ("Child " + i + " is null");
                }
                continue;
            }

            // Each child gets its own support class, and it is that class's isPopupMenu that
            // decides whether the skip rule below applies.
            ObjectCS childCS = getCustomClassManager().getSupportClass (child);
            if (Config.isEnumDetailedDebug) {
                MicAPI.logLine ("Child " + i + " is " + child + ", CS = "
                                + childCS.getClass().getName());
            }

            // A popup menu that has a wrapper object is represented by that
            // wrapper, so it is not returned here. A popup menu without a
            // wrapper is returned like any other child.
            if (childCS.isPopupMenu (child) &&
                getCustomClassManager().getWrapperObject (child) != null) {

                // If so, just skip it.
                continue;
            }

            ret.addElement (objs [i]);
        }

        return ret;
    }


    /**
     * Counts every entry getComponents returns, with no filtering, and returns an empty string for
     * anything that is not a Container.
     */
    public String nchildren_attr (Object reference) {
        if (reference instanceof Container) {
            return "" + ((Container)reference).getComponents().length;
        }

        return "";
    }

    /**
     * Always returns OK; output is produced by ContainerUtils.printMicTree.
     */
    public Retval print_mic_tree_rep_func (Object reference, String tag) {
        ContainerUtils cu = ContainerUtils.getInstance();
        cu.printMicTree (tag, reference);
        return Retval.OK;
    }

    /**
     * Passes this support object along so that printTree can use it while walking the tree; always
     * returns OK.
     */
    public Retval print_tree_rep_func (Object reference, String tag) {
        ContainerUtils cu = ContainerUtils.getInstance();
        cu.printTree (tag, reference, this);
        return Retval.OK;
    }

    /**
     * Unlike enumChildren, this runs on the calling thread and keeps nulls and popup menus.
     */
    public Object[] getChildren (Object ref) {
        return ((Container)ref).getComponents();
    }
}
