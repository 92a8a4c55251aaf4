package app.channel;

import android.content.Context;

import audio.AudioProcessor;
import audiosink.DefaultRenderersList;
import audiosink.RenderersFactory;
import player.RenderersFactoryBase;

import com.google.android.gms.internal.ads.XG;

public final class CustomRenderersFactory extends RenderersFactoryBase {
    public final SoftClipAudioProcessor audioProcessor;

    public CustomRenderersFactory(Context context, SoftClipAudioProcessor audioProcessor) {
        super(context);
        this.audioProcessor = audioProcessor;
    }

    @Override
    public final RenderersFactory createRenderers(Context context) {
        SoftClipAudioProcessor processor = this.audioProcessor;
        // Without a processor, the base factory's renderers are used unchanged.
        if (processor == null) {
            return super.createRenderers(context);
        }
        XG appAudioSink = new XG(context);
        // The soft-clip processor is the only entry in the audio processor chain.
        AudioProcessor[] audioProcessors = {processor};
        appAudioSink.d = new DefaultRenderersList(audioProcessors);
        return appAudioSink.c();
    }
}
