/*
 * Callback object that holds an int kind, a target and an argument, all fixed at construction, and
 * implements many single-method interfaces. Each interface method casts target and argument to the
 * types it needs, and only j, k and execute also switch on kind. Its uses here include finishing
 * completed tasks into a plugin or a MethodResult, forwarding media load events, loading a batch
 * of persisted events with their metadata from SQLite, deleting events or counting dropped ones,
 * scoring a codec for a format, updating playback metrics from a set of player event flags, and
 * answering the inline player method channel. A caller must build the instance with the target and
 * argument types the invoked method casts to, or the call fails with ClassCastException.
 */
package app.channel;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Rational;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import app.backend.Uploader;
import app.persistence.DropReason;
import app.persistence.EventDatabase;
import app.persistence.EventMetadata;
import app.persistence.EventStoreConfig;
import app.persistence.EventStoreFunction;
import app.persistence.PersistedEvent;
import app.synchronization.CriticalSection;
import app.tasks.Continuation;
import app.tasks.OnCompleteListener;
import app.transport.TransportEvent;
import app.transport.TransportTarget;

import com.example.anime_app.MainActivity;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.firebase.FirebaseCommonRegistrar;

import common.C;
import common.PlaybackError;
import common.PlaybackParameters;

import engine.EngineHandle;

import events.EventBuilder;

import io.flutter.embedding.engine.renderer.TextureRegistry;

import j0.Z_2;
import j0.a0_2;

import mediacodec.ScoreProvider;

import messaging.MethodCall;
import messaging.MethodChannel.MethodCallHandler;

import player.PlaybackPlayer;
import player.RendererException;

import priority.Priority;

import reply.MethodResult;

import util.Consumer;
import util.IterationFinishedEvent;
import util.ListenerEvent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Shared callback implementation; {@code kind} selects the behaviour of an instance.
 */
public final class ActionRouter implements MethodCallHandler, Consumer, OnCompleteListener, CriticalSection, EventStoreFunction, Continuation, C4.f, IterationFinishedEvent, ListenerEvent, ScoreProvider {
    /**
     * Case label read only by j, k and execute; every other method ignores it.
     */
    public final int kind;
    /**
     * Receiver or owner of the work, cast to a different type by each method, for example
     * MainActivity in onMethodCall and EventDatabase in apply.
     */
    public final Object target;
    /**
     * Second value, also cast per method, for example the MethodResult reply in j kind 13 or the
     * EngineHandle in onMethodCall.
     */
    public final Object argument;

    /**
     * Stores the three values without checks, so a wrong type surfaces only as a
     * ClassCastException when a method casts it.
     */
    public ActionRouter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task completion callback. Kinds 2 to 11 pass the task and the callback held in argument to a
     * static method of I5.n_2, kind 13 answers a MethodResult, and every other kind, such as 0, 1
     * or 12, hands the Intent in argument to the target in the default branch.
     */
    @Override
    public void j(Y3.i_2 task) {
        switch (this.kind) {
            case 2: {
                // Throws before any cast when the task is null, so a null task never reaches the
                // static call.
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                // Only forces a NullPointerException when target is null, because the static call
                // below receives just the task and the callback and not the instance.
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                // Kinds 4 and 7 call b, while every other kind from 2 to 11 calls c with the same
                // two arguments.
                I5.n_2.b(task, callback);
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.b(task, callback);
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(task, "task");
                I5.d_2 callback = (I5.d_2) this.argument;
                I5.n_2 plugin = (I5.n_2) this.target;
                plugin.getClass();
                I5.n_2.c(task, callback);
                return;
            }
            // Reports the task outcome on the MethodResult held in argument; target is cast and
            // null-checked but not otherwise used.
            case 13: {
                ((K5.e_2) this.target).getClass();
                // g() picks the branch: when true, the value from task.e() goes to reply.success
                // and the error path is skipped.
                boolean successful = task.g();
                MethodResult reply = (MethodResult) this.argument;
                if (successful) {
                    reply.success(task.e());
                    return;
                }
                Throwable exception = task.d();
                // When the task failed without an exception, message stays null and only the map
                // carries a text.
                String message = exception != null ? exception.getMessage() : null;
                // Error details map always has code "unknown"; its message is the exception's
                // message, or a fixed sentence when there is no exception.
                HashMap map = new HashMap();
                map.put("code", "unknown");
                if (exception != null) {
                    map.put("message", exception.getMessage());
                } else {
                    map.put("message", "An unknown error has occurred.");
                }
                // The map, the fixed "firebase_messaging" string and the possibly null message are
                // passed in that order to reply.error.
                reply.error(map, "firebase_messaging", message);
                return;
            }
            // Any kind outside 2 to 11 and 13 reaches this branch, which casts argument to Intent
            // and passes it to the target's a.
            default:
                ((U4.h_2) this.target).a((Intent) this.argument);
                return;
        }
    }

