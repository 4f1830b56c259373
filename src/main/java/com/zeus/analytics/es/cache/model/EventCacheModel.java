/*
 * Holds one cached analytics event row and turns it into ContentValues for the es_event_cache
 * table, using the same column names that EventCacheStore reads back. The id is filled from the
 * _id column on read and lets the store target updates and deletes, but it is not among the
 * written values.
 */
package com.zeus.analytics.es.cache.model;

import android.content.ContentValues;

public class EventCacheModel {

    private int eventId;
    private String eventCategory;
    private String eventInfo;
    private boolean uploading;
    private long timestamp;

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public int getEventId() {
        return eventId;
    }


    public boolean isUploading() {
        return uploading;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The first call on a model whose timestamp is still 0 stamps the current time and stores it
     * on the model, so later calls and toString report that same time.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("event_category", eventCategory);
        values.put("event_info", eventInfo);
        // The flag is written as 1 or 0, matching the == 1 test that readEvent applies when
        // reading it back.
        values.put("uploading", uploading ? 1 : 0);
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        return values;
    }

    @Override
    public String toString() {
        return "EsEventCacheModel{" +
                "id=" + eventId +
                ", eventCategory='" + eventCategory + '\'' +
                ", eventInfo='" + eventInfo + '\'' +
                ", uploading=" + uploading +
                ", timestamp=" + timestamp +
                '}';
    }
}
