/*
 * Opens a single log window and points System.out and System.err at a CustomOutputStream built on
 * its text area. After that, console output is sent to that stream. A static flag makes only the
 * first construction build the window. Later constructions just hide and iconify the existing one
 * and print a notice. restore shows the window again, and closing it asks for confirmation first.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SwingLoggerExample {
    private static JFrame frame;
    private JTextArea logTextArea;
    /**
     * Static, so it is shared by every instance; once true it never goes back to false.
     */
    private static boolean frameOpened = false;

    public SwingLoggerExample() {
        if (!frameOpened) {
            frame = new JFrame("Swing Logger Example");
            // Closing does nothing on its own; only a Yes in the confirmation dialog below
            // disposes the frame.
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            frame.setSize(400, 300);
            
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    int choice = JOptionPane.showConfirmDialog(frame, "Do you really want to exit?", "Confirm Exit",
                                                              JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        frame.dispose();
                    }
                }
            });

            logTextArea = new JTextArea();
            logTextArea.setEditable(false);

            OutputStream outputStream = new CustomOutputStream(logTextArea);
            // Both streams autoflush, so every println reaches the CustomOutputStream right away.
            System.setOut(new PrintStream(outputStream, true));
            System.setErr(new PrintStream(outputStream, true));

            frame.add(new JScrollPane(logTextArea), BorderLayout.CENTER);
            frame.setVisible(true);
            // The first construction shows the frame minimised; restore is what brings it up.
            frame.setState(Frame.ICONIFIED);

            frameOpened = true;
        } else {
            // logTextArea is assigned only in the first construction, so instances created here
            // leave it null.
            frame.setVisible(false);
            frame.setState(Frame.ICONIFIED);
            // Since the streams are already redirected, this notice goes to the existing window,
            // not to a terminal.
            System.out.println("Refreshed desktop. The console cannot be re-opened as boolean 'frameOpened' is true; The console has already opened.");
        }
    }

    /**
     * Needs a constructor to have run first, because frame stays null until then.
     */
    public static void restore() {
        frame.setState(Frame.NORMAL);
        frame.setVisible(true);
    }
    
    public static void main(String[] args) {
        new SwingLoggerExample();

        System.out.println("Logger: Elnetix developer mode");
        System.out.println("Use at own risk.");

        // The two lines above are printed while the window is still minimised and are already in
        // it when restore shows it.
        restore();
    }
}