    /**
     * Records a pending format on the listener for a load event; target is the event time and
     * argument the load data. Nothing happens when the event time has no media period id.
     */
    @Override
    public void a(Object obj) {
        r0.h_2 listener = (r0.h_2) obj;
        listener.getClass();
        r0.a_2 eventTime = (r0.a_2) this.target;
        G0.D mediaPeriodId = eventTime.d;
        // Without a media period id no session id can be derived, so the event is ignored
        // entirely.
        if (mediaPeriodId != null) {
            D0.g_2 loadData = (D0.g_2) this.argument;
            j0.q_2 format = (j0.q_2) loadData.K;
            format.getClass();
            mediaPeriodId.getClass();
            j0.T_2 timeline = eventTime.b;
            // Session id comes from the listener's c for the event's timeline and media period,
            // and is stored with the format and the selection reason.
            String sessionId = listener.c.c(timeline, mediaPeriodId);
            int selectionReason = loadData.H;
            B3.a_2 pendingFormat = new B3.a_2(format, selectionReason, sessionId);
            int trackType = loadData.G;
            // Track type 0 or 2 goes to p, 1 to q and 3 to r; any other value returns without
            // storing. For example trackType 2 fails the check for 1, passes the check for 2 and
            // falls through to p.
            if (trackType != 0) {
                if (trackType == 1) {
                    listener.q = pendingFormat;
                    return;
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return;
                    }
                    listener.r = pendingFormat;
                    return;
                }
            }
            listener.p = pendingFormat;
        }
    }

    /**
     * Forwards one load event to an event listener, taking the window index and dispatcher.b from
     * the dispatcher held in target and the load data from argument.
     */
    @Override
    public void accept(Object obj) {
        G0.L_2 eventListener = (G0.L_2) obj;
        G0.K_2 dispatcher = (G0.K_2) this.target;
        int windowIndex = dispatcher.a;
        D0.g_2 loadData = (D0.g_2) this.argument;
        eventListener.j(windowIndex, dispatcher.b, loadData);
    }

    /**
     * Loads up to config.loadBatchSize events for the transport context in argument, tops the list
     * up with events of the other priorities, then attaches each event's metadata rows. The list
     * from loadEvents is extended with addAll and edited with set, so it must be mutable.
     */
    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventDatabase store = (EventDatabase) this.target;
        EventStoreConfig config = store.config;
        int limit = config.loadBatchSize;
        TransportTarget transportContext = (TransportTarget) this.argument;
        // Events of the requested priority are fetched first, so they take precedence over other
        // priorities when the batch is full.
        List<PersistedEvent> events = store.loadEvents(database, transportContext, limit);
        // Fill the remaining capacity with events of the other priorities.
        for (Priority priority : Priority.values()) {
            // The requested priority is skipped here because it was already loaded above.
            if (priority != transportContext.priority) {
                int size = events.size();
                // Recomputed from config.loadBatchSize each time, so the total never exceeds it.
                // Priorities are visited in enum order.
                int remaining = config.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                // The context for each extra query copies backend name and extras and changes only
                // the priority. Example: batch size 100, first query returns 60, so the next
                // priority may add up to 40; if it adds 40, the next pass computes 0 and the loop
                // stops.
                EventBuilder contextBuilder = TransportTarget.builder();
                contextBuilder.setBackend(transportContext.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                contextBuilder.priority = priority;
                contextBuilder.extras = transportContext.extras;
                events.addAll(store.loadEvents(database, contextBuilder.build(), remaining));
            }
        }
        // Metadata rows grouped per event id, keyed by the id read from column 0 of the cursor.
        HashMap metadataByEvent = new HashMap();
        // Builds the selection text from the loaded ids, for example ids 4 and 7 give "event_id IN
        // (4,7)"; the comma is left off after the last id.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(events.get(i).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Selection is passed as literal text with no selection arguments, and the query has no
        // grouping, having or ordering.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        // The cursor is closed in finally, so it is released even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // First row for an event creates its set; later rows for the same id add to it.
                Set set = (Set) metadataByEvent.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataByEvent.put(eventId, set);
                }
                set.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // An event with metadata is replaced in place by a copy carrying the same id and transport
        // context, so list order and size stay as fetched. Events without metadata are returned
        // unchanged.
        ListIterator<PersistedEvent> listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = listIterator.next();
            // Only events that had at least one metadata row enter the rebuild below.
            if (metadataByEvent.containsKey(event.id)) {
                var eventBuilder = event.event.toBuilder();
                long eventId = event.id;
                for (EventMetadata metadata : (Set<EventMetadata>) metadataByEvent.get(eventId)) {
                    eventBuilder.addMetadata(metadata.name, metadata.value);
                }
                TransportEvent updated = eventBuilder.build();
                // set replaces the element just returned by next, which is why a ListIterator is
                // used instead of rebuilding the list.
                listIterator.set(new PersistedEvent(eventId, event.transportContext, updated));
            }
        }
        return events;
    }

    /**
     * Continuation that removes the key in argument from the map held in the target's b, then
     * returns the same task, so the next step in a chain sees the original result or failure.
     */
    @Override
    public Object b(Y3.i_2 task) {
        U4.k_2 requestDeduplicator = (U4.k_2) this.target;
        String key = (String) this.argument;
        // Removal runs while holding the target's monitor, so it cannot interleave with other code
        // that locks the same object.
        synchronized (requestDeduplicator) {
            ((r.e_2) requestDeduplicator.b).remove(key);
        }
        return task;
    }

    /**
     * Processes one batch of player event flags for the listener: it maps each flagged key to its
     * event time, updates playback sessions, then reports DRM type, a pending error, track and
     * format changes, network type, playback state and session release. Target supplies stored
     * event times and argument the player being queried.
     */
    @Override
    public void c(Object obj, j0.o_2 events) {
        r0.d_2 collector = (r0.d_2) this.target;
        PlaybackPlayer player = (PlaybackPlayer) this.argument;
        r0.h_2 listener = (r0.h_2) obj;
        // Event times recorded by the collector, looked up by flag key to build eventTimesByKey
        // for this batch only.
        SparseArray eventTimes = collector.J;
        SparseArray eventTimesByKey = new SparseArray(events.a.size());
        for (int i = 0; i < events.a.size(); i++) {
            SparseBooleanArray flags = events.a;
            C6.b_2.q(i, flags.size());
            int key = flags.keyAt(i);
            r0.a_2 eventTime = (r0.a_2) eventTimes.get(key);
            // Forces a NullPointerException when no event time is stored for a flagged key, so
            // every set flag must have a recorded event time.
            eventTime.getClass();
            eventTimesByKey.append(key, eventTime);
        }
        listener.getClass();
        // No flags means nothing below runs, including the network and playback state checks.
        if (events.a.size() == 0) {
            return;
        }
        for (int i = 0; i < events.a.size(); i++) {
            SparseBooleanArray flags = events.a;
            C6.b_2.q(i, flags.size());
            int key = flags.keyAt(i);
            r0.a_2 eventTime = (r0.a_2) eventTimesByKey.get(key);
            eventTime.getClass();
            // For flag 0 the manager's stored timeline e is replaced by eventTime.b under the
            // manager's lock, and the sessions are re-checked against the old and new timelines.
            if (key == 0) {
                r0.f sessionManager = listener.c;
                synchronized (sessionManager) {
                    sessionManager.d.getClass();
                    j0.T_2 previousTimeline = sessionManager.e;
                    sessionManager.e = eventTime.b;
                    Iterator iterator = sessionManager.c.values().iterator();
                    while (iterator.hasNext()) {
                        r0.e_2 session = (r0.e_2) iterator.next();
                        // A session is kept only when b(previous, new) is true and a(eventTime) is
                        // false; otherwise it is removed, passed to sessionManager.a if it is the
                        // current one, and reported through d when its e is set.
                        if (session.b(previousTimeline, sessionManager.e) && !session.a(eventTime)) {
                            continue;
                        }
                        iterator.remove();
                        if (session.a.equals(sessionManager.f)) {
                            sessionManager.a(session);
                        }
                        if (session.e) {
                            sessionManager.d.d(eventTime, session.a);
                        }
                    }
                    sessionManager.d(eventTime);
                }
            } else if (key == 11) {
                r0.f sessionManager = listener.c;
                int discontinuityReason = listener.l;
                synchronized (sessionManager) {
                    sessionManager.d.getClass();
                    // True when the listener's l is 0.
                    boolean autoTransition = discontinuityReason == 0;
                    Iterator iterator = sessionManager.c.values().iterator();
                    while (iterator.hasNext()) {
                        r0.e_2 session = (r0.e_2) iterator.next();
                        if (session.a(eventTime)) {
                            iterator.remove();
                            boolean isCurrent = session.a.equals(sessionManager.f);
                            if (isCurrent) {
                                sessionManager.a(session);
                            }
                            if (session.e) {
                                if (autoTransition && isCurrent) {
                                    boolean finished = session.f;
                                }
                                sessionManager.d.d(eventTime, session.a);
                            }
                        }
                    }
                    // After the removals, the manager's d is called with the event time, as in the
                    // flag 0 branch.
                    sessionManager.d(eventTime);
                }
            } else {
                // Any other flag key only passes its event time to the manager's e.
                listener.c.e(eventTime);
            }
        }
        // Captured once so every event built below measures time since created from the same
        // instant, as now minus listener.e.
        long now = SystemClock.elapsedRealtime();
        // Flag 0 with a non-null metrics builder k also calls the listener's c with that flag's
        // timeline and media period id.
        if (events.a.get(0)) {
            r0.a_2 timelineEventTime = (r0.a_2) eventTimesByKey.get(0);
            timelineEventTime.getClass();
            if (listener.k != null) {
                listener.c(timelineEventTime.b, timelineEventTime.d);
            }
        }
        // Report the DRM scheme of the first selected track that carries DRM data.
        if (events.a.get(2) && listener.k != null) {
            // Groups are scanned in order and only tracks whose e entry is true count; the
            // labelled break leaves both loops at the first such track with non-null DRM data.
            UnmodifiableListIterator groups = player.getCurrentTracks().a.listIterator(0);
            j0.m_2 drmInitData;
            search: while (true) {
                if (!groups.hasNext()) {
                    drmInitData = null;
                    break;
                }
                Z_2 group = (Z_2) groups.next();
                // group.a bounds the track index, and e and b.d are read at the same index.
                for (int track = 0; track < group.a; track++) {
                    if (group.e[track]) {
                        drmInitData = group.b.d[track].r;
                        if (drmInitData != null) {
                            break search;
                        }
                    }
                }
            }
            // No DRM data on any selected track means no DRM type is sent at all.
            if (drmInitData != null) {
                PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) listener.k;
                int schemeIndex = 0;
                while (true) {
                    int drmType;
                    // Schemes are scanned in order. The first UUID matching C.WIDEVINE_UUID, C.PLAYREADY_UUID or
                    // C.CLEARKEY_UUID gives 3, 2 or 6; if none matches, 1 is sent.
                    if (schemeIndex < drmInitData.I) {
                        UUID uuid = drmInitData.F[schemeIndex].G;
                        if (uuid.equals(C.WIDEVINE_UUID)) {
                            drmType = 3;
                        } else if (uuid.equals(C.PLAYREADY_UUID)) {
                            drmType = 2;
                        } else {
                            if (!uuid.equals(C.CLEARKEY_UUID)) {
                                schemeIndex++;
                                continue;
                            }
                            drmType = 6;
                        }
                    } else {
                        drmType = 1;
                    }
                    m0.m_2.n(builder, drmType);
                    break;
                }
            }
        }
        // A counts callbacks whose flags include 1011.
        if (events.a.get(1011)) {
            listener.A++;
        }
        // Default state 5 is kept only while v is set, since every other path below assigns state.
        PlaybackError error = listener.o;
        int state = 5;
        // Translate the pending player error into an error code and sub code.
        if (error != null) {
            // Chooses between codes 10 and 11 for an o0.t_2 or j0.G_2 cause.
            boolean manifestError = listener.w == 4;
            int errorType = error.errorCode;
            J1.E_2 errorInfo;
            // An errorCode of 1001 gives code 20 with sub code 0 regardless of the cause.
            if (errorType == 1001) {
                errorInfo = new J1.E_2(20, 0);
            } else {
                boolean rendererError;
                int formatSupport;
                if (error instanceof RendererException) {
                    RendererException playbackException = (RendererException) error;
                    rendererError = playbackException.rendererType == 1;
                    formatSupport = playbackException.rendererFormatSupport;
                } else {
                    rendererError = false;
                    formatSupport = 0;
                }
                // Past this point the error must have a cause, or getClass throws and the rest of
                // this callback is skipped.
                Throwable cause = error.getCause();
                cause.getClass();
                // IOException causes are classified by type below; all other causes go to the
                // renderer and codec checks in the else branch.
                if (cause instanceof IOException) {
                    if (cause instanceof o0.u_2) {
                        o0.u_2 responseError = (o0.u_2) cause;
                        // Sub code comes from the exception's H field, unlike most branches, which
                        // send 0.
                        errorInfo = new J1.E_2(5, responseError.H);
                    } else if (!(cause instanceof o0.t_2) && !(cause instanceof j0.G_2)) {
                        // Kept because it is tested again further down, when the network-level
                        // cause matches neither UnknownHostException nor SocketTimeoutException.
                        boolean httpError = cause instanceof o0.s_2;
                        if (!httpError && !(cause instanceof o0.A_2)) {
                            // For an IOException that matches none of the earlier types, errorCode
                            // 1002 gives 21 before the DRM and file checks are tried.
                            if (errorType == 1002) {
                                errorInfo = new J1.E_2(21, 0);
                            } else if (cause instanceof v0.c_2) {
                                Throwable drmCause = cause.getCause();
                                drmCause.getClass();
                                if (drmCause instanceof MediaDrm.MediaDrmStateException) {
                                    // Diagnostic info is parsed by m0.D.y, and that value is both
                                    // mapped by m0.D.x and sent as the sub code.
                                    int diagnostic = m0.D.y(((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                    int drmCode;
                                    // Mapping: 6002 gives 24, 6003 gives 28, 6004 gives 25, 6005
                                    // gives 26, and anything else gives 27.
                                    switch (m0.D.x(diagnostic)) {
                                        case 6002:
                                            drmCode = 24;
                                            break;
                                        case 6003:
                                            drmCode = 28;
                                            break;
                                        case 6004:
                                            drmCode = 25;
                                            break;
                                        case 6005:
                                            drmCode = 26;
                                            break;
                                        default:
                                            drmCode = 27;
                                            break;
                                    }
                                    errorInfo = new J1.E_2(drmCode, diagnostic);
                                } else if (drmCause instanceof MediaDrmResetException) {
                                    errorInfo = new J1.E_2(27, 0);
                                } else if (drmCause instanceof NotProvisionedException) {
                                    errorInfo = new J1.E_2(24, 0);
                                } else if (drmCause instanceof DeniedByServerException) {
                                    errorInfo = new J1.E_2(29, 0);
                                } else if (drmCause instanceof v0.j) {
                                    errorInfo = new J1.E_2(23, 0);
                                } else if (drmCause instanceof v0.a_2) {
                                    errorInfo = new J1.E_2(28, 0);
                                } else {
                                    errorInfo = new J1.E_2(30, 0);
                                }
                            } else if (cause instanceof o0.p_2 && cause.getCause() instanceof FileNotFoundException) {
                                Throwable fileCause = cause.getCause();
                                fileCause.getClass();
                                Throwable errnoCause = fileCause.getCause();
                                // An ErrnoException with errno EACCES under the
                                // FileNotFoundException gives 32; any other nested cause, or none,
                                // gives 31.
                                if (errnoCause instanceof ErrnoException
                                        && ((ErrnoException) errnoCause).errno == OsConstants.EACCES) {
                                    errorInfo = new J1.E_2(32, 0);
                                } else {
                                    errorInfo = new J1.E_2(31, 0);
                                }
                            } else {
                                // Remaining IOException types end with code 9 and sub code 0.
                                errorInfo = new J1.E_2(9, 0);
                            }
                        } else if (m0.o_2.a(listener.a).b() == 1) {
                            errorInfo = new J1.E_2(3, 0);
                        } else {
                            // Checked in order: UnknownHostException gives 6,
                            // SocketTimeoutException gives 7, an o0.s_2 cause with G equal to 1
                            // gives 4, and anything else gives 8.
                            Throwable networkCause = cause.getCause();
                            if (networkCause instanceof UnknownHostException) {
                                errorInfo = new J1.E_2(6, 0);
                            } else if (networkCause instanceof SocketTimeoutException) {
                                errorInfo = new J1.E_2(7, 0);
                            } else if (httpError && ((o0.s_2) cause).G == 1) {
                                errorInfo = new J1.E_2(4, 0);
                            } else {
                                errorInfo = new J1.E_2(8, 0);
                            }
                        }
                    } else {
                        // Example: with listener.w equal to 4, an o0.t_2 cause gives (10, 0); with
                        // any other w it gives (11, 0).
                        errorInfo = new J1.E_2(manifestError ? 10 : 11, 0);
                    }
                } else {
                    // Default kept by the crypto branch when the parsed error code is not 6002 to
                    // 6005.
                    int cryptoCode = 27;
                    // Renderer checks apply only when rendererType is 1. Example: rendererType 1
                    // with formatSupport 3 gives (15, 0), while rendererType 2 with the same
                    // support falls through to the cause checks.
                    if (rendererError && (formatSupport == 0 || formatSupport == 1)) {
                        errorInfo = new J1.E_2(35, 0);
                    } else if (rendererError && formatSupport == 3) {
                        errorInfo = new J1.E_2(15, 0);
                    } else if (rendererError && formatSupport == 2) {
                        errorInfo = new J1.E_2(23, 0);
                    } else if (cause instanceof z0.m_2) {
                        int decoderCode = m0.D.y(((z0.m_2) cause).I);
                        errorInfo = new J1.E_2(13, decoderCode);
                    } else if (cause instanceof z0.k_2) {
                        z0.k_2 codecError = (z0.k_2) cause;
                        errorInfo = new J1.E_2(14, codecError.F);
                    } else if (cause instanceof OutOfMemoryError) {
                        errorInfo = new J1.E_2(14, 0);
                    } else if (cause instanceof s0.p_2) {
                        s0.p_2 initError = (s0.p_2) cause;
                        errorInfo = new J1.E_2(17, initError.F);
                    } else if (cause instanceof s0.q_2) {
                        s0.q_2 writeError = (s0.q_2) cause;
                        errorInfo = new J1.E_2(18, writeError.F);
                    } else if (cause instanceof MediaCodec.CryptoException) {
                        int errorCode = ((MediaCodec.CryptoException) cause).getErrorCode();
                        // Same mapping as the DRM diagnostic above, except that the sub code is
                        // the raw error code rather than the parsed value.
                        switch (m0.D.x(errorCode)) {
                            case 6002:
                                cryptoCode = 24;
                                break;
                            case 6003:
                                cryptoCode = 28;
                                break;
                            case 6004:
                                cryptoCode = 25;
                                break;
                            case 6005:
                                cryptoCode = 26;
                                break;
                            default:
                                break;
                        }
                        errorInfo = new J1.E_2(cryptoCode, errorCode);
                    } else {
                        errorInfo = new J1.E_2(22, 0);
                    }
                }
            }
            // Error event carries the time since the listener was created, the chosen code pair
            // and the original error.
            PlaybackErrorEvent errorEvent = r0.g_2.d().setTimeSinceCreatedMillis(now - listener.e)
                    .setErrorCode(errorInfo.a).setSubErrorCode(errorInfo.b).setException(error).build();
            // Posted on the listener's executor b rather than sent inline; the state and network
            // reports below are posted the same way with their own first argument.
            m0.G_2 errorTask = new m0.G_2(9, listener, errorEvent);
            listener.b.execute(errorTask);
            listener.B = true;
            // Clearing o after reporting means the same error is not reported again on the next
            // callback unless it is set anew.
            listener.o = null;
        }
        // On flag 2 the track presence is read from the player: video tracks map to report type 1,
        // audio to 0 and text to 2 in the calls to e.
        if (events.a.get(2)) {
            a0_2 tracks = player.getCurrentTracks();
            boolean hasVideo = tracks.a(2);
            boolean hasAudio = tracks.a(1);
            boolean hasText = tracks.a(3);
            if (hasVideo || hasAudio || hasText) {
                // Stored formats are cleared only when at least one of the three track types is
                // present, so an empty track set leaves them all in place.
                if (!hasVideo && !Objects.equals(listener.s, null)) {
                    int reason = listener.s == null ? 1 : 0;
                    listener.s = null;
                    listener.e(1, now, null, reason);
                }
                if (!hasAudio && !Objects.equals(listener.t, null)) {
                    int reason = listener.t == null ? 1 : 0;
                    listener.t = null;
                    listener.e(0, now, null, reason);
                }
                if (!hasText && !Objects.equals(listener.u, null)) {
                    int reason = listener.u == null ? 1 : 0;
                    listener.u = null;
                    listener.e(2, now, null, reason);
                }
            }
        }
        // Pending formats recorded by a are applied only when listener.a accepts them, then
        // cleared.
        if (listener.a(listener.p)) {
            B3.a_2 pendingVideo = listener.p;
            j0.q_2 videoFormat = (j0.q_2) pendingVideo.H;
            // A pending video format whose v is -1 is neither applied nor cleared, so it stays in
            // p for a later callback; audio and text have no such check.
            if (videoFormat.v != -1) {
                int reason = pendingVideo.F;
                if (!Objects.equals(listener.s, videoFormat)) {
                    // Example: no current format and reason 0 reports reason 1; with a current
                    // format already set, reason 0 stays 0.
                    int selectionReason = (listener.s == null && reason == 0) ? 1 : reason;
                    listener.s = videoFormat;
                    listener.e(1, now, videoFormat, selectionReason);
                }
                listener.p = null;
            }
        }
        // Pending audio format is handled like video without the v check; an equal format is not
        // reported again, but q is still cleared.
        if (listener.a(listener.q)) {
            B3.a_2 pendingAudio = listener.q;
            j0.q_2 audioFormat = (j0.q_2) pendingAudio.H;
            int reason = pendingAudio.F;
            if (!Objects.equals(listener.t, audioFormat)) {
                int selectionReason = (listener.t == null && reason == 0) ? 1 : reason;
                listener.t = audioFormat;
                listener.e(0, now, audioFormat, selectionReason);
            }
            listener.q = null;
        }
        // Pending text format follows the same rule, using u and report type 2.
        if (listener.a(listener.r)) {
            B3.a_2 pendingText = listener.r;
            j0.q_2 textFormat = (j0.q_2) pendingText.H;
            int reason = pendingText.F;
            if (!Objects.equals(listener.u, textFormat)) {
                int selectionReason = (listener.u == null && reason == 0) ? 1 : reason;
                listener.u = textFormat;
                listener.e(2, now, textFormat, selectionReason);
            }
            listener.r = null;
        }
        // Remaps the connectivity value: 0 stays 0, 1 gives 9, 2 gives 2, 3 gives 4, 4 gives 5, 5
        // gives 6, 7 gives 3, 9 gives 8, 10 gives 7, and 6, 8 or any other value gives 1.
        int networkType = m0.o_2.a(listener.a).b();
        switch (networkType) {
            case 0:
                networkType = 0;
                break;
            case 1:
                networkType = 9;
                break;
            case 2:
                networkType = 2;
                break;
            case 3:
                networkType = 4;
                break;
            case 4:
                networkType = 5;
                break;
            case 5:
                networkType = 6;
                break;
            case 6:
            case 8:
            default:
                networkType = 1;
                break;
            case 7:
                networkType = 3;
                break;
            case 9:
                networkType = 8;
                break;
            case 10:
                networkType = 7;
                break;
        }
        // Sent only on change: the same network type on two calls posts one event, and n keeps the
        // last value sent.
        if (networkType != listener.n) {
            listener.n = networkType;
            NetworkEvent networkEvent = r0.g_2.c().setNetworkType(networkType).setTimeSinceCreatedMillis(now - listener.e).build();
            m0.G_2 networkTask = new m0.G_2(8, listener, networkEvent);
            listener.b.execute(networkTask);
        }
        // v is cleared whenever the player state is not 2, which lets the state derivation below
        // run.
        if (player.getPlaybackState() != 2) {
            listener.v = false;
        }
        // Thread check precedes the direct read of playbackInfo.
        player.verifyThread();
        // x follows player.playbackInfo.playbackError. A null error clears it, and event 10 sets it
        // only while the error is non-null.
        if (player.playbackInfo.playbackError == null) {
            listener.x = false;
        } else if (events.a.get(10)) {
            listener.x = true;
        }
        // Derive the playback state reported to the metrics session.
        int playbackState = player.getPlaybackState();
        // Precedence: while v is set the state stays 5. Otherwise x gives 13, then player state 4
        // gives 11. For player state 2, a previous state of 0, 2 or 12 gives 2; any other previous
        // state lets getPlayWhenReady() and getPlaybackSuppressionReason() pick 7, 10 or 6. Player
        // state 3 picks 4, 9 or 3 the same way.
        // Player state 1 gives 12 only when m is non-zero. Every other case keeps m unchanged.
        if (!listener.v) {
            if (listener.x) {
                state = 13;
            } else if (playbackState == 4) {
                state = 11;
            } else {
                state = 12;
                if (playbackState == 2) {
                    int previousState = listener.m;
                    if (previousState != 0 && previousState != 2 && previousState != 12) {
                        if (!player.getPlayWhenReady()) {
                            state = 7;
                        } else if (player.getPlaybackSuppressionReason() != 0) {
                            state = 10;
                        } else {
                            state = 6;
                        }
                    } else {
                        state = 2;
                    }
                } else if (playbackState == 3) {
                    if (!player.getPlayWhenReady()) {
                        state = 4;
                    } else if (player.getPlaybackSuppressionReason() != 0) {
                        state = 9;
                    } else {
                        state = 3;
                    }
                } else if (playbackState != 1 || listener.m == 0) {
                    state = listener.m;
                }
            }
        }
        // State event is posted only when the derived state differs from m; B is set as on error
        // reporting.
        if (listener.m != state) {
            listener.m = state;
            listener.B = true;
            PlaybackStateEvent stateEvent = r0.g_2.g().setState(listener.m).setTimeSinceCreatedMillis(now - listener.e).build();
            m0.G_2 stateTask = new m0.G_2(11, listener, stateEvent);
            listener.b.execute(stateTask);
        }
        // On flag 1028 the current session is passed to the manager's a, then every session is
        // removed, and those with e set are reported through d when d is non-null.
        if (events.a.get(1028)) {
            r0.f sessionManager = listener.c;
            r0.a_2 releaseEventTime = (r0.a_2) eventTimesByKey.get(1028);
            releaseEventTime.getClass();
            synchronized (sessionManager) {
                String currentSessionId = sessionManager.f;
                // The current id must map to a session in c, or getClass throws.
                if (currentSessionId != null) {
                    r0.e_2 currentSession = (r0.e_2) sessionManager.c.get(currentSessionId);
                    currentSession.getClass();
                    sessionManager.a(currentSession);
                }
                // Removing through the iterator empties c while iterating, which avoids a
                // ConcurrentModificationException.
                Iterator iterator = sessionManager.c.values().iterator();
                while (iterator.hasNext()) {
                    r0.e_2 session = (r0.e_2) iterator.next();
                    iterator.remove();
                    if (session.e) {
                        r0.h_2 sessionListener = sessionManager.d;
                        if (sessionListener != null) {
                            sessionListener.d(releaseEventTime, session.a);
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 14 deletes the events whose ids are in argument from the Uploader's store; every other
     * kind records a dropped-event count per entry of the map in argument. Both paths return null.
     */
    @Override
    public Object execute() {
        int mode = this.kind;
        Object arg = this.argument;
        Object owner = this.target;
        switch (mode) {
            case 14:
                EventDatabase store = (EventDatabase) ((Uploader) owner).eventStore;
                store.getClass();
                Iterable iterable = (Iterable) arg;
                // An empty id collection runs no statement.
                if (iterable.iterator().hasNext()) {
                    // The id list text from EventDatabase.idList is concatenated into the DELETE,
                    // which runs as a compiled statement on the store's database.
                    String sql = "DELETE FROM events WHERE _id in " + EventDatabase.idList(iterable);
                    SQLiteDatabase database = store.getDatabase();
                    database.compileStatement(sql).execute();
                }
                return null;
            // Values must be Integer and keys String, or the casts throw. Example: an entry "a" to
            // 3 records 3 drops for "a" with reason INVALID_PAYLOD.
            default:
                Uploader uploader = (Uploader) owner;
                uploader.getClass();
                HashMap map = (HashMap) arg;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    uploader.clientHealthMetricsCounter.recordLogEventDropped(count, DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Scores a codec for the format in argument: 1 when it can handle the format, 0 otherwise.
     * Target must be a Context for the capability check.
     */
    @Override
    public int e(Object obj) {
        z0.l_2 codecInfo = (z0.l_2) obj;
        codecInfo.getClass();
        j0.q_2 format = (j0.q_2) this.argument;
        String sampleMimeType = format.n;
        String codecMimeType = codecInfo.b;
        // A codec matches when its mime type equals the format's sample mime type or the one
        // z0.u_2.c derives from the format.
        boolean mimeMatches = codecMimeType.equals(sampleMimeType) || codecMimeType.equals(z0.u_2.c(format));
        // Short-circuit order means c and d are not called when the mime types do not match.
        return (mimeMatches && codecInfo.c((Context) this.target, format, false) && codecInfo.d(format)) ? 1 : 0;
    }

    /**
     * Passes key.a() and the argument's a() to the target's a and returns its result; a
     * GeneralSecurityException from it propagates to the caller.
     */
    public Object f(g4.f key) throws GeneralSecurityException {
        return ((p4.E_2) this.target).a(key.a(), ((p4.F_2) this.argument).a());
    }

    /**
     * Builds a component from the container. Kind 20 returns a W4.a_2 pairing the target string
     * with a value read from the app or device; every other kind runs the argument component's
     * factory inside a trace section named by target.
     */
    @Override
    public Object k(C4.v_2 container) {
        switch (this.kind) {
            case 20:
                Context context = (Context) container.b(Context.class);
                String value;
                // Argument's F picks the value: 11 gives targetSdkVersion, 12 minSdkVersion, 13 a
                // device type, and any other value the installer package name.
                switch (((s0.y_2) this.argument).F) {
                    case 11:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // With no ApplicationInfo the value is an empty string rather than null.
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    case 12:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        value = applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
                        break;
                    case 13:
                        int sdk = Build.VERSION.SDK_INT;
                        // Features are checked in order tv, watch, automotive, embedded, so the
                        // first present wins; embedded is checked only on API 26 and later, and no
                        // match gives an empty string.
                        value = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                                : sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                        break;
                    default:
                        // A null installer package name gives an empty string; otherwise the name
                        // is passed through FirebaseCommonRegistrar.a first.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                }
                return new W4.a_2((String) this.target, value);
            // endSection runs in finally, so the trace section is closed even when the factory
            // throws.
            default:
                String sectionName = (String) this.target;
                C4.c_2 component = (C4.c_2) this.argument;
                try {
                    Trace.beginSection(sectionName);
                    return component.f.k(container);
                } finally {
                    Trace.endSection();
                }
        }
    }

    /**
     * Method channel handler for the inline native player, picture in picture and orientation
     * calls. Target is the MainActivity whose bridge does the work, and argument is the engine,
     * whose renderer is used to rebuild the bridge on dispose.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        EngineHandle engine = (EngineHandle) this.argument;
        int zero = MainActivity.ZERO;
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        // A call without a method name is answered as not implemented before any switch.
        if (method == null) {
            result.notImplemented();
            return;
        }
        MainActivity activity = (MainActivity) this.target;
        // Switches on hashCode, and equals then guards each case against collisions. An unmatched
        // name breaks out to result.notImplemented() below, as a null method does. Each branch
        // catches Exception and reports it through result.error with its own code and the
        // exception message.
        switch (method.hashCode()) {
            case -1704630939:
                if (!method.equals("playInlineNativePlayer")) {
                    break;
                } else {
                    try {
                        // ensurePlayer is used here, so playing may create the player;
                        // setPlayWhenReady is called after the thread check.
                        PlaybackPlayer player = (PlaybackPlayer) activity.getOrCreateBridge().ensurePlayer();
                        player.verifyThread();
                        player.setPlayWhenReady(1, true);
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_PLAY_ERROR", e.getMessage());
                        return;
                    }
                }
            case -1680157472:
                if (!method.equals("setInlineNativePlayerAudioBoost")) {
                    break;
                } else {
                    try {
                        VideoPlayerController bridge = activity.getOrCreateBridge();
                        // A missing or null enabled argument counts as false, and both the bridge
                        // flag and the processor drive follow it: 1.75 when enabled, 1.0
                        // otherwise.
                        Boolean enabledArg = (Boolean) call.argument("enabled");
                        boolean enabled = enabledArg != null && enabledArg.booleanValue();
                        bridge.boostPlaybackSpeed = enabled;
                        SoftClipAudioProcessor processor = bridge.audioParams;
                        processor.getClass();
                        processor.drive = enabled ? 1.75F : 1.0F;
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_AUDIO_BOOST_ERROR", e.getMessage());
                        return;
                    }
                }
            case -1462494041:
                if (!method.equals("shouldUseNativeFullscreenPlayer")) {
                    break;
                } else {
                    // Always answers false without consulting the list read above.
                    List list = PlayerFactory.problematicDeviceList;
                    result.success(Boolean.FALSE);
                    return;
                }
            case -1280886664:
                if (!method.equals("prepareInlineNativePlayer")) {
                    break;
                } else {
                    try {
                        // Arguments default when missing: position 0, autoplay true, speed 1.0,
                        // volume 1.0, resetRetryCounter true. Headers go through
                        // sanitizeStringMap, and the answer is the Boolean from setDataSource.
                        String rawUrl = (String) call.argument("url");
                        String trimmedUrl = rawUrl != null ? StringsKt.trim(rawUrl).toString() : null;
                        // A missing url becomes an empty string, not null, before the blank check.
                        String url = trimmedUrl == null ? "" : trimmedUrl;
                        if (StringsKt.isBlank(url)) {
                            result.error(null, "INLINE_NATIVE_URL_EMPTY", "Video URL is empty");
                            return;
                        }
                        Map headersArg = (Map) call.argument("headers");
                        activity.getClass();
                        Map headers = MainActivity.sanitizeStringMap(headersArg);
                        VideoPlayerController bridge = activity.getOrCreateBridge();
                        Number positionArg = (Number) call.argument("positionMs");
                        long positionMs = positionArg != null ? positionArg.longValue() : 0L;
                        Boolean autoplayArg = (Boolean) call.argument("autoplay");
                        boolean autoplay = autoplayArg != null ? autoplayArg.booleanValue() : true;
                        Number speedArg = (Number) call.argument("playbackSpeed");
                        float speed = speedArg != null ? speedArg.floatValue() : 1.0F;
                        Number volumeArg = (Number) call.argument("volume");
                        float volume = volumeArg != null ? volumeArg.floatValue() : 1.0F;
                        Boolean resetArg = (Boolean) call.argument("resetRetryCounter");
                        Boolean prepared = bridge.setDataSource(url, headers, positionMs, autoplay, speed, volume,
                                resetArg != null ? resetArg.booleanValue() : true);
                        result.success(prepared);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_PREPARE_ERROR", e.getMessage());
                        return;
                    }
                }
            case -676031577:
                if (!method.equals("pauseInlineNativePlayer")) {
                    break;
                } else {
                    try {
                        // Reads the existing exoPlayer instead of ensurePlayer, so pausing never
                        // creates a player; with no player it still answers true.
                        PlaybackPlayer player = activity.getOrCreateBridge().exoPlayer;
                        if (player != null) {
                            player.verifyThread();
                            player.setPlayWhenReady(1, false);
                        }
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_PAUSE_ERROR", e.getMessage());
                        return;
                    }
                }
            case -651597783:
                if (method.equals("isPictureInPictureSupported")) {
                    // Supported only on API 26 and later with the picture in picture system
                    // feature.
                    result.success(Boolean.valueOf(Build.VERSION.SDK_INT >= 26
                            && activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")));
                    return;
                }
                break;
            case -428369619:
                if (!method.equals("createInlineNativePlayer")) {
                    break;
                } else {
                    try {
                        List list = PlayerFactory.problematicDeviceList;
                        VideoPlayerController bridge = activity.getOrCreateBridge();
                        // Switches the bridge to platform-view mode and releases its resources,
                        // then answers with a null textureId, usePlatformView true and the fixed
                        // view type.
                        bridge.usePlatformView = true;
                        bridge.releaseResources(true);
                        result.success(MapsKt.mapOf(new Pair("textureId", null), new Pair("usePlatformView", Boolean.TRUE), new Pair("viewType", "anime_app/inline_player_surface_view")));
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_CREATE_ERROR", e.getMessage());
                        return;
                    }
                }
            case -9764316:
                if (method.equals("openNativeTvPlayer")) {
                    try {
                        // Both open calls hand the result to openNativePlayer, which answers it;
                        // only a thrown exception is reported here.
                        activity.openNativePlayer(call, result);
                        return;
                    } catch (Exception e) {
                        result.error(null, "NATIVE_PLAYER_ERROR", e.getMessage());
                        return;
                    }
                }
                break;
            case 583510203:
                if (method.equals("canKeepPlaybackActiveWhenInactive")) {
                    // True while the activity is in picture in picture or multi-window mode.
                    result.success(Boolean.valueOf(activity.isInPictureInPictureMode() || activity.isInMultiWindowMode()));
                    return;
                }
                break;
            case 794196938:
                if (!method.equals("getInlineNativePlayerState")) {
                    break;
                } else {
                    try {
                        // The bridge's state map is passed to the channel as returned.
                        Map playbackState = activity.getOrCreateBridge().getPlaybackState();
                        result.success(playbackState);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_STATE_ERROR", e.getMessage());
                        return;
                    }
                }
            case 889053097:
                if (!method.equals("seekInlineNativePlayer")) {
                    break;
                } else {
                    try {
                        VideoPlayerController bridge = activity.getOrCreateBridge();
                        Number positionArg = (Number) call.argument("positionMs");
                        long positionMs = positionArg != null ? positionArg.longValue() : 0L;
                        String rawUrl = (String) call.argument("url");
                        String trimmedUrl = rawUrl != null ? StringsKt.trim(rawUrl).toString() : null;
                        // Negative positions are clamped, for example -500 becomes 0; a missing
                        // position also gives 0.
                        bridge.pendingSeekPosition = positionMs >= 0L ? positionMs : 0L;
                        String seekUrl;
                        // A url that is missing, or that is blank once trimmed, becomes null.
                        if (trimmedUrl == null || (seekUrl = StringsKt.trim(trimmedUrl).toString()) == null || StringsKt.isBlank(seekUrl)) {
                            seekUrl = null;
                        }
                        bridge.pendingUrl = seekUrl;
                        // Seeks are coalesced and applied after a short delay.
                        if (bridge.pendingSeekTask == null) {
                            // Only one task is posted while one is pending. Calls in the meantime
                            // only overwrite pendingSeekPosition and pendingUrl, so the task
                            // reads the latest pair 140 ms after the first call.
                            ClearTaskRunnable seekTask = (ClearTaskRunnable) (bridge.pendingSeekTask = new ClearTaskRunnable(bridge, 0));
                            bridge.mainHandler.postDelayed(seekTask, 140L);
                        }
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_SEEK_ERROR", e.getMessage());
                        return;
                    }
                }
            case 1166318836:
                if (!method.equals("setInlineNativePlayerSpeed")) {
                    break;
                } else {
                    try {
                        VideoPlayerController bridge = activity.getOrCreateBridge();
                        Number speedArg = (Number) call.argument("playbackSpeed");
                        float speed = speedArg != null ? speedArg.floatValue() : 1.0f;
                        // Speeds below 0.25 are raised to 0.25 with no upper bound, for example
                        // 0.1 becomes 0.25 and 4.0 stays 4.0; the value is stored on the bridge
                        // even when no player exists.
                        if (speed < 0.25f) {
                            speed = 0.25f;
                        }
                        bridge.playbackSpeed = speed;
                        PlaybackPlayer player = bridge.exoPlayer;
                        if (player != null) {
                            // The current pitch is kept, so only the speed changes.
                            PlaybackParameters parameters = player.getPlaybackParameters();
                            player.setPlaybackParameters(new PlaybackParameters(speed, parameters.pitch));
                        }
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_SPEED_ERROR", e.getMessage());
                        return;
                    }
                }
            case 1168878962:
                if (!method.equals("setFullscreenLandscapeOrientation")) {
                    break;
                } else {
                    try {
                        // Answers true once setOrientationLock returns; an exception from it goes
                        // to the orientation error code.
                        activity.setOrientationLock(call);
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "FULLSCREEN_LANDSCAPE_ORIENTATION_ERROR", e.getMessage());
                        return;
                    }
                }
            case 1248822594:
                if (!method.equals("openNativePlayer")) {
                    break;
                } else {
                    try {
                        activity.openNativePlayer(call, result);
                        return;
                    } catch (Exception e) {
                        result.error(null, "NATIVE_PLAYER_ERROR", e.getMessage());
                        return;
                    }
                }
            case 1275804560:
                if (!method.equals("disposeInlineNativePlayer")) {
                    break;
                } else {
                    try {
                        // The old bridge, if any, is disposed and replaced at once with a new one
                        // built from the application context and the engine's renderer, so the
                        // next call works on a fresh controller.
                        VideoPlayerController videoPlayerController = activity.cachedBridge;
                        if (videoPlayerController != null) {
                            videoPlayerController.dispose();
                        }
                        Context applicationContext = activity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        TextureRegistry renderer = engine.renderer;
                        Intrinsics.checkNotNullExpressionValue(renderer, "getRenderer(...)");
                        activity.cachedBridge = new VideoPlayerController(applicationContext, renderer);
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_DISPOSE_ERROR", e.getMessage());
                        return;
                    }
                }
            case 1293017011:
                if (!method.equals("enterPictureInPicture")) {
                    break;
                } else {
                    // Below API 26 or without the system feature the answer is false, not an
                    // error.
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk < 26) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                    if (!activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                    try {
                        NotificationApiCompat.noOpPip();
                        PictureInPictureParams.Builder builder = NotificationApiCompat.createPipParamsBuilder();
                        // The arguments are cast to Integer, so another number type throws and is
                        // reported as PIP_ERROR.
                        Integer ratioXArg = (Integer) call.argument("aspectRatioX");
                        int ratioX = ratioXArg != null ? ratioXArg : 0;
                        Integer ratioYArg = (Integer) call.argument("aspectRatioY");
                        int ratioY = ratioYArg != null ? ratioYArg : 0;
                        // An aspect ratio is set only when both values are positive, for example
                        // 16 and 9 give 16/9; a zero or missing side leaves the builder's default.
                        if (ratioX > 0 && ratioY > 0) {
                            NotificationApiCompat.setAspectRatio(builder, new Rational(ratioX, ratioY));
                        }
                        // On API 31 and later auto-enter is turned off on the builder before it is
                        // built.
                        if (sdk >= 31) {
                            MediaApiCompat.disableAutoEnterPip(builder);
                        }
                        // The answer is whatever enterPictureInPictureMode returns for the built
                        // parameters.
                        result.success(Boolean.valueOf(activity.enterPictureInPictureMode(builder.build())));
                        return;
                    } catch (Exception e) {
                        result.error(null, "PIP_ERROR", e.getMessage());
                        return;
                    }
                }
            case 1325581587:
                if (method.equals("isInlineNativePlayerSupported")) {
                    // Always answers true.
                    result.success(Boolean.TRUE);
                    return;
                }
                break;
            case 1682071929:
                if (!method.equals("setFullscreenSensorOrientation")) {
                    break;
                } else {
                    try {
                        // Requests orientation -1 when no orientation locks are held and 0
                        // otherwise.
                        activity.setRequestedOrientation(activity.orientationLocks.isEmpty() ? -1 : 0);
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "FULLSCREEN_ORIENTATION_ERROR", e.getMessage());
                        return;
                    }
                }
            case 1723692941:
                if (method.equals("isInPictureInPictureMode")) {
                    result.success(Boolean.valueOf(activity.isInPictureInPictureMode()));
                    return;
                }
                break;
            case 1881333773:
                if (!method.equals("setInlineNativePlayerVolume")) {
                    break;
                } else {
                    try {
                        VideoPlayerController bridge = activity.getOrCreateBridge();
                        Number volumeArg = (Number) call.argument("volume");
                        // Volume defaults to 1.0 and is clamped to 0 to 1, for example 1.4 becomes
                        // 1.0; it is stored on the bridge even when no player exists.
                        float volume = bridge.volume = RangesKt.coerceIn(volumeArg != null ? volumeArg.floatValue() : 1.0f, 0.0f, 1.0f);
                        PlaybackPlayer player = bridge.exoPlayer;
                        if (player != null) {
                            player.setVolume(volume);
                        }
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        result.error(null, "INLINE_NATIVE_VOLUME_ERROR", e.getMessage());
                        return;
                    }
                }
        }
        // Reached by a hash match whose name check failed or by a hash with no case.
        result.notImplemented();
    }
}
