/*
 * Creates the SQLite file and the es_event_cache table on first open. Raising DB_VERSION makes
 * existing installs run onUpgrade, which deletes every cached event.
 */
package com.zeus.analytics.es.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database holding the "es_event_cache" table that EventCacheStore uses.
 */
public class EventCacheOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "zeus_es_event_cache.db";
    private static final int DB_VERSION = 1;

    public EventCacheOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes _id strictly rising and never reuses the id of a deleted row, so ids
        // follow insertion order.
        db.execSQL("CREATE TABLE IF NOT EXISTS es_event_cache ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "event_category TEXT, "
                + "event_info TEXT, "
                + "uploading INTEGER, "
                + "timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached events are disposable: drop and recreate.
        db.execSQL("DROP TABLE IF EXISTS es_event_cache");
        onCreate(db);
    }
}
