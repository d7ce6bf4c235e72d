/*
 * Uses JNA to call the Windows user32 library directly. One EnumWindows pass prints the title of
 * every visible top-level window, and a second pass restores every minimized window with
 * SW_RESTORE. User32Ext declares the native functions loaded from user32, and WndEnumProc is the
 * callback type that EnumWindows invokes once for each window.
 */
package elnetix;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;
import com.sun.jna.win32.W32APIOptions;

public class RestoreAllWindows {

    // Define the extended interface with your custom methods
    public interface User32Ext extends User32 {
        /**
         * Native.load binds the declared methods, by name, to the matching exports of user32; the
         * W32API options map GetWindowText to its exported wide-character form, GetWindowTextW.
         */
        User32Ext INSTANCE = Native.load("user32", User32Ext.class, W32APIOptions.DEFAULT_OPTIONS);

        int EnumWindows(WndEnumProc lpEnumFunc, Pointer arg);

        boolean IsWindowVisible(HWND hWnd);

        boolean IsIconic(HWND hWnd);

        @Override
        boolean ShowWindow(HWND hWnd, int nCmdShow);

        int GetWindowText(HWND hWnd, char[] lpString, int nMaxCount);
    }

    // Define the callback interface with the correct return type
    public interface WndEnumProc extends WinUser.WNDENUMPROC {
        @Override
        boolean callback(WinDef.HWND hWnd, Pointer data);
    }

    public static void main(String[] args) {

        User32Ext user32 = User32Ext.INSTANCE;

        user32.EnumWindows((hWnd, data) -> {
            // Get the window title
            if (user32.IsWindowVisible(hWnd)) {
                char[] windowText = new char[512];
                // GetWindowText writes at most 511 characters and a terminating NUL into the
                // 512-char buffer, and Native.toString stops at that NUL.
                user32.GetWindowText(hWnd, windowText, 512);
                String windowTitle = Native.toString(windowText);
                System.out.println("Window Title: " + windowTitle);
            }
            return true; // Always return true to continue enumeration
        }, null);

        user32.EnumWindows((hWnd, data) -> {
            // Restore minimized windows
            if (user32.IsIconic(hWnd)) {
                user32.ShowWindow(hWnd, WinUser.SW_RESTORE);
            }
            return true; // Always return true to continue enumeration
        }, null);
    }
}
