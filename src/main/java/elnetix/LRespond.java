/*
 * Checks whether a background task finishes within a time limit and reports the outcome to a
 * listener, and shows a crash window that closes itself. checkResponsiveness races a SwingWorker
 * that sleeps for half the limit against a one-shot timeout task, and whichever settles first
 * decides the callback. If the worker finishes in time, its DONE event calls onResponsive. If the
 * timeout task finds it unfinished, it cancels the worker and calls onNotResponsive, and the
 * cancel flag stops the later DONE event from also reporting responsive.
 */
package elnetix;

import java.awt.BorderLayout;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.Timer;

public class LRespond {
    public static void checkResponsiveness(int timeoutMillis, ResponsivenessListener listener) {
        final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // With timeoutMillis 1000 this sleeps 500 ms, so the 1000 ms timeout check
                // normally finds it done; integer division makes a limit of 1 sleep 0 ms.
                TimeUnit.MILLISECONDS.sleep(timeoutMillis / 2);
                // This represents a long-running background task
                return null;
            }
        };
        
        worker.addPropertyChangeListener(evt -> {
            // Cancellation also moves the worker to DONE, so the cancel check in
            // handleResponsivenessCheck keeps the two callbacks exclusive.
            if (SwingWorker.StateValue.DONE.equals(evt.getNewValue())) {
                handleResponsivenessCheck(worker, listener);
            }
        });
        
        worker.execute();
        
        // Use a ScheduledExecutorService to handle the responsiveness timeout
        ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
        ScheduledFuture<?> future = executorService.schedule(() -> {
            if (!worker.isDone()) {
                worker.cancel(true);
                listener.onNotResponsive();
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
        // The already scheduled timeout check still runs after shutdown
        executorService.shutdown();
        
        // Empty SwingWorker started alongside the timed one
        SwingWorker<Void, Void> emptyWorker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }
        };
        
        emptyWorker.execute();
        
        try {
            // Blocks the caller for up to timeoutMillis while waiting on the timeout task; every
            // exception here, including a timeout, is ignored.
            future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
        }
    }
    
    private static void handleResponsivenessCheck(SwingWorker<?, ?> worker, ResponsivenessListener listener) {
        if (!worker.isCancelled()) {
            listener.onResponsive();
        }
    }
    
    public static void showCrashScreen(String errorMessage) {
        JFrame crashFrame = new JFrame("Crash Screen");
        crashFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        crashFrame.setSize(400, 300);
        
        JLabel crashLabel = new JLabel("Elnetix has crashed!");
        crashLabel.setHorizontalAlignment(JLabel.CENTER);
        crashFrame.add(crashLabel, BorderLayout.NORTH);
        
        JTextArea errorTextArea = new JTextArea(errorMessage);
        errorTextArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(errorTextArea);
        crashFrame.add(scrollPane, BorderLayout.CENTER);
        
        // A one-shot timer disposes the window after 8 seconds.
        Timer timer = new Timer(8000, e -> crashFrame.dispose());
        timer.setRepeats(false);
        timer.start();
        
        crashFrame.setVisible(true);
    }
    
    public interface ResponsivenessListener {
        void onResponsive();
        void onNotResponsive();
    }
}
