// Stand-in for media3's PlayerView under its shortened name: the view settings its callers make, on the plain view.
package y1;

import android.content.Context;

import app.ui.VideoSurfaceView;

public class D extends VideoSurfaceView {
    public int shutterBackgroundColor;
    public boolean useController = true;
    public int resizeMode;

    public D(Context context) {
        super(context);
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
