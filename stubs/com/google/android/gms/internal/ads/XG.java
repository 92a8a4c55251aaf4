// Stand-in for media3's DefaultAudioSink.Builder under its shortened name: d is the processor chain, c() builds.
package com.google.android.gms.internal.ads;

import android.content.Context;

import audio.AudioProcessor;
import audiosink.DefaultRenderersList;
import audiosink.RenderersFactory;

public class XG {
    public DefaultRenderersList d = new DefaultRenderersList(new AudioProcessor[0]);

    public XG(Context context) {
    }

    public RenderersFactory c() {
        return new RenderersFactory(d);
    }
}
