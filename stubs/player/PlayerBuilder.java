// Stand-in for media3's ExoPlayer.Builder: collects the parts and builds the player once.
package player;

import android.content.Context;

import audio.DataSourceFactory;
import checks.Preconditions;
import mediasource.MediaSourceFactory;
import mediasource.ValueSupplier;

public class PlayerBuilder {
    public final Context context;
    public final ValueSupplier renderersFactorySupplier;
    public Object mediaSourceFactory;
    public ValueSupplier loadControlSupplier;
    public boolean built;

    public PlayerBuilder(Context context, ValueSupplier renderersFactorySupplier, DataSourceFactory mediaSourceFactory) {
        this.context = context;
        this.renderersFactorySupplier = renderersFactorySupplier;
        this.mediaSourceFactory = mediaSourceFactory;
    }

    public PlayerBuilder setMediaSourceFactory(MediaSourceFactory factory) {
        Preconditions.checkState(!built);
        this.mediaSourceFactory = factory;
        return this;
    }

    public PlaybackPlayer build() {
        Preconditions.checkState(!built);
        built = true;
        // Only the context and the renderers factory reach the player here, whereas
        // ExoPlayer.Builder also passes the media source factory and the load control.
        return new PlaybackPlayer(this);
    }
}
