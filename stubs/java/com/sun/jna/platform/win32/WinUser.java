/*
 * Stand-in for jna-platform's WinUser on this host: the window enumeration callback as a plain
 * JNA callback, and the two ShowWindow commands that the programs use.
 */
package com.sun.jna.platform.win32;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface WinUser extends WinDef {

    int SW_HIDE = 0;
    int SW_RESTORE = 9;

    interface WNDENUMPROC extends Callback {
        boolean callback(WinDef.HWND hWnd, Pointer data);
    }
}
