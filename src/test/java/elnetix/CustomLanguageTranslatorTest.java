/*
 * Opens the Custom Language Translator window, types text into its first text area, clicks
 * Translate and checks the second text area. Every window is closed after each test.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CustomLanguageTranslatorTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    @Test
    void translatesKnownWordsAndKeepsUnknownOnes() {
        CustomLanguageTranslator.main(null);
        Window w = Gui.window("Custom Language Translator");
        java.util.List<JTextArea> areas = Gui.onEdt(() -> Gui.all(w, JTextArea.class));
        Gui.run(() -> areas.get(0).setText("Hello world zebra"));
        Gui.click(w, "Translate");
        // Known words are replaced, an unknown word such as "zebra" is kept as it is, and every
        // output word is followed by one space, including the last.
        assertEquals("jelo vurld zebra ", Gui.onEdt(() -> areas.get(1).getText()));
    }
}
