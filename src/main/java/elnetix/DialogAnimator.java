/*
 * Each public call builds a one-shot task holding the frame, the two end points and its own
 * single-thread scheduler. The task schedules every step up front at multiples of duration /
 * steps. Each step hops to the event dispatch thread, places the frame along the straight line by
 * the step's fraction and sets opacity from that fraction. The final step shuts the scheduler
 * down, and in the closing variant it also disposes the frame. The path is set by the start and
 * end points alone.
 */
package elnetix;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Slides a frame between two points while fading it in or out: a background scheduler thread times
 * the steps, and the event dispatch thread applies them.
 */
public class DialogAnimator {
    /**
     * Open and close directions share the values 1 to 3.
     */
    public static final int OPEN_RIGHT = 1;
    public static final int OPEN_LEFT = 2;
    public static final int OPEN_UP = 3;

    public static final int CLOSE_RIGHT = 1;
    public static final int CLOSE_LEFT = 2;
    public static final int CLOSE_UP = 3;

    /**
     * steps must be positive, or the delay division throws ArithmeticException. The frame must
     * also be undecorated, as setOpacity requires. The call returns before the animation finishes.
     */
    public static void startAnimationAndOpen(JFrame frame, int startX, int startY, int endX, int endY, int animationDuration, int steps, int openDirection) {
        OpenAnimationTask animationTask = new OpenAnimationTask(frame, startX, startY, endX, endY, animationDuration, steps, openDirection);
        animationTask.startAnimationAndOpen();
    }

    /**
     * Needs the same positive steps and undecorated frame as opening; the frame is disposed only
     * after the last step, some time after this call returns.
     */
    public static void startAnimationAndDispose(JFrame frame, int startX, int startY, int endX, int endY, int animationDuration, int steps, int closeDirection) {
        DisposeAnimationTask animationTask = new DisposeAnimationTask(frame, startX, startY, endX, endY, animationDuration, steps, closeDirection);
        animationTask.startAnimationAndDispose();
    }

    private static class OpenAnimationTask {
        private JFrame frame;
        private int startX;
        private int startY;
        private int endX;
        private int endY;
        private int animationDuration;
        private int steps;
        private int openDirection;
        private ScheduledExecutorService executorService;

        public OpenAnimationTask(JFrame frame, int startX, int startY, int endX, int endY, int animationDuration, int steps, int openDirection) {
            this.frame = frame;
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.animationDuration = animationDuration;
            this.steps = steps;
            this.openDirection = openDirection;
            // The scheduler's thread is not a daemon, so it keeps the JVM alive until the last
            // step shuts it down.
            this.executorService = Executors.newScheduledThreadPool(1);
        }

        public void startAnimationAndOpen() {
            // Integer division can shorten the run: 250 ms over 100 steps gives 2 ms each, ending
            // at 200 ms. With more steps than milliseconds the delay is 0 and all steps fire at
            // once.
            int delay = animationDuration / steps;

            int currentX = startX;
            int currentY = startY;
            float opacity = 0.0f;

            // The frame is placed at the start and made fully transparent before it is shown, so
            // it appears from nothing at the start point.
            frame.setLocation(currentX, currentY);
            frame.setOpacity(opacity);
            frame.setVisible(true);

            for (int step = 1; step <= steps; step++) {
                final int currentStep = step;
                executorService.schedule(() -> SwingUtilities.invokeLater(() -> {
                    // With 4 steps, step 2 gives 0.5, so x moving from 100 to 300 lands at
                    // (int)(100 + 0.5 * 200) = 200; the cast truncates toward zero.
                    float fraction = (float) currentStep / steps;
                    int interpolatedX = (int) (startX + fraction * (endX - startX));
                    int interpolatedY = (int) (startY + fraction * (endY - startY));

                    frame.setLocation(interpolatedX, interpolatedY);
                    frame.setOpacity(fraction);

                    // The final fraction is steps / steps = 1.0, so the frame ends exactly at the
                    // end point.
                    if (currentStep == steps) {
                        frame.setOpacity(1.0f);
                        // Every step has fired by now, so shutdown only ends the idle thread.
                        executorService.shutdown();
                    }
                }), step * delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Mirrors the opening task, except that the frame keeps its current place and opacity until
     * the first step. That step already moves it one step along and drops opacity to 1 - 1/steps.
     */
    private static class DisposeAnimationTask {
        private JFrame frame;
        private int startX;
        private int startY;
        private int endX;
        private int endY;
        private int animationDuration;
        private int steps;
        private int closeDirection;
        private ScheduledExecutorService executorService;

        public DisposeAnimationTask(JFrame frame, int startX, int startY, int endX, int endY, int animationDuration, int steps, int closeDirection) {
            this.frame = frame;
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.animationDuration = animationDuration;
            this.steps = steps;
            this.closeDirection = closeDirection;
            this.executorService = Executors.newScheduledThreadPool(1);
        }

        public void startAnimationAndDispose() {
            // Same timing rule and same positive-steps precondition as the opening task.
            int delay = animationDuration / steps;

            for (int step = 1; step <= steps; step++) {
                final int currentStep = step;
                executorService.schedule(() -> SwingUtilities.invokeLater(() -> {
                    float fraction = (float) currentStep / steps;
                    int interpolatedX = (int) (startX + fraction * (endX - startX));
                    int interpolatedY = (int) (startY + fraction * (endY - startY));

                    frame.setLocation(interpolatedX, interpolatedY);
                    frame.setOpacity(1.0f - fraction); // Decreasing opacity for fade-out effect

                    // Shutting down from inside the task is allowed: remaining work is already
                    // complete, and dispose follows on the event dispatch thread.
                    if (currentStep == steps) {
                        executorService.shutdown();
                        frame.dispose();
                    }
                }), step * delay, TimeUnit.MILLISECONDS);
            }
        }
    }
}
