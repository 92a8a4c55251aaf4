// Stand-in for datatransport's SQLiteEventStore under its shortened name: the event store on SQLite.
package N2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import app.persistence.EventDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class h_2 extends EventDatabase implements d_2 {
    public final a_2 I;
    private final SQLiteOpenHelper helper;

    public h_2(Context context, a_2 config) {
        this.I = config;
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

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase a() {
        return helper.getWritableDatabase();
    }

    /** The ids of the given persisted events (N2.b_2) as an SQL list: (4,7,9). */
    public static String g(Iterable<?> events) {
        StringJoiner ids = new StringJoiner(",", "(", ")");
        for (Object event : events) ids.add(String.valueOf(((b_2) event).a));
        return ids.toString();
    }

    /** The context's row id, or null when it has none yet. */
    private static Long contextId(SQLiteDatabase db, G2.i_2 context) {
        String extras = context.b == null ? "" : Base64.encodeToString(context.b, Base64.NO_WRAP);
        try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?"
                + " AND IFNULL(extras, '') = ?", new String[]{context.a, String.valueOf(context.c.ordinal()), extras})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    /** Up to limit events stored for the context, oldest first, without their metadata. */
    public List<b_2> d(SQLiteDatabase db, G2.i_2 context, int limit) {
        List<b_2> events = new ArrayList<>();
        Long contextId = contextId(db, context);
        if (contextId == null) return events;
        try (Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "payload"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                G2.h_2 event = new G2.h_2(cursor.getString(1), cursor.getBlob(3), cursor.getLong(2), new HashMap<>());
                events.add(new b_2(cursor.getLong(0), context, event));
            }
        }
        return events;
    }

    @Override
    public long persist(G2.i_2 context, G2.h_2 event) {
        return (Long) f(() -> {
            SQLiteDatabase db = a();
            Long contextId = contextId(db, context);
            if (contextId == null) {
                ContentValues row = new ContentValues();
                row.put("backend_name", context.a);
                row.put("priority", context.c.ordinal());
                row.put("extras", context.b == null ? null : Base64.encodeToString(context.b, Base64.NO_WRAP));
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
        SQLiteStatement delete = a().compileStatement("DELETE FROM events WHERE timestamp_ms < ?");
        delete.bindLong(1, System.currentTimeMillis() - I.maxAgeMs);
        return delete.executeUpdateDelete();
    }

    /** Adds count to the events dropped for the log source and reason. */
    public void e(long count, J2.c_2 reason, String logSource) {
        f(() -> {
            SQLiteDatabase db = a();
            Object[] key = {logSource, reason.ordinal()};
            db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", key);
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                    + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.ordinal()});
            return null;
        });
    }

    /** Runs the section in one transaction: all of its writes land, or none. */
    @Override
    public Object f(O2.b_2 section) {
        SQLiteDatabase db;
        try {
            db = a();
        } catch (SQLiteException e) {
            throw new O2.a_2("Could not open the event database", e);
        }
        db.beginTransaction();
        try {
            Object result = section.d();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
