/*
 * Swing and console tests for the games: a sliding puzzle, a lighting map, an RPG character
 * builder, a mining tycoon, a tile board game with its menu, and two console programs. Drawing is
 * checked by painting a component into an image and sampling pixels. The board game's private
 * state is read and set through reflection helpers. The console helper swaps System.in and
 * System.out for one run and restores them in a finally block.
 */
package elnetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GamesTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    /**
     * Paints the component on the event thread into an RGB image of its current size; the size
     * must be positive, because BufferedImage rejects a zero width or height.
     */
    static BufferedImage render(Component c) {
        return Gui.onEdt(() -> {
            BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
            c.paint(image.getGraphics());
            return image;
        });
    }

    /**
     * A tile is present when the sampled pixel is orange. Cells are 80 pixels, and the sample sits
     * at the cell's horizontal centre, 20 pixels down; for example, row 3, column 2 samples (200,
     * 260).
     */
    static boolean tileAt(PuzzlePanel p, int row, int col) {
        return render(p).getRGB(col * 80 + 40, row * 80 + 20) == Color.ORANGE.getRGB();
    }

    @Test
    void puzzleResetsShufflesAndSlidesOnlyNextToTheEmptyCell() {
        PuzzlePanel puzzle = Gui.onEdt(() -> {
            JFrame f = new JFrame("Puzzle");
            PuzzlePanel p = new PuzzlePanel();
            f.add(p);
            f.setSize(340, 360);
            f.setVisible(true);
            return p;
        });
        // Waits until the panel is at least 320 pixels wide, four 80-pixel cells, before sampling.
        Gui.waitFor(() -> puzzle.getWidth() >= 320);
        // Solved layout: tiles at (0,0) and (3,2), and the empty cell at (3,3).
        assertTrue(tileAt(puzzle, 0, 0) && tileAt(puzzle, 3, 2) && !tileAt(puzzle, 3, 3));
        // Dragging the tile at (1,1), which is not next to the empty cell, must change nothing.
        Gui.drag(puzzle, 1 * 80 + 10, 1 * 80 + 10, 1 * 80 + 40, 1 * 80 + 10);
        assertTrue(!tileAt(puzzle, 3, 3) && tileAt(puzzle, 1, 1));
        // The tile at (3,2) is next to the empty cell; dragging it must move it into (3,3) and
        // leave (3,2) empty.
        Gui.drag(puzzle, 2 * 80 + 10, 3 * 80 + 10, 2 * 80 + 40, 3 * 80 + 10);
        assertTrue(tileAt(puzzle, 3, 3) && !tileAt(puzzle, 3, 2));
        Gui.run(puzzle::shuffle);
        // After a shuffle, exactly one of the 16 cells must be empty.
        int empty = 0;
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                empty += tileAt(puzzle, r, c) ? 0 : 1;
            }
        }
        assertEquals(1, empty);
        Gui.run(puzzle::reset);
        // reset must bring back the solved layout.
        assertTrue(tileAt(puzzle, 3, 2) && !tileAt(puzzle, 3, 3));
    }

    @Test
    void lightingMapIsLit() {
        LightingExampleMap.main(null);
        Window w = Gui.window("Lighting Example Map");
        LightingExampleMap map = Gui.find(w, LightingExampleMap.class, m -> true);
        Gui.waitFor(() -> map.getWidth() > 0);
        BufferedImage image = render(map);
        long lit = 0;
        // Samples every seventh pixel in both directions and counts those that are not pure black;
        // masking with 0xffffff drops the alpha byte.
        for (int x = 0; x < image.getWidth(); x += 7) {
            for (int y = 0; y < image.getHeight(); y += 7) {
                lit += (image.getRGB(x, y) & 0xffffff) != 0 ? 1 : 0;
            }
        }
        assertTrue(lit > 0);
    }

    @Test
    void rpgCharacterIsCreatedShownAndACancelIsHandled() {
        RPGGameGUI.main(null);
        Window game = Gui.window("RPG Game");
        Gui.clickLater(game, "Create Character");
        // The name prompt is cancelled and the class prompt that follows is answered; Display
        // Stats must then report that no character exists.
        Gui.answer(null);
        Gui.answer("Mage");
        Gui.clickLater(game, "Display Stats");
        assertEquals("No character created yet.", Gui.dialogMessage());
        Gui.clickLater(game, "Create Character");
        Gui.answer("Aria");
        Gui.answer("Mage");
        // The confirmation message is dismissed before the stats are requested.
        Gui.dialogMessage();
        Gui.clickLater(game, "Display Stats");
        assertEquals("Name: Aria\nClass: Mage\nLevel: 1\nExperience: 0", Gui.dialogMessage());
    }

    @Test
    void miningTycoonMinesHiresRefusesPrestigeAndSavedMinersEarn() throws Exception {
        File save = new File("mining_tycoon_save.txt");
        // Seeds the save file for the first start.
        Files.writeString(save.toPath(), "400.0,1.0,0,100.0,0,5.0,1.0E15,1,1");
        MiningTycoonGUI.main(null);
        Window game = Gui.window("Supr Mines Tycoon");
        Gui.waitFor(() -> !Gui.all(game, JButton.class).isEmpty());
        // The Hire Miner button must exist before the labels are checked.
        Gui.button(game, "Hire Miner");
        assertTrue(Gui.onEdt(() -> Gui.all(game, JLabel.class).stream().anyMatch(l -> l.getText().startsWith("Upgrade Mining Cost"))));
        Gui.click(game, "Mine");
        Gui.click(game, "Hire Miner");
        Gui.click(game, "Hire Miner");
        JLabel money = Gui.find(game, JLabel.class, l -> l.getText().startsWith("Money"));
        // One mine and two hires from the seeded save must leave $151 and two miners.
        assertEquals("Money: $151", Gui.onEdt(money::getText));
        assertEquals("Miners: 2", Gui.find(game, JLabel.class, l -> l.getText().startsWith("Miners")).getText());
        // The miners must then raise the money to $153.
        Gui.waitFor(() -> money.getText().equals("Money: $153"));
        Gui.sleep(2200); // one timer pays both miners at most three times more
        // substring(8) cuts "Money: $", which is eight characters, to leave the number.
        assertTrue(Integer.parseInt(Gui.onEdt(money::getText).substring(8)) <= 159);
        Gui.clickLater(game, "Hire Miner");
        assertEquals("Not enough money to hire a miner!", Gui.dialogMessage());
        Gui.clickLater(game, Gui.find(game, JButton.class, b -> b.getText().startsWith("Prestige")).getText());
        assertEquals("Not enough money to prestige!", Gui.dialogMessage());
        javax.swing.AbstractButton upgrade = Gui.button(game, "Upgrade Mining");
        // A right-button click on Upgrade Mining must turn it into the "Upgrade Mining (+2)"
        // button clicked next.
        Gui.run(() -> upgrade.dispatchEvent(new MouseEvent(upgrade, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
        Gui.click(game, "Upgrade Mining (+2)");
        assertEquals("Upgrade Mining Cost: $14", Gui.find(game, JLabel.class, l -> l.getText().startsWith("Upgrade")).getText());
        // The save file must hold the new state before the game is restarted.
        Gui.waitFor(() -> Files.readString(save.toPath()).contains(",2,225.0,"));
        Gui.closeAll();
        MiningTycoonGUI.main(null);
        Window again = Gui.window("Supr Mines Tycoon");
        Gui.waitFor(() -> !Gui.all(again, JButton.class).isEmpty());
        JLabel loaded = Gui.find(again, JLabel.class, l -> l.getText().startsWith("Money"));
        String before = Gui.onEdt(loaded::getText);
        // After a restart, the loaded miners must keep changing the money label.
        Gui.waitFor(() -> !loaded.getText().equals(before));
    }

    @Test
    void boardGameJumpsLandsPausesAndResumes() {
        SimpleBoard.main(null);
        Window game = Gui.window("Simple Board Game");
        SimpleBoard board = Gui.find(game, SimpleBoard.class, b -> true);
        Gui.press(board, KeyEvent.VK_SPACE);
        // Right after Space, CELL_SIZE must be 54; later it must reach 55, with WINDOW_SIZE at 18.
        assertEquals(54, SimpleBoard.CELL_SIZE);
        Gui.waitFor(() -> SimpleBoard.CELL_SIZE == 55 && SimpleBoard.WINDOW_SIZE == 18);
        Gui.press(board, KeyEvent.VK_ESCAPE);
        Window pause = Gui.window("Paused");
        Gui.click(pause, "Resume");
        Gui.window("Simple Board Game");
    }

    @Test
    void boardGameMovesMinesPlacesAndCountsACharactersDeath() throws Exception {
        SimpleBoard.main(null);
        SimpleBoard board = Gui.find(Gui.window("Simple Board Game"), SimpleBoard.class, b -> true);
        // D moves right and 2 picks slot 2; playerX must grow by one.
        int x = field(board, "playerX");
        Gui.press(board, KeyEvent.VK_D);
        Gui.press(board, KeyEvent.VK_2);
        assertEquals(x + 1, (int) field(board, "playerX"));
        // The cell under pixel (60, 60): with a 55-pixel cell, 60 / 55 is 1, plus the view offset.
        int cx = 60 / SimpleBoard.CELL_SIZE + (int) field(board, "offsetX");
        int cy = 60 / SimpleBoard.CELL_SIZE + (int) field(board, "offsetY");
        java.util.Map<Integer, Integer> inventory = field(board, "inventory");
        boolean[][] grass = field(board, "board");
        clickCell(board, MouseEvent.BUTTON1);
        // A left click must clear the grass cell, select Dirt and put one item in slot 2, while
        // slot 1 holds 0.
        assertTrue("Dirt".equals(SimpleBoard.item) && !grass[cy][cx] && inventory.get(2) == 1 && inventory.get(1) == 0);
        clickCell(board, MouseEvent.BUTTON3);
        // A right click must place it back as grass and empty slot 2.
        assertTrue(grass[cy][cx] && inventory.get(2) == 0);
        java.util.Map<java.awt.Point, AICharacter> characters = field(board, "aiCharacters");
        // An AI character is put on that cell and right-clicked up to 2000 times, until it is gone
        // from the map; the player must then have health 8.0.
        characters.put(new java.awt.Point(cx, cy), new AICharacter(cx, cy));
        for (int i = 0; i < 2000 && characters.containsKey(new java.awt.Point(cx, cy)); i++) {
            clickCell(board, MouseEvent.BUTTON3);
        }
        assertEquals(8.0, (double) field(board, "playerHealth"));
        for (String place : new String[] {"offsetX", "offsetY", "playerX", "playerY"}) { // near the top left corner
            set(board, place, place.startsWith("offset") ? 0 : 5);
        }
        // Moving up and left at the edge must keep both offsets at 0.
        Gui.press(board, KeyEvent.VK_W);
        Gui.press(board, KeyEvent.VK_A);
        assertTrue((int) field(board, "offsetX") == 0 && (int) field(board, "offsetY") == 0);
        set(board, "playerHealth", 0.0);
        // With health set to 0, the next key press must replace this board with a new board that
        // is showing.
        Gui.press(board, KeyEvent.VK_W);
        Window game = Gui.window("Simple Board Game");
        assertTrue(Gui.onEdt(() -> board.getParent() == null && Gui.all(game, SimpleBoard.class).stream().anyMatch(SimpleBoard::isShowing)));
    }

    /** Clicks the cell under the point (60, 60) of the board with the given button. */
    static void clickCell(SimpleBoard board, int button) {
        Gui.run(() -> board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_CLICKED, 0, 0, 60, 60, 1, false, button)));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // Reads a field declared on the object's own runtime class, so an inherited field is not
        // found; the value is cast unchecked to the type the caller expects.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static void set(Object o, String name, Object value) throws Exception {
        // Field.set unboxes an Integer or Double for a primitive field, so 0, 5 and 0.0 can be
        // passed as objects.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    void drarerixPlayStartsTheBoardGame() {
        Drarerix.DrarerixMainMenu.main(null);
        Window menu = Gui.window(Drarerix.DrarerixMainMenu.class);
        // The Play button is taken as a button that has an action listener.
        JButton play = Gui.find(menu, JButton.class, b -> b.getActionListeners().length > 0);
        Gui.run(play::doClick);
        Gui.window("Simple Board Game");
    }

    /** Runs a console program on the given input until it ends, and returns what it printed. */
    static String console(String input, Runnable program) {
        // The real streams are kept so that finally can put them back even when the program
        // throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // getBytes uses the default charset, which is enough for this ASCII input.
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(printed, true));
            program.run();
        } catch (NoSuchElementException endOfInput) {
            // The console ends with its input.
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void videoConsoleShowsTheCurrentViews() {
        // Three commands are fed in; only the presence of " views" is checked, not a number.
        String printed = console("like\nlike\ndislike\n", () -> velratia.velratiaVideo.main(null));
        assertTrue(printed.contains("Video info: 1 likes, 1 dislikes, "));
        assertNotEquals(-1, printed.indexOf(" views"));
    }

    @Test
    void videoUpgradeSpendsTheBalanceThatTheNextUpgradeChecks() {
        // Two separate instances share the balance: the first upgrade must spend it down to 0 ZAR,
        // so the second must refuse.
        assertTrue(console("yes\n", velratia.wfupgradeVideo::new).contains("now have 0 ZAR left"));
        assertTrue(console("yes\n", velratia.wfupgradeVideo::new).contains("You do not have enough money"));
    }
}
