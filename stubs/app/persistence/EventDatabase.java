// Stand-in for datatransport's SQLiteEventStore under another name: the event store on SQLite.
package app.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import app.synchronization.CriticalSection;
import app.synchronization.CriticalSectionGuard;
import app.synchronization.SynchronizationException;
import app.transport.TransportEvent;
import app.transport.TransportTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class EventDatabase implements CriticalSectionGuard, EventStore {
    public final EventStoreConfig config;
    private final SQLiteOpenHelper helper;

    public EventDatabase(Context context, EventStoreConfig config) {
        this.config = config;
        this.helper = new SQLiteOpenHelper(context, "transport_events.db", null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                        + " priority INTEGER NOT NULL, extras TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                        + " transport_name TEXT, timestamp_ms INTEGER NOT NULL, payload BLOB)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL"
                        + " REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
            }

            // Does nothing here; SQLiteEventStore's schema manager runs its migrations on upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The ids of the given persisted events as an SQL list: (4,7,9). */
    public static String idList(Iterable<?> events) {
        StringJoiner ids = new StringJoiner(",", "(", ")");
        for (Object event : events) ids.add(String.valueOf(((PersistedEvent) event).id));
        return ids.toString();
    }

    /** The context's row id, or null when it has none yet. */
    private static Long contextId(SQLiteDatabase db, TransportTarget context) {
        String extras = context.extras == null ? "" : Base64.encodeToString(context.extras, Base64.NO_WRAP);
        try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?"
                + " AND IFNULL(extras, '') = ?", new String[]{context.backendName, String.valueOf(context.priority.ordinal()), extras})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    /** Up to limit events stored for the context, oldest first, without their metadata. */
    public List<PersistedEvent> loadEvents(SQLiteDatabase db, TransportTarget context, int limit) {
        List<PersistedEvent> events = new ArrayList<>();
        Long contextId = contextId(db, context);
        if (contextId == null) return events;
        try (Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "payload"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                TransportEvent event = new TransportEvent(cursor.getString(1), cursor.getBlob(3), cursor.getLong(2), new HashMap<>());
                events.add(new PersistedEvent(cursor.getLong(0), context, event));
            }
        }
        return events;
    }

    @Override
    public long persist(TransportTarget context, TransportEvent event) {
        return (Long) runCriticalSection(() -> {
            SQLiteDatabase db = getDatabase();
            Long contextId = contextId(db, context);
            if (contextId == null) {
                ContentValues row = new ContentValues();
                row.put("backend_name", context.backendName);
                row.put("priority", context.priority.ordinal());
                row.put("extras", context.extras == null ? null : Base64.encodeToString(context.extras, Base64.NO_WRAP));
                contextId = db.insertOrThrow("transport_contexts", null, row);
            }
            ContentValues row = new ContentValues();
            row.put("context_id", contextId);
            row.put("transport_name", event.name);
            row.put("timestamp_ms", event.millis);
            row.put("payload", event.payload);
            long id = db.insertOrThrow("events", null, row);
            for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
                ContentValues metadata = new ContentValues();
                metadata.put("event_id", id);
                metadata.put("name", entry.getKey());
                metadata.put("value", entry.getValue());
                db.insertOrThrow("event_metadata", null, metadata);
            }
            return id;
        });
    }

    /** Deletes the events older than the configured age; their metadata goes with them. */
    @Override
    public int cleanUp() {
        SQLiteStatement delete = getDatabase().compileStatement("DELETE FROM events WHERE timestamp_ms < ?");
        delete.bindLong(1, System.currentTimeMillis() - config.maxAgeMs);
        return delete.executeUpdateDelete();
    }

    /** Adds count to the events dropped for the log source and reason. */
    public void recordLogEventDropped(long count, DropReason reason, String logSource) {
        runCriticalSection(() -> {
            SQLiteDatabase db = getDatabase();
            Object[] key = {logSource, reason.ordinal()};
            db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", key);
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                    + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.ordinal()});
            return null;
        });
    }

    /** Runs the section in one transaction: all of its writes land, or none. */
    @Override
    public Object runCriticalSection(CriticalSection section) {
        SQLiteDatabase db;
        try {
            db = getDatabase();
        } catch (SQLiteException e) {
            throw new SynchronizationException("Could not open the event database", e);
        }
        db.beginTransaction();
        try {
            Object result = section.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
