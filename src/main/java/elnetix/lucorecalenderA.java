/*
 * The Calendar window around the calendar panel.
 */
package elnetix;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class lucorecalenderA extends JFrame {

    public lucorecalenderA() {
        setTitle("Calendar");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // The calendar content comes from ModernCalendarPanel. This frame adds only the title,
        // size and centring.
        add(new ModernCalendarPanel());
        setSize(420, 360);
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        FlatLightLaf.setup();
        // The look and feel is set up before the window is built on the event thread.
        SwingUtilities.invokeLater(() -> new lucorecalenderA().setVisible(true));
    }
}
