/*
 * Shows a fixed-size character frame whose buttons call a Player instance. Create Character
 * collects a name and a class through two input dialogs and passes them on. Display Stats shows
 * whatever player.getStats() returns, Play Game only shows a message, and Exit ends the process.
 * The constructor makes the frame visible, so main only has to construct it on the event dispatch
 * thread.
 */
package elnetix;

import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class RPGGameGUI extends JFrame {
    private JLabel nameLabel;
    private JLabel classLabel;
    private JLabel levelLabel;
    private JLabel expLabel;
    private JButton createCharacterButton;
    private JButton playButton;
    private JButton displayStatsButton;
    private JButton exitButton;
    private Player player;

    public RPGGameGUI() {
        setTitle("RPG Game");
        setSize(400, 300);
        setResizable(false);
        // Closing the window ends the whole JVM, just as the Exit button does with System.exit(0).
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Five rows by two columns with 10-pixel gaps; the grid is filled row by row in the order
        // components are added below.
        setLayout(new GridLayout(5, 2, 10, 10));

        nameLabel = new JLabel("Name: ");
        classLabel = new JLabel("Class: ");
        levelLabel = new JLabel("Level: ");
        expLabel = new JLabel("Experience: ");

        createCharacterButton = new JButton("Create Character");
        createCharacterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createCharacter();
            }
        });

        playButton = new JButton("Play Game");
        playButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                playGame();
            }
        });

        displayStatsButton = new JButton("Display Stats");
        displayStatsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                displayStats();
            }
        });

        exitButton = new JButton("Exit");
        exitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        add(nameLabel);
        // Blank labels fill the right-hand cell of each label row, which keeps the four buttons
        // together in the last two rows.
        add(new JLabel());

        add(classLabel);
        add(new JLabel());

        add(levelLabel);
        add(new JLabel());

        add(expLabel);
        add(new JLabel());

        add(createCharacterButton);
        add(playButton);

        add(displayStatsButton);
        add(exitButton);

        // Created once per frame, and every Create Character click reuses this same instance.
        player = new Player();
        setVisible(true);
    }

    private void createCharacter() {
        String name = JOptionPane.showInputDialog(this, "Enter your character name:");
        // Either dialog returns null if cancelled, and then no character is created.
        String characterClass = JOptionPane.showInputDialog(this, "Enter your character class:");
        if (name == null || characterClass == null) {
            return;
        }

        player.createCharacter(name, characterClass);
        JOptionPane.showMessageDialog(this, "Character created successfully!");
    }

    private void playGame() {
        JOptionPane.showMessageDialog(this, "Starting the game...");
    }

    private void displayStats() {
        JOptionPane.showMessageDialog(this, player.getStats(), "Character Stats", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new RPGGameGUI();
            }
        });
    }
}
