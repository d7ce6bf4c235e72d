/*
 * Starts basic.CustomBrowser and finds its JWebBrowser. The test writes a local page, navigates to
 * it and polls the HTML until the page text appears, then types a query into the first text field,
 * clicks Search and polls the browser's location until it holds the search query. Each poll allows
 * up to 30 seconds.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

/** The native browser runs in a child JVM of its own, so this class gets a JVM of its own too. */
class NativeBrowserTest {

    @Test
    @Timeout(90)
    void customBrowserShowsALocalPageAndSearches() throws Exception {
        File page = new File("C:/Sample/native.html").getAbsoluteFile();
        Files.writeString(page.toPath(), "<html><body>Native page</body></html>");
        basic.CustomBrowser.main(null);
        Window w = Gui.window("Custom Browser");
        JWebBrowser browser = Gui.find(w, JWebBrowser.class, b -> true);
        Gui.run(() -> browser.navigate(page.toURI().toString()));
        long end = System.currentTimeMillis() + 30000;
        // The loop polls by hand because each wait is longer than waitFor's five-second default.
        // String.valueOf turns null content into "null" instead of failing, so the loop keeps
        // polling.
        while (!Gui.onEdt(() -> String.valueOf(browser.getHTMLContent())).contains("Native page")) {
            assertTrue(System.currentTimeMillis() < end, "page not shown");
            Gui.sleep(300);
        }
        Gui.run(() -> Gui.all(w, JTextField.class).get(0).setText("elnetix os"));
        Gui.click(w, "Search");
        end = System.currentTimeMillis() + 30000;
        // The space in the query must appear as "+" in the address.
        while (!Gui.onEdt(browser::getResourceLocation).contains("search?q=elnetix+os")) {
            assertTrue(System.currentTimeMillis() < end, "search not started: " + Gui.onEdt(browser::getResourceLocation));
            Gui.sleep(300);
        }
    }
}
