/*
 * Exercises, under Robolectric, the code that moves transport events between the SQLite event
 * store and the upload path. Each test stores events through put, which wraps a one-byte payload
 * and key/value metadata in a TransportEvent under a TransportTarget. It then reads rows back with
 * column, using raw SQL on the same database. The store field is built for each test instance and
 * its database is closed after every test, so rows never carry over between tests. The scheduler
 * test builds its own store and closes it itself, and the upload test makes opening a store fail
 * by putting a directory at the database path.
 */
package app.channel;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import app.backend.Uploader;
import app.cct.EncodingBackend;
import app.persistence.EventDatabase;
import app.persistence.EventStoreConfig;
import app.persistence.PersistedEvent;
import app.scheduling.EventScheduler;
import app.transport.TransportEvent;
import app.transport.TransportTarget;

import priority.Priority;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import static priority.Priority.DEFAULT;
import static priority.Priority.HIGHEST;
import static priority.Priority.VERY_LOW;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The datatransport glue on the SQLite event store: loads, deletes, scheduling and the upload task. */
@RunWith(RobolectricTestRunner.class)
public class TransportGlueTest {
    /**
     * Extras shared by the cct targets. Loads match on these bytes, so a cct target with null
     * extras counts as a separate context, as the load test shows.
     */
    static final byte[] EXTRAS = {1, 2};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The load test shows the first value capping a batch at 3 events. With the second value, an
     * event stamped at time 0 counts as old and is removed before an upload.
     */
    private final EventDatabase store = new EventDatabase(context, new EventStoreConfig(3, 86_400_000L));

    @After
    public void close() {
        store.getDatabase().close();
    }

