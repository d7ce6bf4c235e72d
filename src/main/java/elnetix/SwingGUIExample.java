/*
 * Shows a window with one button that starts and stops a Swing timer. While the timer runs, each
 * tick overwrites the button text with a random number from 0 to 99. The static fields are shared
 * between main and both listeners. main sets all of them before the window is shown, so no click
 * can reach a null timer.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class SwingGUIExample {
    private static Timer timer;
    private static JButton button;
    private static Random random;

    public static void main(String[] args) {
        JFrame frame = new JFrame("Swing GUI Example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(300, 200);

        JPanel panel = new JPanel();
        button = new JButton("Start");
        button.addActionListener(new ButtonClickListener());
        panel.add(button);

        frame.getContentPane().add(panel, BorderLayout.CENTER);

        random = new Random();
        // With a delay of 0 the timer fires again as soon as the event queue allows once started;
        // it is created stopped and only the button starts it.
        timer = new Timer(0, new TimerActionListener());

        frame.setVisible(true);
    }

    private static class ButtonClickListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Each click flips the state: running stops and shows Start, idle starts and shows
            // Stop.
            if (timer.isRunning()) {
                timer.stop();
                button.setText("Start");
            } else {
                timer.start();
                button.setText("Stop");
            }
        }
    }

    private static class TimerActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            int randomNumber = random.nextInt(100);
            // Because ticks come back to back, this replaces the Stop text almost at once, so
            // while running the button shows numbers, and clicking it still stops the timer.
            button.setText(String.valueOf(randomNumber));
        }
    }
}
