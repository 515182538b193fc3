/*
 * Maps int ids to weak references, so the cache never keeps an object alive. Collected objects are
 * purged through a reference queue, which is drained at the start of every public method. find
 * also asks the object's support class whether the object is still displayed. It drops and misses
 * any entry whose object is gone, not displayed, or whose attribute query fails or times out.
 * setMode and getMode only drain the queue and report 0.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.RunAndReturn;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class IdCacheDataJava2 implements IdCacheData
{

    /**
     * With a load factor of 1.0, the table rehashes only when its entry count reaches its
     * capacity.
     */
    private final float TABLE_GROW_FACTOR = 1.0f;

    /**
     * Keys are Integer ids and values are CachedCompWeakRef instances.
     */
    private Hashtable data;
    /**
     * The garbage collector enqueues references here after clearing them, and flushQueue removes
     * their ids from data.
     */
    private ReferenceQueue refQ;
    /**
     * Gives isDisplayed access to the custom class manager and the query manager.
     */
    private InfraObject infra;

    public IdCacheDataJava2() {
        if (Config.isIdCacheDebug)
            UtilsDepot.getGeneralUtils().println("Creating Id Cache J2.");

        data = new Hashtable(IdCache.DEFAULT_SIZE, TABLE_GROW_FACTOR);
        refQ = new ReferenceQueue();
        infra = new InfraObject();
    }

    public synchronized Object find(int id) {

        flushQueue();

        Object ref = data.get(new Integer(id));
        if (ref == null) {
            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("Missing in Id Cache J2: " + Integer.toHexString(id));

            return null;
        }

        // A reference can be cleared before it reaches the queue, so the referent may be null here
        // even after flushing.
        Object referant = ((WeakReference)ref).get();

        if (Config.isIdCacheDebug) {
            UtilsDepot.getGeneralUtils().println("Found in Id Cache J2 " + UtilsDepot.getGeneralUtils().getName(referant));
        }

        // shouldn't happen because of flushQueue, but still ...
        if (referant == null) {
            data.remove(new Integer(id));
            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("Collected object found for Id Cache J2: " + Integer.toHexString(id));
            return null;
        }

        // Check it's still displayed
        if(!isDisplayed(referant)) {
            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("> Referant [" +  Integer.toHexString(id) + "] isn't displayed: "
                                         + referant.toString());
            // Removing the entry means the object must be put again before a later find can return
            // it.
            data.remove(new Integer(id));
            return null;
        }

        if (Config.isIdCacheDebug)
            UtilsDepot.getGeneralUtils().println(">Found hash [" + Integer.toHexString(id) + "] for:" + referant.toString());

        return referant;
    }


    /**
     * Runs the displayed query through the object's support class with invokeAndWait. The result
     * is either the attribute string, an exception, or the TIMED_OUT marker.
     */
    private boolean isDisplayed(final Object obj) {

        // Check attribute of being a displayed is supported for object and
        // that it is 'true'
        final Object result =
                infra.getCustomClassManager().lookupSupportClass(obj).
                getEventHandlerUtils().
                invokeAndWait(obj, new RunAndReturn() {
                    public Object run() {
                        try {
                            return infra.getQueryManager().objGetInfoExcp(obj,
                                    "displayed", null, 0);
                        } catch (UnsupportedAttributeException ex) {
                            // The exception is returned as a value so that the type check below
                            // can see it instead of it leaving run.
                            return ex; // store the exception as a result
                        }
                    }
                });

        // Now check the result
        if (result instanceof UnsupportedAttributeException) {
            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("> Getting displayed attribute is n ot supported for :" + obj.toString());
            // An unsupported attribute, a timeout and a null string all count as not displayed, so
            // find drops the entry.
            return false;
        } else if (result == EventHandlerUtils.TIMED_OUT) {
            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("> Getting displayed attribute has timed out");
            return false;
        } else {

            // Any result other than the two markers is taken as the attribute's string value.
            String isDisplayed = (String)result;
            if (isDisplayed == null) {
                UtilsDepot.getGeneralUtils().println("> null string is returned");
                return false;
            }

            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("> Getting displayed atttribute : " + isDisplayed);
            // Check if the control is marked as displayed
            return isDisplayed.equals("1");
        }
    }


    public synchronized void put(int id, Object object) {

        flushQueue();

        if (Config.isIdCacheDebug) {
            UtilsDepot.getGeneralUtils().println("Adding " + UtilsDepot.getGeneralUtils().getName(object) + " to Id Cache J2");
            UtilsDepot.getGeneralUtils().println("> hash[" + Integer.toHexString(id)+ "] obj:" + object.toString());
        }

        // The reference carries its id because, once dequeued, its referent is gone and the key
        // cannot be recovered from it.
        CachedCompWeakRef ref = new CachedCompWeakRef(object, refQ, id);
        // A later put with the same id replaces the earlier reference.
        data.put(new Integer(id), ref);
    }


    public synchronized int setMode(int mode) {

        flushQueue();

        // No mode is stored, so this always reports 0, which equals IdCache.DEFAULT_MODE.
        return 0;
    }

    public synchronized int getMode() {

        flushQueue();

        return 0;
    }

    /**
     * poll never blocks, so this removes only references already enqueued and returns when the
     * queue is empty.
     */
    private void flushQueue() {
        Reference ref = refQ.poll();
        CachedCompWeakRef cwr;
        while (ref != null) {
            cwr = (CachedCompWeakRef)ref;
            data.remove(new Integer(cwr.cacheId));

            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("Id " + Integer.toHexString(cwr.cacheId) + " removed from Cache J2");

            ref = refQ.poll();
        }
    }


    private static class CachedCompWeakRef extends WeakReference
    {
        public int cacheId;

        public CachedCompWeakRef(Object referant, ReferenceQueue refQ, int hash) {
            super(referant, refQ);
            cacheId = hash;
        }
    }

}
