/*
 * A Point whose x and y come with an int hwnd value fixed at construction and read back through
 * getHWND.
 */
package com.melsaro.ftjadin.utils;

import java.awt.Point;

public class OnScreenLocation extends Point {
    private int hwnd;
    
    public OnScreenLocation(int hwnd, int x, int y) {
        super(x, y);
        this.hwnd = hwnd;
    }

    public int getHWND() {
        return this.hwnd;
    }
}
