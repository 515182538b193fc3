package com.melsaro.jacob.utils;

/**
 * Mouse input for a toolkit's widgets. Coordinates are relative to the target.
 */
public abstract class GenericMouseUtils
{
    public GenericMouseUtils()
    {
    }

    public abstract void click(Object target);

    public abstract void click(Object target, int x, int y);

    public abstract void click(Object target, int x, int y, int button);

    /** button and modifiers in the testing tool's codes, count clicks. */
    public abstract void click(Object target, int x, int y, int button, int modifiers, int count);

    public void click(Object target, int x, int y, int button, int modifiers)
    {
        click(target, x, y, button, modifiers, 1);
    }

    public abstract void rightClick(Object target, int x, int y);

    public abstract void doubleClick(Object target, int x, int y);

    public abstract void doubleClick(Object target, int x, int y, int button);

    public abstract boolean drag(Object source, int sx, int sy, int ex, int ey, int speed);
}
