/*
 * Draws a first-person view of a 16 by 16 tile grid by casting one ray per screen column and
 * painting each column as ceiling, wall and floor bands. W, S, A and D key presses move or turn
 * the player and then request a repaint. paintComponent reads that same position and heading.
 * Because the player fields are static, every instance shares one position and heading.
 */
package elnetix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PerspectiveViewExample extends JPanel {

    private static final int WIDTH = 800;
    private static final int HEIGHT = 600;

    private static double playerX = 0.0;
    private static double playerZ = 0.0;
    private static double playerYaw = 0.0;

    public PerspectiveViewExample() {
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        setBackground(Color.BLACK);

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handleKeyPress(e);
            }
        });

        // Without focus the panel receives no key events, which is why main also calls
        // requestFocus once the frame is shown.
        setFocusable(true);
    }

    private void handleKeyPress(KeyEvent e) {
        //detects key pressed
        int key = e.getKeyCode();

        switch (key) {
            case KeyEvent.VK_W:
                movePlayer(1.0);
                break;
            case KeyEvent.VK_S:
                movePlayer(-1.0);
                break;
            case KeyEvent.VK_A:
                rotatePlayer(-0.1);
                break;
            case KeyEvent.VK_D:
                rotatePlayer(0.1);
                break;
        }

        // refresh the panel
        repaint();
    }

    private void movePlayer(double distance) {
        // finds the position based on distance/ angle (yaw is in radians)
        double angle = playerYaw;
        // At yaw 0, sin gives 0 and cos gives 1, so W adds 1 to playerZ only; a negative distance
        // steps the opposite way.
        double dx = distance * Math.sin(angle);
        double dz = distance * Math.cos(angle);

        playerX += dx;
        playerZ += dz;
    }

    private void rotatePlayer(double angle) {
        playerYaw += angle;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        //starts raycasting from here
        double cameraX = playerX;
        double cameraZ = playerZ;
        double cameraYaw = playerYaw;

        // FOV in radians
        double fov = Math.toRadians(60.0);
        double halfFov = fov / 2.0;

        // mid screen ray
        int halfWidth = WIDTH / 2;
        int halfHeight = HEIGHT / 2;

        for (int x = 0; x < WIDTH; x++) {
            // calculate theray angle
            double rayAngle = cameraYaw - halfFov + (x / (double) WIDTH) * fov;

            // cast-ray direction
            double dx = Math.sin(rayAngle);
            double dz = Math.cos(rayAngle);

            // track raycasts
            double distanceToWall = 0.0;

            // performs raycasting to calculate wall dist
            boolean hitWall = false;
            while (!hitWall && distanceToWall < 16.0) {
                // Steps 0.1 before each test, so the smallest distance is 0.1. Leaving the grid
                // counts as a wall at the full 16, which also keeps World.tiles indexes in range.
                distanceToWall += 0.1;

                int testX = (int) (cameraX + dx * distanceToWall);
                int testZ = (int) (cameraZ + dz * distanceToWall);

                // check  for wall collision based on world layout
                if (testX < 0 || testX >= 16 || testZ < 0 || testZ >= 16) {
                    hitWall = true;
                    distanceToWall = 16.0;
                } else if (World.tiles[testX][testZ] != Tile.EMPTY) {
                    hitWall = true;
                }
            }

            // ceiling and floor rows based on wall distance
            int ceiling = halfHeight - (int) (halfHeight / distanceToWall);
            int floor = HEIGHT - ceiling;

            for (int y = 0; y < HEIGHT; y++) {
                if (y < ceiling) {
                    g.setColor(Color.CYAN); // ceiling color
                } else if (y > ceiling && y <= floor) {
                    g.setColor(Color.GRAY); // wall color
                } else {
                    g.setColor(Color.GREEN); // floor color
                }

                // A line with equal endpoints paints one pixel, so each column takes 600 calls.
                g.drawLine(x, y, x, y);
            }
        }

        // player dot
        g.setColor(Color.RED);
        // Marks the screen centre, not the player's grid position.
        g.fillOval(halfWidth - 4, halfHeight - 4, 8, 8);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Perspective View Example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            PerspectiveViewExample panel = new PerspectiveViewExample();
            frame.getContentPane().add(panel);

            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
            panel.requestFocus();
        });
    }
}
