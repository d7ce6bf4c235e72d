/*
 * Builds a Swing file browser: a JTree on the left mirrors a directory on disk, and a text area on
 * the right shows the chosen file, which Save writes back. createFileTree fills the tree from
 * disk. buildFilePath turns a node back into a path by joining its own name with its ancestors'
 * names, so the root holds the full starting path and every other node holds only its own name.
 * currentFilePath is shared by all the handlers: selecting a file, picking a user or navigating
 * sets it, and refresh, navigate and save read it. Popup actions change the disk and then reload
 * the affected part of the tree model.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import com.formdev.flatlaf.FlatLightLaf;

/**
 * The ProjectExplorer class represents the main frame of the project explorer application.
 * It provides a GUI for navigating through file directories, viewing and editing file contents.
 */
public class ProjectExplorer extends JFrame {
    private JTree fileTree;
    private JTextArea fileContentArea;
    private JLabel currentPathLabel;
    private JButton prevButton;
    private JButton refreshButton;
    private JButton saveButton;
    /**
     * Starting directory given to the constructor, or the picked user's; navigate stops climbing
     * once currentFilePath equals this string exactly.
     */
    private String originalDirectoryPath;
    /**
     * The starting directory until a file is selected or a user is picked. It may name either a
     * file or a directory, depending on which handler set it last.
     */
    private String currentFilePath;
    private JComboBox<String> userComboBox;
    /**
     * isSupportedFile matches these against the end of a lower-cased name. Files with any other
     * extension never appear in the tree, while directories are always shown.
     */
    private static final String[] SUPPORTED_FILE_EXTENSIONS = {".txt", ".properties", ".png", ".jpg", ".java"};

    /**
     * Constructs a new ProjectExplorer frame with the specified directory path.
     *
     * @param directoryPath the directory path to display in the explorer
     */
    public ProjectExplorer(String directoryPath) {
        super("Project Explorer");

        // Apply FlatLaf look and feel
        FlatLightLaf.install();

        originalDirectoryPath = directoryPath;
        currentFilePath = directoryPath;

        // Closing disposes only this frame, so the JVM keeps running if other windows or threads
        // remain.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setSize(800, 600);

        fileTree = new JTree();
        fileContentArea = new JTextArea();
        currentPathLabel = new JLabel("  Current Path: " + directoryPath);
        prevButton = new JButton("Previous");
        refreshButton = new JButton("Refresh");
        saveButton = new JButton("Save");

        JScrollPane treeScrollPane = new JScrollPane(fileTree);
        JScrollPane textScrollPane = new JScrollPane(fileContentArea);

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, textScrollPane);
        // The tree pane starts 200 pixels wide and the text pane takes the rest.
        splitPane.setDividerLocation(200);

        // Create user selection combo box
        userComboBox = new JComboBox<>(getUserNames());

        // Create directory list panel
        JPanel topPanel = new JPanel(new BorderLayout());
        // BorderLayout holds one component per region: the combo box at the west, the path label
        // in the center, and the button row below them.
        topPanel.add(currentPathLabel, BorderLayout.CENTER);
        topPanel.add(userComboBox, BorderLayout.WEST);

        // Create previous and refresh buttons panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(prevButton);
        buttonPanel.add(refreshButton);

        // Create save button
        buttonPanel.add(saveButton);

        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        add(topPanel, BorderLayout.NORTH);
        // add without a constraint places the split pane in the frame's CENTER region, so it fills
        // all the space the top panel leaves.
        add(splitPane);

        // Set JTree renderer to use Windows-like folder icons
        setWindowsFolderRenderer(fileTree);

        // Populate JTree with directory structure
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(directoryPath);
        // The root node holds the full path while its descendants hold only names; buildFilePath
        // depends on this layout to rebuild absolute paths.
        createFileTree(directoryPath, root);
        fileTree.setModel(new DefaultTreeModel(root));

