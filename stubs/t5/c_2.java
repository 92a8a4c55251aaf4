// Stand-in for the Flutter engine (FlutterEngine) under its shortened name: a is its renderer.
package t5;

import android.view.ViewGroup;

import io.flutter.embedding.engine.renderer.j;
import io.flutter.plugin.platform.PlatformViewRegistry;
import messaging.Messenger;

public class c_2 {
    public final j a;
    public final Messenger messenger = new Messenger();
    public final PlatformViewRegistry platformViews;

    public c_2(j renderer, ViewGroup viewContainer) {
        this.a = renderer;
        this.platformViews = new PlatformViewRegistry(viewContainer, messenger);
    }
}
