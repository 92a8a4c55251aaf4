// Stand-in for the Flutter embedding's FlutterActivity: creates the engine, lets the app configure it, and shows
// the Flutter view as a SurfaceView (render mode 1) or a TextureView (render mode 2) with the platform views above.
package host;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

import engine.EngineHandle;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public abstract class BaseHostActivity extends Activity {
    public static final class Delegate {
        public EngineHandle engine;
    }

    public final Delegate delegate = new Delegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        EngineHandle engine = new EngineHandle(new FlutterRenderer(), root);
        delegate.engine = engine;
        configureFlutterEngine(engine);
        root.addView(getRenderModeCode() == 1 ? new SurfaceView(this) : new TextureView(this), 0);
        setContentView(root);
    }

    public abstract void configureFlutterEngine(EngineHandle engine);

    public int getRenderModeCode() {
        return match() == 1 ? 1 : 2;
    }

    /** The background mode the launch intent asks for: 1 opaque (the default), 2 transparent. */
    public int match() {
        return "transparent".equals(getIntent().getStringExtra("background_mode")) ? 2 : 1;
    }
}
