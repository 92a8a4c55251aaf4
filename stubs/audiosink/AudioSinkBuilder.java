// Stand-in for media3's DefaultAudioSink.Builder: the audio processor chain the sink is built with.
package audiosink;

import android.content.Context;

import audio.AudioProcessor;

public class AudioSinkBuilder {
    public DefaultAudioProcessorChain audioProcessorChain = new DefaultAudioProcessorChain(new AudioProcessor[0]);

    public AudioSinkBuilder(Context context) {
    }

    public AudioSink build() {
        return new AudioSink(audioProcessorChain);
    }
}
