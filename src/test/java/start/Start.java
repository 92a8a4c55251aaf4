/*
 * Runs the one Robolectric test, session, either under a test runner or from main through
 * JUnitCore, and turns each line of standard input into a call on FlutterSide or on the device's
 * shadows. Before reading any command, it hooks Robolectric's media player, storage and
 * file-descriptor shadows so that sounds and disk space can be reported. After every command it
 * compares the app and device with what it last printed and prints only what changed.
 * PausedSoundPool feeds that comparison through a static counter that the shadow raises and
 * session only reads.
 */
package start;

import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.net.Uri;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity under Robolectric with the Flutter host stand-in and plays the Flutter side from standard
 * input, one call a line: {@code <channel> <method> [<JSON arguments>]}, {@code idle <ms>},
 * {@code key <KEYCODE_NAME>}, {@code intent <action> [<JSON extras>]} (a new intent, as a notification tap),
 * {@code clip <uri>} (a URI on the clipboard), {@code allow-installs} (the user allows installs from this app on
 * the unknown-sources settings screen) or {@code feature <name>} (the device has that system feature).
 * Prints each reply, each call the app makes to the Flutter side, and what changes on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.PausedSoundPool.class)
public class Start {
    /** Robolectric keeps no SoundPool stream state: this counts the pauses that stop the streams. */
    @Implements(SoundPool.class)
    public static class PausedSoundPool extends ShadowSoundPool {
        /**
         * Static, so the shadow and session share it; it is never reset and only grows, which is
         * why session keeps its own copy and looks only for a rise.
         */
        static int pauses;

        /**
         * Each SoundPool.autoPause call from the app lands here; session takes any rise in the
         * count to mean that every pool sound it reported as playing has stopped.
         */
        @Implementation
        protected void autoPause() {
            pauses++;
        }
    }

