/*
 * Opens a window with one button that lets the user pick an MP3 file and plays it with the JLayer
 * AdvancedPlayer. The click handler shows a file chooser filtered to the mp3 extension and passes
 * an approved file to the player setup. That setup registers a listener that closes the player
 * when playback finishes, then starts playback on a new thread.
 */
package elnetix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.advanced.AdvancedPlayer;
import javazoom.jl.player.advanced.PlaybackEvent;
import javazoom.jl.player.advanced.PlaybackListener;

public class MP3PlayerWithFileChooser {

    public static void main(String[] args) {
        // Builds the window on the Swing event thread, where Swing components are meant to be
        // created.
        SwingUtilities.invokeLater(() -> createAndShowGUI());
    }

    private static void createAndShowGUI() {
        JFrame frame = new JFrame("MP3 Player");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JButton openButton = new JButton("Open MP3 File");
        openButton.addActionListener(e -> playSelectedMP3());

        frame.getContentPane().add(openButton);

        frame.pack();
        frame.setVisible(true);
    }

    private static void playSelectedMP3() {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("MP3 files", "mp3");
        fileChooser.setFileFilter(filter);

        // A null parent centres the dialog on the screen; cancelling or closing it returns a value
        // other than APPROVE_OPTION, so nothing plays.
        int result = fileChooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            playMP3(selectedFile);
        }
    }

    private static void playMP3(File mp3File) {
        try {
            FileInputStream fileInputStream = new FileInputStream(mp3File);
            AdvancedPlayer player = new AdvancedPlayer(fileInputStream);

            player.setPlayBackListener(new PlaybackListener() {
                @Override
                public void playbackFinished(PlaybackEvent evt) {
                    // Close the player when playback is finished
                    closePlayer(player);
                }
            });

            // Start playing in a separate thread
            new Thread(() -> {
                // play() keeps running until the stream ends or the player is closed, so running
                // it here keeps the window responsive; each selection gets its own player and
                // thread.
                try {
                    player.play();
                } catch (JavaLayerException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (IOException | JavaLayerException e) {
            e.printStackTrace();
        }
    }

    private static void closePlayer(AdvancedPlayer player) {
        if (player != null) {
            player.close();
        }
    }
}
