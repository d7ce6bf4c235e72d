/*
 * Shows a digital clock for a time zone picked from a list, a clock image turned by the hour, and
 * a seconds countdown that ends with a sound. One Swing timer ticks every second. Each tick
 * redraws the time text and the turned image, both using the combo box's current zone. The timer
 * field starts out pointing at that clock tick and is repointed to each new countdown, so Pause
 * and Resume act on the clock until a countdown has been started. Closing the window stops the
 * clock and whichever timer the field holds.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ClockTimerApp {

    private JFrame frame;
    private JLabel clockLabel;
    private Timer timer;
    /** The clock's own tick, which the countdowns leave running. */
    private Timer clockTimer;
    /**
     * Seconds left on the countdown: set from the text field by startTimer and lowered by one on
     * each countdown tick.
     */
    private int timerSeconds;
    private JLabel timerLabel;
    private JButton startButton;
    private JButton pauseButton;
    private JButton resumeButton;
    private JTextField timerTextField;
    private JComboBox<String> timeZoneComboBox;
    /**
     * Unrotated source image; stays null if reading the file throws, which rotateClockHand checks
     * before drawing.
     */
    private BufferedImage clockImage;
    /**
     * Angle in radians last applied to the image, recomputed from the hour on every clock tick.
     */
    private double rotationAngle;

    public ClockTimerApp() {
        // The look and feel is installed before any component is created, so every component built
        // below uses it.
        com.formdev.flatlaf.FlatLightLaf.setup();
        frame = new JFrame("Clock");
        // Disposing on close fires windowClosed below, which is where the timers are stopped.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(650, 400);
        frame.setLayout(new BorderLayout());

        try {
            // Reads from a fixed absolute path; an IOException is only printed, leaving clockImage
            // null and the clock showing text only.
            clockImage = ImageIO.read(new File("C:\\Users\\User\\Documents\\NetBeansProjects\\Java\\src\\lucore\\clock.jfif"));

            Graphics2D g2d = clockImage.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This one label later carries both the time text and the turned image as its icon.
        clockLabel = new JLabel("", JLabel.CENTER);
        clockLabel.setFont(new Font("Arial", Font.BOLD, 24));
        frame.add(clockLabel, BorderLayout.CENTER);

        JPanel controlPanel = new JPanel(new FlowLayout());
        timerLabel = new JLabel("Set timer:");
        timerTextField = new JTextField(5);
        startButton = new JButton("Start");
        pauseButton = new JButton("Pause");
        resumeButton = new JButton("Resume");
        // Items are every zone ID the runtime knows; a JComboBox built from an array starts on its
        // first item, so the clock does not start on the system zone.
        timeZoneComboBox = new JComboBox<>(TimeZone.getAvailableIDs());

        controlPanel.add(timerLabel);
        controlPanel.add(timerTextField);
        controlPanel.add(startButton);
        controlPanel.add(pauseButton);
        controlPanel.add(resumeButton);
        controlPanel.add(timeZoneComboBox);

        // Each handler acts on whatever the timer field holds when clicked, not on a fixed timer.
        startButton.addActionListener(e -> startTimer());
        pauseButton.addActionListener(e -> pauseTimer());
        resumeButton.addActionListener(e -> resumeTimer());

        frame.add(controlPanel, BorderLayout.SOUTH);

        frame.setVisible(true);

        // Both fields get the same instance, which is how startTimer tells the clock tick apart
        // from a countdown.
        timer = clockTimer = new Timer(1000, e -> {
            updateTime();
            rotateClockHand();
        });
        // The first tick fires only after the 1000 ms delay, so the label stays blank for the
        // first second.
        timer.start();
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                // clockTimer is stopped by name because timer may by now hold a countdown instead.
                clockTimer.stop();
                timer.stop();
            }
        });
    }

    private void updateTime() {
        // A new formatter is built per call and given the zone before formatting, giving 24-hour
        // text such as 15:04:09.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String selectedTimeZone = (String) timeZoneComboBox.getSelectedItem();
        // IDs come from TimeZone.getAvailableIDs, so the lookup finds a real zone rather than
        // falling back to GMT.
        TimeZone timeZone = TimeZone.getTimeZone(selectedTimeZone);
        sdf.setTimeZone(timeZone);
        clockLabel.setText(sdf.format(new Date()));
    }

    private void rotateClockHand() {
        // Without a readable clock image only the time is shown.
        if (clockImage == null) {
            return;
        }
        String selectedTimeZone = (String) timeZoneComboBox.getSelectedItem();
        TimeZone timeZone = TimeZone.getTimeZone(selectedTimeZone);
        Calendar calendar = Calendar.getInstance(timeZone);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Only the hour drives the angle, at 30 degrees per hour on a 12-hour face: 15:40 gives 3
        // * 30 = 90 degrees, or pi/2 radians, and 12:00 gives 0.
        rotationAngle = Math.toRadians((currentHour % 12) * 30);

        // The turn is applied to the unrotated original each time, so angles never build up across
        // ticks.
        BufferedImage rotatedImage = rotateImage(clockImage, rotationAngle);
        clockLabel.setIcon(new ImageIcon(rotatedImage));

        Graphics2D g2d = clockImage.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    private BufferedImage rotateImage(BufferedImage image, double angle) {
        int w = image.getWidth();
        int h = image.getHeight();
        // The canvas keeps the source size, so corners turned past its edge are cut off, and the
        // uncovered corners stay white from the fill below.
        BufferedImage rotatedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = rotatedImage.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, w, h);
        AffineTransform transform = new AffineTransform();
        // Turns about the centre; integer division puts it at (50, 50) for a 101 by 101 image.
        transform.rotate(angle, w / 2, h / 2);
        g2d.setTransform(transform);
        // Drawn under the rotation set just above; a null observer suffices because a
        // BufferedImage is already fully loaded.
        g2d.drawImage(image, 0, 0, null);
        g2d.dispose();
        return rotatedImage;
    }

    /**
     * Parses the seconds entered and starts a new one-second countdown in place of a running one;
     * non-numeric input shows an error and leaves the current timer running.
     */
    private void startTimer() {
        try {
            timerSeconds = Integer.parseInt(timerTextField.getText());
            // The clock tick is never stopped here; only an earlier countdown is.
            if (timer != clockTimer) {
                timer.stop();
            }
            // Each tick shows the count and then lowers it. Entering 3 shows 3, 2 and 1 on the
            // first three ticks and expires on the fourth, while 0 or a negative entry expires on
            // the first tick.
            timer = new Timer(1000, e -> {
                if (timerSeconds > 0) {
                    // The prompt label is reused for the countdown text, so "Set timer:" does not
                    // come back.
                    timerLabel.setText("Timer: " + timerSeconds + " seconds");
                    timerSeconds--;
                } else {
                    // The countdown stops itself through the event source, while the timer field
                    // still points at it.
                    timerLabel.setText("Timer expired!");
                    ((Timer) e.getSource()).stop();
                    playSound();
                }
            });
            timer.start();
        } catch (NumberFormatException ex) {
            // parseInt does not trim, so " 5" is rejected here just as letters or an empty field
            // are.
            JOptionPane.showMessageDialog(frame, "Invalid timer value.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void playSound() {
        try {
            Clip clip = AudioSystem.getClip();
            // Loads from the classpath; a missing resource or unsupported format throws into the
            // broad catch below, so expiry then passes without sound.
            AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(ClockTimerApp.class.getResourceAsStream("/path/to/built-in-sound.wav"));
            clip.open(audioInputStream);
            // start returns at once while the clip plays in the background.
            clip.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseTimer() {
        timer.stop();
    }

    private void resumeTimer() {
        timer.start();
    }

    public static void main(String[] args) {
        // The window is built on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> new ClockTimerApp());
    }
}
