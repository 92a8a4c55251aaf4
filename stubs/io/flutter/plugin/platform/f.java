// Stand-in for the Flutter embedding's PlatformView under its shortened name: b() disposes the view.
package io.flutter.plugin.platform;

import android.view.View;

public interface f {
    View getView();

    void b();
}
