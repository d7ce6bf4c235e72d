/*
 * An output stream that appends what is written to a text area, decoding the bytes as text a line
 * at a time.
 */
package elnetix;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.swing.JTextArea;

class CustomOutputStream extends OutputStream {

    private final JTextArea textArea;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    CustomOutputStream(JTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public synchronized void write(int b) {
        pending.write(b);
        if (b == '\n') {
            flush();
        }
    }

    @Override
    public synchronized void flush() {
        if (pending.size() > 0) {
            textArea.append(pending.toString(Charset.defaultCharset()));
            pending.reset();
        }
    }
}
