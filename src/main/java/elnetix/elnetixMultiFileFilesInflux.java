/*
 * Files+: the project explorer opened on the OS disk.
 */
package elnetix;

public class elnetixMultiFileFilesInflux extends ProjectExplorer {

    public elnetixMultiFileFilesInflux() {
        super("C:\\Users\\" + WinUsername.getUsername() + "\\Downloads\\Elnetix OS 4.0\\Disk");
        setTitle("Files+");
    }
}
