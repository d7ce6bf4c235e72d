/*
 * Keeps the calculator's expression in its display and evaluates it with the usual precedence and
 * parentheses. An expression that cannot be read shows "Error".
 */
package elnetix;

import javax.swing.JTextField;

/**
 * Evaluates the display's text by recursive descent: sum adds and subtracts products, product
 * multiplies and divides factors, and factor reads a unary minus, a bracketed sum or a number. So
 * * and / bind tighter than + and -, and each level works left to right. The three share text and
 * pos, which evaluateExpression resets before each parse; the other methods only edit the display.
 */
class Calculator {

    private final JTextField display;
    private String text;
    private int pos;

    Calculator(JTextField display) {
        this.display = display;
    }

    void appendToExpression(String s) {
        if ("Error".equals(display.getText())) {
            display.setText("");
        }
        display.setText(display.getText() + s);
    }

    void clear() {
        display.setText("");
    }

    void backspace() {
        String s = display.getText();
        display.setText(s.isEmpty() ? s : s.substring(0, s.length() - 1));
    }

    void evaluateExpression() {
        text = display.getText();
        pos = 0;
        try {
            double value = sum();
            // A parse that stops early leaves input unread: for "2)" sum returns 2 with pos at 1
            // of 2, so the result is Error. Division by zero gives Infinity or NaN and is rejected
            // too.
            if (pos != text.length() || Double.isInfinite(value) || Double.isNaN(value)) {
                throw new IllegalArgumentException();
            }
            // Whole results drop the fraction: 7/2 shows 3.5, but 6/3 gives 2.0 and shows 2.
            display.setText(value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value));
        } catch (RuntimeException e) {
            display.setText("Error");
        }
    }

    private double sum() {
        double value = product();
        while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
            value = text.charAt(pos++) == '+' ? value + product() : value - product();
        }
        return value;
    }

    private double product() {
        double value = factor();
        while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
            value = text.charAt(pos++) == '*' ? value * factor() : value / factor();
        }
        return value;
    }

    private double factor() {
        if (pos < text.length() && text.charAt(pos) == '-') {
            pos++;
            return -factor();
        }
        if (pos < text.length() && text.charAt(pos) == '(') {
            pos++;
            double value = sum();
            if (pos >= text.length() || text.charAt(pos++) != ')') {
                throw new IllegalArgumentException();
            }
            return value;
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // No digits here, as in "3+" or an empty display, makes parseDouble throw, and the caller
        // turns that into Error.
        return Double.parseDouble(text.substring(start, pos));
    }
}