    public static void main(String[] args) {
        // Running the class through JUnitCore lets the session run as a plain program, with the
        // same Robolectric runner and shadows as under a test tool.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 only when the test passed; any exception thrown while reading
        // commands fails the test, and its trace is printed just above.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        // Android's media player decodes nothing here: every source plays as one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before FlutterSide is built, so a player created while the activity starts is
        // listed as well; the list only grows and is polled after every command.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        FlutterSide flutter = new FlutterSide();
        // The app's storage is this machine's disk.
        java.io.File disk = flutter.activity.getFilesDir();
        // Free and usable space are read once, here, so later writes by the app do not change what
        // the shadow reports.
        ShadowStatFs.registerStats(disk, (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        // A sound played from an asset's file descriptor is named by the asset at its offset (Robolectric lists
        // the assets under a folder with their whole paths).
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                // The asset whose start offset equals the descriptor's offset gives the name; the
                // descriptor itself is not compared, so with two assets at one offset, the first
                // one listed wins.
                for (String asset : flutter.activity.getAssets().list("flutter_assets")) {
                    try (AssetFileDescriptor opened = flutter.activity.getAssets().openFd("flutter_assets/" + asset)) {
                        if (opened.getStartOffset() == offset) return asset;
                    }
                }
            } catch (java.io.IOException unreadable) {
            }
            // Also reached when listing or any openFd throws, since the catch sits outside the
            // loop and one unreadable asset ends the search.
            return "an asset at " + offset;
        });
        System.out.println("started " + flutter.activity.getClass().getSimpleName()
                + ", render mode " + flutter.activity.getRenderModeCode());
        int seenCalls = 0;
        int seenStarts = 0;
        String shown = "";
        String front = flutter.front.getClass().getSimpleName();
        String orientation = orientation(flutter.front);
        boolean pictureInPicture = false;
        Set<String> running = new HashSet<>();
        Set<ShadowMediaPlayer> playing = new HashSet<>();
        Map<String, Integer> poolPlays = new HashMap<>();
        List<String> poolPlaying = new ArrayList<>();
        int pauses = 0;
        // Keyed by "channel method" in the order calls were parked; a second unanswered call with
        // the same key replaces the first, so only the latest is reported.
        Map<String, FlutterSide.Reply> waiting = new LinkedHashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The trim and the limit of 3 keep JSON with spaces whole: "app play {\"a\": 1, \"b\":
            // 2}" splits into "app", "play" and the whole object. A blank line gives one empty
            // part and is skipped.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
            if (parts[0].equals("idle")) {
                // A missing or non-numeric count throws here and ends the session as a failed
                // test.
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
                        // JSON booleans become boolean extras and every number a long extra (2.7
                        // becomes 2); strings, nested objects, arrays and null become strings, so
                        // {"id": 3, "open": true} gives long 3 and boolean true.
                        if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
                        else if (value instanceof Number) intent.putExtra(key, ((Number) value).longValue());
                        else intent.putExtra(key, String.valueOf(value));
                    }
                }
                // The intent is handed straight to onNewIntent, and settle runs before the checks
                // below, so what the intent causes is printed in this same round.
                flutter.activity.onNewIntent(intent);
                flutter.settle();
            } else if (parts[0].equals("clip")) {
                ((ClipboardManager) flutter.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                        ClipData.newUri(flutter.activity.getContentResolver(), "image", Uri.parse(parts[1])));
            } else if (parts[0].equals("allow-installs")) {
                flutter.allowInstalls = true;
            } else if (parts[0].equals("feature")) {
                shadowOf(flutter.activity.getPackageManager()).setSystemFeature(parts[1], true);
            } else {
                // JSONTokener.nextValue reads any single JSON value, so 42, "text" or [1, 2] are
                // as valid as an object; text after that first value is ignored. A line with only
                // one word has no parts[1] and throws.
                Object arguments = parts.length > 2 ? toJava(new JSONTokener(parts[2]).nextValue()) : null;
                FlutterSide.Reply reply = flutter.call(parts[0], parts[1], arguments);
                System.out.println("-> " + parts[0] + " " + parts[1] + ": " + describe(reply));
                // Replies not answered yet are parked and printed later, when a later round finds
                // them answered.
                if (!reply.answered) waiting.put(parts[0] + " " + parts[1], reply);
            }
            // Checked after every command, idle included, so an answer that arrives while time
            // passes is printed once and then dropped.
            for (Iterator<Map.Entry<String, FlutterSide.Reply>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, FlutterSide.Reply> earlier = it.next();
                if (!earlier.getValue().answered) continue;
                System.out.println("-> " + earlier.getKey() + " (answered now): " + describe(earlier.getValue()));
                it.remove();
            }
            // appCalls and startedElsewhere are read from a saved index onward, so each entry
            // prints once as long as those lists only grow.
            for (; seenCalls < flutter.appCalls.size(); seenCalls++) {
                FlutterSide.AppCall call = flutter.appCalls.get(seenCalls);
                System.out.println("<- " + call.channel + " " + call.method + " " + JSONObject.wrap(call.arguments)
                        + " (answered with success)");
            }
            for (; seenStarts < flutter.startedElsewhere.size(); seenStarts++) {
                System.out.println("   started " + flutter.startedElsewhere.get(seenStarts).toUri(Intent.URI_INTENT_SCHEME));
            }
            for (Iterator<String> it = running.iterator(); it.hasNext(); ) {
                String name = it.next();
                if (flutter.services.containsKey(name)) continue;
                System.out.println("   " + name.substring(name.lastIndexOf('.') + 1) + " stopped");
                it.remove();
                // Clearing shown makes a restarted service print its notification again, even when
                // the text has not changed.
                shown = "";
            }
            running.addAll(flutter.services.keySet());
            for (ServiceController<?> service : flutter.services.values()) {
                Notification notification = shadowOf((android.app.NotificationManager) flutter.activity
                        .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(8042);
                if (notification == null) notification = shadowOf(service.get()).getLastForegroundNotification();
                String now = service.get().getClass().getSimpleName() + " shows: "
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " "
                        + notification.extras.getInt(Notification.EXTRA_PROGRESS) + "%";
                // shown holds one line for all services, so with two services that show different
                // text, both lines print again every round.
                if (!now.equals(shown)) System.out.println("   " + (shown = now));
            }
            if (!flutter.front.getClass().getSimpleName().equals(front)) {
                System.out.println("   front: " + (front = flutter.front.getClass().getSimpleName()));
            }
            if (!orientation(flutter.front).equals(orientation)) {
                System.out.println("   orientation: " + (orientation = orientation(flutter.front)));
            }
            if (flutter.front.isInPictureInPictureMode() != pictureInPicture) {
                pictureInPicture = !pictureInPicture;
                System.out.println("   picture-in-picture: " + (pictureInPicture ? "on" : "off"));
            }
            if (PausedSoundPool.pauses > pauses) {
                pauses = PausedSoundPool.pauses;
                // autoPause leaves no per-stream state to read, so every pool sound listed since
                // the last rise counts as stopped.
                for (String sound : poolPlaying) System.out.println("   sound stopped: " + sound);
                poolPlaying.clear();
            }
            for (ShadowMediaPlayer player : players) {
                boolean now = player.getState() == ShadowMediaPlayer.State.STARTED;
                // Set membership makes a player print once when it enters STARTED and once when it
                // leaves; only the left volume is shown.
                if (now && playing.add(player)) {
                    System.out.println("   sound: " + source(player) + " at volume " + player.getLeftVolume());
                } else if (!now && playing.remove(player)) {
                    System.out.println("   sound stopped: " + source(player));
                }
            }
            for (String path : flutter.loadedSounds) {
                List<ShadowSoundPool.Playback> plays = shadowOf(flutter.activity.soundPool).getPathPlaybacks(path);
                String sound = path.substring(path.lastIndexOf('/') + 1);
                // poolPlays holds how many playbacks of this path were printed already: with 3
                // printed and 5 recorded, plays 4 and 5 print now. Only the file name is shown, so
                // equal names in different folders print alike.
                for (int i = poolPlays.getOrDefault(path, 0); i < plays.size(); i++) {
                    System.out.println("   sound: " + sound + " at volume " + plays.get(i).leftVolume);
                    poolPlaying.add(sound);
                }
                poolPlays.put(path, plays.size());
            }
        }
    }

    /** The file a media player plays (Robolectric's DataSource keeps it to itself). */
    private static String source(ShadowMediaPlayer player) throws Exception {
        // Reads a private Robolectric field by its name, so this throws NoSuchFieldException if
        // that field is renamed; for a source opened from a file descriptor, the string is
        // whatever the transform set up in session returned.
        java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
        field.setAccessible(true);
        String source = (String) field.get(player.getDataSource());
        return source.substring(source.lastIndexOf('/') + 1);
    }

    private static String orientation(android.app.Activity activity) {
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE becomes "sensor_landscape"; Locale.ROOT keeps
        // lower-casing the same in every default locale.
        return ActivityInfo.screenOrientationToString(activity.getRequestedOrientation())
                .replace("SCREEN_ORIENTATION_", "").toLowerCase(Locale.ROOT);
    }

    private static String describe(FlutterSide.Reply reply) {
        // Unanswered, not-implemented and error replies print through Reply's own toString; only a
        // successful value is turned into JSON.
        if (!reply.answered || reply.notImplemented || reply.code != null) return reply.toString();
        Object value = JSONObject.wrap(reply.value);
        // JSONObject.wrap gives JSONObject.NULL for a null value and null for a value it cannot
        // convert; both print as "null".
        return value == null ? "null" : value.toString();
    }

    /**
     * Recursive: objects become LinkedHashMaps in the order their keys are iterated, arrays become
     * ArrayLists and JSON null becomes Java null at any depth, so {"a":[1,null]} becomes {a=[1,
     * null]}; numbers, strings and booleans pass through as the tokenizer made them.
     */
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
