/*
 * Sends one calculator button's click to the matching Calculator action, chosen by the exact
 * button label given at construction.
 */
package elnetix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalculatorButtonActionListener implements ActionListener {
    
    private final Calculator calculator;
    private final String buttonText;

    public CalculatorButtonActionListener(Calculator calculator, String buttonText) {
        this.calculator = calculator;
        this.buttonText = buttonText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Labels are compared exactly and case-sensitively, so "c" is appended as text instead of
        // clearing.
        if ("=".equals(buttonText)) {
            calculator.evaluateExpression();
        } else if ("C".equals(buttonText)) {
            calculator.clear();
        } else if ("E".equals(buttonText)) {
            // Closes the window held in the static ModernCalculator.frame rather than touching the
            // calculator state.
            ModernCalculator.frame.dispose();
        }
        else if ("<-".equals(buttonText)) {
            calculator.backspace();
        } else {
            // Every other label, digits and operators alike, is appended to the expression as
            // typed.
            calculator.appendToExpression(buttonText);
        }
    }
}
