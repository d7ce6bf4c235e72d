/*
 * Builds and shows a fixed-layout menu window with a logo image and two image buttons. The
 * constructor runs initComponents, which creates the three components, loads their icons from the
 * classpath, wires the first button's click to jButton1ActionPerformed and places everything with
 * a GroupLayout before packing the frame. main picks the Nimbus look and feel when it is
 * installed, then creates and shows the window on the event dispatch thread. The components are
 * held in fields only so the handler methods can reach them.
 */
package Drarerix;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class DrarerixMainMenu extends javax.swing.JFrame {

    /**
     * Builds every component but does not show the frame; the caller must call setVisible(true).
     */
    public DrarerixMainMenu() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jLabel1.setBackground(new java.awt.Color(204, 204, 204));
        // The leading slash resolves the name against the classpath root; getResource gives null
        // when the image is absent, and the ImageIcon built from it then fails, so the constructor
        // throws.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/logo-drarerix.png"))); // NOI18N

        jButton1.setBackground(new java.awt.Color(204, 204, 204));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/play-button-drarerix.png"))); // NOI18N
        jButton1.setText("jButton1");
        jButton1.setBorder(null);
        // The pressed icon replaces the normal icon only while the mouse button is held on
        // jButton1.
        jButton1.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/play-button-clicked-drarerix.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setBackground(new java.awt.Color(204, 204, 204));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/options-button-drarerix.png"))); // NOI18N
        jButton2.setBorder(null);
        jButton2.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/options-button-clicked-drarerix.png"))); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the logo stretches to the full width, while both buttons sit 388 pixels
        // from the left edge at fixed widths of 121 and 135, with a trailing gap that absorbs any
        // extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(388, 388, 388)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the parts stack as logo 147, a wide gap, jButton1 75, a small gap and
        // jButton2 104, then a bottom gap of at least 279 that grows when the frame is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(279, Short.MAX_VALUE))
        );

        // Sizes the frame from the preferred sizes above, so the window opens at least 147 + 75 +
        // 104 + 279 pixels tall plus the two gaps and insets.
        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        elnetix.SimpleBoard.main(null);
        dispose();
    }
    
    public static void main(String args[]) {

        // Stops at the first installed look and feel named Nimbus; if none matches, the default
        // stays in place.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is only logged at SEVERE, and startup goes on with whichever look and
            // feel is current.
            Logger.getLogger(DrarerixMainMenu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DrarerixMainMenu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DrarerixMainMenu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(DrarerixMainMenu.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The frame is built after the look and feel is set, so its components take that style.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new DrarerixMainMenu().setVisible(true);
            }
        });
    }

    /**
     * Assigned in initComponents; null until the constructor has run.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    
}
