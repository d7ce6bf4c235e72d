package elnetix;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class LoadingDialog extends JDialog {
    private JLabel loadingIconLabel;
    private Timer timer;
    /**
     * Two threads let the disposal task run while the rotation task keeps firing every 2 ms.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2); // Create ScheduledExecutorService with 2 threads

    public LoadingDialog() {
        setTitle("Loading...");
        setSize(200, 100);
        // Overrides the location with a fixed screen position while keeping the size set just
        // above.
        setBounds(920, 350, getWidth(), getHeight());
        setLayout(new FlowLayout());
        setUndecorated(true);
        // The shape is built from the 200x100 size set above, so it must come after setSize.
        setShape(new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 30, 30)); // Apply round corners with a 30-pixel arc

        loadingIconLabel = new JLabel(new ImageIcon("C:\\Users\\User\\Documents\\NetBeansProjects\\Java\\src\\lucore\\loadingicon.png"));
        add(loadingIconLabel);
        // Before layout the label's bounds are all zero, and FlowLayout repositions it on layout
        // anyway.
        loadingIconLabel.setBounds(loadingIconLabel.getX(), loadingIconLabel.getY() + 50, loadingIconLabel.getWidth(), loadingIconLabel.getHeight());

        // Schedule a task to rotate the icon every 2 milliseconds
        executorService.scheduleAtFixedRate(new RotateIconTask(), 0, 2, TimeUnit.MILLISECONDS);

        // Schedule a task to dispose the dialog and open the new frame after 0.18 seconds
        executorService.schedule(new DisposeDialogTask(), 180, TimeUnit.MILLISECONDS);
    }

    private class RotateIconTask implements Runnable {
        private int angle = 0;

        public void run() {
            angle += 1;
            // Runs on the scheduler thread, which reloads the image file on every tick and hands
            // the icon change to the event dispatch thread.
            Icon icon = new RotatedIcon(new ImageIcon("C:\\Users\\User\\Documents\\NetBeansProjects\\Java\\src\\lucore\\loadingicon.png"), angle);
            SwingUtilities.invokeLater(() -> loadingIconLabel.setIcon(icon));
        }
    }

    private class DisposeDialogTask implements Runnable {
        public void run() {
            // Stop the icon rotation
            executorService.shutdown();

            SwingUtilities.invokeLater(() -> {
                // Close the loading dialog
                dispose();

                // Open the new frame
                openNewFrame();
            });
        }
    }

    private void openNewFrame() {
        elnetixActionCenter ac = new elnetixActionCenter();

        // Set the state of the new frame to NORMAL
        ac.setState(Frame.NORMAL);

        // Show the new frame
        ac.setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.setVisible(true);

            // Create the elnetixActionCenter frame
            elnetixActionCenter ac = new elnetixActionCenter();
            // This frame is never shown; openNewFrame creates and shows a separate instance.
            ac.setExtendedState(Frame.ICONIFIED); // Minimize the elnetixActionCenter frame initially
        });
    }

    class RotatedIcon implements Icon {
        private final ImageIcon icon;
        private final int angle;

        public RotatedIcon(ImageIcon icon, int angle) {
            this.icon = icon;
            this.angle = angle;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2d = (Graphics2D) g.create();
            // Rotates around the icon's centre, offset by the paint position x and y.
            g2d.rotate(Math.toRadians(angle), x + getIconWidth() / 2, y + getIconHeight() / 2);
            icon.paintIcon(c, g2d, x, y);
            // Disposes only the copy from create(), so the caller's Graphics keeps its original
            // transform.
            g2d.dispose();
        }

        public int getIconWidth() {
            return icon.getIconWidth();
        }

        public int getIconHeight() {
            return icon.getIconHeight();
        }
    }
}
