// Stand-in for the Flutter embedding's PlatformView: getView() is the native view, dispose() is called when it goes.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
