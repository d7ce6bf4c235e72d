/*
 * Runs a tile-based sandbox game inside a Swing panel over a 5000 by 5000 grid, where each terrain
 * or block kind is its own boolean layer indexed by row and column. The constructor allocates the
 * layers, seeds grass, puddles, plains, desert, cactus and trees at random, and fills the
 * inventory map. It then starts a daemon thread that adds a random AICharacter and Pig every ten
 * seconds, and a java.util.Timer that shifts brightness every five seconds. Key presses move the
 * player and scroll offsetX and offsetY, and mouse clicks mine or place blocks and attack AI
 * characters. paintComponent draws a WINDOW_SIZE square of cells from those offsets, choosing the
 * first set layer in a fixed priority order for each cell, and then draws entities, the HUD and
 * the player. CELL_SIZE, WINDOW_SIZE and the shadow values are static, so every instance and every
 * key or click handler shares them.
 */
package elnetix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.Clip;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import suprtycoongamelib.GameSleep;

/**
 * One panel holds the whole world, the player state and both entity maps, and its input listeners,
 * paint method and background timers all work on that same state.
 */
public class SimpleBoard extends JPanel {
    //Board setup
    static JFrame frame = new JFrame("Simple Board Game");

    //The normal size of your board. (WINDOW_SIZE is squared) like this --> (X * X)
    public static int WINDOW_SIZE = 18;

    /**
     * Scroll margin in cells. Because it is larger than WINDOW_SIZE, the scroll tests in
     * handlePlayerMovement hold on almost every step, so the view moves one cell with each step
     * the player takes.
     */
    private static int BUFFER_SIZE = 100;

    //Zoom in and zoom out the board
    public static int CELL_SIZE = 55;
    public static int CELL_SIZE2 = 50;
    public static int CELL_SIZE3 = 45;
    public static int CELL_SIZE4 = 30;
    public static int CELL_SIZE5 = 15;


    /**
     * Each layer holds 25,000,000 cells and the constructor allocates twelve layers, so memory
     * grows with the square of this value.
     */
    private static final int BOARD_SIZE = 5000;

    /**
     * Inventory slots are keyed 1 through this value, which matches the number keys 1 to 5 handled
     * in handlePlayerMovement.
     */
    private static final int INVENTORY_SIZE = 5;
    private static final int CHEST_SIZE = 2;

    //Player Settings
    private static final double PLAYER_HEALTH = 10;

    //AI spawns, day and night settings.
    private static final int AI_SPAWN_INTERVAL = 10000; // Spawn AI every 10 seconds

    private static final int DAY_DURATION = 30000; // 30 seconds in milliseconds
    private static final Color DAY_COLOR = new Color(135, 206, 235); // Sky blue
    private static final Color NIGHT_COLOR = new Color(0, 0, 128); // Dark blue
    /**
     * Healing is checked only inside the key handler, so at most one health point comes back per
     * key press after this many milliseconds have passed.
     */
    private static final long PLAYER_HEALING_INTERVAL = 30000;

    private static final int MIN_CELL_SIZE = 10;
    private static final int MAX_CELL_SIZE = 100;
    private static final int MIN_NUM_BLOCKS = 5;
    private static final int MAX_NUM_BLOCKS = 100;
    private static final int CELL_SIZE_DECREASE_AMOUNT = 1;

    private static int renderNumBlocks = 1;

    /**
     * Multiplier for calculatePlayerSize; any value of 1 or less gives the base size.
     */
    private int playerSize = 1; // Adjust as needed
    private int shadowSize;

    /**
     * Together with NUM_COLS, this clamps spawnPig coordinates to rows 0 through 9.
     */
    private static final int NUM_ROWS = 10;

    private List<Point> pigCoordinates;

    /**
     * spawnPig clamps columns to 0 through 4.
     */
    private static final int NUM_COLS = 5;

    private static final int JUMP_INTERVAL = 500; // Milliseconds

    /**
     * Counts Escape presses, each of which opens the settings window.
     */
    static int i = 0;
    /**
     * Name of the last mined material. Right clicks read it to choose which layer to place into,
     * and because it is static it is shared by every panel.
     */
    static String item;

    private static Clip clip;

    /**
     * Shadow square drawn beside the player: Space sets a 60 px square offset 10 px, and Shift
     * puts both back to 0, which draws nothing.
     */
    private static int ShadowSize = 0;
    private static int ShadowLength = 0;

    /**
     * Horizontal offset of the black blocker drawn next to the player cell. Space moves it to 0
     * and Shift restores 60.
     */
    private static int PlayerShadowX = 60;
    private static int PlayerShadowWidth = 75;

    static String AdvDirt = "◘ Advancement made\nMine dirt ◘";

    private Timer movementTimer;
    private int deltaX, deltaY; // Movement deltas

    private final int MOVEMENT_DURATION = 100; // milliseconds
    private final double MOVEMENT_STEP = 0.5;

    // Constants
    private static final long FRAME_TIME = 16; // milliseconds (approx 60 FPS)
    private static final float MOVEMENT_SPEED = 0.5f; // Adjust as needed

    private boolean isMoving = false;
    /**
     * Target cell for updatePlayerPosition, which steps playerX and playerY toward it while
     * isMoving is set.
     */
    private int targetX;
    private int targetY;

    /**
     * The player starts at the centre cell, 2500 on each axis.
     */
    private int playerX = BOARD_SIZE / 2;
    private int playerY = BOARD_SIZE / 2;
    /**
     * 2500 - 18/2 = 2491, so the player starts on column and row 9 of the visible 18-cell window.
     */
    private int offsetX = playerX - WINDOW_SIZE / 2;
    private int offsetY = playerY - WINDOW_SIZE / 2;

    /**
     * Starts at construction, so the first heal can come no earlier than 30 s after the panel is
     * built.
     */
    private long lastHealingTime = System.currentTimeMillis();
    private long lastTimeChange = System.currentTimeMillis(); // or initialize it to the current time


    /**
     * Flipped by updateBrightness when brightness crosses 0.2 going down or 1.0 going up.
     * paintComponent and calculateBlockColor branch on it.
     */
    private boolean isDay;
    private Timer dayNightTimer;
    private boolean isDaytime;
    /**
     * Brightness level, used as an alpha in calculateBlockColor and as a green factor in
     * paintComponent. Color's float constructors need every component within 0 to 1.
     */
    private float brightness;
    private boolean isFlying = true;

