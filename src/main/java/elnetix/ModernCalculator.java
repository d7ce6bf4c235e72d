/*
 * The calculator window: a display and the buttons, each wired to the calculator by its label.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Builds the calculator window on the event thread: a read-only display shared with one
 * Calculator, and a grid of buttons whose listeners each pass their own label to that calculator.
 * Every main call makes a new window and a new calculator.
 */
public class ModernCalculator {

    /**
     * Set when the window is built; a later main call replaces it with the newest window.
     */
    static JFrame frame;

    public static void main(String[] args) {
        FlatLightLaf.setup();
        SwingUtilities.invokeLater(() -> {
            frame = new JFrame("Calculator");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            JTextField display = new JTextField();
            display.setEditable(false);
            display.setFont(display.getFont().deriveFont(Font.PLAIN, 24f));
            Calculator calculator = new Calculator(display);
            // The grid holds 21 labels, so with five rows the layout works out five columns: (21 +
            // 4) / 5 = 5.
            JPanel buttons = new JPanel(new GridLayout(5, 4, 4, 4));
            for (String label : new String[]{"7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-",
                "0", ".", "=", "+", "(", ")", "C", "<-", "E"}) {
                JButton button = new JButton(label);
                button.addActionListener(new CalculatorButtonActionListener(calculator, label));
                buttons.add(button);
            }
            frame.add(display, BorderLayout.NORTH);
            frame.add(buttons, BorderLayout.CENTER);
            frame.setSize(300, 360);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
