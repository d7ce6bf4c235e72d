/*
 * Shows a borderless full-screen window in which a yellow oval wanders inside an inset box. A
 * Swing Timer calls updateBallPosition and then repaint on every tick, and paintComponent draws
 * the oval, rotated and squashed, from the state those calls leave behind. Each tick moves the
 * ball, bounces and clamps it at the box edges, flattens it on a top or bottom hit, advances the
 * rotation angle and picks a new random heading. Pressing Escape disposes the window.
 */
package elnetix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class RandomBouncingScreensaver extends JFrame {

    public RandomBouncingScreensaver() {
        setUndecorated(true); // Remove window decorations
        // Maximizing an undecorated frame makes it cover the screen with no title bar or borders.
        setExtendedState(JFrame.MAXIMIZED_BOTH); // Full-screen mode

        // Create a custom panel for rendering the animation
        BallAnimationPanel ballPanel = new BallAnimationPanel();
        add(ballPanel);

        // Add key listener to handle pressing ESC key to exit
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // The listener sits on the frame itself, and dispose closes only this window.
                    dispose();
                }
            }
        });

        // Start a timer for updating the ball's position
        Timer timer = new Timer(1, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The Swing Timer fires on the event dispatch thread, so the panel's fields are
                // updated and painted on the same thread. The 1 ms delay just asks for ticks as
                // fast as the event queue allows.
                ballPanel.updateBallPosition();
                ballPanel.repaint(); // Repaint to update the ball's position
            }
        });
        timer.start();
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                timer.stop();
            }
        });
    }

    private class BallAnimationPanel extends JPanel {
        private int ballX;
        private int ballY;
        /**
         * Measured in pixels; it is also the width of the drawn oval.
         */
        private int ballDiameter = 100;
        private int screenWidth;
        private int screenHeight;
        private int angle = 0;
        private int rotationSpeed = 9;
        private int dx = 5;
        private int dy = 5;
        /**
         * Divisor for the squash: the oval's top is pushed down by ballDiameter / squashFactor. A
         * value of 4 gives 25 px and 3 gives 33 px, while 1 gives the full 100 px and leaves an
         * oval of zero height.
         */
        private int squashFactor = 4;
        private int boundingBoxX;
        private int boundingBoxY;
        private int boundingBoxWidth;
        private int boundingBoxHeight;
        private Random random;

        public BallAnimationPanel() {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            screenWidth = screenSize.width;
            screenHeight = screenSize.height;

            // Initialize the bounding box dimensions
            boundingBoxX = 50;
            // The box is inset 50 px on every side: on a 1920x1080 screen it spans x 50 to 1870
            // and y 50 to 1030.
            boundingBoxY = 50;
            boundingBoxWidth = screenWidth - 100;
            boundingBoxHeight = screenHeight - 100;

            // Initialize the initial position of the ball
            ballX = screenWidth / 2 - ballDiameter / 2;
            // Together with ballX this centers the ball on the screen; on 1920x1080 it starts at
            // (910, 490).
            ballY = screenHeight / 2 - ballDiameter / 2;

            random = new Random();
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Calculate the squashed height of the ball
            int squashHeight = ballDiameter / squashFactor;

            // Draw the squashed yellow ball
            g2d.setColor(Color.YELLOW);

            // Calculate the center of the ball
            int centerX = ballX + ballDiameter / 2;
            // The vertical center of the squashed oval, which spans ballY + squashHeight to ballY
            // + ballDiameter. Rotating around this point spins the oval in place.
            int centerY = ballY + ballDiameter / 2 + squashHeight / 2; // Adjust for the squashed height

            // Rotate the center of the oval
            g2d.rotate(Math.toRadians(angle), centerX, centerY);

            // Draw the oval shape
            g2d.fillOval(ballX, ballY + squashHeight, ballDiameter, ballDiameter - squashHeight);
        }

        public void updateBallPosition() {
            // Update the ball's position based on the current direction
            ballX += dx;
            ballY += dy;

            // Check if the ball has hit the sides of its bounding box
            if (ballX <= boundingBoxX || ballX >= boundingBoxX + boundingBoxWidth - ballDiameter) {
                // At the left or right edge dx flips sign and ballX is clamped back inside the
                // box, so the ball is never drawn past it.
                dx = -dx; // Reverse the direction when it hits the sides
                ballX = Math.min(Math.max(ballX, boundingBoxX), boundingBoxX + boundingBoxWidth - ballDiameter);
            }

            // Check if the ball is between the top and bottom of its bounding box
            if (ballY > boundingBoxY && ballY < boundingBoxY + boundingBoxHeight - ballDiameter) {
                // While the ball is strictly inside vertically, the squash eases to 3. At or
                // beyond the top or bottom, dy flips sign, ballY is clamped and the squash is set
                // to 1.
                squashFactor = 3;
            } else {
                dy = -dy; // Reverse the direction when it hits the top or bottom
                ballY = Math.min(Math.max(ballY, boundingBoxY), boundingBoxY + boundingBoxHeight - ballDiameter);
                // Flatten the ball completely on impact
                squashFactor = 1;
            }

            // Update the angle for rotation
            angle += rotationSpeed;
            // With a step of 9 the angle reaches exactly 360 after 40 ticks and wraps back to 0.
            if (angle >= 360) {
                angle = 0;
            }

            // Calculate a random destination point within the bounding box
            int randomDestX = boundingBoxX + random.nextInt(boundingBoxWidth - ballDiameter);
            // nextInt needs a positive bound, so the box must be wider and taller than the ball,
            // which means the screen must exceed 200 px on each axis.
            int randomDestY = boundingBoxY + random.nextInt(boundingBoxHeight - ballDiameter);

            // Calculate the direction vector towards the random destination point
            dx = (randomDestX - ballX) / 450; // Divide by a larger value for slower movement
            // Integer division by 450 truncates toward zero. A target 900 px away gives a step of
            // 2, and a target less than 450 px away gives 0 on that axis, so the ball can stay put
            // on that axis for a tick.
            dy = (randomDestY - ballY) / 450; // Divide by a larger value for slower movement

        }

    }

    public static void main(String[] args) {
        // The screensaver is built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            RandomBouncingScreensaver screensaver = new RandomBouncingScreensaver();
            screensaver.setVisible(true);
        });
    }
}
