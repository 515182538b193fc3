/*
 * Dumps object hierarchies as text for debugging, either to a named file or to standard output.
 * Both public printers open a stream with getPrintStream, write a header, the objects and a count,
 * then call closePrintDest, which closes only a file stream. printTree recurses through children
 * via GenericContainer support classes, while printMicTree prints the flat list from the agent's
 * enumerator.
 */
package com.melsaro.ftjadin.support.genericutils;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericContainer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

public class ContainerUtils
{
    //////////////////////////
    //       Singleton      //
    //////////////////////////
    private static ContainerUtils instance = new ContainerUtils();

    public static ContainerUtils getInstance()
    {
        return instance;
    }

    private PrintStream getPrintStream(String dbgFileName)
    {
        PrintStream ps = null;
        FileOutputStream fos = null;
        // A blank name, or a file that cannot be opened, falls back to System.out.
        if(dbgFileName.trim().length() > 0){
            try {
                fos = new FileOutputStream(dbgFileName);
            } catch (IOException e) {
                System.out.println("!!! Can not open debug file " + dbgFileName);
            }
            if(fos != null){
                ps = new PrintStream(fos);
            }
        }

        if(ps == null){
            ps = System.out;
        }
        return ps;
    }

    private void closePrintDest(PrintStream ps, String dbgFileName)
    {
        // System.out is left open; only a file stream is closed and its name announced.
        if(ps != System.out){
            System.out.println("Subtree was printed to " + dbgFileName);
            ps.close();
        }
    }

    public void printMicTree(String debugFile, Object obj)
    {
        PrintStream ps = getPrintStream(debugFile);

        // The enumerator returns a flat vector, printed with each element's index.
        Vector enumObjects = AgentManager.getAgentManager().getEnumerator().enumObjects(obj, 0);

        ps.println("** Mercury Interactive objects for " + obj + "**");
        for(int i = 0; i < enumObjects.size(); i++)
        {
            ps.println(i + " " + enumObjects.elementAt(i));
        }

        int cnt = enumObjects.size();
        ps.println("** End of Mercury Interactive objects. Number of objects: " + cnt);
        closePrintDest(ps, debugFile);
    }

    public void printTree(String debugFile, Object parentObj, GenericContainer gc)
    {
        PrintStream ps = getPrintStream(debugFile);

        int cnt = 0;
        ps.println("** Subtree of object " + parentObj + "**");

        cnt = scan_tree(parentObj, gc, ps);

        ps.println("** End of subtree. Number of objects: " + cnt);
        closePrintDest(ps, debugFile);
    }

    ////////////////////////////////
    //       Privatest stuff      //
    ////////////////////////////////

    private int scan_tree(Object pobj, GenericContainer gc, PrintStream ps)
    {
        return scan_tree(pobj, gc, 0, 0, ps);
    }


    private int scan_tree(Object pobj, GenericContainer gc, int level, int cnt, PrintStream ps)
    {
        // Pre-order walk: count and depth are raised before printing, so the root prints at level
        // 1 and counts as one object; a root with two leaf children returns 3.
        cnt++;
        level++;
        ps.print(" " + level);
        // Two spaces of indent per level.
        for (int i = 0; i < level; i++){ ps.print("  "); }
        ps.println(pobj);

        if(gc != null)
        {
        Object[] children = gc.getChildren(pobj);
        for(int i = 0, len = children.length; i < len; i++)
        {
            Object child = children[i];
            // A child whose support class is not a GenericContainer is printed but not expanded.
            ObjectCS osc = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(child);
            GenericContainer child_gc = null;
            if(osc instanceof GenericContainer){
                child_gc = (GenericContainer)osc;
            }
            // The running count is passed into each call and returned, rather than kept in a
            // field.
            cnt = scan_tree(child, child_gc, level, cnt, ps);
        }
        }
        return cnt;
	}
}