        // Add selection listener to JTree
        fileTree.addTreeSelectionListener(e -> {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) fileTree.getLastSelectedPathComponent();

            // Only non-root leaves are opened, so clicking a folder that has children loads
            // nothing into the text area.
            if (selectedNode != null && !selectedNode.isRoot() && selectedNode.isLeaf()) {
                // Display file contents in text area
                String shownFilePath = currentFilePath;
                currentFilePath = buildFilePath(selectedNode);
                try {
                    // .properties files are parsed and shown as "key: value" lines under a header
                    // line. The lines follow the iteration order of Properties, a Hashtable, not
                    // the order in the file, and the file's comments and blank lines are not
                    // shown.
                    if (currentFilePath.toLowerCase().endsWith(".properties")) {
                        Properties properties = new Properties();
                        try (FileInputStream input = new FileInputStream(currentFilePath)) {
                            properties.load(input);
                        }

                        StringBuilder fileContent = new StringBuilder("Properties file content:\n");
                        properties.forEach((key, value) -> fileContent.append(key).append(": ").append(value).append("\n"));
                        fileContentArea.setText(fileContent.toString());
                    } else {
                        // Other files are read whole and decoded with the platform default
                        // charset.
                        String fileContent = new String(Files.readAllBytes(new File(currentFilePath).toPath()));
                        fileContentArea.setText(fileContent);
                    }
                } catch (IOException ex) {
                    // A read failure is only printed, and the text area keeps its previous
                    // contents, so the path goes back to the file they came from.
                    ex.printStackTrace();
                    currentFilePath = shownFilePath;
                }
            }
        });

        // Add mouse listener to JTree for popup menu
        fileTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    // A right-click first moves the selection to the row nearest the pointer, so
                    // the popup acts on the row under the cursor rather than on an earlier
                    // selection.
                    int row = fileTree.getClosestRowForLocation(e.getX(), e.getY());
                    fileTree.setSelectionRow(row);
                    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) fileTree.getLastSelectedPathComponent();

                    // The root node gets no menu, so it can't be deleted and can't serve as a
                    // parent from the popup.
                    if (selectedNode != null && !selectedNode.isRoot()) {
                        JPopupMenu popupMenu = createPopupMenu(selectedNode);
                        popupMenu.show(fileTree, e.getX(), e.getY());
                    }
                }
            }
        });

        // Add ActionListener to JComboBox for user selection
        userComboBox.addActionListener(e -> {
            String selectedUser = (String) userComboBox.getSelectedItem();
            if (selectedUser != null) {
                // The path is built only from the chosen folder name under C:\Users. If that
                // folder has no such Disk directory, createFileTree adds no children and the tree
                // shows just the root.
                String newPath = "C:\\Users\\" + selectedUser + "\\Downloads\\Elnetix OS 4.0\\Disk";
                // currentFilePath now names the new root directory, so refresh and navigate start
                // from it, and navigate climbs no higher.
                currentFilePath = newPath;
                originalDirectoryPath = newPath;
                currentPathLabel.setText("  Current Path: " + currentFilePath);

                // Update JTree based on the new path
                DefaultMutableTreeNode userRoot = new DefaultMutableTreeNode(currentFilePath);
                createFileTree(currentFilePath, userRoot);
                fileTree.setModel(new DefaultTreeModel(userRoot));
            }
        });

        // Add ActionListener to prevButton
        prevButton.addActionListener(e -> navigate(-1));

        // Add ActionListener to refreshButton
        refreshButton.addActionListener(e -> refresh());

        // Add ActionListener to saveButton
        saveButton.addActionListener(e -> save());
    }

    /**
     * Navigates to the previous or next directory based on the specified direction.
     *
     * @param direction the navigation direction (-1 for previous, 1 for next)
     */
    private void navigate(int direction) {
        // Moves the tree root one step. A negative direction makes the root the parent of
        // currentFilePath, and a positive one makes it the next sibling in sorted order. Nothing
        // happens when there is no parent or when the current path equals the starting directory.
        // Example: with current path C:\A\B\x.txt and direction -1, the new root is C:\A\B.
        File currentFile = new File(currentFilePath);
        File parentDirectory = currentFile.getParentFile();

        if (parentDirectory != null && !currentFilePath.equals(originalDirectoryPath)) {
            String newPath = parentDirectory.getPath();

            if (direction > 0) {
                File[] subFiles = parentDirectory.listFiles();
                // binarySearch only works on an array sorted in the same order, so the entries are
                // sorted first with File.compareTo.
                Arrays.sort(subFiles);

                int currentIndex = Arrays.binarySearch(subFiles, currentFile);
                // If the current file isn't found, or it is already the last entry, newPath stays
                // the parent directory.
                if (currentIndex >= 0 && currentIndex + direction < subFiles.length) {
                    newPath = subFiles[currentIndex + direction].getPath();
                }
            }

            // The tree is rebuilt from scratch at the new root, so any expansion state is lost.
            currentFilePath = newPath;
            currentPathLabel.setText("Current Path: " + currentFilePath);

            DefaultMutableTreeNode root = new DefaultMutableTreeNode(currentFilePath);
            createFileTree(currentFilePath, root);
            fileTree.setModel(new DefaultTreeModel(root));
        }
    }

    /**
     * Retrieves a list of user names from the C:\Users directory.
     *
     * @return an array of user names
     */
    private String[] getUserNames() {
        File usersDirectory = new File("C:\\Users");
        // Only subdirectories of C:\Users are listed, so plain files in that folder never appear
        // as user names.
        return usersDirectory.list((dir, name) -> new File(dir, name).isDirectory());
    }

    /**
     * Refreshes the JTree to reflect any changes in the file structure.
     */
    private void refresh() {
        // Update JTree based on the current directory path
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(currentFilePath);
        // A fresh model replaces the old one, so the tree again shows exactly what is on disk now
        // and any expansion state is lost.
        createFileTree(currentFilePath, root);
        fileTree.setModel(new DefaultTreeModel(root));
    }

    /**
     * Sets a custom renderer for the JTree to display folders with a Windows-like icon.
     *
     * @param tree the JTree to set the renderer for
     */
    private void setWindowsFolderRenderer(JTree tree) {
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        // The icon is taken from the installed look and feel's file-view directory icon, which is
        // why this runs after FlatLaf is installed.
        Icon windowsFolderIcon = UIManager.getIcon("FileView.directoryIcon");
        renderer.setClosedIcon(windowsFolderIcon);
        renderer.setOpenIcon(windowsFolderIcon);
        renderer.setLeafIcon(windowsFolderIcon); // Set all nodes, even leaves, to display as Windows folders
        // The renderer replaces the tree's default one for every row, so files and folders share
        // the same icon.
        tree.setCellRenderer(renderer);
    }

    /**
     * Custom TreeCellRenderer for Windows-like folder icon.
     */
    private static class WindowsFolderRenderer extends DefaultTreeCellRenderer {
        /**
         * Looked up once, at construction, from whichever look and feel is installed at that
         * moment.
         */
        private Icon windowsFolderIcon;

        WindowsFolderRenderer() {
            windowsFolderIcon = UIManager.getIcon("FileView.directoryIcon");
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                      boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // super sets the text, the colors and the default icon. The folder icon then overrides
            // the icon only for nodes whose text, as resolved by java.io.File, names an existing
            // directory.
            Component component = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

            if (value instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                Object userObject = node.getUserObject();

                if (userObject instanceof String) {
                    File fileNode = new File((String) userObject);
                    if (fileNode.isDirectory()) {
                        setIcon(windowsFolderIcon);
                    }
                }
            }

            return component;
        }
    }

    /**
     * Saves the content of the selected file to disk.
     */
    private void save() {
        // Writes the text area back to whatever path currentFilePath names, replacing that file's
        // contents.
        if (currentFilePath != null) {
            // An image is shown as decoded text, which can't give its bytes back.
            if (new File(currentFilePath).getName().toLowerCase().matches(".*\\.(png|jpg)")) {
                JOptionPane.showMessageDialog(this, "Images can't be saved as text.", "Save", JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {
                String content = fileContentArea.getText();
                // Files.write with no options creates the file if needed and truncates an existing
                // one. getBytes uses the same platform default charset the file was decoded with
                // when shown.
                Files.write(new File(currentFilePath).toPath(), content.getBytes());
                JOptionPane.showMessageDialog(this, "File saved successfully!", "Save", JOptionPane.INFORMATION_MESSAGE);
            } catch (IOException ex) {
                ex.printStackTrace();
                // The stack trace goes to stderr and the user sees an error dialog; no retry is
                // attempted.
                JOptionPane.showMessageDialog(this, "Error saving file.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Creates a popup menu for the selected tree node.
     *
     * @param node the selected tree node
     * @return the popup menu
     */
    private JPopupMenu createPopupMenu(DefaultMutableTreeNode node) {
        JPopupMenu popupMenu = new JPopupMenu();

        // Every node built in this class holds a String, so the three items are always added; for
        // any other user object the menu comes back empty.
        if (node.getUserObject() instanceof String) {
            JMenuItem newFileItem = new JMenuItem("New File");
            newFileItem.addActionListener(e -> createNewFile(node, false));
            popupMenu.add(newFileItem);

            JMenuItem newFolderItem = new JMenuItem("New Folder");
            newFolderItem.addActionListener(e -> createNewFile(node, true));
            popupMenu.add(newFolderItem);

            JMenuItem deleteItem = new JMenuItem("Delete");
            deleteItem.addActionListener(e -> deleteFileOrFolder(node));
            popupMenu.add(deleteItem);
        }

        return popupMenu;
    }

    /**
     * Creates a new file or folder under the selected parent node.
     *
     * @param parentNode the parent node where the new file or folder will be created
     * @param isFolder   true to create a folder, false to create a file
     */
    private void createNewFile(DefaultMutableTreeNode parentNode, boolean isFolder) {
        // showInputDialog returns null on Cancel, and a null or empty name ends the method with
        // nothing changed.
        String name = JOptionPane.showInputDialog(this, "Enter the new " + (isFolder ? "folder" : "file") + " name:");
        if (name != null && !name.isEmpty()) {
            // A file name without a dot gets ".txt" added: "notes" becomes "notes.txt". A name
            // such as "a.md", and any folder name, is kept as typed.
            String newName = isFolder ? name : (name.contains(".") ? name : name + ".txt");
            DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newName);
            parentNode.add(newNode);
            // The parent's path comes from buildFilePath, which rebuilds it from the node's
            // ancestor chain.
            String parentPath = buildFilePath(parentNode);
            String newPath = parentPath + File.separator + newName;
            File newFile = new File(newPath);
            if (isFolder) {
                newFile.mkdir();
            } else {
                try {
                    newFile.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            ((DefaultTreeModel) fileTree.getModel()).reload(parentNode);
        }
    }

    /**
     * Deletes the selected file or folder from the file system.
     *
     * @param node the tree node representing the file or folder to be deleted
     */
    private void deleteFileOrFolder(DefaultMutableTreeNode node) {
        // A null node or the root is ignored, so the starting directory itself can never be
        // deleted from here.
        if (node != null && !node.isRoot()) {
            String fileName = (String) node.getUserObject();

            // Check if the deletion is allowed for the specified file or folder
            if (isDeletionAllowed(fileName)) {
                int confirm = JOptionPane.showConfirmDialog(this,
                        "Are you sure you want to delete this item?",
                        "Delete", JOptionPane.YES_NO_OPTION);

                // Only YES goes ahead; choosing NO or closing the dialog leaves both the disk and
                // the tree unchanged.
                if (confirm == JOptionPane.YES_OPTION) {
                    String filePath = buildFilePath(node);
                    File fileToDelete = new File(filePath);

                    // If the path no longer exists on disk, the node stays in the tree untouched.
                    if (fileToDelete.exists()) {
                        // Directories go through deleteDirectory, because File.delete only removes
                        // a directory that is empty.
                        if (fileToDelete.isDirectory()) {
                            deleteDirectory(fileToDelete);
                        } else {
                            fileToDelete.delete();
                        }
                        // The node is detached from its parent, and reload(parent) makes the model
                        // refresh that subtree in the view.
                        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
                        parent.remove(node);
                        ((DefaultTreeModel) fileTree.getModel()).reload(parent);
                    }
                }
            } else {
                // Display a warning message indicating that the deletion is not allowed
                JOptionPane.showMessageDialog(this,
                        "You cannot delete this folder.",
                        "Delete", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Checks if the deletion of a file or folder is allowed based on its name.
     *
     * @param fileName the name of the file or folder
     * @return true if deletion is allowed, false otherwise
     */
    private boolean isDeletionAllowed(String fileName) {
        // The check compares only the node's own name, ignoring case and ignoring where the node
        // sits: a node named "documents" at any depth is refused, and so is the other listed name.
        return !(fileName.equalsIgnoreCase("Documents") || fileName.equalsIgnoreCase("Elnetix OS"));
    }

    /**
     * Deletes a directory and all its contents recursively.
     *
     * @param directory the directory to be deleted
     */
    private void deleteDirectory(File directory) {
        // Deletion is depth-first: children are removed before the directory that holds them,
        // since a non-empty directory can't be deleted. listFiles returns null for an unreadable
        // directory, and in that case only the final delete is tried.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        directory.delete();
    }

    /**
     * Constructs the file tree starting from the specified directory path.
     *
     * @param directoryPath the directory path to start the file tree construction
     * @param node          the root node of the file tree
     */
    private void createFileTree(String directoryPath, DefaultMutableTreeNode node) {
        // Recursively mirrors the disk under directoryPath into node. Entries are sorted with
        // File.compareTo. Directories are always added and descended into, while regular files are
        // added only when isSupportedFile accepts them: Notes.TXT is added, archive.zip is not. A
        // path that is not a directory, or one listFiles can't read, adds nothing.
        File directory = new File(directoryPath);
        if (directory.isDirectory()) {
            File[] subFiles = directory.listFiles();
            if (subFiles != null) {
                Arrays.sort(subFiles);
                for (File file : subFiles) {
                    if (file.isDirectory()) {
                        DefaultMutableTreeNode dirNode = new DefaultMutableTreeNode(file.getName());
                        node.add(dirNode);
                        // The recursion goes as deep as the directory nesting on disk.
                        createFileTree(file.getPath(), dirNode);
                    } else if (file.isFile() && isSupportedFile(file.getName())) {
                        node.add(new DefaultMutableTreeNode(file.getName()));
                    }
                }
            }
        }
    }

    /**
     * Builds the file path based on the selected tree node.
     *
     * @param node the selected tree node
     * @return the file path
     */
    private String buildFilePath(DefaultMutableTreeNode node) {
        // Walks from node up to the root, putting each node's name in front of what has been built
        // so far, followed by a separator. Trace for root D, child sub and leaf a.txt: "a.txt\",
        // then "sub\a.txt\", then "D\sub\a.txt\". The result always ends with a separator.
        StringBuilder filePath = new StringBuilder();
        while (node != null) {
            if (node.getUserObject() instanceof String) {
                String nodeName = (String) node.getUserObject();
                File fileNode = new File(nodeName);
                filePath.insert(0, fileNode.getPath());
                // Insert at 0 puts the name in front, and the separator goes at index name-length,
                // between this name and the text built in earlier passes.
                filePath.insert(fileNode.getPath().length(), File.separator);
            }
            // The root's parent is null, which ends the loop.
            node = (DefaultMutableTreeNode) node.getParent();
        }
        return filePath.toString();
    }

    /**
     * Checks if a file has a supported file extension.
     *
     * @param fileName the file name to check
     * @return true if the file has a supported file extension, false otherwise
     */
    private boolean isSupportedFile(String fileName) {
        for (String extension : SUPPORTED_FILE_EXTENSIONS) {
            // The name is lower-cased and the extensions are already lower case, so "Photo.JPG"
            // matches ".jpg". The first match returns true.
            if (fileName.toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The main method to start the ProjectExplorer application.
     *
     * @param args command-line arguments (unused)
     */
    public static void main(String[] args) {
        // The frame is built on the event dispatch thread, where Swing components are meant to be
        // created.
        SwingUtilities.invokeLater(() -> {
            // The starting directory comes from the user.name system property and sits under that
            // user's Downloads folder.
            String directoryPath = "C:\\Users\\" + System.getProperty("user.name") + "\\Downloads\\Elnetix OS 4.0\\Disk";
            new ProjectExplorer(directoryPath).setVisible(true);
        });
    }
}
