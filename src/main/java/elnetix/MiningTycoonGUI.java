/*
 * Runs an incremental mining game in a Swing window: after a two-second loading screen, the frame
 * is rebuilt with labels and buttons whose handlers all change the same money, rate, miner and
 * prestige fields and then refresh the matching labels. Mine earns money directly, hiring starts a
 * once-a-second miner payout, upgrades raise the rate, and prestige wipes progress for a larger
 * rate multiplier. State is read from a comma-separated save file when the game is built and
 * rewritten to it every second. Every handler and timer runs on the Swing event thread, so the
 * shared fields are touched from that one thread.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class MiningTycoonGUI extends JFrame {
    private double money = 0;
    private double miningRate = 1;
    private int minerCount = 0;
    /**
     * Price of one miner; each successful hire multiplies it by 1.5 and prestige resets it to 100.
     */
    private double minerCost = 100;
    private JLabel moneyLabel;
    private JLabel miningRateLabel;
    private JLabel minerCountLabel;
    private JLabel upgradeCostLabel;
    private JLabel nextUpgradeCostLabel;
    private JButton prestigeButton;
    private int prestigeLevel = 0;
    /**
     * Factor applied to miningRate on the next prestige; it grows tenfold per prestige, so
     * successive prestiges multiply the rate by 5, then 50, then 500.
     */
    private double prestigeMultiplier = 5;
    /**
     * Money needed to prestige, starting at 1e15 and multiplied by ten after each prestige.
     */
    private double prestigeCost = 1e15;
    /**
     * Number of miners one Hire click buys, and also the multiplier on a Mine click's earnings;
     * right clicks on Hire cycle it from 1 to 5.
     */
    private int minersPerClick = 1;
    /**
     * Number of upgrade steps one Upgrade click applies, cycled from 1 to 5 by right clicks.
     */
    private int upgradesPerClick = 1;
    private File saveFile;
    /**
     * Stays null until the first hire or a load with miners; startMinerTimer uses the null check
     * to create at most one timer.
     */
    private Timer minerTimer;

    public MiningTycoonGUI() {
        setTitle("Supr Mines Tycoon");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(true);

        setLayout(new BorderLayout());
        JLabel loadingLabel = new JLabel("Loading...");
        loadingLabel.setFont(new Font("Arial", Font.BOLD, 32));
        loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(loadingLabel, BorderLayout.CENTER);

        // One-shot after 2000 ms; the handler runs on the event thread, swaps the loading label
        // for the game controls, then resizes and recentres the frame to fit them.
        Timer loadingTimer = new Timer(2000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getContentPane().removeAll();
                initializeGame();
                pack();
                setLocationRelativeTo(null);
            }
        });

        loadingTimer.setRepeats(false);
        loadingTimer.start();
    }

    private void initializeGame() {
        // A one-column GridLayout ignores the BorderLayout constraints passed to add below, so
        // every label and button gets its own row in the order added.
        getContentPane().setLayout(new GridLayout(0, 1));

        moneyLabel = new JLabel("Money: $" + formatNumber(money));
        moneyLabel.setFont(new Font("Arial", Font.BOLD, 24));
        moneyLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(moneyLabel, BorderLayout.CENTER);

        miningRateLabel = new JLabel("Mining Rate: " + formatNumber(miningRate) + " per click");
        miningRateLabel.setFont(new Font("Arial", Font.PLAIN, 16));
        miningRateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(miningRateLabel, BorderLayout.NORTH);

        minerCountLabel = new JLabel("Miners: " + minerCount);
        minerCountLabel.setFont(new Font("Arial", Font.PLAIN, 16));
        minerCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(minerCountLabel, BorderLayout.SOUTH);

        upgradeCostLabel = new JLabel("Upgrade Mining Cost: $" + formatNumber(miningRate * 10));
        upgradeCostLabel.setFont(new Font("Arial", Font.PLAIN, 16));
        upgradeCostLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(upgradeCostLabel, BorderLayout.WEST);

        nextUpgradeCostLabel = new JLabel("Next Upgrade Cost: $" + formatNumber(miningRate * 20));
        nextUpgradeCostLabel.setFont(new Font("Arial", Font.PLAIN, 16));
        nextUpgradeCostLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(nextUpgradeCostLabel, BorderLayout.EAST);

        JButton mineButton = new JButton("Mine");
        mineButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A click earns the rate times minersPerClick; e.g. rate 1.728 with minersPerClick
                // 3 adds 5.184.
                money += miningRate * minersPerClick;
                moneyLabel.setText("Money: $" + formatNumber(money));
            }
        });
        add(mineButton, BorderLayout.AFTER_LINE_ENDS);

        JButton upgradeButton = new JButton("Upgrade Mining");
        upgradeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cost and gain scale with upgradesPerClick; e.g. rate 1 at step 3 costs 30 and
                // gives rate 1.2^3 = 1.728.
                double upgradeCost = miningRate * 10 * upgradesPerClick;
                if (money >= upgradeCost) {
                    money -= upgradeCost;
                    miningRate *= Math.pow(1.2, upgradesPerClick);
                    moneyLabel.setText("Money: $" + formatNumber(money));
                    miningRateLabel.setText("Mining Rate: " + formatNumber(miningRate) + " per click");
                    upgradeCostLabel.setText("Upgrade Mining Cost: $" + formatNumber(miningRate * 10));
                    nextUpgradeCostLabel.setText("Next Upgrade Cost: $" + formatNumber(miningRate * 20));
                } else {
                    JOptionPane.showMessageDialog(null, "Not enough money to upgrade mining!");
                }
            }
        });

        upgradeButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    // Right clicks step the count 1, 2, 3, 4, 5 and back to 1; the button label
                    // shows the current step.
                    if (upgradesPerClick < 5) {
                        upgradesPerClick++;
                    } else {
                        upgradesPerClick = 1;
                    }
                    upgradeButton.setText("Upgrade Mining (+" + upgradesPerClick + ")");
                }
            }
        });
        add(upgradeButton, BorderLayout.BEFORE_LINE_BEGINS);

        JButton hireMinerButton = new JButton("Hire Miner");
        hireMinerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The whole batch is charged at the current price, but the price rises by 1.5 only
                // once per click: at 100 with 3 per click the player pays 300 and the next price
                // is 150.
                if (money >= minerCost * minersPerClick) {
                    money -= minerCost * minersPerClick;
                    minerCount += minersPerClick;
                    moneyLabel.setText("Money: $" + formatNumber(money));
                    minerCountLabel.setText("Miners: " + minerCount);
                    minerCost *= 1.5;

                    // The first hire starts the repeating timer, which adds miningRate times
                    // the total minerCount per second.
                    startMinerTimer();
                } else {
                    JOptionPane.showMessageDialog(null, "Not enough money to hire a miner!");
                }
            }
        });

        hireMinerButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    if (minersPerClick < 5) {
                        minersPerClick++;
                    } else {
                        minersPerClick = 1;
                    }
                    hireMinerButton.setText("Hire Miner (+" + minersPerClick + ")");
                }
            }
        });
        add(hireMinerButton, BorderLayout.SOUTH);

        prestigeButton = new JButton("Prestige (Cost: $" + formatNumber(prestigeCost) + ")");
        prestigeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Prestige zeroes money, miners and miner price but keeps the upgraded rate and
                // multiplies it: rate 10 at the first prestige becomes 50, and the next prestige
                // costs 1e16 and multiplies by 50. A running miner timer keeps firing but pays
                // nothing until miners are hired again.
                if (money >= prestigeCost) {
                    prestigeLevel++;
                    money = 0;
                    miningRate *= prestigeMultiplier;
                    minerCount = 0;
                    minerCost = 100;
                    prestigeMultiplier *= 10;
                    prestigeCost *= 10;

                    moneyLabel.setText("Money: $" + formatNumber(money));
                    miningRateLabel.setText("Mining Rate: " + formatNumber(miningRate) + " per click");
                    minerCountLabel.setText("Miners: " + minerCount);
                    upgradeCostLabel.setText("Upgrade Mining Cost: $" + formatNumber(miningRate * 10));
                    nextUpgradeCostLabel.setText("Next Upgrade Cost: $" + formatNumber(miningRate * 20));
                    prestigeButton.setText("Prestige (Cost: $" + formatNumber(prestigeCost) + ")");
                } else {
                    JOptionPane.showMessageDialog(null, "Not enough money to prestige!");
                }
            }
        });
        add(prestigeButton, BorderLayout.AFTER_LAST_LINE);

        // Loading runs only after every label and the prestige button exist, because it writes
        // their text; the one-second save timer starts afterwards, so the file is read before it
        // is first overwritten.
        loadGame();
        new Timer(1000, e -> saveGame()).start();
        pack();
        setLocationRelativeTo(null);
    }

    private void startMinerTimer() {
        if (minerTimer != null) {
            return; // one timer pays for all miners
        }
        minerTimer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Pays every miner the current click rate each second; e.g. 4 miners at rate 2.5
                // add 10.
                money += miningRate * minerCount;
                moneyLabel.setText("Money: $" + formatNumber(money));
            }
        });
        minerTimer.start();
    }

    private void saveGame() {
        // The file name is relative, so the save lands in the process working directory.
        saveFile = new File("mining_tycoon_save.txt");
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(saveFile))) {
            // Nine comma-separated values on one line; loadGame reads them back by position in
            // this same order, so both methods must change together.
            writer.write(money + "," + miningRate + "," + minerCount + "," + minerCost + "," + prestigeLevel + "," + prestigeMultiplier + "," + prestigeCost + "," + minersPerClick + "," + upgradesPerClick);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadGame() {
        saveFile = new File("mining_tycoon_save.txt");
        // A first run writes the default values so the file exists for later loads.
        if (!saveFile.exists()) {
            saveGame();
        } else {
            try (BufferedReader reader = new BufferedReader(new FileReader(saveFile))) {
                String line = reader.readLine();
                // Double.toString never produces a comma, so splitting on commas recovers exactly
                // the nine written fields.
                String[] values = line.split(",");
                money = Double.parseDouble(values[0]);
                miningRate = Double.parseDouble(values[1]);
                minerCount = Integer.parseInt(values[2]);
                minerCost = Double.parseDouble(values[3]);
                prestigeLevel = Integer.parseInt(values[4]);
                prestigeMultiplier = Double.parseDouble(values[5]);
                prestigeCost = Double.parseDouble(values[6]);
                minersPerClick = Integer.parseInt(values[7]);
                upgradesPerClick = Integer.parseInt(values[8]);
                if (minerCount > 0) {
                    startMinerTimer(); // saved miners earn as hired ones do
                }

                moneyLabel.setText("Money: $" + formatNumber(money));
                miningRateLabel.setText("Mining Rate: " + formatNumber(miningRate) + " per click");
                minerCountLabel.setText("Miners: " + minerCount);
                upgradeCostLabel.setText("Upgrade Mining Cost: $" + formatNumber(miningRate * 10));
                nextUpgradeCostLabel.setText("Next Upgrade Cost: $" + formatNumber(miningRate * 20));
                prestigeButton.setText("Prestige (Cost: $" + formatNumber(prestigeCost) + ")");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String formatNumber(double number) {
        // Picks the largest suffix the value reaches and keeps two decimals: 2,500,000 gives
        // "2.50M" and the 1e15 prestige cost gives "1.00E"; below 1000 the value is rounded to a
        // whole number, so 0.4 shows as "0".
        if (number >= 1e15) {
            return String.format("%.2fE", number / 1e15);
        } else if (number >= 1e12) {
            return String.format("%.2fT", number / 1e12);
        } else if (number >= 1e9) {
            return String.format("%.2fB", number / 1e9);
        } else if (number >= 1e6) {
            return String.format("%.2fM", number / 1e6);
        } else if (number >= 1e3) {
            return String.format("%.2fK", number / 1e3);
        } else {
            return String.format("%.0f", number);
        }
    }

    public static void main(String[] args) {
        // Creates and shows the frame on the event thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                MiningTycoonGUI game = new MiningTycoonGUI();
                game.setVisible(true);
            }
        });
    }
}
