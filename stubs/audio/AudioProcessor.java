// Stand-in for media3's AudioProcessor: accepts an input format, then turns input buffers into output.
package audio;

import java.nio.ByteBuffer;

public interface AudioProcessor {
    AudioFormat configure(AudioFormat inputAudioFormat);

    void queueInput(ByteBuffer inputBuffer);
}
