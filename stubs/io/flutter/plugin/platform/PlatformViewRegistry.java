// Stand-in for the Flutter embedding's platform view registry: the Flutter side creates and disposes native
// views of a registered type over the "flutter/platform_views" channel, and they show in the host's container.
package io.flutter.plugin.platform;

import android.view.ViewGroup;

import messaging.Messenger;
import messaging.MethodCall;
import messaging.MethodChannel.MethodCallHandler;

import reply.MethodResult;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry implements MethodCallHandler {
    private final ViewGroup container;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    public final Map<Integer, PlatformView> views = new HashMap<>();

    public PlatformViewRegistry(ViewGroup container, Messenger messenger) {
        this.container = container;
        messenger.setAppHandler("flutter/platform_views", this);
    }

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        Integer id = ((Number) call.argument("id")).intValue();
        if ("create".equals(call.method)) {
            PlatformViewFactory factory = factories.get(call.argument("viewType"));
            if (factory == null || views.containsKey(id)) {
                result.error(null, "error", "Cannot create view " + id + " of type " + call.argument("viewType"));
                return;
            }
            PlatformView view = factory.create(container.getContext(), id, call.argument("params"));
            views.put(id, view);
            container.addView(view.getView());
            result.success(id);
        } else if ("dispose".equals(call.method)) {
            PlatformView view = views.remove(id);
            if (view != null) {
                container.removeView(view.getView());
                view.dispose();
            }
            result.success(null);
        } else {
            // Only "create" and "dispose" are handled in this stub; any other method answers
            // notImplemented, unlike Flutter's own platform views channel, which also handles
            // calls such as resize, touch, setDirection and clearFocus.
            result.notImplemented();
        }
    }
}
