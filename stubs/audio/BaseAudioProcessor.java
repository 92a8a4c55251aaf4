// Stand-in for media3's BaseAudioProcessor: keeps the accepted input format and the output buffer.
package audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {
    private static final ByteBuffer EMPTY = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    protected AudioFormat inputAudioFormat = AudioFormat.NOT_SET;
    private ByteBuffer buffer = EMPTY;
    private ByteBuffer outputBuffer = EMPTY;

    /** Offers a format; when configure() accepts it, input buffers are read in that format. */
    public final AudioFormat setInputFormat(AudioFormat format) {
        AudioFormat output = configure(format);
        // The format takes effect at once, though media3 holds it pending until flush().
        inputAudioFormat = output == AudioFormat.NOT_SET ? AudioFormat.NOT_SET : format;
        outputBuffer = EMPTY;
        return output;
    }

    protected final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        else buffer.clear();
        outputBuffer = buffer;
        return buffer;
    }

    /** The processed data; each call hands it over once. */
    public final ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY;
        return output;
    }
}
