package com.melsaro.jacob.utils;

/**
 * Questions about a toolkit's widget tree.
 */
public abstract class GuiUtils
{
    public GuiUtils()
    {
    }

    /** The top-level window of obj. */
    public abstract Object getParentWindow(Object obj);

    /** The deepest object under the point x, y of container. */
    public abstract Object findTarget(Object container, int x, int y);

    /** The same, or null if the screen point x, y is not inside target. */
    public abstract Object findTargetIfContained(Object target, int x, int y);

    /** True if child lies (at any depth) inside parent. */
    public abstract boolean isDescendant(Object parent, Object child);

    public abstract void typeTextAPI(Object target, String text, String mode);

    /**
     * The text of a property value; subclasses give their own forms for colours and images.
     */
    public String customToString(Object obj)
    {
        return obj.toString();
    }
}
