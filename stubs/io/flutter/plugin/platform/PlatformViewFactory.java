// Stand-in for the Flutter embedding's PlatformViewFactory: makes the native view for one view type.
package io.flutter.plugin.platform;

import android.content.Context;

public interface PlatformViewFactory {
    PlatformView create(Context context, int viewId, Object args);
}