    /**
     * Metadata comes as alternating key and value strings. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later value.
     * Returns the row id from persist, which the tests compare with ids read back.
     */
    private long put(String backend, byte[] extras, Priority priority, String... metadata) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < metadata.length; i += 2) values.put(metadata[i], metadata[i + 1]);
        TransportEvent event = new TransportEvent("t", new byte[]{9}, System.currentTimeMillis(), values);
        return store.persist(new TransportTarget(backend, extras, priority), event);
    }

    /**
     * Collects the first column of every row as text, in the order the query returns them.
     * Try-with-resources closes the cursor even when reading fails.
     */
    private List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = store.getDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values;
    }

    @Test
    public void loadFillsTheBatchFromOtherPrioritiesAndListsContextsWithEvents() {
        long d1 = put("cct", EXTRAS, DEFAULT, "a", "1", "b", "2");
        put("cct", EXTRAS, HIGHEST);
        long v1 = put("cct", EXTRAS, VERY_LOW);
        long v2 = put("cct", EXTRAS, VERY_LOW, "c", "3");
        put("cct", null, VERY_LOW);
        put("other", null, HIGHEST);
        // A context row written straight into the table, with no events behind it, which the
        // context listing below must leave out.
        store.getDatabase().execSQL("INSERT INTO transport_contexts (backend_name, priority) VALUES ('idle', 0)");

        // Limit 3: the one DEFAULT event, then VERY_LOW before HIGHEST (enum order), same extras only.
        List<PersistedEvent> batch = (List<PersistedEvent>) new ActionRouter(0, store, new TransportTarget("cct", EXTRAS, DEFAULT)).apply(store.getDatabase());
        // Ids are compared as a list, so the load order is checked as well as the membership.
        assertEquals(List.of(d1, v1, v2), batch.stream().map(e -> e.id).toList());
        // Each event loads back only its own metadata: one stored without any gets an empty map,
        // not null and not a neighbour's values.
        assertEquals(Map.of("a", "1", "b", "2"), batch.get(0).event.metadata);
        assertEquals(Map.of(), batch.get(1).event.metadata);
        assertEquals(Map.of("c", "3"), batch.get(2).event.metadata);
        // A loaded event carries its own context, not the requested one: v2 reports VERY_LOW
        // although the load asked for DEFAULT.
        assertEquals(VERY_LOW, batch.get(2).transportContext.priority);
        assertArrayEquals(EXTRAS, batch.get(2).transportContext.extras);

        // Each context with events once; the context without events is left out.
        List<String> contexts = new ArrayList<>();
        // Contexts are turned into text so that extras arrays compare by content rather than by
        // identity.
        for (Object c : (List<?>) new DispatchHelper(0).apply(store.getDatabase())) contexts.add(text((TransportTarget) c));
        // Five entries that also form a set of five show that no context is listed twice, even
        // though cct/VERY_LOW/[1, 2] holds two events.
        assertEquals(5, contexts.size());
        assertEquals(Set.of("cct/DEFAULT/[1, 2]", "cct/HIGHEST/[1, 2]", "cct/VERY_LOW/[1, 2]", "cct/VERY_LOW/null",
                "other/HIGHEST/null"), Set.copyOf(contexts));
    }

    /**
     * Arrays.toString writes null extras as the word null, which keeps the two cct/VERY_LOW
     * contexts apart.
     */
    private static String text(TransportTarget c) {
        return c.backendName + "/" + c.priority + "/" + Arrays.toString(c.extras);
    }

    /**
     * Three events share one context, and the middle id is the one that must survive the deletion.
     */
    @Test
    public void deletesExactlyTheGivenEventsAndRecordsInvalidPayloads() {
        put("cct", null, DEFAULT);
        long kept = put("cct", null, DEFAULT);
        put("cct", null, DEFAULT);
        // The uploader has no backends and a work scheduler that does nothing, since only store
        // actions run in this test.
        Uploader uploader = new Uploader(context, store, Map.of(), (c, attempt, force) -> { });
        // A limit of 10 loads all three events, in the order that the deletes below index into.
        List<PersistedEvent> all = store.loadEvents(store.getDatabase(), new TransportTarget("cct", null, DEFAULT), 10);

        // An empty list deletes nothing, and execute returns null.
        assertNull(new ActionRouter(14, uploader, List.of()).execute());
        assertEquals(3, column("SELECT _id FROM events").size());
        // Deleting the first and third loaded events leaves exactly the middle one, matched by id.
        new ActionRouter(14, uploader, List.of(all.get(0), all.get(2))).execute();
        assertEquals(List.of(String.valueOf(kept)), column("SELECT _id FROM events"));

        // Each log source's count is stored with reason 0. The query orders rows by log_source, so
        // the HashMap's iteration order has no effect on the result.
        HashMap<String, Integer> invalid = new HashMap<>(Map.of("a", 2, "b", 5));
        new ActionRouter(1, uploader, invalid).execute();
        assertEquals(List.of("a:0:2", "b:0:5"), column("SELECT log_source || ':' || reason || ':' || events_dropped_count"
                + " FROM log_event_dropped ORDER BY log_source"));
    }

    @Test
    public void scheduledEventIsStoredOnlyForARegisteredBackend() {
        C4.v_2 container = new C4.v_2();
        container.registered.put(Context.class, context);
        // The scheduler is built by DispatchHelper(7).create from the container that holds the
        // application context.
        EventScheduler scheduler = (EventScheduler) new DispatchHelper(7).create(container);
        List<String> warnings = new ArrayList<>();
        Logger logger = Logger.getLogger(EventScheduler.class.getName());
        // The filter records each message and returns the negation of add's true, so records are
        // captured but not printed. The finally block removes the filter, so later tests log as
        // usual.
        logger.setFilter(r -> !warnings.add(r.getMessage()));
        TransportEvent event = new TransportEvent("t", new byte[]{9}, System.currentTimeMillis(), Map.of());
        TransportTarget cct = new TransportTarget("cct", EXTRAS, HIGHEST);
        List<String> outcomes = new ArrayList<>();
        try {
            // A backend that is not registered is reported both as a logged warning and as an
            // exception passed to the callback, with the same message.
            new TaskRunnable(scheduler, new TransportTarget("nope", null, DEFAULT), e -> outcomes.add(e.getMessage()), event).run();
            // For the registered cct backend the callback gets null, recorded as the string null.
            new TaskRunnable(scheduler, cct, e -> outcomes.add(String.valueOf(e)), event).run();
        } finally {
            logger.setFilter(null);
        }
        assertEquals(List.of("Transport backend 'nope' is not registered"), warnings);
        assertEquals(List.of("Transport backend 'nope' is not registered", "null"), outcomes);
        // Only the cct event reaches the events table. The join to transport_contexts recovers its
        // backend name.
        assertEquals(List.of("cct"), column("SELECT backend_name FROM events e JOIN transport_contexts c ON c._id = e.context_id"));
        ((EventDatabase) scheduler.store).getDatabase().close();
    }

    @Test
    public void uploadTaskUploadsWithANetworkReschedulesOtherwiseAndAlwaysRunsItsRunnable() {
        EncodingBackend backend = new EncodingBackend();
        List<Integer> planned = new ArrayList<>();
        int[] ran = {0};
        Runnable done = () -> ran[0]++;
        // Records the attempt number of every planned reschedule and ignores the force flag.
        Uploader.WorkScheduler plan = (c, n, force) -> planned.add(n);
        TransportTarget cct = new TransportTarget("cct", null, DEFAULT);

        // The store cannot be opened: SynchronizationException, the next attempt is planned.
        File path = context.getDatabasePath("transport_events.db");
        // A directory at the database path keeps the store from opening. The task then plans
        // attempt 2 after attempt 1 and still runs done.
        path.mkdirs();
        EventDatabase broken = new EventDatabase(context, new EventStoreConfig(3, 1));
        new PlayerTask(new Uploader(context, broken, Map.of(), plan), cct, 1, done, 1).run();
        // Frees the path again, so stores built later can use it.
        path.delete();
        assertEquals(List.of(2), planned);
        assertEquals(1, ran[0]);

        Uploader uploader = new Uploader(context, store, Map.of("cct", backend), plan);
        // An event stamped at time 0 with no payload, far past the store's age limit, so it is
        // cleaned up rather than sent.
        store.persist(cct, new TransportEvent("old", null, 0, Map.of()));
        put("cct", null, DEFAULT);
        // Connected: old events are cleaned up first, the rest is sent and deleted.
        new PlayerTask(uploader, cct, 4, done, 1).run();
        // Only the fresh event named t is sent, because the old one was removed before sending.
        assertEquals(1, backend.sent.size());
        assertEquals("t", backend.sent.get(0).name);
        assertEquals(List.of(), column("SELECT _id FROM events"));
        assertEquals(2, ran[0]);

        // With no active network the task plans attempt 5 (4 + 1) and leaves the waiting event in
        // the store.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        long waiting = put("cct", null, DEFAULT);
        new PlayerTask(uploader, cct, 4, done, 1).run();
        assertEquals(List.of(2, 5), planned);
        assertEquals(List.of(String.valueOf(waiting)), column("SELECT _id FROM events"));
        // done runs once per task run, whatever the outcome: after the failed open, after the
        // upload and after the reschedule.
        assertEquals(3, ran[0]);
    }
}
