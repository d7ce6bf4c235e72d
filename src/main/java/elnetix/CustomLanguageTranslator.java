/*
 * Translates text word by word into a made-up vocabulary using a fixed lookup table. main fills
 * the static map before scheduling the window. The button handler then lowercases the input,
 * splits it on whitespace and swaps each word found in the map, leaving unknown words as they are.
 * The result always ends with a space.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class CustomLanguageTranslator {

    /**
     * Filled once in main before the GUI is scheduled, and afterwards only read by the button
     * handler.
     */
    private static Map<String, String> translationMap = new HashMap<>();

    public static void main(String[] args) {
        defineTranslations();
        SwingUtilities.invokeLater(() -> createAndShowGUI());
    }

    /**
     * Keys are lowercase to match the lowercased input. Several keys may share an output, as hello
     * and hi do, and a repeated key would overwrite the earlier entry.
     */
    private static void defineTranslations() {
        translationMap.put("hello", "jelo");
        translationMap.put("world", "vurld");
        translationMap.put("goodbye", "gudbie");
        translationMap.put("bye", "bie");
        translationMap.put("a", "e");
        translationMap.put("to", "tu");
        translationMap.put("do", "du");
        translationMap.put("this", "dis");
        translationMap.put("hi", "jelo");
        translationMap.put("good", "gud");
        translationMap.put("see", "sy");
        translationMap.put("that", "dut");
        translationMap.put("friend", "fwend");
        translationMap.put("my", "me");
        translationMap.put("have", "hev");
        translationMap.put("nice", "nise");
        translationMap.put("it", "id");
        translationMap.put("bomb", "bum");
        translationMap.put("you", "ju");
    }

    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Custom Language Translator");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 200);
        frame.setLayout(new BorderLayout());

        JTextArea inputTextArea = new JTextArea();
        JTextArea outputTextArea = new JTextArea();
        JButton translateButton = new JButton("Translate");
        translateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Lowercasing makes lookup case-insensitive, but untranslated words also come out
                // lowercase.
                String inputText = inputTextArea.getText().toLowerCase();
                // Splitting on whitespace runs keeps punctuation on the word, so "Hello, world"
                // gives hello, and world, and translates to "hello, vurld ". Leading whitespace
                // yields an empty first word and so an extra leading space.
                String[] words = inputText.split("\\s+");
                StringBuilder translatedText = new StringBuilder();

                for (String word : words) {
                    String translatedWord = translationMap.getOrDefault(word, word);
                    // A space follows every word including the last; empty input splits to one
                    // empty string and gives a single space.
                    translatedText.append(translatedWord).append(" ");
                }

                outputTextArea.setText(translatedText.toString());
            }
        });

        // North and south take their preferred heights and the button fills the rest.
        frame.add(inputTextArea, BorderLayout.NORTH);
        frame.add(translateButton, BorderLayout.CENTER);
        frame.add(outputTextArea, BorderLayout.SOUTH);

        frame.setVisible(true);
    }
}
