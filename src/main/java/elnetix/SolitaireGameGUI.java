/*
 * Builds a Swing window that lays out 52 bordered card labels and fills them with the numbers 1 to
 * 52 in random order each time Play is pressed. Play then blanks a run of ten labels, paints them
 * yellow, and shows a win or keep-playing dialog. Drag and drop moves a label's text. A drag
 * starts from any non-empty label and carries its text as a string. The drop writes that text into
 * the listener's target label, and a successful move clears the source label. All of this works on
 * the shared cardLabels list, so play, the win check and drag and drop all read and write the same
 * label texts.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Top-level window; everything is built in the constructor, which the static main runs on the
 * event dispatch thread.
 */
public class SolitaireGameGUI extends JFrame {
    private JPanel panel;
    /**
     * Always holds exactly 52 labels, in the same order they were added to the grid; play, the win
     * check and drag and drop all address cards by index into this list.
     */
    private List<JLabel> cardLabels;
    private JButton btnPlay;
    /**
     * Used only to pick where the yellow run starts; the card order comes from
     * Collections.shuffle's own randomness.
     */
    private Random random;

    public SolitaireGameGUI() throws TooManyListenersException {
        setTitle("Solitaire");
        setSize(800, 600);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(null);

        panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.GREEN);

        JLabel label = new JLabel("Solitaire Game");
        label.setForeground(Color.WHITE);
        label.setFont(new Font("Arial", Font.BOLD, 24));
        panel.add(label, BorderLayout.NORTH);

        // With a non-zero row count GridLayout works out the columns from the component count, so
        // the 52 labels end up as 2 rows of 26 and the 7 has no effect.
        JPanel gamePanel = new JPanel(new GridLayout(2, 7, 10, 10));
        gamePanel.setBackground(Color.WHITE);

