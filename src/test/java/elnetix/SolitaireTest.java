/*
 * Starts Solitaire and deals through its Play button, then drags cards with a real mouse through
 * java.awt.Robot, so the test needs a screen the robot can drive. The cards are the labels with a
 * border, and 42 of them show text after a deal.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SolitaireTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    @Test
    void playDealsAndADraggedCardMovesToTheLabelItIsDroppedOn() throws Exception {
        SolitaireGameGUI.main(null);
        Window game = Gui.window("Solitaire");
        Gui.clickLater(game, "Play");
        String message = Gui.dialogMessage();
        // Either message is accepted, so the test does not depend on how the cards fell.
        assertTrue(message.equals("Keep playing...") || message.equals("Congratulations! You win!"));
        List<JLabel> cards = Gui.onEdt(() -> Gui.all(game, JLabel.class).stream().filter(l -> l.getBorder() != null).collect(java.util.stream.Collectors.toList()));
        assertEquals(42, cards.stream().filter(l -> !l.getText().isEmpty()).count());
        JLabel from = cards.get(0);
        JLabel to = cards.get(1);
        String moved = from.getText();
        Gui.settle(game);
        Point a = Gui.onEdt(() -> from.getLocationOnScreen());
        Point b = Gui.onEdt(() -> to.getLocationOnScreen());
        drag(a, new Point(b.x - 15, b.y)); // onto the gap between the two cards, where no card takes it
        // After the drop onto the gap, the card must still show its text; the half-second pause
        // gives the program time to move it if it wrongly takes that drop.
        Gui.sleep(500);
        assertEquals(moved, Gui.onEdt(from::getText));
        drag(a, b);
        Gui.waitFor(() -> to.getText().equals(moved) && from.getText().isEmpty());
    }

    /** Drags with the mouse from 10 pixels inside the first point to as far inside the second. */
    static void drag(Point a, Point b) throws Exception {
        Robot robot = new Robot();
        // Each robot event is followed by a 40 ms pause, so one drag of thirteen events takes
        // about half a second.
        robot.setAutoDelay(40);
        robot.mouseMove(a.x + 10, a.y + 10);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            // Step i goes i tenths of the way. From a at (100,100) to b at (200,150), step 5 lands
            // at (160,135), counting the 10-pixel inset. The multiplication comes before the
            // division, so small distances are not cut to zero.
            robot.mouseMove(a.x + 10 + (b.x - a.x) * i / 10, a.y + 10 + (b.y - a.y) * i / 10);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
}
