/*
 * Robolectric tests build concrete tasks, runnables and registries, run the glue code on them, and
 * check what ends up in a reply list, a map, the trace sections or a task's outcome. Each test
 * creates its own objects. The one shared static, FlutterFirebasePluginRegistry.plugins, is
 * cleared in a finally block so no other test sees the entry.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.analytics.AnalyticsPlugin;
import app.cloudmessaging.MessagingPlugin;
import app.core.AppInfoMessage;
import app.core.CorePlugin;
import app.firebase.AppInstance;
import app.intents.IntentHandler;
import app.tasks.TaskCompletion;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import kotlin.UninitializedPropertyAccessException;
import reply.MethodResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Firebase and Tasks glue: task callbacks, user-agent values and the plugin tasks. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseGlueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null error completes the task with the result, even a null one. Otherwise the task fails
     * with the given exception.
     */
    private static TaskCompletion task(Object result, Exception error) {
        TaskCompletion task = new TaskCompletion();
        if (error == null) task.setResult(result);
        else task.setException(error);
        return task;
    }

    @Test
    public void taskCallbacksReplyAndForgetTheirKeys() {
        List<Object> answers = new ArrayList<>();
        MethodResult reply = new MethodResult() {
            public void success(Object result) { answers.add(result); }
            public void error(Object details, String code, String message) { answers.add(Arrays.asList(details, code, message)); }
            public void notImplemented() { }
        };
        ActionRouter router = new ActionRouter(13, new K5.e_2(), reply);
        router.j(task("token", null));
        router.j(task(null, new IllegalStateException("boom")));
        router.j(new TaskCompletion());
        // The expected order is a plain value, then a failure as details, code and message, then a
        // task that never finished. That last one gets the fallback text in details and a null
        // message.
        assertEquals(List.of("token",
                Arrays.asList(Map.of("code", "unknown", "message", "boom"), "firebase_messaging", "boom"),
                Arrays.asList(Map.of("code", "unknown", "message", "An unknown error has occurred."), "firebase_messaging", null)),
                answers);

        // Two keys are stored so the test can show that only the key passed in goes away and the
        // other survives.
        U4.k_2 deduplicator = new U4.k_2();
        deduplicator.b.put("sender", 1);
        deduplicator.b.put("other", 2);
        TaskCompletion done = task("t", null);
        // The same task object must come back, not a copy or a new task.
        assertSame(done, new ActionRouter(0, deduplicator, "sender").b(done));
        assertEquals(List.of("other"), new ArrayList<>(deduplicator.b.keySet()));
    }

    @Test
    public void userAgentValuesAndTheTracedFactory() {
        C4.v_2 container = new C4.v_2();
        container.registered.put(Context.class, context);
        container.registered.put(String.class, "made");
        // The numbers are compared as returned strings only.
        assertEquals("34", value(container, 11));
        assertEquals("21", value(container, 12));
        // A plain device gives an empty value. Once both watch and television features are present
        // the answer is "tv", so television takes precedence over watch.
        assertEquals("", value(container, 13));
        PackageManager pm = context.getPackageManager();
        shadowOf(pm).setSystemFeature("android.hardware.type.watch", true);
        assertEquals("watch", value(container, 13));
        shadowOf(pm).setSystemFeature("android.hardware.type.television", true);
        assertEquals("tv", value(container, 13));
        assertEquals("", value(container, 0));
        // The value stays empty until an installer is recorded for the package; after that it is
        // the installer's name.
        pm.setInstallerPackageName(context.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", value(container, 0));

        assertEquals("made", new ActionRouter(0, "fire-core", new C4.c_2(c -> c.b(String.class))).k(container));
        C4.c_2 failing = new C4.c_2(c -> { throw new IllegalStateException("no"); });
        assertThrows(IllegalStateException.class, () -> new ActionRouter(0, "fire-x", failing).k(container));
        // After one successful and one throwing factory, no trace section may be left open. Both
        // names must appear as finished, so a section is closed even when its factory throws.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertTrue(ShadowTrace.getPreviousSections().containsAll(List.of("fire-core", "fire-x")));
    }

    private static String value(C4.v_2 container, int which) {
        // The helper checks that the name given to the router comes back and returns the version
        // for the caller to compare.
        W4.a_2 value = (W4.a_2) new ActionRouter(20, "ua", new s0.y_2(which)).k(container);
        assertEquals("ua", value.name);
        return value.version;
    }

    @Test
    public void analyticsAndCoreAppInfoTasksCompleteTheirResult() {
        AnalyticsPlugin analytics = new AnalyticsPlugin();
        TaskCompletion unset = new TaskCompletion();
        // Before the analytics field is set, running the task must record the Kotlin lateinit
        // failure in the task instead of throwing.
        new TaskRunnable(analytics, "screen", unset, 2).run();
        assertTrue(unset.d() instanceof UninitializedPropertyAccessException);
        analytics.analytics = new FirebaseAnalytics(new n0_2());
        TaskCompletion logged = new TaskCompletion();
        new TaskRunnable(analytics, "screen", logged, 2).run();
        assertTrue(logged.g());
        // The logged event's name must equal the string handed to the runnable.
        assertEquals("screen", analytics.analytics.a.queue.get(0).name);

        FirebaseOptions options = new FirebaseOptions("key", "1:app", "42", "proj");
        AppInstance app = new AppInstance("[DEFAULT]", options);
        app.dataCollectionEnabled = false;
        // Registers a plugin whose constants map depends on the app's name, so the expected nested
        // map proves the plugin received this app.
        FlutterFirebasePluginRegistry.plugins.put("plugins.flutter.io/x", a -> Map.of("app", a.name));
        TaskCompletion info = new TaskCompletion();
        try {
            // The registry is cleared in finally so a failing run cannot leave the entry behind
            // for other tests.
            new TaskRunnable(new CorePlugin(), app, info, 3).run();
        } finally {
            FlutterFirebasePluginRegistry.plugins.clear();
        }
        AppInfoMessage message = (AppInfoMessage) info.e();
        assertEquals("[DEFAULT]", message.name);
        assertEquals("proj", message.options.projectId);
        assertFalse(message.dataCollectionEnabled);
        // The constants are keyed by the plugin's registered channel name.
        assertEquals(Map.of("plugins.flutter.io/x", Map.of("app", "[DEFAULT]")), message.pluginConstants);

        TaskCompletion nameless = new TaskCompletion();
        // A missing app name must surface as a failed task with that exact message, not as an
        // exception from run.
        new TaskRunnable(new CorePlugin(), new AppInstance(null, options), nameless, 3).run();
        assertEquals("Nonnull field \"name\" is null.", nameless.d().getMessage());
        app.deleted = true;
        TaskCompletion deleted = new TaskCompletion();
        new TaskRunnable(new CorePlugin(), app, deleted, 3).run();
        assertTrue(deleted.d() instanceof IllegalStateException);
    }

    @Test
    public void messagingAutoInitAndIntentHandling() {
        TaskCompletion set = new TaskCompletion();
        // The reply echoes the new setting under isAutoInitEnabled.
        new TaskRunnable(new MessagingPlugin(), Map.of("enabled", false), set, 4).run();
        assertEquals(Map.of("isAutoInitEnabled", false), set.e());
        TaskCompletion missing = new TaskCompletion();
        // Without the enabled key, the NullPointerException must be recorded in the task rather
        // than thrown.
        new TaskRunnable(new MessagingPlugin(), new HashMap<>(), missing, 4).run();
        assertTrue(missing.d() instanceof NullPointerException);

        // The intent is handled, the task completes, and the default callback finishes the intent.
        IntentHandler handler = new IntentHandler();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        TaskCompletion handled = new TaskCompletion();
        new TaskRunnable(handler, intent, handled, 6).run();
        assertTrue(handled.g());
        assertTrue(handler.pending.contains(intent));
        // Building the router with kind 0 for this handler and intent and passing it the finished
        // task must leave nothing pending.
        new ActionRouter(0, handler, intent).j(handled);
        assertTrue(handler.pending.isEmpty());

        TaskCompletion failed = new TaskCompletion();
        // Overrides handle so it throws, to show how run behaves when the intent handler fails.
        IntentHandler throwing = new IntentHandler() {
            public void handle(Intent i) { throw new IllegalStateException(); }
        };
        // Here the exception does escape run, yet the task is still completed, and with a null
        // result.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(throwing, intent, failed, 6).run());
        assertTrue(failed.g());
        assertNull(failed.e());
    }
}
