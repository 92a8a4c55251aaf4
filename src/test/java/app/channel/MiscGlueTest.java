/*
 * Robolectric tests of glue code that is mostly reached through TaskRunnable or DeferredAction,
 * with an integer choosing the branch. They cover saving view state into a registry by id,
 * forwarding WebViewClient callbacks over a MessageTransport only for instances known to an
 * InstanceManager, and emoji font loading failing. Further cases cover surface sync,
 * ValueTransform kinds, identity transforms, PlaybackFlusher posting and audio player resume and
 * completion. Each test builds its own objects; only the default Locale is global, and it is
 * restored after use.
 */
package app.channel;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.bridge.ProxyRegistrar;
import app.codec.MessageTransport;
import app.emoji.EmojiInitializer;
import app.metadata.MetadataLoaderCallback;
import app.platformview.SurfaceSyncHelper;
import app.playback.*;
import app.view.*;
import app.webview.*;

import audioplayers.EventHandler;
import audioplayers.MediaPlayerWrapper;
import audioplayers.ReleaseMode;
import audioplayers.WrappedPlayer;

import config.*;

import transforms.*;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiscGlueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type) {
        // equals answers by identity and every other method returns null, so a proxy is only
        // usable where the code calls equals or methods whose result may be null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals("equals") ? p == a[0] : null);
    }

    @Test
    public void savedViewStateGoesIntoTheRegistryById() {
        // Counts calls of the container's refresh callback; all three runs below count, including
        // the one whose saved state is null.
        int[] refreshes = {0};
        StateContainer container = new StateContainer(new StateRegistry(), () -> refreshes[0]++);
        StateOwner owner = new StateOwner(container);
        StateRequest request = new StateRequest(new StateHandle(owner));
        SavedState first = new SavedState(), second = new SavedState();
        SavedState[] next = {first};
        StateSource source = new StateSource() {
            public int getId() { return 42; }
            public SavedState saveState() { return next[0]; }
        };
        // Both runs save under id 42, the source's id, so the second state replaces the first and
        // the store keeps one entry.
        new TaskRunnable(request, "player", source, 1).run();
        next[0] = second;
        new TaskRunnable(request, "player", source, 1).run();
        assertEquals("player", owner.label);
        assertSame(second, container.registry.store.states.get(42));
        assertEquals(1, container.registry.store.states.size());
        assertTrue(container.stateChanged);

        container.stateChanged = false;
        next[0] = null;
        // A null saved state leaves the stored state and stateChanged untouched, but the label is
        // still updated and the refresh still runs.
        new TaskRunnable(request, "other", source, 1).run();
        assertSame(second, container.registry.store.states.get(42));
        assertFalse(container.stateChanged);
        assertEquals("other", owner.label);
        assertEquals(3, refreshes[0]);
    }

    @Test
    public void webViewClientCallbacksGoToDartOnlyForKnownInstances() {
        MessageTransport messenger = new MessageTransport();
        List<Object[]> sent = new ArrayList<>();
        // Channel names are this prefix plus the method name; each handler answers success(null)
        // so every call completes.
        String pigeon = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
        for (String name : new String[]{"onReceivedClientCertRequest", "requestLoading"}) {
            messenger.setFlutterHandler(pigeon + name, (call, result) -> {
                sent.add(new Object[]{name, call.arguments});
                result.success(null);
            });
        }
        InstanceManager instances = new InstanceManager();
        WebViewClientApi api = new WebViewClientApi(new ProxyRegistrar(messenger, instances));
        WebViewClientProxy known = new WebViewClientProxy(api), unknown = new WebViewClientProxy(api);
        // Only known is registered; unknown gets no id, and its callbacks below are expected to
        // send nothing.
        long id = instances.addInstance(known);
        WebView webView = new WebView(context);
        ClientCertRequest cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public java.security.Principal[] getPrincipals() { return null; }
            public String getHost() { return "example.org"; }
            public int getPort() { return 443; }
            public void proceed(java.security.PrivateKey k, java.security.cert.X509Certificate[] c) { }
            public void ignore() { }
            public void cancel() { }
        };
        WebResourceRequest load = proxy(WebResourceRequest.class);

        new TaskRunnable(known, webView, cert, 7).run();
        new TaskRunnable(known, webView, load, 8).run();
        new TaskRunnable(unknown, webView, cert, 7).run();
        new TaskRunnable(unknown, webView, load, 8).run();
        assertEquals(2, sent.size());
        assertEquals("onReceivedClientCertRequest", sent.get(0)[0]);
        // The call arguments are the instance id, the WebView and the request, in that order.
        assertEquals(Arrays.asList(id, webView, cert), sent.get(0)[1]);
        assertEquals("requestLoading", sent.get(1)[0]);
        assertEquals(Arrays.asList(id, webView, load), sent.get(1)[1]);

        // A null WebView or a null request throws NullPointerException, and nothing more is sent.
        assertThrows(NullPointerException.class, () -> new TaskRunnable(known, null, cert, 7).run());
        assertThrows(NullPointerException.class, () -> new TaskRunnable(known, webView, null, 8).run());
        assertEquals(2, sent.size());
    }

    @Test
    public void emojiFontWithoutAProviderFailsAndStopsTheExecutor() {
        Throwable[] failed = {null};
        MetadataLoaderCallback done = new MetadataLoaderCallback() {
            public void onLoaded(android.graphics.Typeface font) { fail("loaded"); }
            public void onFailed(Throwable error) { failed[0] = error; }
        };
        // Core size 0, at most one thread and a queue of one, so the loader has room for exactly
        // one queued task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1));
        new TaskRunnable(new EmojiInitializer(context), done, executor, 9).run();
        // Without a font provider the callback gets onFailed with this exact message, onLoaded
        // fails the test, and the executor must be shut down afterwards.
        assertEquals("EmojiCompat font provider not available on this device.", failed[0].getMessage());
        assertTrue(executor.isShutdown());
    }

    @Test
    public void surfaceSyncNeedsARootSurface() {
        SurfaceSyncHelper helper = new SurfaceSyncHelper();
        boolean[] ran = {false};
        // A SurfaceView created here is not attached to a window, so no sync group is created and
        // the action never runs.
        new TaskRunnable(helper, new SurfaceView(context), (app.ui.SurfaceReadyAction) () -> ran[0] = true, 12).run();
        assertNull(helper.syncGroup);
        assertFalse(ran[0]);
    }

    @Test
    public void valueTransformsNormaliseInUsLocaleAndFilterDispatchers() {
        Locale before = Locale.getDefault();
        // The Turkish default locale maps "I" to a dotless lowercase i, so getting "title" shows
        // kind 0 trims and lowercases without using the default locale.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("title", new ValueTransform(0).invoke("  TITLE \n"));
        } finally {
            Locale.setDefault(before);
        }
        // Kinds 2 to 5 all return null for a Y5.e_2.
        for (int kind = 2; kind <= 5; kind++) assertNull(new ValueTransform(kind).invoke(new Y5.e_2()));
        CoroutineDispatcher dispatcher = Dispatchers.getUnconfined();
        // Kind 6 returns a CoroutineDispatcher as it is, and null for any other context element or
        // for null.
        assertSame(dispatcher, new ValueTransform(6).invoke(dispatcher));
        assertNull(new ValueTransform(6).invoke(proxy(CoroutineContext.Element.class)));
        assertNull(new ValueTransform(6).invoke(null));
    }

    @Test
    public void identityTransformsReturnTheInputAndRethrowFailures() {
        TransformConfig completion = proxy(TransformConfig.class);
        IllegalStateException boom = new IllegalStateException("boom");
        IdentityTransform plain = new IdentityTransform(completion);
        IdentityTransformWithOptions withOptions = new IdentityTransformWithOptions(completion, proxy(TransformOption.class));
        Object input = new Object();
        assertSame(input, plain.transform(input));
        assertSame(input, withOptions.transform(input));
        // A failure outcome makes both transforms rethrow the very same exception instance instead
        // of returning it.
        assertSame(boom, assertThrows(IllegalStateException.class, () -> plain.transform(outcome.Outcomes.failure(boom))));
        assertSame(boom, assertThrows(IllegalStateException.class, () -> withOptions.transform(outcome.Outcomes.failure(boom))));
    }

    @Test
    public void playbackFlusherPostsAnUpdateWhenEnabledOrForced() {
        List<Integer> messages = new ArrayList<>();
        // The handler records each message's what on the main looper, so posts only show up after
        // the looper is idled.
        Player player = new Player(Looper.getMainLooper(), message -> messages.add(message.what));
        PlaybackFlusher flusher = new PlaybackFlusher(player);
        // With neither updateEnabled nor forceUpdate set, release posts nothing; each of the next
        // two calls posts one message, giving [2, 2].
        flusher.release();
        player.updateEnabled = true;
        flusher.release();
        player.updateEnabled = false;
        player.forceUpdate = true;
        player.updateTarget = new Object();
        flusher.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2, 2), messages);
        player.updateTarget = null;
        // forceUpdate is still true here, so release goes down the forced path again and throws on
        // the null updateTarget.
        assertThrows(NullPointerException.class, flusher::release);
    }

    @Test
    public void audioplayerResumeAndCompletion() throws Exception {
        DataSource source = DataSource.toDataSource("sfx.mp3");
        // ShadowMediaPlayer can prepare a data source only after media info is registered for it:
        // 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MessageTransport messenger = new MessageTransport();
        List<Object> completions = new ArrayList<>();
        messenger.setFlutterHandler("xyz.luan/audioplayers/events/1", (call, result) -> completions.add(call.method + " " + call.arguments));
        WrappedPlayer audio = new WrappedPlayer(new Object(), new EventHandler(messenger, "xyz.luan/audioplayers/events/1"));
        // Before a player is set, action 1 does nothing and returns Unit.
        assertSame(Unit.INSTANCE, new DeferredAction(1, audio).invoke());
        MediaPlayer media = new MediaPlayer();
        media.setDataSource("sfx.mp3");
        media.prepare();
        audio.player = new MediaPlayerWrapper(media);
        // With playing still false, action 1 leaves the prepared media stopped; once playing is
        // true it starts it.
        new DeferredAction(1, audio).invoke();
        assertFalse(media.isPlaying());
        audio.playing = true;
        assertSame(Unit.INSTANCE, new DeferredAction(1, audio).invoke());
        assertTrue(media.isPlaying());

        audio.releaseMode = ReleaseMode.LOOP;
        // In LOOP mode completion keeps playing and restarts the media; in RELEASE mode it clears
        // playing and the player.
        new PlayerCompletionListener(1, audio).onCompletion(media);
        assertTrue(audio.playing);
        assertTrue(media.isPlaying());
        audio.releaseMode = ReleaseMode.RELEASE;
        new PlayerCompletionListener(1, audio).onCompletion(media);
        assertFalse(audio.playing);
        assertNull(audio.player);
        // Both completions send the same onComplete event with empty arguments, whatever the
        // release mode.
        assertEquals(Collections.nCopies(2, "audio.onComplete {}"), completions);

        e.q_2 owner = new e.q_2();
        // Action 2 wraps its argument, and the result's owner is the same instance that was passed
        // in.
        assertSame(owner, ((e.o_2) new DeferredAction(2, owner).invoke()).owner);
    }

}
