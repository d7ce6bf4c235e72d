/*
 * Starts four small Swing programs through their main methods and checks each one by clicking its
 * controls and reading its labels, buttons or message dialog. Gui.closeAll runs after every test,
 * so one program's windows are not found by the next test.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SmallProgramsTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    @Test
    void cpsTestCountsClicksForOneSecond() {
        CPSTestGUI.main(null);
        Window w = Gui.window("CPS Test");
        JButton button = Gui.find(w, JButton.class, b -> true);
        for (int i = 0; i < 6; i++) {
            Gui.run(button::doClick);
        }
        // The button's text going back to Start marks the end of the timed second, so the label is
        // read only after that.
        Gui.waitFor(() -> "Start".equals(button.getText()));
        String cps = Gui.find(w, JLabel.class, l -> l.getText().startsWith("CPS")).getText();
        // substring(5) drops a five-character prefix, so a label such as "CPS: 4.0" parses as 4.0.
        double rate = Double.parseDouble(cps.substring(5));
        // With six clicks and an upper bound of 5, the test fails if all six clicks count toward
        // the one-second rate.
        assertTrue(rate > 3 && rate <= 5, cps);
    }

    @Test
    void clockTimerCompletesAtTheChosenTime() {
        ClockGUI.main(null);
        Window w = Gui.window("Clock");
        Gui.run(() -> Gui.find(w, javax.swing.JSlider.class, s -> true).setValue(3));
        Gui.click(w, "Start");
        JLabel time = Gui.find(w, JLabel.class, l -> l.getFont().getSize() == 24);
        Gui.waitFor(() -> "00:00:01".equals(time.getText()));
        Gui.click(w, "Pause");
        Gui.click(w, "Resume");
        Gui.waitFor(() -> "00:00:02".equals(time.getText()));
        assertEquals("Timer completed!", Gui.dialogMessage());
    }

    @Test
    void swingExampleStartsAndStopsItsNumbers() {
        SwingGUIExample.main(null);
        Window w = Gui.window("Swing GUI Example");
        JButton button = Gui.find(w, JButton.class, b -> true);
        Gui.run(button::doClick);
        Gui.waitFor(() -> button.getText().matches("\\d+"));
        Gui.run(button::doClick);
        assertEquals("Start", Gui.onEdt(button::getText));
    }

    @Test
    void goldNoticeRefusesTheApp() {
        // main is queued on the event thread, which leaves the test thread free to read the
        // message dialog that main shows.
        javax.swing.SwingUtilities.invokeLater(() -> LCGoldError.main(null));
        assertNotEquals(-1, Gui.dialogMessage().indexOf("Elnetix Gold"));
    }
}
