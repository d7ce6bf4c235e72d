/*
 * Drives Swing windows from a test thread. Every read of or action on a component goes through
 * onEdt, which runs it on the event dispatch thread and hands back either its result or a wrapped
 * failure. waitFor polls a condition there until it holds or a time limit passes, and the window
 * and dialog lookups are built on it, so a test can ask for a window before it has appeared.
 * Component lookups walk the container tree with all, and actions that open modal dialogs go
 * through invokeLater so the test thread stays free to answer them.
 */
package elnetix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds and drives the windows that a program opens, on the event thread, with bounded waits. */
final class Gui {
    private Gui() {
    }

    /**
     * On the event thread the callable runs directly, because invokeAndWait cannot be called from
     * there; from any other thread the caller blocks until it has run. Checked exceptions come
     * back wrapped in IllegalStateException. An Error such as find's AssertionError passes
     * straight through on the event thread, but from another thread it arrives wrapped, by way of
     * invokeAndWait's InvocationTargetException.
     */
    static <T> T onEdt(Callable<T> call) {
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // These holders carry the value and any exception out of the lambda, which cannot assign
        // to locals.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        return result.get();
    }

    /**
     * Adapts a Runnable to onEdt, and the null result is discarded.
     */
    static void run(Runnable r) {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    /** Waits up to five seconds for the condition, checked on the event thread. */
    static void waitFor(Callable<Boolean> condition) {
        waitFor(condition, 5000);
    }

    static void waitFor(Callable<Boolean> condition, long millis) {
        // The condition is checked at least once, even with a zero limit, and an exception it
        // throws ends the wait at once. Polling every 50 ms, the default five seconds allows about
        // a hundred checks. On timeout, the error lists the titles of all showing windows, so the
        // failure shows what opened instead.
        long end = System.currentTimeMillis() + millis;
        while (!Boolean.TRUE.equals(onEdt(condition))) {
            if (System.currentTimeMillis() > end) {
                StringBuilder open = new StringBuilder();
                for (Window w : Window.getWindows()) {
                    open.append(w.isShowing() ? " [" + title(w) + "]" : "");
                }
                throw new AssertionError("timed out waiting; showing:" + open);
            }
            sleep(50);
        }
    }

    /** Waits until the window manager has placed the window: its place holds for 300 ms. */
    static void settle(Window w) {
        // Each pass samples the location, sleeps 300 ms and samples again. Any move starts another
        // pass, so a window that keeps moving keeps this looping with no limit.
        java.awt.Point placed;
        do {
            placed = onEdt(w::getLocation);
            sleep(300);
        } while (!placed.equals(onEdt(w::getLocation)));
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag ends this sleep early and lets later blocking calls see
            // the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    static String title(Window w) {
        // A window that is neither a JFrame nor a JDialog reports an empty title, so only a search
        // for an empty title can match it.
        return w instanceof JFrame ? ((JFrame) w).getTitle() : w instanceof JDialog ? ((JDialog) w).getTitle() : "";
    }

    /** The newest showing window with this title. */
    static Window window(String title) {
        // Each poll scans every window without stopping early, so the last match in
        // Window.getWindows order is the one kept.
        AtomicReference<Window> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && title.equals(title(w))) {
                    found.set(w);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The newest showing window of this class. */
    static <T extends Window> T window(Class<T> type) {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) {
                    found.set(type.cast(w));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Walks depth first, parent before children. The root itself is not tested, and a matching
     * container's own descendants are collected too. It switches no threads, so callers run it on
     * the event thread, as find and the waitFor conditions do.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                out.addAll(all((Container) c, type));
            }
        }
        return out;
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> which) {
        // Takes the first match in all's order and throws AssertionError at once when there is
        // none; it does not wait.
        return onEdt(() -> all(root, type).stream().filter(which).findFirst()
                .orElseThrow(() -> new AssertionError("no such " + type.getSimpleName())));
    }

    static AbstractButton button(Container root, String text) {
        // The match is on exact text, so a label with extra spaces or a mnemonic marker does not
        // match.
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    static void click(Container root, String text) {
        // The button is looked up first. doClick then runs through invokeAndWait, so click returns
        // only after the button's handlers have finished.
        AbstractButton b = button(root, text);
        run(b::doClick);
    }

    /** Clicks without waiting, for a handler that opens a modal dialog. */
    static void clickLater(Container root, String text) {
        AbstractButton b = button(root, text);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits for a message dialog, closes it and returns its message. */
    static String dialogMessage() {
        AtomicReference<JOptionPane> pane = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Any showing dialog that holds a JOptionPane qualifies; when several do, the last
                // one scanned wins.
                if (w instanceof JDialog && w.isShowing() && !all((Container) w, JOptionPane.class).isEmpty()) {
                    pane.set(all((Container) w, JOptionPane.class).get(0));
                }
            }
            return pane.get() != null;
        });
        return onEdt(() -> {
            // Disposing the pane's window closes the dialog, which releases a handler that showed
            // it modally after clickLater. String.valueOf turns a non-string message into its text
            // and a null message into "null".
            SwingUtilities.getWindowAncestor(pane.get()).dispose();
            return String.valueOf(pane.get().getMessage());
        });
    }

    /** Waits for an input dialog, types the answer and presses OK (Cancel for null), until it closes. */
    static void answer(String text) {
        AtomicReference<JDialog> dialog = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !all((Container) w, javax.swing.JTextField.class).isEmpty()) {
                    dialog.set((JDialog) w);
                }
            }
            return dialog.get() != null;
        });
        // The buttons are found and clicked inside invokeLater, so the modal dialog cannot block
        // the test thread. A missing button fails on the event thread rather than here, and the
        // wait below then times out.
        if (text == null) {
            SwingUtilities.invokeLater(() -> button(dialog.get(), "Cancel").doClick());
        } else {
            // Only the first text field in the dialog receives the answer.
            run(() -> all(dialog.get(), javax.swing.JTextField.class).get(0).setText(text));
            SwingUtilities.invokeLater(() -> button(dialog.get(), "OK").doClick());
        }
        waitFor(() -> !dialog.get().isShowing());
    }

    static boolean showing(String title) {
        // Checks once and does not wait.
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && title.equals(title(w))) {
                    return true;
                }
            }
            return false;
        });
    }

    static void press(Component c, int key) {
        // Sends only a key press, with no typed or released event and with zero timestamp and
        // modifiers. dispatchEvent hands it to the component's listeners at once.
        run(() -> c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, key,
                java.awt.event.KeyEvent.CHAR_UNDEFINED)));
    }

    /** A left-button press at the first point, a drag to the second and the release there. */
    static void drag(Component c, int x1, int y1, int x2, int y2) {
        run(() -> {
            // Coordinates are in the component's own space. The press and the release name button
            // 1 with click count 1, while the drag event carries no button and a count of 0. All
            // three are dispatched in one event-thread task, so no other event comes between them.
            c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false, java.awt.event.MouseEvent.BUTTON1));
            c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0, 0, x2, y2, 0, false));
            c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
    }

    /** Disposes the newest window first, so a modal dialog goes before the windows it blocks. */
    static void closeAll() {
        run(() -> {
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                windows[i].dispose();
            }
        });
    }
}
