/*
 * NotepadX: a second notepad, titled with its file name.
 */
package elnetix;

public class elnetixNotepadX extends test {

    public elnetixNotepadX() {
        setTitle("NotepadX.txt");
    }
}
