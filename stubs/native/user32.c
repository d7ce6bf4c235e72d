/*
 * Stand-in for the Windows user32 library, which this host lacks: the few window calls that
 * HideAllWindows and RestoreAllWindows make, done on the X display's top-level windows with
 * Xlib. A window handle is the X window id. Where a window manager keeps a client list, the
 * windows are its clients; otherwise they are the root window's mapped children.
 */
#include <stdint.h>
#include <stdlib.h>
#include <X11/Xlib.h>
#include <X11/Xatom.h>
#include <X11/Xutil.h>

typedef int (*WNDENUMPROC)(void *hwnd, void *lparam);

static Display *display(void) {
    static Display *d;
    if (!d) {
        d = XOpenDisplay(NULL);
    }
    return d;
}

static Window win(void *hwnd) {
    return (Window) (uintptr_t) hwnd;
}

int EnumWindows(WNDENUMPROC proc, void *lparam) {
    Display *d = display();
    if (!d) {
        return 0;
    }
    Window *windows = NULL;
    unsigned long count = 0;
    Atom type;
    int format;
    unsigned long after;
    unsigned char *data = NULL;
    Atom list = XInternAtom(d, "_NET_CLIENT_LIST", True);
    if (list != None && XGetWindowProperty(d, DefaultRootWindow(d), list, 0, 65536, False, XA_WINDOW,
            &type, &format, &count, &after, &data) == Success && data && count > 0) {
        windows = (Window *) data;
    } else {
        Window root, parent;
        unsigned int n = 0;
        if (data) {
            XFree(data);
            data = NULL;
        }
        XQueryTree(d, DefaultRootWindow(d), &root, &parent, &windows, &n);
        count = n;
        data = (unsigned char *) windows;
    }
    for (unsigned long i = 0; i < count; i++) {
        if (!proc((void *) (uintptr_t) windows[i], lparam)) {
            break;
        }
    }
    if (data) {
        XFree(data);
    }
    return 1;
}

int IsWindowVisible(void *hwnd) {
    XWindowAttributes attributes;
    return XGetWindowAttributes(display(), win(hwnd), &attributes) && !attributes.override_redirect
            && attributes.map_state == IsViewable;
}

int IsIconic(void *hwnd) {
    Display *d = display();
    Atom state = XInternAtom(d, "WM_STATE", True), type;
    int format, iconic = 0;
    unsigned long count, after;
    unsigned char *data = NULL;
    if (state != None && XGetWindowProperty(d, win(hwnd), state, 0, 2, False, state, &type, &format,
            &count, &after, &data) == Success && data && count > 0) {
        iconic = ((long *) data)[0] == IconicState;
    }
    if (data) {
        XFree(data);
    }
    return iconic;
}

/* 0 hides the window; any other command shows it again, restoring it when minimised. */
int ShowWindow(void *hwnd, int command) {
    Display *d = display();
    int wasVisible = IsWindowVisible(hwnd);
    if (command == 0) {
        XUnmapWindow(d, win(hwnd));
        XSendEvent(d, DefaultRootWindow(d), False, SubstructureNotifyMask | SubstructureRedirectMask,
                &(XEvent) {.xunmap = {.type = UnmapNotify, .display = d, .event = DefaultRootWindow(d), .window = win(hwnd)}});
    } else {
        XMapRaised(d, win(hwnd));
    }
    XSync(d, False);
    return wasVisible;
}

/* Copies the title as 16-bit characters, as Java's char[] holds them; the wide form, as user32 exports it. */
int GetWindowTextW(void *hwnd, uint16_t *buffer, int size) {
    char *name = NULL;
    int n = 0;
    if (size <= 0) {
        return 0;
    }
    if (XFetchName(display(), win(hwnd), &name) && name) {
        for (; name[n] && n < size - 1; n++) {
            buffer[n] = (unsigned char) name[n];
        }
        XFree(name);
    }
    buffer[n] = 0;
    return n;
}
