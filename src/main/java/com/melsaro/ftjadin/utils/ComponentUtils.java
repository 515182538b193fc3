/*
 * Extends the base component utilities with window-state queries, color and image formatting, and
 * image checksums. Window operations first resolve a native window handle and treat a handle of 0
 * as unavailable: queries return false and actions do nothing. customToString routes Color and
 * Image values to color2string and image2string and leaves other objects to the base class. Image
 * checksums copy pixels with PixelGrabber and hash them with CRC32.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;
import java.util.zip.CRC32;

public class ComponentUtils extends com.melsaro.jacob.utils.ComponentUtils {

    public ComponentUtils(){
    }

    protected boolean isTransparent(Component c)
    {
      // Transparency is decided by the support class that the agent's custom class manager maps to
      // the component.
      ObjectCS cs = AgentManager.getAgentManager().getCustomClassManager().getSupportClass(c);
      if(Config.isSpyDebug)
          UtilsDepot.getGeneralUtils().println("CS for isTransparent is " + cs.getClass().getName());
      return cs.isTransparent(c);
    }

    public String customToString(Object obj) {
        if (obj instanceof Color)
            return color2string((Color)obj);
        else if (obj instanceof Image)
            return image2string((Image) obj);
        else
            return super.customToString(obj);
    }

    /**
     * The cast selects the Color overload rather than calling this method again; a non-Color
     * argument throws ClassCastException.
     */
    public String color2string(Object c){
        return color2string( (Color) c );
    }

    public void typeTextAPI(Object target, String text, String vk){
        ComponentCS.typeTextAPI( (Component) target, text, vk );
    }

    /**
     * The enumerator's handle is tried first, and 0 there falls back to PDUtils.findHwnd; callers
     * still check for 0 after the fallback.
     */
    private int getWinHandle(Window w) {
       int hwnd = AgentManager.getAgentManager().getEnumerator().
                  getWinHandle(w);
       if (hwnd == 0) {
           hwnd = PDUtils.findHwnd(w);
       }
       return hwnd;
    }

    public boolean isMaximized(Window w) {
       int hwnd = getWinHandle(w);
       // A window without a handle is reported as not maximized.
       if (hwnd == 0) return false;
       return PDUtils.isMaximized(hwnd);
    }

    public boolean isMinimized(Window w) {
       int hwnd = getWinHandle(w);
       if (hwnd == 0) return false;
       return PDUtils.isMinimized(hwnd);
    }

    public boolean isMaximizable(Window w) {
       int hwnd = getWinHandle(w);
       if (hwnd == 0) return false;
       return PDUtils.isMaximizable(hwnd);
    }

    public boolean isMinimizable(Window w) {
       int hwnd = getWinHandle(w);
       if (hwnd == 0) return false;
       return PDUtils.isMinimizable(hwnd);
    }

    public void setWindowState(Window w, int value) {
       int hwnd = getWinHandle(w);
       // Without a handle the state change is skipped without any error.
       if (hwnd == 0) return;
       PDUtils.setWindowState(hwnd, value);
    }

    public boolean isWindowActive(Window win) {
       int hwnd = getWinHandle(win);
       if (hwnd == 0) {
           return false;
       }
       return Utils.isWindowActive(hwnd);
    }

    public void activateWindow(Window w) {
       int hwnd = getWinHandle(w);
       if (hwnd == 0) return;
       // Activation goes through the testing tool interface using the resolved handle.
       AgentManager.getAgentManager().getTestingToolIf().activateWindow(hwnd);
    }

    public void transferFocusTo(Component src, Component trg) {
       PDUtils.transferFocusTo(src, trg);
    }
    
    public int findHwnd(Window w) {
        return PDUtils.findHwnd(w);
    }

    /**
     * Maps the thirteen predefined Color constants to their field names; lookup uses Color.equals,
     * which compares RGB and alpha, so any equal instance matches.
     */
    private static Hashtable rgb2name = new Hashtable();
    static {
        rgb2name.put(Color.white,     "white");
        rgb2name.put(Color.lightGray, "lightGray");
        rgb2name.put(Color.gray,      "gray");
        rgb2name.put(Color.darkGray,  "darkGray");
        rgb2name.put(Color.black,     "black");
        rgb2name.put(Color.red,       "red");
        rgb2name.put(Color.pink,      "pink");
        rgb2name.put(Color.orange,    "orange");
        rgb2name.put(Color.yellow,    "yellow");
        rgb2name.put(Color.green,     "green");
        rgb2name.put(Color.magenta,   "magenta");
        rgb2name.put(Color.cyan,      "cyan");
        rgb2name.put(Color.blue,      "blue");
    }

    // Named colors map to their names, others to their RGB hex digits without the alpha byte
    public String color2string(Color c) {
      // Null and SystemColor values give an empty string before any name lookup.
      if(c == null || c instanceof SystemColor)
        return "";

      Object colorName = rgb2name.get(c);
      if(colorName != null)
        return (String) colorName;

      String s = Integer.toHexString(c.getRGB());
      // ARGB 0 (fully transparent black) gives "0", which is kept as it is.
      if(s.equals("0"))
        return "0";
      // The padded string has 8 + n characters and the cut starts at n + 2, so exactly six hex
      // digits remain: opaque 0x123456 gives "ff123456" and then "123456", while transparent
      // 0x000012 gives "12" and then "000012".
      return ("00000000" + s).substring(s.length() + 2);
    }

    public String image2string(Image image) {
      // A null image gives an empty string; otherwise PDUtils names the image from its producer.
      if(image == null)
        return "";
      else
        return PDUtils.getImageName(image.getSource());
    }

    public String getImageChecksum(Image image, ImageObserver imageobserver)
    {
        String checksum;
        if(image == null || imageobserver == null)
        {
            checksum = "";
        } else
        {
            int width = image.getWidth(imageobserver);
            int height = image.getHeight(imageobserver);
            // Image returns a negative size while it is not yet known, and that also gives an
            // empty string.
            checksum = (width < 0 || height < 0) ? "" : getImageChecksum(image, 0, 0, width, height);
        }
        return checksum;
    }

    public String getImageChecksum(Image image, int x, int y, int width, int height)
    {
        String s;
        if(image == null)
        {
            s = "";
        } else
        {
            // The scan size is width, so row r of the region starts at index r * width in pixels.
            int pixels[] = new int[width * height];
            PixelGrabber pixelgrabber = new PixelGrabber(image, x, y, width, height, pixels, 0, width);
            try
            {
                pixelgrabber.grabPixels();
            }
            catch(InterruptedException interruptedexception)
            {
                // An interrupted grab gives an empty string rather than a checksum over partial
                // pixels.
                return "";
            }
            // 0x80 is the ImageObserver.ABORT bit; an aborted grab gives an empty string.
            if((pixelgrabber.getStatus() & 0x80) != 0)
            {
                s = "";
            } else
            {
                // Little-endian byte layout of the pixel values
                byte bytes[] = new byte[4 * pixels.length];
                // Each pixel becomes four bytes, lowest first: 0xFF102030 is written as 0x30,
                // 0x20, 0x10, 0xFF.
                for(int p = 0; p < pixels.length; p++)
                {
                    bytes[p * 4] = (byte)pixels[p];
                    bytes[p * 4 + 1] = (byte)(pixels[p] >>> 8);
                    bytes[p * 4 + 2] = (byte)(pixels[p] >>> 16);
                    bytes[p * 4 + 3] = (byte)(pixels[p] >>> 24);
                }

                CRC32 crc32 = new CRC32();
                crc32.update(bytes);
                // CRC32 gives an unsigned 32-bit value in a long, so the decimal string ranges
                // from 0 to 4294967295 and is never negative.
                s = (new Long(crc32.getValue())).toString();
            }
        }
        return s;
    }
}
