/*
 * Stand-in for jna-platform's User32 on this host, where JNA refuses its stdcall calling
 * convention: a plain library interface, bound to the Xlib user32 stand-in (stubs/native), with the
 * one call that the programs override. It comes before jna-platform on the classpath.
 */
package com.sun.jna.platform.win32;

import com.sun.jna.Library;

public interface User32 extends Library, WinUser {

    boolean ShowWindow(WinDef.HWND hWnd, int nCmdShow);
}
