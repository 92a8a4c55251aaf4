// Stand-in for media3's DefaultRenderersFactory: the decoder choice and the audio output the player is built with.
package player;

import android.content.Context;

import audiosink.AudioSink;
import audiosink.AudioSinkBuilder;

import mediacodec.DecoderSelector;

public class RenderersFactoryBase {
    public final Context context;
    public boolean enableFallback;
    public DecoderSelector decoderSelector = DecoderSelector.DEFAULT;
    public long releaseTimeout;

    public RenderersFactoryBase(Context context) {
        this.context = context;
    }

    /** Builds the audio output: a sink with no audio processors of its own. */
    public AudioSink buildAudioSink(Context context) {
        return new AudioSinkBuilder(context).build();
    }
}