        cardLabels = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            JLabel cardLabel = new JLabel();
            cardLabel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            cardLabel.setHorizontalAlignment(SwingConstants.CENTER);
            cardLabels.add(cardLabel);
            gamePanel.add(cardLabel);
        }

        panel.add(gamePanel, BorderLayout.CENTER);

        btnPlay = new JButton("Play");
        btnPlay.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                play();
            }
        });
        panel.add(btnPlay, BorderLayout.SOUTH);

        random = new Random();

        // Must run after cardLabels is filled and panel exists, because it walks the labels and
        // attaches the drop target to panel; if it throws, the error is only logged and the window
        // is still built.
        try {
            setupDragAndDrop();
        } catch (TooManyListenersException ex) {
            Logger.getLogger(SolitaireGameGUI.class.getName()).log(Level.SEVERE, null, ex);
        }

        add(panel);
    }

    /**
     * Runs on the event dispatch thread from the Play button; every press reshuffles and
     * overwrites all 52 texts, so cards moved by drag and drop are replaced.
     */
    private void play() {
        // Shuffle the cards
        List<Integer> shuffledCards = shuffleCards();

        // Assign the shuffled cards to the card labels
        for (int i = 0; i < cardLabels.size(); i++) {
            // shuffleCards always returns 52 values, matching cardLabels.size(), so every label
            // gets one distinct number.
            cardLabels.get(i).setText(String.valueOf(shuffledCards.get(i)));
        }

        // Set a random land area for the card stacks
        int stackIndex = random.nextInt(7) + 7; // Random stack index between 7 and 13
        // The start index is 7 to 13, so the run covers at most indices 7 to 22 and always stays
        // inside the 52 labels; for example, a start of 9 blanks labels 9 through 18.
        for (int i = stackIndex; i < stackIndex + 10; i++) {
            JLabel cardLabel = cardLabels.get(i);
            cardLabel.setText(""); // Clear the card label
            cardLabel.setBackground(Color.YELLOW); // Set the card stack background color
            cardLabel.setOpaque(true); // Make the background color visible
        }

        // Check win condition
        boolean win = checkWinCondition();
        // The dialog is modal, so play returns only after the user dismisses it.
        if (win) {
            JOptionPane.showMessageDialog(this, "Congratulations! You win!");
        } else {
            JOptionPane.showMessageDialog(this, "Keep playing...");
        }
    }

    /**
     * Returns a new list of 1 to 52, each number once, in random order.
     */
    private List<Integer> shuffleCards() {
        // Create a list of integers representing the cards
        List<Integer> cards = new ArrayList<>();
        for (int i = 1; i <= 52; i++) {
            cards.add(i);
        }

        // Shuffle the cards
        Collections.shuffle(cards);

        return cards;
    }

    /**
     * The yellow run never reaches index 0, so straight after play this is true only when the
     * shuffle put 1 first, a 1 in 52 chance; a drop onto label 0 can also change the result.
     */
    private boolean checkWinCondition() {
        // Sample win condition: Check if the first card label has the value "1"
        return cardLabels.get(0).getText().equals("1");
    }

    /**
     * Gives every label a move-only drag recognizer and a DropTarget of its own, whose one
     * CardDropTargetListener writes into that label. A drop elsewhere on the panel reaches the
     * panel's listener, which has no label, so it fails and the card stays.
     */
    private void setupDragAndDrop() throws TooManyListenersException {
        DragSource dragSource = DragSource.getDefaultDragSource();
        new DropTarget(panel, new CardDropTargetListener());

        for (JLabel cardLabel : cardLabels) {
            // Only ACTION_MOVE is offered, which is the action dragDropEnd checks before clearing
            // the source.
            dragSource.createDefaultDragGestureRecognizer(cardLabel, DnDConstants.ACTION_MOVE, new CardDragGestureListener(cardLabel));
            new DropTarget(cardLabel, new CardDropTargetListener(cardLabel));
        }
    }

    /**
     * One instance per label; it remembers which label the gesture came from so it can read that
     * label's text when the drag begins.
     */
    private class CardDragGestureListener implements DragGestureListener {
        private JLabel sourceLabel;

        public CardDragGestureListener(JLabel sourceLabel) {
            this.sourceLabel = sourceLabel;
        }

        @Override
        public void dragGestureRecognized(DragGestureEvent event) {
            String cardText = sourceLabel.getText();
            // Blank labels, such as the yellow run or a label already moved away, never start a
            // drag.
            if (!cardText.isEmpty()) {
                Transferable transferable = new CardTransferable(cardText);
                // A null cursor lets the drag system pick its default cursor; each drag gets a
                // fresh source listener that handles clean-up when it ends.
                event.startDrag(null, transferable, new CardDragSourceListener());
            }
        }
    }

    /**
     * Only the end of the drag matters here; the other callbacks are left empty.
     */
    private class CardDragSourceListener implements DragSourceListener {
        @Override
        public void dragEnter(DragSourceDragEvent event) {
        }

        @Override
        public void dragOver(DragSourceDragEvent event) {
        }

        @Override
        public void dragExit(DragSourceEvent event) {
        }

        @Override
        public void dropActionChanged(DragSourceDragEvent event) {
        }

        @Override
        public void dragDropEnd(DragSourceDropEvent event) {
            if (event.getDropSuccess() && event.getDropAction() == DnDConstants.ACTION_MOVE) {
                // The context's component is the label the gesture recognizer was created on, so
                // this is the label the drag started from.
                JLabel sourceLabel = (JLabel) event.getDragSourceContext().getComponent();
                sourceLabel.setText(""); // Clear the dragged card from the source label
            }
        }
    }

    /**
     * Carries a card's text across a drag and offers only the plain string flavor.
     */
    private class CardTransferable implements Transferable {
        private String cardText;

        public CardTransferable(String cardText) {
            this.cardText = cardText;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{DataFlavor.stringFlavor};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return flavor.equals(DataFlavor.stringFlavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) {
            if (isDataFlavorSupported(flavor)) {
                return cardText;
            }
            // For an unsupported flavor this returns null instead of throwing
            // UnsupportedFlavorException; the drop code only asks for stringFlavor, so it never
            // reaches this branch.
            return null;
        }
    }

    /**
     * The label given to the constructor receives dropped text; the no-argument form leaves
     * targetLabel null.
     */
    private class CardDropTargetListener implements DropTargetListener {
        private JLabel targetLabel;

        public CardDropTargetListener() {
        }

        public CardDropTargetListener(JLabel targetLabel) {
            this.targetLabel = targetLabel;
        }

        @Override
        public void dragEnter(DropTargetDragEvent event) {
        }

        @Override
        public void dragOver(DropTargetDragEvent event) {
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent event) {
        }

        @Override
        public void dragExit(DropTargetEvent event) {
        }

        @Override
        public void drop(DropTargetDropEvent event) {
            // Every drop is accepted as a move before the data is even read.
            event.acceptDrop(DnDConstants.ACTION_MOVE);
            Transferable transferable = event.getTransferable();
            if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                try {
                    String cardText = (String) transferable.getTransferData(DataFlavor.stringFlavor);
                    // Empty text is ignored, so the target keeps whatever it showed before.
                    if (!cardText.isEmpty()) {
                        targetLabel.setText(cardText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.dropComplete(false); // the source keeps its card
                    return;
                }
            }
            // Success is reported once the text is placed, so the source side clears the dragged
            // label.
            event.dropComplete(true);
        }
    }

    public static void main(String[] args) {
        // The frame is created and shown on the event dispatch thread; a constructor failure is
        // only logged and no window appears.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    SolitaireGameGUI game = new SolitaireGameGUI();
                    game.setVisible(true);
                } catch (TooManyListenersException ex) {
                    Logger.getLogger(SolitaireGameGUI.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
}
