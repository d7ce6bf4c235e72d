/*
 * Shows a month calendar whose previous and next buttons move a shared Calendar by one month and
 * rebuild the grid. Each rebuild fills a 7 by 7 grid with one row of weekday names and six week
 * rows of day buttons, padded with blank labels. Clicking a day asks for event text, stores it in
 * a map keyed by date and serializes the whole map to a file. The day is marked red only when that
 * write succeeds.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class ModernCalendarPanel extends JPanel {

    private JLabel headerLabel;
    private JButton prevButton;
    private JButton nextButton;
    private JPanel calendarPanel;
    private Calendar currentCalendar;
    /**
     * Event text keyed by yyyymmdd integers, filled by day clicks in this panel.
     */
    private Map<Integer, String> eventsMap;

    public ModernCalendarPanel() {
        setLayout(new BorderLayout());

        headerLabel = new JLabel("", SwingConstants.CENTER);
        prevButton = new JButton("<<");
        nextButton = new JButton(">>");
        calendarPanel = new JPanel(new GridLayout(7, 7));

        eventsMap = new HashMap<>();

        prevButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Calendar.add keeps the day of month where it can and clamps it otherwise, e.g.
                // the 31st moved one month lands on the last day of a 30-day month; that day is
                // the one highlighted after the rebuild.
                currentCalendar.add(Calendar.MONTH, -1);
                updateCalendar();
            }
        });

        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                currentCalendar.add(Calendar.MONTH, 1);
                updateCalendar();
            }
        });

        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new BorderLayout());
        headerPanel.add(prevButton, BorderLayout.WEST);
        headerPanel.add(headerLabel, BorderLayout.CENTER);
        headerPanel.add(nextButton, BorderLayout.EAST);

        add(headerPanel, BorderLayout.NORTH);
        add(calendarPanel, BorderLayout.CENTER);

        currentCalendar = Calendar.getInstance();
        updateCalendar();
    }

    private void updateCalendar() {
        // Old cells are removed first; revalidate and repaint at the end make the new cells lay
        // out and show.
        calendarPanel.removeAll();

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
        headerLabel.setText(sdf.format(currentCalendar.getTime()));

        Calendar tempCalendar = (Calendar) currentCalendar.clone();
        // Moves the copy to the first weekday of its week in the default locale, so the header
        // names start where the day columns do.
        tempCalendar.set(Calendar.DAY_OF_WEEK, tempCalendar.getFirstDayOfWeek());
        for (int i = 0; i < 7; i++) {
            JLabel dayLabel = new JLabel(tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()), SwingConstants.CENTER);
            calendarPanel.add(dayLabel);
            tempCalendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        int daysInMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = 1;
        int today = currentCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar first = (Calendar) currentCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the blank cells before day 1: a month starting on Wednesday with Sunday-first
        // weeks gives (4 - 1 + 7) % 7 = 3; the +7 keeps the result non-negative.
        int offset = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
        // Six rows of seven give 42 cells, enough for 31 days after the largest offset of 6.
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                // Day 1 goes under its own weekday; cells before it and after the last day are
                // blank labels.
                if (i * 7 + j >= offset && day <= daysInMonth) {
                    final int currentDay = day;
                    JButton dayButton = new JButton(String.valueOf(day));
                    calendarPanel.add(dayButton);
                    if (day == today) {
                        dayButton.setBackground(Color.CYAN);
                        dayButton.setForeground(Color.BLACK);
                    }
                    dayButton.setBorderPainted(false);
                    dayButton.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // A double click delivers a count of 1 before the count of 2, so only
                            // the first click opens the dialog.
                            if (e.getClickCount() == 1 && !e.isConsumed()) {
                                e.consume();
                                JTextField textField = new JTextField();
                                Object[] message = {
                                    "Enter a special event:", textField
                                };
                                int option = JOptionPane.showConfirmDialog(null, message, "Special Event", JOptionPane.OK_CANCEL_OPTION);
                                if (option == JOptionPane.OK_OPTION) {
                                    // The key adds 1 to Calendar.MONTH because it counts from 0,
                                    // so day 5 of the third month in year Y becomes Y*10000 + 305.
                                    String event = textField.getText();
                                    if (!event.isEmpty()) {
                                        // Keys are yyyymmdd, so each month keeps its own days; an
                                        // empty entry is ignored.
                                        eventsMap.put(first.get(Calendar.YEAR) * 10000 + (first.get(Calendar.MONTH) + 1) * 100 + currentDay, event);
                                        // Red is set only after the map is written; a failed write
                                        // leaves the entry in the map but the day unmarked.
                                        if (saveEventsToFile()) {
                                            dayButton.setBackground(Color.RED);
                                        } else {
                                            JOptionPane.showMessageDialog(null, "The event could not be saved.");
                                        }
                                    }
                                }
                            }
                        }
                    });
                    day++;
                } else {
                    calendarPanel.add(new JLabel());
                }
            }
        }

        revalidate();
        repaint();
    }

    private boolean saveEventsToFile() {
        // The stream replaces any existing file, and the whole map is written as one serialized
        // object, so each save holds every event currently in the map.
        try (FileOutputStream fos = new FileOutputStream("C:/Elnetix ULTRA-CODE/events.txt"); ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(eventsMap);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
