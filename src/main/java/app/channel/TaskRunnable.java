/*
 * Runs one of several unrelated deferred jobs chosen by kind, casting target, arg1 and arg2 to
 * whatever that kind expects: reattaching a video surface, saving view state, Firebase analytics,
 * core and messaging calls that complete a TaskCompletion, scheduling a transport event, handling
 * an intent, forwarding WebView client callbacks over a message channel, loading emoji font
 * metadata, refreshing a playback period queue, releasing an AudioTrack, and synchronising a
 * surface. Whoever builds a task must pair kind with matching argument types, or run fails with
 * ClassCastException. Kinds 0 to 11 have their own branches, and every other value reaches the
 * surface-sync default.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.ConditionVariable;
import android.os.Handler;
import android.view.AttachedSurfaceControl;
import android.view.Surface;
import android.view.SurfaceView;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.window.SurfaceSyncGroup;

import app.analytics.AnalyticsPlugin;
import app.audio.AudioTrackReleaser;
import app.audio.SurfaceControlHelper;
import app.audio.SyncGroupFactory;
import app.backend.TransportBackend;
import app.bridge.ProxyRegistrar;
import app.callbacks.SyncCallback;
import app.cct.EncodingBackend;
import app.checks.Preconditions;
import app.cloudmessaging.MessagingPlugin;
import app.codec.MessageTransport;
import app.codec.ValueCodec;
import app.concurrent.TaskWaiter;
import app.core.AppInfoMessage;
import app.core.CorePlugin;
import app.core.OptionsMessage;
import app.emoji.EmojiInitializer;
import app.emojiconfig.FontEmojiConfig;
import app.errors.ErrorFactory;
import app.firebase.AppInstance;
import app.fonts.EmojiConfigFactory;
import app.graphics.TransactionFactory;
import app.intents.IntentHandler;
import app.maps.CompactMap;
import app.media.DeferredTask;
import app.media.MediaPeriodKey;
import app.messaging.MessageChannel;
import app.metadata.FontMetadataLoader;
import app.metadata.LoadCallback;
import app.metadata.MetadataLoader;
import app.metadata.MetadataLoaderCallback;
import app.persistence.EventDatabase;
import app.platformview.SurfaceSyncHelper;
import app.playback.PlayerEngine;
import app.playback.PlayerEventRelay;
import app.player.TimelinePeriod;
import app.scheduling.EventScheduler;
import app.stats.PlaybackStatsCollector;
import app.synchronization.CriticalSectionGuard;
import app.tasks.TaskCompletion;
import app.tracking.PeriodQueueTracker;
import app.transport.TransportEvent;
import app.transport.TransportTarget;
import app.ui.SurfaceReadyAction;
import app.util.Lists;
import app.view.PostedTask;
import app.view.SavedState;
import app.view.StateContainer;
import app.view.StateHandle;
import app.view.StateOwner;
import app.view.StateRegistry;
import app.view.StateRequest;
import app.view.StateSource;
import app.webview.InstanceManager;
import app.webview.ReplyCallback;
import app.webview.WebViewClientApi;
import app.webview.WebViewClientProxy;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {
    /**
     * Branch selector read on each run; values outside 0 to 11 are not rejected but run the
     * default surface-sync branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    /**
     * Set only by the scheduler constructor and read only by kind 5, so a kind 5 task must come
     * from that constructor to have a callback.
     */
    private ScheduleCallback callback;

    /**
     * General constructor for every kind except 5; it leaves callback unset.
     */
    public TaskRunnable(Object target, Object arg1, Object arg2, int kind){
        this.kind   = kind;
        this.target = target;
        this.arg1   = arg1;
        this.arg2   = arg2;
    }

    /**
     * Fixes kind to 5, with the scheduler as target, the destination as arg1 and the event as
     * arg2. The callback is told the outcome.
     */
    public TaskRunnable(EventScheduler sender, TransportTarget destination, ScheduleCallback callback, TransportEvent event){
        this.kind   = 5;
        this.target = sender;
        this.arg1   = destination;
        this.arg2   = event;
        this.callback = callback;
    }

    @Override public final void run(){
        switch(kind){
            // Kind 0, posted by VideoSizeUpdate: target is the controller, arg1 its engine and
            // arg2 its surface. pendingDisposeTask is cleared first, before any engine call can
            // fail.
            case 0: {
                final PlayerEngine player = (PlayerEngine)arg1;
                final Surface surface = (Surface)arg2;
                ((VideoPlayerController)target).pendingDisposeTask = null;

                // Failures while re-attaching the surface are ignored.
                try {
                    // The engine is stopped before the surface is set again, and a throw from stop
                    // skips setVideoSurface.
                    player.stop();
                    player.setVideoSurface(surface);
                } catch(final Throwable ignored){
                }

                break;
            }

            // Kind 1: target is a StateRequest whose handle owner receives arg1 as its label, and
            // arg2 is the source whose state is saved.
            case 1: {
                final StateHandle handle = ((StateRequest)target).handle;
                final String label = (String)arg1;
                final StateOwner owner = (StateOwner)handle.owner;
                owner.label = label;

                final StateSource source = (StateSource)arg2;
                final SavedState state = source.saveState();
                final StateContainer container = owner.container;

                // A null saved state leaves the registry and the changed flag untouched, but
                // refresh still runs; a non-null state is stored under the source's id.
                if (state != null) {
                    final StateRegistry registry = container.registry;
                    final int id = source.getId();
                    registry.store.states.put(id, state);
                    container.stateChanged = true;
                }

                container.refresh();
                break;
            }

            // Kind 2: arg1 is a name passed to the analytics client and arg2 the completion.
            // Success completes it with null, and any Exception becomes its failure instead of
            // leaving run.
            case 2: {
                final AnalyticsPlugin this$ = (AnalyticsPlugin)target;
                final String name = (String)arg1;
                final TaskCompletion result = (TaskCompletion)arg2;

                try {
                    final FirebaseAnalytics analytics = this$.analytics;
                    if(analytics == null) {
                        Preconditions.throwUninitialized("analytics");
                        throw null;
                    }

                    final n0_2 client = analytics.a;
                    client.getClass();
                    client.c(new a0_2(client, name, 0));
                    result.setResult(null);
                } catch(final Exception error){
                    result.setException(error);
                }

                break;
            }

            // Kind 3: builds an AppInfoMessage for the app in arg1 and completes arg2 with it;
            // checkNotDeleted comes before reading both the name and the options.
            case 3: {
                final AppInstance app = (AppInstance)arg1;
                final TaskCompletion result = (TaskCompletion)arg2;
                final HashMap cache = CorePlugin.appCache;
                final CorePlugin this$ = (CorePlugin)target;
                this$.getClass();

                try {
                    app.checkNotDeleted();
                    final String name = app.name;

                    app.checkNotDeleted();
                    final OptionsMessage options = CorePlugin.toOptionsMessage(app.options);
                    final Boolean enabled = app.isDataCollectionEnabled();
                    final Map pluginConstants = (Map)TaskWaiter.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
                    final AppInfoMessage pigeon = new AppInfoMessage();

                    // A null name or null plugin constants throws IllegalStateException, which the
                    // catch turns into a failed result, so no message missing a required field is
                    // delivered.
                    if(name == null) {
                        throw new IllegalStateException("Nonnull field \"name\" is null.");
                    }

                    pigeon.name = name;
                    pigeon.options = options;
                    pigeon.dataCollectionEnabled = enabled;

                    if(pluginConstants == null) {
                        throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    }

                    pigeon.pluginConstants = pluginConstants;

                    result.setResult(pigeon);
                } catch(final Exception error){
                    result.setException(error);
                }

                break;
            }

            // Kind 4: arg1 is a request map that must hold a Boolean under "enabled"; a missing
            // value throws from requireNonNull and a non-Boolean from the cast, and both are
            // caught and reported through arg2.
            case 4: {
                final MessagingPlugin this$ = (MessagingPlugin)target;
                final Map request = (Map)arg1;
                final TaskCompletion result = (TaskCompletion)arg2;
                this$.getClass();

                try {
                    final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    final Object enabledValue = request.get("enabled");
                    Objects.requireNonNull(enabledValue);

                    messaging.i((Boolean)enabledValue);
                    final AbstractMap response = new CompactMap(0);
                    // The reply map holds one entry, "isAutoInitEnabled", read after the new
                    // setting is applied.
                    response.put("isAutoInitEnabled", messaging.e.b());

                    result.setResult(response);
                } catch(final Exception error){
                    result.setException(error);
                }

                break;
            }

            // Kind 5: target is the scheduler, arg1 the destination whose backendName picks the
            // backend, and arg2 the event.
            case 5: {
                final TransportTarget destination = (TransportTarget)arg1;
                final String backendName = destination.backendName;
                final TransportEvent event = (TransportEvent)arg2;
                final EventScheduler this$ = (EventScheduler)target;
                this$.getClass();

                final Logger logger = EventScheduler.LOGGER;

                // Failures are logged and handed to the callback rather than thrown.
                try {
                    final TransportBackend backend = this$.backendRegistry.get(backendName);
                    // An unregistered backend name is reported to the callback as an
                    // IllegalArgumentException, and nothing is persisted.
                    if(backend == null) {
                        final String errorText = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(errorText);
                        callback.onSchedule(new IllegalArgumentException(errorText));
                    } else {
                        // The backend must be an EncodingBackend and the guard an EventDatabase.
                        // The decorated event is persisted by a kind 2 DeferredTask inside the
                        // guard's critical section, and the callback gets null only after that
                        // call returns.
                        final TransportEvent event2 = ((EncodingBackend)backend).decorate(event);
                        final CriticalSectionGuard sender = this$.guard;
                        final DeferredTask persistTask = new DeferredTask(this$, destination, event2, 2);
                        ((EventDatabase)sender).runCriticalSection(persistTask);
                        callback.onSchedule(null);
                    }
                } catch(Exception e){
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                }

                break;
            }

            // Kind 6: the finally completes arg2 with null even when handle throws, and that
            // exception still leaves run afterwards.
            case 6: {
                final IntentHandler this$ = (IntentHandler)target;
                final Intent intent = (Intent)arg1;
                final TaskCompletion result = (TaskCompletion)arg2;

                try {
                    this$.handle(intent);
                } finally {
                    result.setResult(null);
                }

                break;
            }

            // Kind 7: forwards a client certificate request by sending the proxy, the WebView from
            // arg1 and the request from arg2 on the onReceivedClientCertRequest channel, with the
            // reply going to ReplyCallback 25.
            case 7: {
                final CallbackFunction result = new CallbackFunction(4);
                final WebViewClientProxy this$ = (WebViewClientProxy)target;
                final WebViewClientApi data = this$.api;
                data.getClass();

                final WebView webViewArg = (WebView)arg1;
                Preconditions.requireParameter(webViewArg, "viewArg");

                final ClientCertRequest request = (ClientCertRequest)arg2;
                Preconditions.requireParameter(request, "requestArg");

                ProxyRegistrar host = data.registrar;
                host.getClass();

                // The proxy must already be in the instance manager; otherwise nothing is sent.
                if(!((InstanceManager)host.instanceManager).containsInstance(this$)) {
                    ErrorFactory.create("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                } else {
                    final ValueCodec codec = host.getCodec();
                    final MessageChannel channel = new MessageChannel((MessageTransport)host.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec, null, 1);
                    final List arguments = Lists.listOf(this$, webViewArg, request);

                    channel.send(arguments, new ReplyCallback(25, result));
                }

                break;
            }

            // Kind 8: the same flow as kind 7 for a WebResourceRequest, on the requestLoading
            // channel with ReplyCallback 26.
            case 8: {
                    final CallbackFunction result = new CallbackFunction(4);
                    final WebViewClientProxy data = (WebViewClientProxy)target;
                    final WebViewClientApi api = data.api;
                    api.getClass();

                    final WebView webViewArg = (WebView)arg1;
                    Preconditions.requireParameter(webViewArg, "webViewArg");

                    final WebResourceRequest requestArg = (WebResourceRequest)arg2;
                    Preconditions.requireParameter(requestArg, "requestArg");

                    ProxyRegistrar host = api.registrar;
                    host.getClass();

                    if (!((InstanceManager)host.instanceManager).containsInstance(data)) {
                            final String errorCode = "missing-instance-error";
                            final String errorMessage = "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.";
                            ErrorFactory.create(errorCode, errorMessage, "");
                    } else {
                            final ValueCodec objectArg = host.getCodec();
                            final MessageChannel messageChannel = new MessageChannel((MessageTransport)host.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", objectArg, null, 1);
                            final List arguments = Lists.listOf(data, webViewArg, requestArg);
                            final ReplyCallback callback = new ReplyCallback(26, result);
                            messageChannel.send(arguments, callback);
                    }
                    break;
            }

            // Kind 9: target sets up emoji support, arg1 is told the outcome, and arg2 is the
            // executor used for loading.
            case 9: {
                final EmojiInitializer this$ = (EmojiInitializer)target;
                final MetadataLoaderCallback done = (MetadataLoaderCallback)arg1;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor)arg2;

                this$.getClass();
                try {
                    final Context context = (Context)this$.context;
                    final FontEmojiConfig config = EmojiConfigFactory.create(context);
                    // A device without the font provider throws here, and like any other Throwable
                    // in this branch it ends in onFailed and an executor shutdown.
                    if(config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    final FontMetadataLoader cache = (FontMetadataLoader)(MetadataLoader)config.loader;
                    // The executor is set on the loader under its lock before load starts.
                    synchronized(cache.lock){
                        cache.executor = executor;
                    }

                    ((MetadataLoader)config.loader).load(new LoadCallback(done, executor));
                } catch(final Throwable error){
                    done.onFailed(error);
                    executor.shutdown();
                }

                break;
            }

            // Kind 10: arg1 is a builder of period keys, and arg2 the key that becomes the reading
            // period when the built list is non-empty.
            case 10: {
                final PlayerEventRelay this$ = (PlayerEventRelay)target;
                final ImmutableList.Builder values = (ImmutableList.Builder)arg1;

                final ImmutableList mediaItems = values.build();
                final PlaybackStatsCollector callbacks = this$.collector;
                final PlayerEngine core = callbacks.player;

                core.getClass();
                final PeriodQueueTracker tracker = callbacks.queueTracker;

                tracker.getClass();
                // The queue is replaced by a copy of the built list; e.g. a list [A, B] with arg2
                // B makes A the playing and B the reading period, while an empty list leaves both
                // unchanged.
                tracker.queue = ImmutableList.copyOf(mediaItems);

                if(!mediaItems.isEmpty()) {
                    tracker.playingPeriod = (MediaPeriodKey)mediaItems.get(0);

                    final MediaPeriodKey mediaItem = (MediaPeriodKey)arg2;
                    // Calling getClass on arg2 makes a null reading period throw before it is
                    // stored.
                    mediaItem.getClass();
                    tracker.readingPeriod = mediaItem;
                }

                // currentPeriod is computed only when unset, from the engine, the new queue, the
                // playing period and the stored period.
                if((MediaPeriodKey)tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(core, tracker.queue, (MediaPeriodKey)tracker.playingPeriod, (TimelinePeriod)tracker.period);
                }

                tracker.updateTimelines(core.getCurrentTimeline());

                break;
            }

            // Kind 11: target is the track to free, arg1 a handler, and arg2 a condition variable
            // handed to the exit task.
            case 11: {
                final AudioTrack track = (AudioTrack)target;
                final Handler handler = (Handler)arg1;
                final ConditionVariable sentinel = (ConditionVariable)arg2;

                try {
                    track.flush();
                    track.release();
                } finally {
                    // This finally runs even if flush or release throws: the exit task is posted
                    // only while the handler's thread is alive, and the shared release count drops
                    // by one.
                    final android.os.Looper looper = handler.getLooper();
                    final Thread thread = looper.getThread();
                    if(thread.isAlive()) {
                        final PostedTask exit = new PostedTask(24, sentinel);
                        handler.post(exit);
                    }

                    final Object lock = AudioTrackReleaser.LOCK;
                    synchronized(lock){
                        // Reaching zero shuts down and clears the shared executor; e.g. with two
                        // releases pending, the first leaves 1 and keeps it, and the second shuts
                        // it down.
                        final int next = --AudioTrackReleaser.pendingReleases;
                        if(next == 0) {
                            final ExecutorService pool = AudioTrackReleaser.releaseExecutor;
                            pool.getClass();

                            pool.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }

                break;
            }

            // Default, for any kind outside 0 to 11: target is the helper, arg1 the SurfaceView,
            // and arg2 the action run once the root surface is in a new sync group.
            default: {
                final SurfaceSyncHelper this$ = (SurfaceSyncHelper)target;
                this$.getClass();

                final SurfaceView view = (SurfaceView)arg1;
                final AttachedSurfaceControl rootSurfaceControl = ((SurfaceView)view).getRootSurfaceControl();
                // A view with no root surface control does nothing, and the action is not run.
                if(rootSurfaceControl != null) {
                    final SurfaceSyncGroup syncGroup2 = SyncGroupFactory.create();
                    ((SurfaceSyncHelper)this$).syncGroup = syncGroup2;

                    final SyncCallback callback = new SyncCallback(1);
                    // checkState fails if the root surface could not be added, before the action
                    // runs.
                    final boolean added = syncGroup2.add(rootSurfaceControl, callback);
                    Preconditions.checkState(added);

                    ((SurfaceReadyAction)arg2).run();
                    // A new transaction is applied to the root surface after the action.
                    SurfaceControlHelper.applyTransaction(rootSurfaceControl, TransactionFactory.newTransaction());
                }
            }
        }
    }
}
