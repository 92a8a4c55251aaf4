package start;

import android.app.Notification;
import android.content.Intent;
import android.view.KeyEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity under Robolectric with the Flutter host stand-in and plays the Flutter side from standard
 * input, one call a line: {@code <channel> <method> [<JSON arguments>]}, {@code idle <ms>},
 * {@code key <KEYCODE_NAME>} or {@code intent <action> [<JSON extras>]} (a new intent, as a notification tap).
 * Prints each reply and each call the app makes to the Flutter side.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        // Android's media player decodes nothing here: every source plays as one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FlutterSide flutter = new FlutterSide();
        // The app's storage is this machine's disk.
        java.io.File disk = flutter.activity.getFilesDir();
        ShadowStatFs.registerStats(disk, (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        System.out.println("started " + flutter.activity.getClass().getSimpleName()
                + ", render mode " + flutter.activity.getRenderModeCode());
        int seenCalls = 0;
        int seenStarts = 0;
        String shown = "";
        String front = flutter.front.getClass().getSimpleName();
        Map<String, FlutterSide.Reply> waiting = new LinkedHashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
            if (parts[0].equals("idle")) {
                flutter.idle(Long.parseLong(parts[1]));
            } else if (parts[0].equals("key")) {
                flutter.key(KeyEvent.keyCodeFromString(parts[1]));
            } else if (parts[0].equals("intent")) {
                Intent intent = new Intent(parts[1]);
                if (parts.length > 2) {
                    JSONObject extras = new JSONObject(parts[2]);
                    for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = extras.get(key);
                        if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
                        else if (value instanceof Number) intent.putExtra(key, ((Number) value).longValue());
                        else intent.putExtra(key, String.valueOf(value));
                    }
                }
                flutter.activity.onNewIntent(intent);
                flutter.settle();
            } else {
                Object arguments = parts.length > 2 ? toJava(new JSONTokener(parts[2]).nextValue()) : null;
                FlutterSide.Reply reply = flutter.call(parts[0], parts[1], arguments);
                System.out.println("-> " + parts[0] + " " + parts[1] + ": " + describe(reply));
                if (!reply.answered) waiting.put(parts[0] + " " + parts[1], reply);
            }
            for (Iterator<Map.Entry<String, FlutterSide.Reply>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, FlutterSide.Reply> earlier = it.next();
                if (!earlier.getValue().answered) continue;
                System.out.println("-> " + earlier.getKey() + " (answered now): " + describe(earlier.getValue()));
                it.remove();
            }
            for (; seenCalls < flutter.appCalls.size(); seenCalls++) {
                FlutterSide.AppCall call = flutter.appCalls.get(seenCalls);
                System.out.println("<- " + call.channel + " " + call.method + " " + JSONObject.wrap(call.arguments)
                        + " (answered with success)");
            }
            for (; seenStarts < flutter.startedElsewhere.size(); seenStarts++) {
                System.out.println("   started " + flutter.startedElsewhere.get(seenStarts).toUri(Intent.URI_INTENT_SCHEME));
            }
            for (ServiceController<?> service : flutter.services.values()) {
                Notification notification = shadowOf((android.app.NotificationManager) flutter.activity
                        .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(8042);
                if (notification == null) notification = shadowOf(service.get()).getLastForegroundNotification();
                String now = service.get().getClass().getSimpleName() + " shows: "
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " "
                        + notification.extras.getInt(Notification.EXTRA_PROGRESS) + "%";
                if (!now.equals(shown)) System.out.println("   " + (shown = now));
            }
            if (!flutter.front.getClass().getSimpleName().equals(front)) {
                System.out.println("   front: " + (front = flutter.front.getClass().getSimpleName()));
            }
        }
    }

    private static String describe(FlutterSide.Reply reply) {
        if (!reply.answered || reply.notImplemented || reply.code != null) return reply.toString();
        Object value = JSONObject.wrap(reply.value);
        return value == null ? "null" : value.toString();
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
