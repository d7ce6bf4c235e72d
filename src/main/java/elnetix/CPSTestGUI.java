/*
 * Measures clicks per second over a one-second window. The first click on the button starts the
 * test and a one-shot-style Swing timer; clicks while that timer runs are counted. When the timer
 * fires after 1000 ms it stops the test, divides the count by the real elapsed time and shows the
 * rate, and the next click starts a new round.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class CPSTestGUI extends JFrame {
    private JButton clickButton;
    private JLabel cpsLabel;
    private Timer timer;
    /**
     * Reset to zero at each start; the starting click is not counted.
     */
    private int clickCount;
    /**
     * startTime and endTime hold wall-clock milliseconds from System.currentTimeMillis.
     */
    private long startTime;
    private long endTime;

    public CPSTestGUI() {
        setTitle("CPS Test");
        setSize(400, 300);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(null);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        add(panel);

        clickButton = new JButton("Click Me!");
        clickButton.addActionListener(new ClickButtonActionListener());
        panel.add(clickButton, BorderLayout.CENTER);

        cpsLabel = new JLabel("CPS: 0");
        cpsLabel.setHorizontalAlignment(JLabel.CENTER);
        panel.add(cpsLabel, BorderLayout.SOUTH);

        setVisible(true);
    }

    private void startTest() {
        clickCount = 0;
        startTime = System.currentTimeMillis();

        // A new timer for every round, firing first after 1000 ms.
        timer = new Timer(1000, new TimerActionListener());
        timer.start();
    }

    private void stopTest() {
        endTime = System.currentTimeMillis();
        // Stopping keeps the repeating timer from firing again, which also marks the round as over
        // for the click handler.
        timer.stop();
        calculateCPS();
    }

    /**
     * Uses the measured time, not the nominal second: 7 clicks over 1003 ms give 7 / 1.003, shown
     * as "CPS: 6.98".
     */
    private void calculateCPS() {
        long duration = endTime - startTime;
        double cps = clickCount / (duration / 1000.0);
        cpsLabel.setText("CPS: " + String.format("%.2f", cps));
    }

    private class ClickButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Starts a round when no timer exists yet or the last one has stopped.
            if (timer == null || !timer.isRunning()) {
                startTest();
                clickButton.setText("Click Me!");
            } else {
                // Counts a click only while a round is running.
                clickCount++;
            }
        }
    }

    private class TimerActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Runs on the event dispatch thread, like the click handler, so the count is not
            // changed while the rate is computed.
            stopTest();
            clickButton.setText("Start");
        }
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new CPSTestGUI();
            }
        });
    }
}
