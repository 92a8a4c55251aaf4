// Stand-in for the Flutter engine (FlutterEngine) as the host activity holds it: its renderer, its messenger and the
// platform views shown in the host's container.
package engine;

import android.view.ViewGroup;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewRegistry;

import messaging.Messenger;

public class EngineHandle {
    public final FlutterRenderer renderer;
    public final Messenger messenger = new Messenger();
    public final PlatformViewRegistry platformViews;

    public EngineHandle(FlutterRenderer renderer, ViewGroup viewContainer) {
        this.renderer = renderer;
        this.platformViews = new PlatformViewRegistry(viewContainer, messenger);
    }
}
