// Stand-in for media3's PlayerView under another name: a plain view holding the player it shows.
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

public class VideoSurfaceView extends FrameLayout {
    private ExoPlayer player;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public ExoPlayer getPlayer() {
        return player;
    }
}