    //The main map
    private boolean[][] board;
    /**
     * Every layer is indexed [row][column], that is [y][x], in generateBoard, handleMouseClick and
     * paintComponent.
     */
    private boolean[][] trees;
    private boolean[][] puddles;

    //Blocks
    private boolean[][] stone;
    private boolean[][] sandstone;
    private boolean[][] coal;
    private boolean[][] cobble;

    //Biomes
    private boolean[][] plains;
    private boolean[][] desert;
    private boolean[][] cactus;

    /**
     * Allocated with the other layers.
     */
    private boolean[][] punch; //when the player punches a block

    //Wood planks (feel free to add more)
    private boolean[][] boardC;


    /**
     * Health runs from 0 to PLAYER_HEALTH. Healing clamps it at the top and attackAICharacter
     * clamps it at the bottom.
     */
    private double playerHealth = PLAYER_HEALTH;
    /**
     * Maps slot number to item count. initializeInventory creates every key from 1 to 5, so the
     * get calls in paintComponent and the click handler find a value for each slot.
     */
    private Map<Integer, Integer> inventory;
    private int currentSlot = 1;

    /**
     * Chest counts keyed by slot number, paired with currentChestSlot.
     */
    private Map<Integer, Integer> chest;
    private int currentChestSlot = 1;

    /**
     * AI characters keyed by the cell they spawned on. A ConcurrentHashMap is used because the
     * spawner thread writes while the event thread reads it in paintComponent and the click
     * handlers.
     */
    private Map<Point, AICharacter> aiCharacters;

    /**
     * Pigs keyed by spawn cell, filled by the spawner thread in the same way as aiCharacters.
     */
    private Map<Point, Pig> pigs;


