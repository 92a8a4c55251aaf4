/*
 * Renderers factory that, when given a SoftClipAudioProcessor, builds an audio sink whose
 * processor chain contains just that processor, so decoded audio passes through the soft clipper
 * before output.
 */
package app.channel;

import android.content.Context;

import audio.AudioProcessor;
import player.RenderersFactoryBase;

import audiosink.AudioSink;
import audiosink.AudioSinkBuilder;
import audiosink.DefaultAudioProcessorChain;

public final class CustomRenderersFactory extends RenderersFactoryBase {
    public final SoftClipAudioProcessor audioProcessor;

    public CustomRenderersFactory(Context context, SoftClipAudioProcessor audioProcessor) {
        super(context);
        this.audioProcessor = audioProcessor;
    }

    @Override
    public final AudioSink buildAudioSink(Context context) {
        SoftClipAudioProcessor processor = this.audioProcessor;
        // Without a processor, the base factory's audio sink is used unchanged.
        if (processor == null) {
            return super.buildAudioSink(context);
        }
        // A new sink builder is used, so apart from the processor chain set here, every sink
        // setting keeps the builder's default.
        AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(context);
        AudioProcessor[] audioProcessors = {processor};
        sinkBuilder.audioProcessorChain = new DefaultAudioProcessorChain(audioProcessors);
        return sinkBuilder.build();
    }
}
