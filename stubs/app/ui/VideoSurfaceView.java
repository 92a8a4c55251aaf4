// Stand-in for media3's PlayerView under another name: a plain view holding the player it shows, and the view
// settings its callers make.
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

public class VideoSurfaceView extends FrameLayout {
    private ExoPlayer player;
    public int shutterBackgroundColor;
    public boolean useController = true;
    public int resizeMode;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    /**
     * Only stores the player, though media3's PlayerView also attaches its video surface and
     * listeners.
     */
    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setShutterBackgroundColor(int color) {
        shutterBackgroundColor = color;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
