package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.utils.Config;

import java.awt.Component;
import java.awt.Window;

import oracle.ewt.util.WindowUtils;

public class OracleUtils {
  /**
   * Raises the component's window before replay. An inactive window is always raised; an active
   * one only when ORACLE_FOCUS_WIN is set.
   */
  public static void prepareForReplay(Component comp) {
    Window win = WindowUtils.getWindow(comp);
    if (win == null) return; // if there is no parent window then nothing to be done.
    if (!win.isShowing()) return; // if the target is not showing, then no special handling is required.
    boolean active = isActive(win);
    if (active) {
      if (Config.getVariableAsBoolean("ORACLE_FOCUS_WIN")) focus(win);
    }
    else
      focus(win);

  }

  public static boolean isActive(Window win) {
    return WindowUtils.getActiveWindow() == win;
  }

  public static void focus(Window win) {
    win.toFront();

  }
}