    //All the visuals with user control
    public SimpleBoard() {
        // Computed once from the statics, which gives 18 * 55 = 990 px square. Later changes to
        // CELL_SIZE or WINDOW_SIZE change what is drawn but do not resize the panel.
        setPreferredSize(new Dimension(WINDOW_SIZE * CELL_SIZE, WINDOW_SIZE * CELL_SIZE));
        setBorder(BorderFactory.createLineBorder(Color.BLACK));
        setBackground(Color.BLACK);
        // Key events are delivered only to a focusable component that holds focus.
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handlePlayerMovement(e);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                handleMouseClick(e);
            }
        });

        //Generate the board
        board = new boolean[BOARD_SIZE][BOARD_SIZE];
        // All layers must exist before generateBoard runs, because it writes into several of them.
        trees = new boolean[BOARD_SIZE][BOARD_SIZE];
        puddles = new boolean[BOARD_SIZE][BOARD_SIZE];
        stone = new boolean[BOARD_SIZE][BOARD_SIZE];
        sandstone = new boolean[BOARD_SIZE][BOARD_SIZE];
        coal = new boolean[BOARD_SIZE][BOARD_SIZE];
        cobble = new boolean[BOARD_SIZE][BOARD_SIZE];
        plains = new boolean[BOARD_SIZE][BOARD_SIZE];
        desert = new boolean[BOARD_SIZE][BOARD_SIZE];
        cactus = new boolean[BOARD_SIZE][BOARD_SIZE];
        punch = new boolean[BOARD_SIZE][BOARD_SIZE];
        boardC = new boolean[BOARD_SIZE][BOARD_SIZE];
        // Generation walks all 25 million cells, so construction takes time in proportion to
        // BOARD_SIZE squared.
        generateBoard();

        inventory = new HashMap<>();
        initializeInventory();

        chest = new HashMap<>();
        initializeChest();

        // Both concurrent maps are created before startAICharacterSpawner, whose thread writes to
        // them right away.
        aiCharacters = new java.util.concurrent.ConcurrentHashMap<>();

        pigs = new java.util.concurrent.ConcurrentHashMap<>();

        // The spawner thread and the day/night timer are started last, once every field they touch
        // is set.
        startAICharacterSpawner();
        startDayNightCycle();
    }

    /**
     * Inner class, so each Item is tied to an enclosing SimpleBoard instance.
     */
    class Item {
        private String name;
        private int quantity;

        public Item(String name, int quantity) {
            this.name = "Sword";
            this.quantity = 1;
        }

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * Formats as name, " x", then quantity, for example "Sword x1" for the values the
         * constructor stores.
         */
        @Override
        public String toString() {
            return name + " x" + quantity;
        }
    }


    /**
     * Picks a cell next to the player's current position, then clamps it into a small fixed grid
     * near the origin.
     */
    private void spawnPig() {
        int playerSpawnX = playerX;
        int playerSpawnY = playerY;

        int SPAWN_RANGE = 2;

        // (int)(Math.random() * 2) is 0 or 1, and subtracting 2/2 = 1 gives an offset of -1 or 0.
        // From playerX 2500 this yields 2499 or 2500.
        int pigX = playerSpawnX + (int) (Math.random() * SPAWN_RANGE) - SPAWN_RANGE / 2;
        int pigY = playerSpawnY + (int) (Math.random() * SPAWN_RANGE) - SPAWN_RANGE / 2;

        // Ensure the pig doesn't spawn off-screen
        pigX = Math.max(0, Math.min(pigX, NUM_COLS - 1));
        // Clamping to 0..NUM_COLS-1 and 0..NUM_ROWS-1 means a player at 2500 always produces the
        // point (4, 9).
        pigY = Math.max(0, Math.min(pigY, NUM_ROWS - 1));

        pigCoordinates.add(new Point(pigX, pigY));
    }

    /**
     * Adds two fixed starting points to pigCoordinates.
     */
    private void initializePigs() {
        // Add some initial pigs if needed
        pigCoordinates.add(new Point(5, 5));
        pigCoordinates.add(new Point(8, 10));
    }

    /**
     * Scans rows i and columns j. Each cell becomes grass, and each cell may also anchor a puddle,
     * plains or desert square that extends right and down from it.
     */
    private void generateBoard() {
        for (int i = 0; i < BOARD_SIZE; i++) {
            for (int j = 0; j < BOARD_SIZE; j++) {
                // Grass is set on every cell, so the other layers only lie on top of it. In
                // paintComponent, desert, cactus, puddles, trees and plains win over grass, while
                // sandstone, stone, coal and cobble show only where grass is cleared.
                board[i][j] = true;

                // Generate random water puddles
                if (Math.random() < 0.01) { // Adjust probability as needed
                    // Values 0 to 2 with inclusive loops give squares 1 to 3 cells wide. Cells
                    // past the board edge are dropped by the bounds test.
                    int puddleSize = (int) (Math.random() * 3); // Adjust maximum puddle size
                    for (int k = 0; k <= puddleSize; k++) {
                        for (int l = 0; l <= puddleSize; l++) {
                            int x = j + k;
                            int y = i + l;
                            if (x < BOARD_SIZE && y < BOARD_SIZE) {
                                puddles[y][x] = true;
                            }
                        }
                    }
                }

                // Generate random biomes
                if (Math.random() < 0.001) { // Adjust probability for plains biome
                    // Gives plains squares 1 to 30 cells wide, with about a 0.1% chance per cell.
                    int plainsSize = (int) (Math.random() * 30); // Adjust maximum patch size
                    for (int k = 0; k <= plainsSize; k++) {
                        for (int l = 0; l <= plainsSize; l++) {
                            int x = j + k;
                            int y = i + l;
                            if (x < BOARD_SIZE && y < BOARD_SIZE) {
                                plains[y][x] = true;
                            }
                        }

                    }
                }
                // About an 0.008% chance per cell to start a desert square 1 to 50 cells wide.
                if (Math.random() < 0.00008) {
                    int desertSize = (int) (Math.random() * 50); // Adjust maximum patch size
                    // (int)(Math.random() * 1) is always 0, so the cactus covers only the anchor
                    // cell.
                    int cactusSize = (int) (Math.random() * 1); // Adjust maximum patch size
                    for (int k = 0; k <= cactusSize; k++) {
                        for (int l = 0; l <= cactusSize; l++) {
                            int x = j + k;
                            int y = i + l;
                            if (x < BOARD_SIZE && y < BOARD_SIZE) {
                                cactus[y][x] = true;
                            }
                        }
                    }
                    // Desert is written after the cactus, and paintComponent checks desert first,
                    // so this cell draws as sand.
                    for (int k = 0; k <= desertSize; k++) {
                        for (int l = 0; l <= desertSize; l++) {
                            int x = j + k;
                            int y = i + l;
                            if (x < BOARD_SIZE && y < BOARD_SIZE) {
                                desert[y][x] = true;
                            }
                        }
                    }
                }
                // Initialize day-night cycle (assuming you want a starting day)
                isDay = true;
                // These flags are reassigned on every cell, and the result is that the game starts
                // in day at full brightness.
                isDaytime = true;
                brightness = 1.0f; // Or handle the initial brightness based on isDay and isDaytime



                // Generate random trees
                if (Math.random() < 0.01) { // Adjust probability as needed
                    // Trees are placed one cell at a time with a 1% chance, after the patch
                    // layers.
                    trees[i][j] = true;
                }
            }
        }
    }

    /**
     * Creates slots 1 to 5 with a count of 0, so lookups in paint and in the click handler never
     * miss.
     */
    private void initializeInventory() {
        for (int i = 1; i <= INVENTORY_SIZE; i++) {
            inventory.put(i, 0); // Initialize inventory slots with 0 items
        }
    }

    private void initializeChest() {
        for (int i = 1; i <= CHEST_SIZE; i++) {
            inventory.put(i, 0);  // Initialize Chest slots with 0 items
        }
    }

    /**
     * The timer thread calls updateBrightness every 5 s, starting after 5 s. repaint only queues a
     * paint request, so the drawing happens later on the event thread.
     */
    private void startDayNightCycle() {
        dayNightTimer = new Timer();
        // Each tick moves brightness by 0.1, so going from 1.0 down to about 0.2 takes roughly
        // eight ticks, or 40 s, and coming back up takes about the same.
        long updateInterval = 5000; // Update brightness every 5 seconds (adjust as needed)

        // handlePlayerMovement cancels this timer when it replaces the panel.
        dayNightTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateBrightness();
                repaint();
            }
        }, updateInterval, updateInterval);
    }

    /**
     * Plain mutable holder for a cell coordinate, used by playerPosition.
     */
    class Position {
        int x;
        int y;

        Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Read only by render, separate from the playerX and playerY fields.
     */
    Position playerPosition = new Position(3, 3); // Player starting position

    /**
     * Draws up to a 5 by 5 block starting at offsetX and offsetY, with each end capped at index
     * 10.
     */
    private void render(Graphics2D g2d) {
        final int NUM_COLUMNS = 10;
        final int NUM_ROWS = 10;
        // Adjust these constants to change the number of columns and rows to display
        final int NUM_VISIBLE_COLUMNS = 5; // Adjust as needed
        final int NUM_VISIBLE_ROWS = 5; // Adjust as needed

        // Calculate the start and end indices of columns and rows to render
        int startX = offsetX;
        int startY = offsetY;
        // Because of the cap at 10, only cells whose column and row indices are below 10 can be
        // drawn here.
        int endX = Math.min(startX + NUM_VISIBLE_COLUMNS, NUM_COLUMNS);
        int endY = Math.min(startY + NUM_VISIBLE_ROWS, NUM_ROWS);
        // Calculate the player's position relative to the rendered area
        int playerX = playerPosition.x - startX;
        // These locals hide the playerX and playerY fields and hold coordinates relative to the
        // start of the window.
        int playerY = playerPosition.y - startY;

        // Clear background
        g2d.setColor(Color.WHITE);
        // Fills the whole panel white before the cells are drawn over it.
        g2d.fillRect(0, 0, getWidth(), getHeight());

        // Render game elements
        for (int i = startX; i < endX; i++) {
            for (int j = startY; j < endY; j++) {
                // Cell indices become pixel positions relative to the view, for example index
                // offsetX + 2 at 55 px lands at x = 110.
                int x = (i - offsetX) * CELL_SIZE;
                int y = (j - offsetY) * CELL_SIZE;

                // Calculate block color based on brightness
                Color color = calculateBlockColor(i, j);

                // Render block
                g2d.setColor(color);
                // The fill uses the color just returned, whose alpha comes from brightness.
                g2d.fillRect(x, y, CELL_SIZE, CELL_SIZE);

                // Render puddles (assuming 'puddles' is a boolean array)
                if (puddles[i][j]) {
                    g2d.setColor(Color.BLUE);
                    // A circle half the cell's width is inset by a quarter cell, so at 55 px it is
                    // 27 px wide and starts 13 px in.
                    g2d.fillOval(x + CELL_SIZE / 4, y + CELL_SIZE / 4, CELL_SIZE / 2, CELL_SIZE / 2);
                }

                // Render player
                if (i == playerX && j == playerY) {
                    // This local hides the playerSize field and takes the scaled diameter instead.
                    int playerSize = calculatePlayerSize();
                    g2d.setColor(Color.ORANGE);
                    // Centres the oval in the cell, for example (55 - 51) / 2 = 2 px inset for the
                    // base size.
                    g2d.fillOval(x + (CELL_SIZE - playerSize) / 2,
                            y + (CELL_SIZE - playerSize) / 2,
                            playerSize, playerSize);

                    // Render player health bar
                    g2d.setColor(Color.RED);
                    g2d.fillRect(x, y - 5, CELL_SIZE, 5);
                    g2d.setColor(Color.GREEN);
                    // The green width scales with health out of 10, for example health 7 gives 55
                    // * 0.7 = 38 px over the red bar.
                    g2d.fillRect(x, y - 5, (int) (CELL_SIZE * (playerHealth / 10)), 5);
                }
            }
        }
    }


    /**
     * Each call also moves brightness by 0.1 toward a bound chosen by isDay and isDaytime, so
     * brightness keeps shifting as cells are coloured.
     */
    private Color calculateBlockColor(int x, int y) {
        // In day with isDaytime set, brightness falls toward 0.5. In day without it, brightness
        // rises toward 1.0. At night it rises toward 0.5 or falls toward 0.0 in the same pattern.
        if (isDay) {
            if (isDaytime) {
                if (brightness > 0.5f) {
                    brightness -= 0.1f;
                }
            } else {
                if (brightness < 1.0f) {
                    brightness += 0.1f;
                }
            }
        } else {
            if (isDaytime) {
                if (brightness < 0.5f) {
                    brightness += 0.1f;
                }
            } else {
                if (brightness > 0.0f) {
                    brightness -= 0.1f;
                }
            }
        }

        Color color;
        if (board[x][y]) {
            // brightness is a float, so this resolves to Color's four-float constructor, which
            // needs every argument within 0 to 1.
            color = new Color(0, 0, 0, brightness);
        } else {
            color = new Color(255, 255, 255, brightness);
        }
        return color;
    }

    /**
     * The base size leaves a 2 px margin on each side, for example 51 px at CELL_SIZE 55, and
     * playerSize 2 doubles it to 102 px.
     */
    private int calculatePlayerSize() {
        int baseSize = CELL_SIZE - 4;
        if (playerSize <= 1) {
            return baseSize;
        } else {
            return baseSize * playerSize;
        }
    }

    /**
     * Makes brightness swing between about 0.2 and 1.0: it falls by 0.1 until it reaches 0.2 or
     * less, then isDay turns false and it rises until it reaches 1.0 or more.
     */
    private void updateBrightness() {
        if (isDay) {
            brightness -= 0.1f; // Adjust darkness speed as needed
            if (brightness <= 0.2f) {
                isDay = false;
            }
        } else {
            brightness += 0.1f; // Adjust lightness speed as needed
            if (brightness >= 1.0f) {
                isDay = true;
            }
        }
    }

    /**
     * Runs on the event thread for each key press. One key branch runs, and then healing, the AI
     * check and a repaint happen for every key, not only for movement keys.
     */
    public void handlePlayerMovement(KeyEvent e) {
        int key = e.getKeyCode();

        // Set on every key press. Only updatePlayerPosition clears it.
        isMoving = true; // Start moving

        // Handle movement keys
        if (key == KeyEvent.VK_W) { // Move up
            // Stepping up is allowed only above row 0. At row 0 the else branch can still scroll
            // the view up.
            if (playerY > 0) {
                playerY--;
                // Update screen offset if player is within buffer zone
                if (playerY < offsetY + BUFFER_SIZE) {
                    // From the start, playerY 2499 < 2491 + 100, so offsetY drops to 2490 and the
                    // player stays on screen row 9. Math.max keeps the offset from going below 0.
                    offsetY = Math.max(0, offsetY - 1);
                    // This check runs only on a W press that scrolls. When health is exactly 0, a
                    // fresh panel with a new world and full health replaces this one in the shared
                    // frame.
                    if (playerHealth == 0) {
                        SimpleBoard newBoard = new SimpleBoard();
                        // Stops this panel's brightness timer so it no longer repaints the panel
                        // being removed. The new panel starts its own timer and spawner.
                        dayNightTimer.cancel();
                        frame.getContentPane().remove(this);
                        frame.getContentPane().add(newBoard);
                        frame.revalidate();
                        newBoard.setVisible(true);
                        newBoard.requestFocusInWindow();
                    }
                }
            } else if (offsetY > 0) {
                // Reached only at playerY 0, where the view alone moves.
                offsetY--; // Move screen up if player reaches top edge
            }
        } else if (key == KeyEvent.VK_S) { // Move down
            if (playerY < BOARD_SIZE - 1) {
                playerY++;
                // Update screen offset if player is within buffer zone
                if (playerY >= offsetY + WINDOW_SIZE - BUFFER_SIZE) {
                    // With BUFFER_SIZE 100 the threshold is offsetY - 82, so from the start 2501
                    // >= 2409 holds and offsetY moves to 2492, one step with the player.
                    offsetY++;
                }
            } else if (offsetY < BOARD_SIZE - WINDOW_SIZE) {
                // Only when the player is already on the last row, and the offset stops at
                // BOARD_SIZE - WINDOW_SIZE.
                offsetY++; // Move screen down if player reaches bottom edge
            }
        } else if (key == KeyEvent.VK_A) { // Move left
            if (playerX > 0) {
                playerX--;
                // Update screen offset if player is within buffer zone
                if (playerX < offsetX + BUFFER_SIZE) {
                    // Mirrors the W case on the horizontal axis, with the same clamp at 0.
                    offsetX = Math.max(0, offsetX - 1);
                }
            } else if (offsetX > 0) {
                offsetX--; // Move screen left if player reaches left edge
            }
        } else if (key == KeyEvent.VK_D) { // Move right
            if (playerX < BOARD_SIZE - 1) {
                playerX++;
                // Update screen offset if player is within buffer zone
                if (playerX >= offsetX + WINDOW_SIZE - BUFFER_SIZE) {
                    offsetX++;
                }
            } else if (offsetX < BOARD_SIZE - WINDOW_SIZE) {
                offsetX++; // Move screen right if player reaches right edge
            }
        } else if (key >= KeyEvent.VK_1 && key <= KeyEvent.VK_5) {
            // VK_0 to VK_9 share codes with the ASCII digits, so pressing 3 gives 0x33 - 0x30 = 3,
            // and slots 1 to 5 come from keys 1 to 5.
            int slot = key - KeyEvent.VK_0;
            changeInventorySlot(slot);
        } else if (key == KeyEvent.VK_ESCAPE) {
            // Disposes the shared static frame and opens a craftroxsettings window.
            frame.dispose();
            craftroxsettings settings = new craftroxsettings();
            settings.setVisible(true);
            i++;
        } else if (key == KeyEvent.VK_SPACE) {
            // Space turns on the 60 px shadow square, moves the blocker onto the player cell, and
            // draws 20 cells of 54 px instead of 18 of 55.
            ShadowLength = 10;
            ShadowSize = 60;
            PlayerShadowX = 0;
            PlayerShadowWidth = 0;
            CELL_SIZE = 54;
            WINDOW_SIZE = 20;
            // GameSleep.sleep gets 1000 ms and a callback that puts back the same defaults the
            // Shift branch sets.
            GameSleep.sleep(1000L, () -> {
                ShadowLength = 0;
                ShadowSize = 0;
                PlayerShadowX = 60;
                PlayerShadowWidth = 75;
                CELL_SIZE = 55;
                WINDOW_SIZE = 18;
            });
        } else if (key == KeyEvent.VK_SHIFT) {
            // Restores the default shadow values, zoom and window size directly.
            ShadowLength = 0;
            ShadowSize = 0;
            PlayerShadowX = 60;
            PlayerShadowWidth = 75;
            CELL_SIZE = 55;
            WINDOW_SIZE = 18;
        } else if (key == KeyEvent.VK_T) {
            // Makes the static chat field visible at the top-left corner.
            openChat();
            if (key == KeyEvent.VK_ENTER) {
                sendMessage();
            }
        }

        // Health regeneration logic
        long currentTime = System.currentTimeMillis();
        // For example, 31 s after the last heal, health 9.5 becomes 10.5 and is clamped to 10, and
        // the heal timer restarts at that moment.
        if (currentTime - lastHealingTime >= PLAYER_HEALING_INTERVAL) {
            playerHealth += 1;
            if (playerHealth > PLAYER_HEALTH) {
                playerHealth = PLAYER_HEALTH;
            }
            lastHealingTime = currentTime;
        }

        // Only AI characters on the player's own cell are checked, using the position after this
        // key's movement.
        checkPlayerAIInteraction();

        repaint();
    }

    /**
     * Moves the player toward targetX and targetY by a step sized by MOVEMENT_SPEED and rounded to
     * whole cells.
     */
    private void updatePlayerPosition() {
        if (!isMoving) {
            return; // No movement to update
        }

        // Calculate movement deltas based on targetX and targetY
        float deltaX = targetX - playerX;
        // Positions are whole numbers, so a distance below MOVEMENT_SPEED (0.5) means the player
        // is already on the target.
        float deltaY = targetY - playerY;

        // Calculate distance to target
        float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

        // Check if player has reached target
        if (distance < MOVEMENT_SPEED) {
            // Snap to target
            playerX = targetX;
            playerY = targetY;
            isMoving = false;
        } else {
            // Calculate eased movement
            float ratio = MOVEMENT_SPEED / distance;
            // For a target 10 cells to the right, ratio = 0.5 / 10 = 0.05, deltaX * ratio = 0.5,
            // and Math.round gives 1, so one cell per call.
            playerX += Math.round(deltaX * ratio);
            playerY += Math.round(deltaY * ratio);
        }

        repaint();
    }

    /**
     * Zooms out: cells shrink by one pixel and five more cells are drawn per side, so the defaults
     * go from 55 px and 18 cells to 54 px and 23 cells.
     */
    private void fattenPlayer() {
        CELL_SIZE--;

        WINDOW_SIZE++;
        WINDOW_SIZE++;
        WINDOW_SIZE++;
        WINDOW_SIZE++;
        WINDOW_SIZE++;
    }

    /**
     * Zooms in: cells grow by one pixel and two fewer cells are drawn, so 55 and 18 become 56 and
     * 16.
     */
    private void shrinkPlayer() {
        CELL_SIZE++;

        WINDOW_SIZE--;
        WINDOW_SIZE--;
    }

    /**
     * Manhattan distance, for example (1, 2) to (4, 0) gives 3 + 2 = 5.
     */
    private int calculateDistance(int x1, int y1, int x2, int y2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2);
    }

    /**
     * Turns the click's pixel position into a cell index and acts according to the button: right
     * places blocks and attacks, left mines, middle zooms out over grass.
     */
    private void handleMouseClick(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // Calculate the clicked cell coordinates
            Point clickPoint = e.getPoint();
            // Integer division floors non-negative pixels into cells, for example x = 120 at 55 px
            // is cell 2, plus offsetX 2491 gives 2493.
            int clickX = clickPoint.x / CELL_SIZE + offsetX;
            int clickY = clickPoint.y / CELL_SIZE + offsetY;

            // Places the material named by item into its layer and spends one from the current
            // slot. Stone and Cobble both go into the cobble layer.
            if (inventory.get(currentSlot) > 0 && SwingUtilities.isRightMouseButton(e)) {
                if (item.equals("Log")) {
                    trees[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                } else if (item.equals("Dirt")) {
                    board[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                } else if (item.equals("Sand")) {
                    desert[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                } else if (item.equals("Sandstone")) {
                    sandstone[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                } else if (item.equals("Stone")) {
                    cobble[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                } else if (item.equals("Coal")) {
                    coal[clickY][clickX] = true;
                    inventory.put(currentSlot,
                            inventory.get(currentSlot) - 1);
                } else if (item.equals("Cobble")) {
                    cobble[clickY][clickX] = true;
                    inventory.put(currentSlot,
                            inventory.get(currentSlot) - 1);
                }
            }

            // The bounds test comes before the map lookup. Point equality compares x and y, so a
            // new Point finds the stored key.
            if (clickX >= 0 && clickX < BOARD_SIZE && clickY >= 0 && clickY < BOARD_SIZE) {
                //Breaking an AI character
                AICharacter aiCharacter = aiCharacters.get(new Point(clickX, clickY));
                // A right click on an AI character's spawn cell deals one random hit.
                if (aiCharacter != null) {
                    // Attack the AI character (deal damage)
                    attackAICharacter(aiCharacter);
                }
            }
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            // Calculate the clicked cell coordinates
            Point clickPoint = e.getPoint();
            // Same pixel-to-cell conversion as the right-click branch.
            int clickX = clickPoint.x / CELL_SIZE + offsetX;
            int clickY = clickPoint.y / CELL_SIZE + offsetY;

            // Check if the clicked cell is within the board bounds
            if (clickX >= 0 && clickX < BOARD_SIZE && clickY >= 0 && clickY < BOARD_SIZE) {
                // Mining order per click is grass, tree, desert, sandstone, stone, coal. Only the
                // first matching layer is mined, and most branches turn the cell into the next
                // layer down.
                if (board[clickY][clickX]) {
                    item = "Dirt";
                    board[clickY][clickX] = false;
                    stone[clickY][clickX] = true;

                    // Clearing grass exposes stone and also marks boardC. A second click then
                    // finds stone and yields Cobble, turning the cell into coal, and a third
                    // yields Coal and empties the cell.
                    board[clickY][clickX] = false;
                    boardC[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) + 1);
                } else if (trees[clickY][clickX]) {
                    // A tree becomes grass, so the cell draws as grass on the next paint.
                    item = "Log";
                    trees[clickY][clickX] = false;
                    board[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                    // The -1 followed by +5 leaves a net gain of four for a log.
                    inventory.put(currentSlot, inventory.get(currentSlot) + 5);
                } else if (desert[clickY][clickX]) {
                    item = "Sand";
                    desert[clickY][clickX] = false;
                    sandstone[clickY][clickX] = true;
                    // In this branch and the ones below, the -1 and +1 cancel, so the slot count
                    // stays the same while the name in item changes.
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                    inventory.put(currentSlot, inventory.get(currentSlot) + 1);
                } else if (sandstone[clickY][clickX]) {
                    item = "Sandstone";
                    sandstone[clickY][clickX] = false;
                    stone[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                    inventory.put(currentSlot, inventory.get(currentSlot) + 1);
                } else if (stone[clickY][clickX]) {
                    item = "Cobble";
                    stone[clickY][clickX] = false;
                    coal[clickY][clickX] = true;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                    inventory.put(currentSlot, inventory.get(currentSlot) + 1);
                } else if (coal[clickY][clickX]) {
                    item = "Coal";
                    coal[clickY][clickX] = false;
                    inventory.put(currentSlot, inventory.get(currentSlot) - 1);
                    inventory.put(currentSlot, inventory.get(currentSlot) + 1);
                }
            }
        } else if (SwingUtilities.isMiddleMouseButton(e)) {
            // Calculate the clicked cell coordinates
            Point clickPoint = e.getPoint();
            int clickX = clickPoint.x / CELL_SIZE + offsetX;
            int clickY = clickPoint.y / CELL_SIZE + offsetY;

            // Zoom out when a grass cell is clicked
            if (board[clickY][clickX]) {
                // Zooms out by one pixel per cell and two more cells per side, but only when the
                // middle click lands on grass.
                CELL_SIZE--;
                WINDOW_SIZE++;
                WINDOW_SIZE++;
            }
        }
        repaint();
    }

    /**
     * Slot numbers outside 1 to INVENTORY_SIZE are ignored and the current slot stays as it is.
     */
    private void changeInventorySlot(int slot) {
        if (slot >= 1 && slot <= INVENTORY_SIZE) {
            currentSlot = slot;
        }
    }

    /**
     * The spawner thread loops forever, adding one AI character and one pig per pass, so both maps
     * keep growing until entries are removed.
     */
    private void startAICharacterSpawner() {
        Thread spawnerThread = new Thread(() -> {
            while (true) {
                spawnAICharacter();
                spawnPigCharacter();
                try {
                    // An interrupt is printed and the loop continues with the next spawn.
                    Thread.sleep(AI_SPAWN_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // As a daemon, this thread does not keep the JVM running once the other threads end.
        spawnerThread.setDaemon(true);
        spawnerThread.start();
    }

    /**
     * Picks a uniform cell from 0 to 4999 on each axis. Map.put replaces any entity already stored
     * at that Point.
     */
    private void spawnAICharacter() {
        int aiX = (int) (Math.random() * BOARD_SIZE);
        int aiY = (int) (Math.random() * BOARD_SIZE);
        AICharacter aiCharacter = new AICharacter(aiX, aiY);
        aiCharacters.put(new Point(aiX, aiY), aiCharacter);
    }

    private void spawnPigCharacter() {
        int aiX = (int) (Math.random() * BOARD_SIZE);
        int aiY = (int) (Math.random() * BOARD_SIZE);
        Pig pig = new Pig(aiX, aiY);
        pigs.put(new Point(aiX, aiY), pig);
    }

    private void checkPlayerAIInteraction() {
        // Looks up an AI character on the player's current cell, which catches only one whose key
        // equals that cell.
        AICharacter aiCharacter = aiCharacters.get(new Point(playerX, playerY));
        if (aiCharacter != null) {
            // Attack the AI character (deal damage)
            attackAICharacter(aiCharacter);
        }
    }

    private void checkPlayerPigInteraction() {
        // Same lookup as for AI characters, against the pig map.
        Pig pig = pigs.get(new Point(playerX, playerY));
        if (pig != null) {
            // Attack the pig (deal damage)
            attackPigCharacter(pig);
        }
    }

    /**
     * Each hit deals a random damage value in [0, 1), so the number of hits needed to kill depends
     * on the AICharacter's health rules.
     */
    private void attackAICharacter(AICharacter aiCharacter) {
        // Calculate damage and update AI character's health
        double damage = Math.random(); // Adjust damage as needed
        aiCharacter.takeDamage(damage);

        // Handle AI character's death
        if (aiCharacter.isDead()) {
            // The key is rebuilt from getX and getY, so removal finds the entry only while those
            // still return the cell it was stored under.
            aiCharacters.remove(new Point(aiCharacter.getX(), aiCharacter.getY()));
            // Update player's health or perform other game logic
            playerHealth -= 2;
            // Killing an AI character costs 2 health, clamped at 0, for example 1 becomes -1 and
            // then 0. Health 0 is what triggers the restart on a scrolling W press.
            if (playerHealth <= 0) {
                // Player is dead (handle game over logic)
                playerHealth = 0; // Or any other action to indicate player death
            }
        }
    }

    private void attackPigCharacter(Pig pig) {
        // Calculate damage and update the pig's health
        double damagePig = Math.random(); // Adjust damage as needed
        pig.takeDamagePig(damagePig);

        // Handle the pig's death
        if (pig.isDeadPig()) {
            // Removed by its current coordinates, like the AI case. The health change here is 0.
            pigs.remove(new Point(pig.getX(), pig.getY()));
            // Update player's health or perform other game logic
            playerHealth -= 0;
            if (playerHealth <= 0) {
                // Player is dead (handle game over logic)
                playerHealth = 0; // Or any other action to indicate player death
            }
        }
    }

    /**
     * Loads textures, draws the board from the layers, then entities, the HUD and the player
     * square, in that order so each later part covers the earlier ones.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Clears the panel to the black background before anything else is drawn.
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g; // Get Graphics2D object

        // The images are loaded again on every paint from file paths, which resolve against the
        // process's working directory.
        ImageIcon grassImage = new ImageIcon("resources/DrareRix/grasscr.jpeg");
        Image grassTexture = grassImage.getImage();

        ImageIcon waterImage = new ImageIcon("resources/DrareRix/water1.jpeg");
        Image waterTexture = waterImage.getImage();

        ImageIcon grassdImage = new ImageIcon("resources/DrareRix/grassdark.jpeg");
        Image grassdTexture = grassdImage.getImage();

        ImageIcon logImage = new ImageIcon("resources/DrareRix/log.png");
        Image logTexture = logImage.getImage();

        ImageIcon sandImage = new ImageIcon("resources/DrareRix/sand.jpeg");
        Image sandTexture = sandImage.getImage();

        ImageIcon cactusImage = new ImageIcon("resources/DrareRix/cactus.png");
        Image cactusTexture = cactusImage.getImage();

        ImageIcon ssImage = new ImageIcon("resources/DrareRix/sandstone.png");
        Image ssTexture = ssImage.getImage();

        ImageIcon stoneImage = new ImageIcon("resources/DrareRix/stone.jpg");
        Image stoneTexture = stoneImage.getImage();

        ImageIcon coalImage = new ImageIcon("resources/DrareRix/coal.jpeg");
        Image coalTexture = coalImage.getImage();

        ImageIcon cobbImage = new ImageIcon("resources/DrareRix/cobble.jpeg");
        Image cobbTexture = cobbImage.getImage();

        float red = 0.0f, green = 0.0f, blue = 0.0f;
        if (isDay) {
            red = 0.0f + brightness * (0.0f);
            // Red and blue stay 0 in both branches, and green is 0.8 times brightness, for example
            // 0.4 at brightness 0.5.
            green = 0.0f + brightness * (0.8f);
            blue = 0.0f - brightness * (0.0f);
        } else {
            red = brightness * (0.0f);
            green = brightness * (0.8f);
            blue = brightness * (0.0f);
        }

        // The player oval is half a cell wide and inset a quarter cell, 27 px at 13 px in for 55
        // px cells.
        int playerSize = CELL_SIZE / 2;
        int playerOffset = CELL_SIZE / 4;

        int playerScreenX = playerX * CELL_SIZE + offsetX * CELL_SIZE;
        int playerScreenY = playerY * CELL_SIZE + offsetY * CELL_SIZE;

        if (isFlying) {
            int shadowSize = playerSize + (playerY * CELL_SIZE) / 2; // Adjust scaling factor as needed
            int shadowOffset = (shadowSize - playerSize) / 2;
            int shadowX = playerScreenX + playerOffset + playerSize / 2 - shadowSize / 2;
            int shadowY = playerScreenY + playerOffset - shadowOffset;
            g2d.setColor(new Color(0, 0, 0, 100)); // Translucent black
            g2d.fillOval(shadowX, shadowY, shadowSize, shadowSize);
        }

        // Draw the player
        g2d.setColor(Color.WHITE);
        g2d.fillOval(
                playerScreenX + playerOffset,
                playerScreenY + playerOffset,
                playerSize,
                playerSize
        );

        // These float constructors need components within 0 to 1, which holds while brightness
        // stays in that range.
        Color errorRed = new Color(red, green, blue);
        Color errorDarkGrey = new Color(0.2f, 0.2f, 0.2f);
        Color errorGreen = new Color(0.0f, 1.0f, 0.0f);
        Color errorBlue = new Color(0.0f, 0.0f, 1.0f);
        Color errorTransparentBlue = new Color(0.0f, 0.0f, 1.0f, 0.5f);

        // Draw game board
        for (int i = offsetY; i < offsetY + WINDOW_SIZE; i++) {
            // Rows and columns run from the offsets for WINDOW_SIZE cells. The reads reach offset
            // + WINDOW_SIZE - 1, so the offsets must stay between 0 and BOARD_SIZE - WINDOW_SIZE.
            for (int j = offsetX; j < offsetX + WINDOW_SIZE; j++) {
                // The column index j sets the horizontal pixel and the row index i sets the
                // vertical one, matching the [row][column] layout.
                int x = (j - offsetX) * CELL_SIZE;
                int y = (i - offsetY) * CELL_SIZE;

                // Draw normal block
                if (playerX == j && playerY == i) {
                    // No texture is drawn on the player's cell. The red square drawn at the end
                    // covers it.
                    g.setColor(Color.RED);
                } else if (desert[i][j]) {
                    g2d.drawImage(sandTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (cactus[i][j]) {
                    g2d.drawImage(cactusTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (puddles[i][j]) {
                    g2d.drawImage(waterTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (trees[i][j]) {
                    g2d.drawImage(logTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (plains[i][j]) {
                    g2d.drawImage(grassdTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (board[i][j]) {
                    g2d.drawImage(grassTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (sandstone[i][j]) {
                    g2d.drawImage(ssTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (stone[i][j]) {
                    g2d.drawImage(stoneTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (coal[i][j]) {
                    g2d.drawImage(coalTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                } else if (cobble[i][j]) {
                    // Cobble is the lowest-priority layer, so it shows only where no layer checked
                    // earlier is set.
                    g2d.drawImage(cobbTexture, x, y, CELL_SIZE, CELL_SIZE, null);
                    g2d.setColor(Color.BLACK);
                    // At 55 px these black squares start 50 px in, so they darken a 5 px strip on
                    // the right and bottom edges and spill into the neighbouring cells, which are
                    // drawn later and may cover the spill.
                    g2d.fillRoundRect(x + 50, y, CELL_SIZE, CELL_SIZE, 1, 1);
                    g2d.fillRoundRect(x, y + 50, CELL_SIZE, CELL_SIZE, 1, 1);

                }
            }
        }

        // Draw AI characters
        for (AICharacter aiCharacter : aiCharacters.values()) {
            // The map's value view is weakly consistent, so spawns from the other thread during
            // this loop do not throw ConcurrentModificationException.
            int aiX = aiCharacter.getX();
            int aiY = aiCharacter.getY();

            // Check if AI character is within the window bounds
            if (aiX >= offsetX && aiX < offsetX + WINDOW_SIZE && aiY >= offsetY && aiY < offsetY + WINDOW_SIZE) {
                int x = (aiX - offsetX) * CELL_SIZE;
                int y = (aiY - offsetY) * CELL_SIZE;
                g.setColor(Color.ORANGE);
                g.fillRect(x, y, CELL_SIZE, CELL_SIZE);
            }
        }

        // Pigs on screen are drawn as pink full cells, after the AI characters and over them.
        for (Pig pig : pigs.values()) {
            int aiX = pig.getX();
            int aiY = pig.getY();

            // Check if the pig is within the window bounds
            if (aiX >= offsetX && aiX < offsetX + WINDOW_SIZE && aiY >= offsetY && aiY < offsetY + WINDOW_SIZE) {
                int x = (aiX - offsetX) * CELL_SIZE;
                int y = (aiY - offsetY) * CELL_SIZE;
                g.setColor(Color.PINK);
                g.fillRect(x, y, CELL_SIZE, CELL_SIZE);
            }
        }

        // The HUD is drawn after the board so the text sits on top of the textures.
        g.setColor(Color.BLACK);
        g.setFont(new Font("Arial", Font.BOLD, 20));
        g.drawString("Health: " + playerHealth, 10, 30);

        g.setColor(Color.BLACK);
        g.setFont(new Font("Arial", Font.BOLD, 20));
        g.drawString("Inventory:", 10, 60);

        // Draw inventory slots
        for (int i = 1; i <= INVENTORY_SIZE; i++) {
            // Slots line up at multiples of CELL_SIZE, for example slot 3 at x = 165, and the
            // count is written 10 px in.
            int x = i * CELL_SIZE;
            int y = 70;

            // Highlight the current selected slot
            if (i == currentSlot) {
                g.setColor(Color.RED);
                g.drawRect(x, y, CELL_SIZE, CELL_SIZE);
            }

            g.setColor(Color.BLACK);
            g.drawString(inventory.get(i).toString(), x + 10, y + 20);
        }

        // Relative to the window, so at the start (2500 - 2491) * 55 = 495 px on each axis.
        int playerRenderX = (playerX - offsetX) * CELL_SIZE;
        int playerRenderY = (playerY - offsetY) * CELL_SIZE;

        g2d.setColor(Color.BLACK);
        // Draws nothing when ShadowSize is 0, which is the default. During Space it is a 60 px
        // square offset 10 px down and right.
        g2d.fillRect(playerRenderX + ShadowLength, playerRenderY + ShadowLength, ShadowSize, ShadowSize);

        g.setColor(Color.RED);
        // A full red cell marks the player, drawn over the board and the entities.
        g2d.fillRect(playerRenderX, playerRenderY, CELL_SIZE, CELL_SIZE);

        //Blocker for a player looking weird, which is the shadow.
        g2d.setColor(Color.BLACK);
        // A black block 65 px wide starts PlayerShadowX px right of the player cell. With Space's
        // value of 0 it covers the player square itself.
        g2d.fillRect(playerRenderX + PlayerShadowX, playerRenderY, CELL_SIZE + 10, CELL_SIZE);
    }

    //Draws the chest slots
    protected void drawChest(Graphics g) {
        // Clears the panel first, so calling this alone shows only the chest label and slots.
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;

        g.setColor(Color.BLACK);
        g.setFont(new Font("Helvitica", Font.PLAIN, 18));
        g.drawString("Chest", 85, 100);

        // Outlines slots at x = CELL_SIZE and 2 * CELL_SIZE, highlighting the one equal to
        // currentSlot, and shows counts read from the inventory map.
        for (int i = 1; i <= CHEST_SIZE; i++) {
            int x = i * CELL_SIZE;
            int y = 70;

            // Highlight the current selected slot
            if (i == currentSlot) {
                g.setColor(Color.RED);
                g.drawRect(x, y, CELL_SIZE, CELL_SIZE);
            }

            g.setColor(Color.BLACK);
            g.drawString(inventory.get(i).toString(), x + 10, y + 20);
        }
    }

    /**
     * A single static field shared by openChat and sendMessage across every instance.
     */
    static JTextField input = new JTextField();

    //Open chat; when the t key is pressed; it opens chat
    private static void openChat() {
        // Sets the field to 80 by 50 px at the top-left corner before showing it.
        input.setBounds(0, 0, 80, 50);
        input.setVisible(true);
    }

    //Send a message
    private static void sendMessage() {
        // Copies the field's text into a new 25 px label and then hides the field.
        JLabel message = new JLabel();
        message.setBounds(100, 0, 25, 25);
        String text = input.getText();
        message.setText(text);
        input.setVisible(false);
    }


    /**
     * Returns the image itself when it already is a BufferedImage, and otherwise draws it into a
     * new ARGB image of the same size.
     */
    private BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }

        // getWidth(null) and getHeight(null) return -1 while the size is unknown, and
        // BufferedImage needs both to be positive, so the image must be fully loaded first.
        BufferedImage bufferedImage = new BufferedImage(
                image.getWidth(null),
                image.getHeight(null),
                BufferedImage.TYPE_INT_ARGB
        );

        // The graphics context is released right after the copy so it does not hold resources.
        Graphics2D g2d = bufferedImage.createGraphics();
        g2d.drawImage(image, 0, 0, null);
        g2d.dispose();

        return bufferedImage;
    }

    //Main method, this is what launches the game and opens the game
    public static void main(String[] args) {
        // Builds the UI on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> {
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(new SimpleBoard());
            // pack sizes the frame from the panel's 990 px preferred size, and
            // setLocationRelativeTo(null) centres it on the screen.
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }

}
