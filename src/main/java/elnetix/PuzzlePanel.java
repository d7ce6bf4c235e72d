/*
 * A Swing panel that records where a mouse drag begins: a press stores its coordinates and sets
 * isDragging, a release clears the flag, and drag events are checked against it. Painting goes
 * through JPanel, which fills the background.
 */
package elnetix;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class PuzzlePanel extends JPanel {
    private List<Tile> tiles;
    private int tileSize = 80;
    private int emptyRow, emptyCol;
    private int dragStartX, dragStartY;
    private boolean isDragging;

    public PuzzlePanel() {
        tiles = new ArrayList<>();

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                dragStartX = e.getX();
                dragStartY = e.getY();
                isDragging = true;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                isDragging = false;
            }
        });

        // mouseDragged is delivered only through a motion listener, so addMouseListener alone
        // would never report drags.
        addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                if (isDragging) {
                }
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // super.paintComponent fills the background, so pixels from an earlier frame don't remain
        // on screen.
        super.paintComponent(g);
    }

    public void shuffle() {
    }

    public void reset() {
    }
}
