/*
 * Tests several programs of the package through Gui, raw sockets and captured console output.
 * startServer runs a server's main on a daemon thread and returns once its port accepts
 * connections; send writes one raw HTTP request to port 8080. visibleTitles runs RestoreAllWindows
 * and returns what it printed, which the window tests treat as a list of visible titles. Tests
 * share the static NewJFrame.points, and every window is disposed after each test.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NetworkTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    /**
     * A daemon thread keeps a server loop that never returns from holding the JVM open.
     */
    static void startServer(Runnable main, int port) {
        Thread t = new Thread(main);
        t.setDaemon(true);
        t.start();
        // A connection that succeeds means the server is listening. The probe closes at once, so
        // the server sees one connection that ends immediately, and the wait gives up after five
        // seconds.
        Gui.waitFor(() -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (java.io.IOException notYet) {
                return false;
            }
        });
    }

    @Test
    void chatBotsAnswerTheirKeysAndAdmitWhatTheyDoNotKnow() {
        String hello = ChatBotFactory.createChatBot(ChatBotType.SIMPLEBOT).sendMessage("Hello ");
        assertTrue(hello.startsWith("H"), hello);
        assertNotEquals("I don't understand.", ChatBotFactory.createChatBot(ChatBotType.CLEVERBOT).sendMessage("How can I cope with stress"));
        assertNotEquals("I don't understand.", ChatBotFactory.createChatBot(ChatBotType.CLEVERBOT).sendMessage("I am [user] years old"));
        assertNotEquals("I don't understand.", ChatBotFactory.createChatBot(ChatBotType.ELIZABOT).sendMessage("feelings"));
        // Every bot type must give the same fallback reply to unknown input.
        for (ChatBotType type : ChatBotType.values()) {
            assertEquals("I don't understand.", ChatBotFactory.createChatBot(type).sendMessage("quantum marmalade"));
        }
    }

    @Test
    void ebookBooksAreCreatedListedOnTheDashboardAndBoughtWithPoints() throws Exception {
        // Started with no server running, the client first reports the failed connection; its
        // window is then disposed before a second start.
        EbookPlatformClient.main(null);
        assertTrue(Gui.dialogMessage().startsWith("Could not connect to the ebook server"));
        Window offline = Gui.window("Ebook Platform");
        Gui.run(offline::dispose);
        startServer(() -> {
            try {
                EbookServer.main(null);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }, 12345 + 0);
        EbookPlatformClient.main(null);
        Window app = Gui.window("Ebook Platform");
        // clickLater keeps the test thread free while Create Book shows its modal dialog.
        Gui.clickLater(app, "Create Book");
        JDialog create = (JDialog) Gui.window("Create Book");
        Gui.run(() -> {
            // The first field gets the title and the last the price; any fields between them keep
            // their defaults.
            java.util.List<JTextField> fields = Gui.all(create, JTextField.class);
            fields.get(0).setText("Dune");
            fields.get(fields.size() - 1).setText("30");
            Gui.find(create, JTextArea.class, a -> true).setText("Sand.");
        });
        Gui.clickLater(create, "OK");
        assertTrue(Gui.dialogMessage().contains("Dune"));
        Gui.clickLater(app, "Dashboard");
        Window list = Gui.window("Available Books");
        JButton book = Gui.find(list, JButton.class, b -> "Dune".equals(b.getText()));
        // 10 points is below the book's price of 30, so the purchase must be refused and the
        // points left unchanged.
        NewJFrame.points = 10;
        // Each click here opens modal dialogs, so every step in the chain is queued with
        // invokeLater.
        SwingUtilities.invokeLater(book::doClick);
        Gui.clickLater(Gui.window("Purchase Book"), "Yes");
        assertEquals("Insufficient points to purchase the book.", Gui.dialogMessage());
        assertEquals(10, NewJFrame.points);
        NewJFrame.points = 50;
        SwingUtilities.invokeLater(book::doClick);
        Gui.clickLater(Gui.window("Purchase Book"), "Yes");
        Gui.clickLater(Gui.window("Book Details"), "OK");
        assertEquals("Book purchased! 30.0 points deducted.", Gui.dialogMessage());
        assertEquals(30, NewJFrame.points);
    }

    static String send(String request) throws Exception {
        // The request goes to port 8080.
        try (Socket s = new Socket("127.0.0.1", 8080)) {
            s.getOutputStream().write(request.getBytes());
            // Half-closing the socket tells the server the request is complete; the reply is then
            // read until the server closes the connection and is decoded with the platform
            // charset.
            s.shutdownOutput();
            return new String(s.getInputStream().readAllBytes());
        }
    }

    @Test
    void enhancedServerAnswersCorsAndShowsThePurchaseResult() throws Exception {
        startServer(() -> EnhancedServer.main(null), 8080);
        // A preflight OPTIONS request must come back with the wildcard CORS header.
        assertTrue(send("OPTIONS / HTTP/1.1\r\nHost: x\r\n\r\n").contains("Access-Control-Allow-Origin: *"));
        NewJFrame.points = 100;
        // The credentials travel as request headers. Valid ones must open the Purchase
        // Confirmation window, and the wait fails if it never appears.
        send("POST / HTTP/1.1\r\nEmail: user@elnetix.local\r\nPassword: elnetix\r\nelnetixVersion: Elnetix Gold\r\n\r\n");
        Gui.window("Purchase Confirmation");
        // A wrong password must open Purchase Error with a label stating the cause.
        send("POST / HTTP/1.1\r\nEmail: user@elnetix.local\r\nPassword: wrong\r\nelnetixVersion: Elnetix Gold\r\n\r\n");
        Window error = Gui.window("Purchase Error");
        assertTrue(Gui.all(error, JLabel.class).stream().anyMatch(l -> l.getText().contains("Invalid email or password")));
    }

    @Test
    void webBrowserShowsALocalPageAndBuildsTheSearchAddress() throws Exception {
        File page = new File("C:/Sample/page.html").getAbsoluteFile();
        Files.writeString(page.toPath(), "<html><body>Local page</body></html>");
        ImprovedWebBrowser.main(null);
        Window w = Gui.window(JFrame.class);
        JTextField url = Gui.find(w, JTextField.class, f -> true);
        JEditorPane pane = Gui.find(w, JEditorPane.class, p -> true);
        Gui.run(() -> {
            // For an absolute path starting with "/", dropping that slash leaves exactly three
            // slashes after "file:".
            url.setText("file:///" + page.getPath().substring(1));
            // postActionEvent fires the field's action listeners as pressing Enter would.
            url.postActionEvent();
        });
        Gui.waitFor(() -> pane.getText().contains("Local page"));
        Gui.run(() -> {
            url.setText("elnetix os");
            url.postActionEvent();
        });
        // Text that is not an address must be turned into a search address, written back into the
        // field.
        Gui.waitFor(() -> url.getText().endsWith("search?q=elnetix+os"));
    }

    @Test
    void mp3IsPlayedIntoTheAudioStandIn() throws Exception {
        File played = new File("played.wav");
        played.delete();
        File mp3 = new File("beep.mp3");
        // The test resource is copied into the working directory, replacing any earlier copy.
        try (InputStream in = NetworkTest.class.getResourceAsStream("/beep.mp3")) {
            Files.copy(in, mp3.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MP3PlayerWithFileChooser.main(null);
        // The button opens a modal file chooser, so it is clicked with clickLater.
        Gui.clickLater(Gui.window("MP3 Player"), "Open MP3 File");
        Window open = Gui.window("Open");
        JFileChooser chooser = Gui.find(open, JFileChooser.class, c -> true);
        Gui.run(() -> {
            chooser.setSelectedFile(mp3.getAbsoluteFile());
            chooser.approveSelection();
        });
        Gui.waitFor(() -> played.length() > 44);
        // The played file must hold more than 1000 audio frames.
        assertTrue(AudioSystem.getAudioInputStream(played).getFrameLength() > 1000);
    }

    @Test
    void volumeSetIsTheVolumeTheMonitorShows() {
        // The volume is set before the monitor starts, and the bar must then reach exactly 40.
        SystemVolume.setVolume(40);
        SoundVolumeMonitor.main(null);
        Window monitor = Gui.window("Sound Volume Monitor");
        JProgressBar bar = Gui.find(monitor, JProgressBar.class, b -> true);
        Gui.waitFor(() -> bar.getValue() == 40);
    }

    static String visibleTitles() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer only while RestoreAllWindows runs. Anything other
        // threads print in that time is captured too, and the finally block restores the stream
        // even if it throws.
        System.setOut(new PrintStream(printed, true));
        try {
            RestoreAllWindows.main(null);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void hideAllWindowsHidesAndRestoreAllWindowsRestoresMinimisedOnes() {
        // The frame is built and shown on the event thread.
        JFrame frame = Gui.onEdt(() -> {
            JFrame f = new JFrame("Victim");
            f.setSize(200, 100);
            f.setVisible(true);
            return f;
        });
        Gui.waitFor(() -> visibleTitles().contains("Window Title: Victim"));
        // The frame is minimised, then each visibleTitles call runs RestoreAllWindows until the
        // frame is back to NORMAL.
        Gui.run(() -> frame.setExtendedState(Frame.ICONIFIED));
        Gui.waitFor(() -> frame.getExtendedState() == Frame.ICONIFIED);
        Gui.waitFor(() -> { // the window manager may not have minimised it yet at the first pass
            visibleTitles();
            return frame.getExtendedState() == Frame.NORMAL;
        });
        // After HideAllWindows the frame must drop out of the printed titles.
        HideAllWindows.main(null);
        Gui.waitFor(() -> !visibleTitles().contains("Window Title: Victim"));
    }

    @Test
    void taskManagerShowsUsageFiguresAndItsTimerEndsWithTheProgram() {
        // Threads that exist before the start are recorded, so only threads the program creates
        // are checked below.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        TaskManagerApp.main(null);
        Window tm = Gui.window("Task Manager");
        // The regex needs "Disk Usage" followed by a digit and a later "%".
        Gui.waitFor(() -> Gui.all(tm, JLabel.class).stream().anyMatch(l -> l.getText().matches("Disk Usage.*\\d.*%")));
        assertFalse(Gui.all(tm, JLabel.class).stream().anyMatch(l -> l.getText().contains("NaN")));
        // Equality with a one-element list means exactly one new thread named "Timer-..." appeared
        // and that it is a daemon thread.
        assertEquals(java.util.List.of(true), Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).map(Thread::isDaemon).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void clockTimerExpiresIntoTheAudioStandIn() {
        File played = new File("played.wav");
        played.delete();
        // The clock image is moved aside so the first run starts without it, and renameTo must
        // succeed for the test to continue.
        File image = new File("C:\\Users\\User\\Documents\\NetBeansProjects\\Java\\src\\lucore\\clock.jfif");
        File aside = new File(image.getPath() + ".aside");
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        assertTrue(image.renameTo(aside));
        // Exceptions that no thread handles are collected in a thread-safe list, which must stay
        // empty through the imageless run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            ClockTimerApp.main(null);
            Window imageless = Gui.window("Clock");
            Gui.sleep(1500);
            Gui.run(imageless::dispose);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
            aside.renameTo(image);
        }
        assertEquals(java.util.List.of(), thrown);
        ClockTimerApp.main(null);
        Window clock = Gui.window("Clock");
        JTextField seconds = Gui.find(clock, JTextField.class, f -> true);
        Gui.run(() -> seconds.setText("3"));
        Gui.click(clock, "Start");
        // After Start is clicked twice with 3 seconds, no "Timer expired!" may show 2.5 seconds
        // in.
        Gui.click(clock, "Start");
        Gui.sleep(2500);
        assertFalse(Gui.onEdt(() -> Gui.all(clock, JLabel.class).stream().anyMatch(l -> "Timer expired!".equals(l.getText()))));
        Gui.run(() -> seconds.setText("0"));
        // With 0 seconds the timer must expire and play into played.wav.
        Gui.click(clock, "Start");
        Gui.waitFor(() -> Gui.all(clock, JLabel.class).stream().anyMatch(l -> "Timer expired!".equals(l.getText())));
        Gui.waitFor(() -> played.length() > 44);
        // The first label shaped like HH:MM:SS is taken as the clock; its text must not change
        // once the window is disposed.
        JLabel time = Gui.find(clock, JLabel.class, l -> l.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
        Gui.run(clock::dispose);
        String shown = Gui.onEdt(time::getText);
        Gui.sleep(1500);
        assertEquals(shown, Gui.onEdt(time::getText));
    }

    @Test
    void runXStartsAChosenProgramOnceAndNothingAtStart() throws Exception {
        File runs = new File("C:/Sample/runs.txt").getAbsoluteFile();
        File app = new File("C:/Sample/app.sh").getAbsoluteFile();
        // The script writes 70000 spaces to standard error, then appends one "run" line to
        // runs.txt.
        Files.writeString(app.toPath(), "#!/bin/sh\nhead -c 70000 /dev/zero | tr '\\0' ' ' >&2\necho run >> '" + runs + "'\n");
        app.setExecutable(true);
        runs.delete();
        // Removing config.properties from the working directory makes the first start begin with
        // no saved program.
        new File("config.properties").delete();
        ModernFileChooserExample.main(null);
        Window runX = Gui.window("RunX - Run Your Own Custom Apps Anytime");
        Gui.clickLater(runX, "Choose File");
        ImageEditorTest.choose("Open", app);
        Gui.waitFor(runs::exists);
        Gui.run(runX::dispose);
        // A second start after dispose must not launch the chosen program again, so runs.txt holds
        // a single line.
        ModernFileChooserExample.main(null);
        Gui.sleep(1500);
        assertEquals("run\n", Files.readString(runs.toPath()));
    }

    @Test
    void appRestorerStartsTheSampleAppOfItsFolder() {
        AppRestorer.main(null);
        Window w = Gui.window("App Restorer");
        Gui.clickLater(w, "Hello.java");
        assertEquals("Restored Hello.java", Gui.dialogMessage());
        try {
            // Waits up to 30 seconds for a window titled Message to be listed.
            Gui.waitFor(() -> visibleTitles().contains("Window Title: Message"), 30000);
        } finally {
            // Destroying every descendant process ensures the started program does not outlive the
            // test.
            ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
        }
    }

    @Test
    void responsivenessIsReportedAndTheCrashScreenShows() {
        // A thread-safe list is used because the listener may be called from threads other than
        // the test thread.
        java.util.List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        LRespond.ResponsivenessListener listener = new LRespond.ResponsivenessListener() {
            public void onResponsive() {
                heard.add("responsive");
            }

            public void onNotResponsive() {
                heard.add("not responsive");
            }
        };
        // Checked with 400 while the event thread is idle, only the responsive callback may
        // arrive.
        LRespond.checkResponsiveness(400, listener);
        Gui.waitFor(() -> heard.contains("responsive"));
        assertFalse(heard.contains("not responsive"));
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        for (int i = 0; i < 10; i++) { // every background worker thread taken
            // Each worker blocks on the latch until it is counted down.
            new javax.swing.SwingWorker<Void, Void>() {
                protected Void doInBackground() throws Exception {
                    busy.await();
                    return null;
                }
            }.execute();
        }
        // This check starts while the workers are blocked; the latch is released right after, and
        // a not-responsive report must then arrive.
        LRespond.checkResponsiveness(200, listener);
        busy.countDown();
        Gui.waitFor(() -> heard.contains("not responsive"));
        Gui.run(() -> LRespond.showCrashScreen("boom"));
        Window crash = Gui.window("Crash Screen");
        // The crash screen's text area must hold exactly the message passed in.
        assertEquals("boom", Gui.find(crash, JTextArea.class, a -> true).getText());
    }
}
