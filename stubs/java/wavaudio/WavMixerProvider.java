/*
 * Stand-in for an audio device, which this host lacks: a Java Sound mixer whose output lines
 * (SourceDataLine and Clip) write what is played to played.wav in the working folder.
 */
package wavaudio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class WavMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("WAV file", "Elnetix stand-ins", "Writes what is played to played.wav", "1.0") {
    };

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[]{INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != INFO) {
            throw new IllegalArgumentException("Unknown mixer " + info);
        }
        return new WavMixer();
    }

    static class WavMixer implements Mixer {
        private static final Line.Info[] LINES = {new DataLine.Info(SourceDataLine.class, null), new DataLine.Info(Clip.class, null)};

        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return LINES.clone(); }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? new Line.Info[]{info} : new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        public boolean isLineSupported(Line.Info info) {
            return info.getLineClass() == SourceDataLine.class || info.getLineClass() == Clip.class;
        }
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Not supported: " + info);
            }
            return new WavLine(info);
        }
        public int getMaxLines(Line.Info info) { return AudioSystem.NOT_SPECIFIED; }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }

    /** One output line: collects the bytes played and writes them as a WAV file. */
    static class WavLine implements SourceDataLine, Clip {
        private final Line.Info info;
        private final ByteArrayOutputStream played = new ByteArrayOutputStream();
        private AudioFormat format;
        private boolean open;
        private boolean running;

        WavLine(Line.Info info) {
            this.info = info;
        }

        private void save() {
            if (format == null || played.size() == 0) {
                return;
            }
            byte[] data = played.toByteArray();
            try {
                AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, data.length / format.getFrameSize()),
                        AudioFileFormat.Type.WAVE, new File("played.wav"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * The requested buffer size is ignored; getBufferSize always gives 65536, unlike a Java
         * Sound line, which takes it as a request.
         */
        public void open(AudioFormat format, int bufferSize) { open(format); }
        public void open(AudioFormat format) {
            this.format = format;
            open = true;
        }
        /**
         * Returns the full length at once, even on a line that is not open or started. A Java
         * Sound SourceDataLine blocks until the bytes fit in its buffer.
         */
        public int write(byte[] b, int off, int len) {
            played.write(b, off, len);
            return len;
        }
        public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
            open(format);
            played.write(data, offset, bufferSize);
        }
        public void open(AudioInputStream stream) throws IOException {
            open(stream.getFormat());
            played.write(stream.readAllBytes());
        }
        public void drain() { save(); }
        public void flush() { }
        /**
         * A Clip writes all of its data here at once, and isRunning stays true until stop or
         * close. A Java Sound clip plays in real time and stops by itself at the end of its data.
         */
        public void start() {
            running = true;
            if (info.getLineClass() == Clip.class) {
                save();
            }
        }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return 1 << 16; }
        public int available() { return getBufferSize(); }
        public int getFramePosition() { return (int) getLongFramePosition(); }
        public long getLongFramePosition() { return format == null ? 0 : played.size() / format.getFrameSize(); }
        public long getMicrosecondPosition() { return format == null ? 0 : (long) (getLongFramePosition() * 1_000_000L / format.getFrameRate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        public int getFrameLength() { return getFramePosition(); }
        public long getMicrosecondLength() { return getMicrosecondPosition(); }
        public void setFramePosition(int frames) { }
        public void setMicrosecondPosition(long microseconds) { }
        public void setLoopPoints(int start, int end) { }
        public void loop(int count) { start(); }
        public Line.Info getLineInfo() { return info; }
        public void open() { open = true; }
        public void close() {
            if (open && info.getLineClass() == SourceDataLine.class) {
                save();
            }
            open = false;
            running = false;
        }
        public boolean isOpen() { return open; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
        /**
         * Listeners are dropped in this stub, so no OPEN, START, STOP or CLOSE events reach them,
         * unlike Java Sound lines, which send those events.
         */
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }
}
