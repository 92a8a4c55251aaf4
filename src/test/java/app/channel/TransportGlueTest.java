package app.channel;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import app.cct.EncodingBackend;
import app.scheduling.EventScheduler;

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

import static D2.d_2.DEFAULT;
import static D2.d_2.HIGHEST;
import static D2.d_2.VERY_LOW;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The datatransport glue on the SQLite event store: loads, deletes, scheduling and the upload task. */
@RunWith(RobolectricTestRunner.class)
public class TransportGlueTest {
    static final byte[] EXTRAS = {1, 2};
    private final Context context = RuntimeEnvironment.getApplication();
    private final N2.h_2 store = new N2.h_2(context, new N2.a_2(3, 86_400_000L));

    @After
    public void close() {
        store.a().close();
    }

    private long put(String backend, byte[] extras, D2.d_2 priority, String... metadata) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < metadata.length; i += 2) values.put(metadata[i], metadata[i + 1]);
        G2.h_2 event = new G2.h_2("t", new byte[]{9}, System.currentTimeMillis(), values);
        return store.persist(new G2.i_2(backend, extras, priority), event);
    }

    private List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = store.a().rawQuery(sql, null)) {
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
        store.a().execSQL("INSERT INTO transport_contexts (backend_name, priority) VALUES ('idle', 0)");

        // Limit 3: the one DEFAULT event, then VERY_LOW before HIGHEST (enum order), same extras only.
        List<N2.b_2> batch = (List<N2.b_2>) new ActionRouter(0, store, new G2.i_2("cct", EXTRAS, DEFAULT)).apply(store.a());
        assertEquals(List.of(d1, v1, v2), batch.stream().map(e -> e.a).toList());
        assertEquals(Map.of("a", "1", "b", "2"), batch.get(0).c.metadata);
        assertEquals(Map.of(), batch.get(1).c.metadata);
        assertEquals(Map.of("c", "3"), batch.get(2).c.metadata);
        assertEquals(VERY_LOW, batch.get(2).b.c);
        assertArrayEquals(EXTRAS, batch.get(2).b.b);

        // Each context with events once; the context without events is left out.
        List<String> contexts = new ArrayList<>();
        for (Object c : (List<?>) new DispatchHelper(0).apply(store.a())) contexts.add(text((G2.i_2) c));
        assertEquals(5, contexts.size());
        assertEquals(Set.of("cct/DEFAULT/[1, 2]", "cct/HIGHEST/[1, 2]", "cct/VERY_LOW/[1, 2]", "cct/VERY_LOW/null",
                "other/HIGHEST/null"), Set.copyOf(contexts));
    }

    private static String text(G2.i_2 c) {
        return c.a + "/" + c.c + "/" + Arrays.toString(c.b);
    }

    @Test
    public void deletesExactlyTheGivenEventsAndRecordsInvalidPayloads() {
        put("cct", null, DEFAULT);
        long kept = put("cct", null, DEFAULT);
        put("cct", null, DEFAULT);
        M2.i_2 uploader = new M2.i_2(context, store, Map.of(), (c, attempt, force) -> { });
        List<N2.b_2> all = store.d(store.a(), new G2.i_2("cct", null, DEFAULT), 10);

        assertNull(new ActionRouter(14, uploader, List.of()).d());
        assertEquals(3, column("SELECT _id FROM events").size());
        new ActionRouter(14, uploader, List.of(all.get(0), all.get(2))).d();
        assertEquals(List.of(String.valueOf(kept)), column("SELECT _id FROM events"));

        HashMap<String, Integer> invalid = new HashMap<>(Map.of("a", 2, "b", 5));
        new ActionRouter(1, uploader, invalid).d();
        assertEquals(List.of("a:0:2", "b:0:5"), column("SELECT log_source || ':' || reason || ':' || events_dropped_count"
                + " FROM log_event_dropped ORDER BY log_source"));
    }

    @Test
    public void scheduledEventIsStoredOnlyForARegisteredBackend() {
        C4.v_2 container = new C4.v_2();
        container.registered.put(Context.class, context);
        EventScheduler scheduler = (EventScheduler) new DispatchHelper(7).create(container);
        List<String> warnings = new ArrayList<>();
        Logger logger = Logger.getLogger(EventScheduler.class.getName());
        logger.setFilter(r -> !warnings.add(r.getMessage()));
        G2.h_2 event = new G2.h_2("t", new byte[]{9}, System.currentTimeMillis(), Map.of());
        G2.i_2 cct = new G2.i_2("cct", EXTRAS, HIGHEST);
        List<String> outcomes = new ArrayList<>();
        try {
            new TaskRunnable(scheduler, new G2.i_2("nope", null, DEFAULT), e -> outcomes.add(e.getMessage()), event).run();
            new TaskRunnable(scheduler, cct, e -> outcomes.add(String.valueOf(e)), event).run();
        } finally {
            logger.setFilter(null);
        }
        assertEquals(List.of("Transport backend 'nope' is not registered"), warnings);
        assertEquals(List.of("Transport backend 'nope' is not registered", "null"), outcomes);
        assertEquals(List.of("cct"), column("SELECT backend_name FROM events e JOIN transport_contexts c ON c._id = e.context_id"));
        ((N2.h_2) scheduler.store).a().close();
    }

    @Test
    public void uploadTaskUploadsWithANetworkReschedulesOtherwiseAndAlwaysRunsItsRunnable() {
        EncodingBackend backend = new EncodingBackend();
        List<Integer> planned = new ArrayList<>();
        int[] ran = {0};
        Runnable done = () -> ran[0]++;
        M2.i_2.WorkScheduler plan = (c, n, force) -> planned.add(n);
        G2.i_2 cct = new G2.i_2("cct", null, DEFAULT);

        // The store cannot be opened: O2.a_2, the next attempt is planned.
        File path = context.getDatabasePath("transport_events.db");
        path.mkdirs();
        N2.h_2 broken = new N2.h_2(context, new N2.a_2(3, 1));
        new PlayerTask(new M2.i_2(context, broken, Map.of(), plan), cct, 1, done, 1).run();
        path.delete();
        assertEquals(List.of(2), planned);
        assertEquals(1, ran[0]);

        M2.i_2 uploader = new M2.i_2(context, store, Map.of("cct", backend), plan);
        store.persist(cct, new G2.h_2("old", null, 0, Map.of()));
        put("cct", null, DEFAULT);
        // Connected: old events are cleaned up first, the rest is sent and deleted.
        new PlayerTask(uploader, cct, 4, done, 1).run();
        assertEquals(1, backend.sent.size());
        assertEquals("t", backend.sent.get(0).name);
        assertEquals(List.of(), column("SELECT _id FROM events"));
        assertEquals(2, ran[0]);

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        long waiting = put("cct", null, DEFAULT);
        new PlayerTask(uploader, cct, 4, done, 1).run();
        assertEquals(List.of(2, 5), planned);
        assertEquals(List.of(String.valueOf(waiting)), column("SELECT _id FROM events"));
        assertEquals(3, ran[0]);
    }
}
