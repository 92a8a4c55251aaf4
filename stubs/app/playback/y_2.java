// Stand-in for media3's ExoPlayerImpl under another name; q0.y_2 is the one player.
package app.playback;

import android.content.Context;

import player.RenderersFactoryBase;

public class y_2 extends q0.y_2 {
    public y_2(Context context, RenderersFactoryBase renderersFactory) {
        super(context, renderersFactory);
    }
}
