/*
 * Gives a frame rounded corners and lets the user drag it by pressing anywhere on it and moving
 * the pointer. The press listener records the grab point in a static field that the drag listener
 * reads. Each drag then moves the frame by how far the pointer has travelled from that point.
 */
package elnetix;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JFrame;

public class ComponentModifier {
    private static Point initialClick;

    public static void modifyComponent(JFrame frame) {
        int innerCornerRadius = 30;

        // The shape uses the frame's size at call time and is not updated on resize;
        // Window.setShape also requires an undecorated frame.
        frame.setShape(new RoundRectangle2D.Double(0, 0, frame.getWidth(), frame.getHeight(), innerCornerRadius, innerCornerRadius));

        frame.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                initialClick = e.getPoint();
            }
        });

        frame.addMouseMotionListener(new MouseAdapter() {
            public void mouseDragged(MouseEvent e) {
                // Keeps the grab point under the pointer: with the frame at x 100, pressed at 20
                // and dragged to 50, the new x is 100 + 50 - 20 = 130.
                int x = frame.getLocation().x + e.getX() - initialClick.x;
                int y = frame.getLocation().y + e.getY() - initialClick.y;
                frame.setLocation(x, y);
            }
        });
    }
}
