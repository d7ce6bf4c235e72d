/*
 * The README's example of the library pieces that no program starts, each used as a caller would:
 *   chat SIMPLEBOT|CLEVERBOT|ELIZABOT  the chosen bot answers each line typed, until input ends
 *   puzzle                             the sliding puzzle, shuffled, in a frame
 *   respond                            prints the responsiveness check's answer (crash screen if not)
 *   points N                           adds N to the points in data/points.properties and saves them
 *   heap [MB]                          sets the heap size in run.bat, then prints the heap size
 *   rounded | animated                 a rounded frame that drags; a window that fades and slides in
 * Its windows use the FlatCalvaRen look and feel, which installs itself when its class loads.
 */
package elnetix;

import java.awt.Component;
import java.util.Scanner;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class LibraryExample {

    public static void main(String[] args) throws Exception {
        Class.forName("calvaren.FlatCalvaRen");
        switch (args[0]) {
            case "chat":
                ChatBot bot = ChatBotFactory.createChatBot(ChatBotType.valueOf(args[1].toUpperCase()));
                Scanner in = new Scanner(System.in);
                while (in.hasNextLine()) {
                    System.out.println(bot.sendMessage(in.nextLine()));
                }
                break;
            case "puzzle":
                SwingUtilities.invokeLater(() -> {
                    PuzzlePanel puzzle = new PuzzlePanel();
                    puzzle.shuffle();
                    frame("Puzzle", puzzle, false).setVisible(true);
                });
                break;
            case "respond":
                LRespond.checkResponsiveness(1000, new LRespond.ResponsivenessListener() {
                    public void onResponsive() {
                        System.out.println("responsive");
                    }

                    public void onNotResponsive() {
                        System.out.println("not responsive");
                        SwingUtilities.invokeLater(() -> LRespond.showCrashScreen("No answer within 1000 ms"));
                    }
                });
                break;
            case "points":
                LPoint points = new LPoint(0);
                points.loadPointsFromFile();
                points.increasePoints(Integer.parseInt(args[1]));
                points.savePointsToFile();
                System.out.println(points.getPoints() + " points");
                break;
            case "heap":
                if (args.length > 1) {
                    HeapSizeFileModifier.setHeapSize(Integer.parseInt(args[1]));
                }
                HeapSizeFileModifier.getHeapSize(); // prints the maximum heap size
                break;
            case "rounded":
                SwingUtilities.invokeLater(() -> {
                    JFrame rounded = frame("Rounded", new JLabel("Drag me", JLabel.CENTER), true);
                    ComponentModifier.modifyComponent(rounded);
                    rounded.setVisible(true);
                });
                break;
            case "animated":
                SwingUtilities.invokeLater(() -> DialogAnimator.startAnimationAndOpen(
                        frame("Animated", new JLabel("Hello", JLabel.CENTER), true), 0, 100, 400, 100, 500, 20, DialogAnimator.OPEN_RIGHT));
                break;
            default:
                System.out.println("Unknown piece: " + args[0]);
        }
    }

    private static JFrame frame(String title, Component content, boolean undecorated) {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setUndecorated(undecorated);
        frame.add(content);
        frame.setSize(340, 360);
        frame.setLocationRelativeTo(null);
        return frame;
    }
}
