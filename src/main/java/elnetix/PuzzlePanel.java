/*
 * A sliding puzzle of numbered tiles with one empty cell. A press stores where a drag begins and
 * sets isDragging, a release clears the flag, and a drag that starts on a tile next to the empty
 * cell slides that tile into it. Painting goes through JPanel, which fills the background, then
 * draws the tiles.
 */
package elnetix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JPanel;

public class PuzzlePanel extends JPanel {
    private static final int SIZE = 4;
    private List<Tile> tiles;
    private int tileSize = 80;
    private int emptyRow, emptyCol;
    private int dragStartX, dragStartY;
    private boolean isDragging;

    public PuzzlePanel() {
        tiles = new ArrayList<>();
        reset();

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
                if (isDragging && slide(dragStartY / tileSize, dragStartX / tileSize)) {
                    isDragging = false;
                }
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // super.paintComponent fills the background, so pixels from an earlier frame don't remain
        // on screen.
        super.paintComponent(g);
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i) != Tile.EMPTY) {
                int x = (i % SIZE) * tileSize;
                int y = (i / SIZE) * tileSize;
                g.setColor(Color.ORANGE);
                g.fillRect(x + 2, y + 2, tileSize - 4, tileSize - 4);
                g.setColor(Color.BLACK);
                g.drawString(String.valueOf(tiles.get(i).number), x + tileSize / 2 - 6, y + tileSize / 2 + 5);
            }
        }
    }

    /** Moves the tile at row, col into the empty cell when the two are next to each other. */
    private boolean slide(int row, int col) {
        if (row < 0 || row >= SIZE || col < 0 || col >= SIZE || Math.abs(row - emptyRow) + Math.abs(col - emptyCol) != 1) {
            return false;
        }
        tiles.set(emptyRow * SIZE + emptyCol, tiles.get(row * SIZE + col));
        tiles.set(row * SIZE + col, Tile.EMPTY);
        emptyRow = row;
        emptyCol = col;
        repaint();
        return true;
    }

    /** Mixes the tiles by legal moves only, so the puzzle stays solvable. */
    public void shuffle() {
        Random random = new Random();
        for (int moves = 0; moves < 200; ) {
            int direction = random.nextInt(4);
            if (slide(emptyRow + (direction == 0 ? 1 : direction == 1 ? -1 : 0), emptyCol + (direction == 2 ? 1 : direction == 3 ? -1 : 0))) {
                moves++;
            }
        }
    }

    /** Lays the tiles in order with the empty cell last. */
    public void reset() {
        tiles.clear();
        for (int n = 1; n < SIZE * SIZE; n++) {
            tiles.add(new Tile(n));
        }
        tiles.add(Tile.EMPTY);
        emptyRow = SIZE - 1;
        emptyCol = SIZE - 1;
        repaint();
    }
}
