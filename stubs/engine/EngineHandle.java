// Stand-in for the Flutter engine as the host activity holds it; t5.c_2 is the engine.
package engine;

import android.view.ViewGroup;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class EngineHandle extends t5.c_2 {
    public final FlutterRenderer renderer;

    public EngineHandle(FlutterRenderer renderer, ViewGroup viewContainer) {
        super(renderer, viewContainer);
        this.renderer = renderer;
    }
}
