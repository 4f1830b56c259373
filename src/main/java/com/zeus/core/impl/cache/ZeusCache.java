/*
 * Singleton key-value store in the private SharedPreferences file "zeus_cache". It opens the file
 * through ZeusSDK's context on each access, so it only works after ZeusSDK.init has set that
 * context. Writes use apply, which updates memory at once and writes to disk in the background.
 * Objects are kept as Java-serialized bytes in a Base64 string.
 */
package com.zeus.core.impl.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zeus.core.impl.ZeusSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Persistent key-value store of the SDK on SharedPreferences.
 */
public class ZeusCache {

    private static final String PREFS_NAME = "zeus_cache";
    private static final ZeusCache INSTANCE = new ZeusCache();

    private ZeusCache() {
    }

    public static ZeusCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    /**
     * Stores a Serializable object so that getObject reads it back; another object throws.
     */
    public void saveObject(String key, Object value) throws IOException {
        // A null value also fails this test and throws. Only the top object is checked, so a field
        // that cannot be serialized shows up as an IOException from writeObject.
        if (!(value instanceof Serializable)) {
            throw new IOException("not serializable: " + value);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        // NO_WRAP keeps the string on one line and has to match the flag getObject decodes with.
        saveString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    public Object getObject(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public void delete(String key) {
        prefs().edit().remove(key).apply();
    }
}
