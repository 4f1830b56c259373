/*
 * Keeps analytics events in a local SQLite table named es_event_cache. One helper and one writable
 * database handle are shared by every operation. init must run first with a non-null context;
 * until then openDatabase returns null, and each insert, update, delete and query does nothing or
 * returns false or null. Events are written through EventCacheModel.toContentValues and read back
 * through readEvent, and updates and deletes find their rows by the _id column, taken from
 * getEventId.
 */
package com.zeus.analytics.es.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zeus.analytics.es.cache.model.EventCacheModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventCacheStore {

    private EventCacheOpenHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Runs only once: a second call, or a call with a null context, leaves the existing helper and
     * database as they are.
     */
    public void init(Context context) {
        if (context != null && dbHelper == null) {
            dbHelper = new EventCacheOpenHelper(context);
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Returns true when SQLite reports a new row id, since insert gives -1 on failure; a null
     * event or an uninitialised store also yields false. The model's own id is not written,
     * because toContentValues puts no _id.
     */
    public boolean insertEvent(final EventCacheModel event) {
        if (event != null) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                return db.insert("es_event_cache", null, event.toContentValues()) != -1;
            }
        }
        return false;
    }


    /**
     * Rewrites each row whose _id equals the event's id with the event's current fields. Null
     * entries are skipped, an id with no matching row changes nothing, and each update runs on its
     * own with no shared transaction.
     */
    public void updateEvents(final List<EventCacheModel> events) {
        if (events != null) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                for (EventCacheModel event : events) {
                    if (event != null) {
                        db.update("es_event_cache", event.toContentValues(), "_id = ? ", new String[]{String.valueOf(event.getEventId())});
                    }
                }
            }
        }
    }

    /**
     * Removes rows one at a time by _id; for events with ids 3 and 7 it issues two deletes, with
     * the arguments "3" and "7".
     */
    public void deleteEvents(final List<EventCacheModel> events) {
        if (events != null) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                for (EventCacheModel event : events) {
                    db.delete("es_event_cache", "_id = ? ", new String[]{String.valueOf(event.getEventId())});
                }
            }
        }
    }

    /**
     * Returns up to amount rows of the given category in whatever order SQLite yields them, and an
     * empty list when none match. It returns null for an empty category, a non-positive amount, an
     * uninitialised store or any exception while reading.
     */
    public List<EventCacheModel> queryEvents(final String eventCategory, final int amount) {
        if (TextUtils.isEmpty(eventCategory)) {
            return null;
        }
        if (amount <= 0) {
            return null;
        }
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            Cursor query = null;
            try {
                // Only the fixed table and column names and the integer limit go into the SQL
                // text, while the category is bound as an argument; with amount 20 the text
                // becomes SELECT * FROM es_event_cache WHERE event_category = ? LIMIT 20.
                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? LIMIT %s",
                        "es_event_cache",
                        "event_category",
                        amount);
                List<EventCacheModel> list = new ArrayList<>();
                query = db.rawQuery(sql, new String[]{eventCategory});

                while (query.moveToNext()) {
                    list.add(readEvent(query));
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        return null;

    }

    /**
     * Maps the current cursor row to a model by column name; uploading is stored as an integer,
     * and only the value 1 reads back as true.
     */
    private EventCacheModel readEvent(Cursor cursor) {
        EventCacheModel event = new EventCacheModel();
        event.setEventId(cursor.getInt(cursor.getColumnIndex("_id")));
        event.setEventCategory(cursor.getString(cursor.getColumnIndex("event_category")));
        event.setEventInfo(cursor.getString(cursor.getColumnIndex("event_info")));
        event.setUploading(cursor.getInt(cursor.getColumnIndex("uploading")) == 1);
        event.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        return event;
    }

    /**
     * Asks the helper for a new handle when none was cached or the cached one is closed, so a
     * closed handle is replaced before use rather than returned.
     */
    private SQLiteDatabase openDatabase() {
        if (dbHelper != null) {
            if (database == null || !database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            return database;
        }
        return null;
    }

}
