// Stand-in for the Flutter embedding's platform view registry: the Flutter side creates and disposes native
// views of a registered type over the "flutter/platform_views" channel, and they show in the host's container.
package io.flutter.plugin.platform;

import android.view.ViewGroup;

import D5.m_2;
import D5.n_2;
import D5.o_2;
import messaging.Messenger;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry implements n_2 {
    private final ViewGroup container;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    public final Map<Integer, f> views = new HashMap<>();

    public PlatformViewRegistry(ViewGroup container, Messenger messenger) {
        this.container = container;
        messenger.setAppHandler("flutter/platform_views", this);
    }

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    @Override
    public void onMethodCall(m_2 call, o_2 result) {
        Integer id = ((Number) call.a("id")).intValue();
        if ("create".equals(call.a)) {
            PlatformViewFactory factory = factories.get(call.a("viewType"));
            if (factory == null || views.containsKey(id)) {
                result.error(null, "error", "Cannot create view " + id + " of type " + call.a("viewType"));
                return;
            }
            f view = factory.create(container.getContext(), id, call.a("params"));
            views.put(id, view);
            container.addView(view.getView());
            result.success(id);
        } else if ("dispose".equals(call.a)) {
            f view = views.remove(id);
            if (view != null) {
                container.removeView(view.getView());
                view.b();
            }
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
