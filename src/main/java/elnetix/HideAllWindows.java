package elnetix;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

public class HideAllWindows {

    public interface User32Ext extends User32 {
        User32Ext INSTANCE = Native.load("user32", User32Ext.class);

        boolean IsWindowVisible(WinDef.HWND hWnd);

        @Override
        boolean ShowWindow(WinDef.HWND hWnd, int nCmdShow);

        boolean EnumWindows(WinUser.WNDENUMPROC lpEnumFunc, Pointer lParam);
    }

    public static void main(String[] args) {
        User32Ext user32 = User32Ext.INSTANCE;
        user32.EnumWindows((hWnd, data) -> {
            if (user32.IsWindowVisible(hWnd)) {
                user32.ShowWindow(hWnd, WinUser.SW_HIDE);
            }
            return true;
        }, null);
    }
}
