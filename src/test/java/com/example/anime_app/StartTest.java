/*
 * Launches MainActivity through FlutterSide and checks what a fresh start leaves in place: the
 * Flutter surface is on screen, every app channel answers a method it knows, an unknown method is
 * reported as not implemented, and the platform-views channel can build the inline player view.
 * Each call goes through FlutterSide.call, which sends it and settles the looper before the reply
 * is read.
 */
package com.example.anime_app;

import android.view.SurfaceView;
import android.view.ViewGroup;

import app.channel.PlayerPlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import start.FlutterSide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithEveryChannelAndTheInlinePlayerViewType() {
        FlutterSide flutter = new FlutterSide();
        // The content frame's first child is the app's root view, and that view's first child must
        // be the rendering SurfaceView.
        ViewGroup root = (ViewGroup) ((ViewGroup) flutter.activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof SurfaceView);

        // Insertion order keeps the channels checked in a fixed order; each value holds the method
        // name and then its arguments.
        Map<String, Object[]> calls = new LinkedHashMap<>();
        // A blank path makes the install fail with an error, which still counts as answered and
        // implemented.
        calls.put("anime_app/install", new Object[]{"installApk", Collections.singletonMap("path", " ")});
        calls.put("anime_app/notifications", new Object[]{"peekNotificationIntent", null});
        calls.put("anime_app/device", new Object[]{"getLauncherIconVariant", null});
        calls.put("anime_app/clipboard", new Object[]{"getImageFromClipboard", null});
        calls.put("anime_app/downloads", new Object[]{"stopForegroundDownloadNotification", null});
        calls.put("anime_app/share", new Object[]{"shareText", Collections.singletonMap("text", "")});
        calls.put("anime_app/browser", new Object[]{"getSystemWebViewUserAgent", null});
        calls.put("anime_app/daily_wheel_sfx", new Object[]{"stopAll", null});
        calls.put("anime_app/native_player", new Object[]{"isInlineNativePlayerSupported", null});
        for (Map.Entry<String, Object[]> call : calls.entrySet()) {
            FlutterSide.Reply reply = flutter.call(call.getKey(), (String) call.getValue()[0], call.getValue()[1]);
            // The channel name is the assertion message, so a failure names the channel that gave
            // no proper answer.
            assertTrue(call.getKey(), reply.answered && !reply.notImplemented);
        }
        assertTrue(flutter.call("anime_app/install", "unknown", null).notImplemented);

        Map<String, Object> create = new LinkedHashMap<>();
        create.put("id", 7);
        create.put("viewType", "anime_app/inline_player_surface_view");
        // Creating view 7 of the inline player type answers with that same id and registers a
        // PlayerPlatformView under it.
        assertEquals(7, flutter.call("flutter/platform_views", "create", create).value);
        assertTrue(flutter.activity.delegate.engine.platformViews.views.get(7) instanceof PlayerPlatformView);
        assertFalse(flutter.activity.playerChannel == null || flutter.activity.notificationChannel == null);
    }
}
