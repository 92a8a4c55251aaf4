/*
 * Builds and runs MainActivity under Robolectric, answers every app channel on the Flutter side,
 * and plays Android's part for whatever the app starts. Tests send calls through the shared
 * Messenger and then call settle, which keeps idling the main looper and handling started
 * activities, service starts and stops, finished activities and pending sound loads until a round
 * produces nothing new. Calls the app makes to Flutter are kept in appCalls, outside starts in
 * startedElsewhere, and live services in services keyed by class name.
 */
package start;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.example.anime_app.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.Messenger;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import reply.MethodResult;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Flutter side against MainActivity under the host stand-in, and Android's part for what the app
 * starts: an app activity started for a result is created and run and its result is delivered when it finishes
 * (an outside one returns at once, cancelled; once {@link #allowInstalls} is set, the unknown-sources settings
 * screen turns the install permission on before it returns); a started service is created and given its command.
 */
public final class FlutterSide {
    /**
     * Each channel gets a Flutter-side handler that records the app's call and answers null.
     */
    public static final String[] CHANNELS = {"anime_app/install", "anime_app/notifications", "anime_app/device",
            "anime_app/clipboard", "anime_app/downloads", "anime_app/share", "anime_app/browser",
            "anime_app/daily_wheel_sfx", "anime_app/native_player"};

    /** An answer to one call. */
    public static final class Reply implements MethodResult {
        /**
         * Stays false while the app still holds the call, which is how a deferred answer is told
         * apart from one already given.
         */
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(Object details, String code, String message) {
            answered = true;
            this.code = code;
            this.message = message;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            // Shows pending first, then not implemented, then an error, then the value.
            return !answered ? "(no reply yet)" : notImplemented ? "not implemented"
                    : code != null ? "error " + code + ": " + message : String.valueOf(value);
        }
    }

    /** A call the app made to the Flutter side. */
    public static final class AppCall {
        public final String channel;
        public final String method;
        public final Object arguments;

        AppCall(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }
    }

    public final MainActivity activity;
    public final Messenger messenger;
    public final List<AppCall> appCalls = new ArrayList<>();
    public final List<Intent> startedElsewhere = new ArrayList<>();
    public final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * The activity that receives key events; it moves to an app activity while that one runs and
     * back to its starter when it finishes.
     */
    public Activity front;
    public boolean allowInstalls;
    /**
     * Each entry holds the running activity's controller, the activity that started it and the
     * original start request.
     */
    private final List<Object[]> forResult = new ArrayList<>();
    /**
     * Cache files already reported as loaded, so each sound is announced only once.
     */
    public final java.util.Set<String> loadedSounds = new java.util.HashSet<>();

    public FlutterSide(Intent launchIntent) {
        // setup runs the activity through create, start and resume, so the Flutter engine and its
        // messenger exist before the handlers are registered.
        activity = Robolectric.buildActivity(MainActivity.class, launchIntent).setup().get();
        front = activity;
        messenger = activity.delegate.engine.messenger;
        for (String channel : CHANNELS) {
            messenger.setFlutterHandler(channel, (call, result) -> {
                appCalls.add(new AppCall(channel, call.method, call.arguments));
                result.success(null);
            });
        }
    }

    public FlutterSide() {
        this(new Intent(Intent.ACTION_MAIN));
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // The reply may still be unanswered after settle when the app defers it, as during the
        // install permission flow.
        messenger.send(channel, method, arguments, reply);
        settle();
        return reply;
    }

    public void idle(long ms) {
        // Advances the main looper clock by ms so delayed work runs, then settles whatever that
        // work starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        settle();
    }

    public void key(int keyCode) {
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /** Runs the main looper and Android's part until nothing more happens. */
    public void settle() {
        // The non-short-circuit | runs all four steps every round; the loop ends only after a
        // round where none of them did any work.
        for (boolean busy = true; busy; ) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = startNext() | serviceNext() | finishNext() | soundsLoaded();
        }
    }

    /** SoundPool loads asynchronously: every sound the app asked for finishes loading now. */
    private boolean soundsLoaded() {
        if (activity.soundPool == null) return false;
        boolean any = false;
        for (java.io.File file : activity.getCacheDir().listFiles()) {
            // HashSet.add returns false for a path seen before, which keeps a file from being
            // notified twice.
            if (file.getName().startsWith("daily_wheel_sfx_") && loadedSounds.add(file.getAbsolutePath())) {
                shadowOf(activity.soundPool).notifyPathLoaded(file.getAbsolutePath(), true);
                any = true;
            }
        }
        return any;
    }

    /** Handles the starts so far in the order they were made (Robolectric hands the newest out first). */
    private boolean startNext() {
        java.util.LinkedList<ShadowActivity.IntentForResult> starts = new java.util.LinkedList<>();
        // Drains every pending start; addFirst reverses the newest-first order back into the order
        // the app made them.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            starts.addFirst(started);
        }
        for (ShadowActivity.IntentForResult started : starts) {
            // Only the main activity's starts are read, so it is always the one that receives
            // results.
            Activity starter = activity;
            Class<? extends Activity> target = appActivity(started.intent);
            if (target == null) {
                startedElsewhere.add(started.intent);
                if (allowInstalls && "android.settings.MANAGE_UNKNOWN_APP_SOURCES".equals(started.intent.getAction())) {
                    shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
                }
                // A negative request code marks a plain start, which gets no result; a start for a
                // result gets RESULT_CANCELED straight away.
                if (started.requestCode >= 0) shadowOf(starter).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            } else {
                // An activity of the app itself is run for real and stays in forResult until it
                // finishes.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(target, started.intent).setup();
                front = controller.get();
                forResult.add(new Object[]{controller, starter, started});
            }
        }
        return !starts.isEmpty();
    }

    private boolean finishNext() {
        for (Object[] entry : forResult) {
            ActivityController<?> controller = (ActivityController<?>) entry[0];
            Activity started = (Activity) controller.get();
            // Activities still running are skipped and checked again on the next settle round.
            if (!started.isFinishing()) continue;
            // Removing inside the loop is followed at once by return, so the iteration never
            // continues after the list changes; at most one activity finishes per round.
            forResult.remove(entry);
            controller.pause();
            ShadowActivity shadow = shadowOf(started);
            Activity starter = (Activity) entry[1];
            front = starter;
            // The result reaches the starter after pause and before stop and destroy.
            shadowOf(starter).receiveResult(((ShadowActivity.IntentForResult) entry[2]).intent,
                    shadow.getResultCode(), shadow.getResultIntent());
            controller.stop().destroy();
            return true;
        }
        return false;
    }

    private boolean serviceNext() {
        // Handles one start or one stop per round, and starts come before stops.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        if (started != null) {
            String name = started.getComponent().getClassName();
            ServiceController<?> controller = services.get(name);
            // A later start of the same service reuses the running instance and only gives it a
            // new command.
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(name), started).create();
                services.put(name, controller);
            }
            controller.withIntent(started).startCommand(0, 1);
            return true;
        }
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        if (stopped != null) {
            // A stop for a service not created here is ignored but still counts as work for the
            // round.
            ServiceController<?> controller = services.remove(stopped.getComponent().getClassName());
            if (controller != null) controller.destroy();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> appActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        // Intents without a component or aimed at another package are treated as starts outside
        // the app, as are classes that cannot be loaded.
        if (component == null || !component.getPackageName().equals(activity.getPackageName())) return null;
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A started service whose class cannot be loaded stops the test with an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
