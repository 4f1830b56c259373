/*
 * Persists one real-name record per account in ZeusCache. save writes verified, name and idNumber
 * as a JSON string under a key built from the account id. findByAccountId reads that string back
 * and takes the account id from its argument, not from the JSON. The singleton holds no state of
 * its own.
 */
package com.zeus.core.impl.module.realname;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.module.realname.model.RealNameRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name records kept in ZeusCache as JSON under "realname_<accountId>", so they outlive restarts.
 */
public class RealNameStore {

    private static final String KEY_PREFIX = "realname_";
    private static final RealNameStore INSTANCE = new RealNameStore();

    private RealNameStore() {
    }

    public static RealNameStore getInstance() {
        return INSTANCE;
    }

    /**
     * The record of that account, null when none was saved or it can't be read.
     */
    public RealNameRecord findByAccountId(long accountId) {
        // For account 42 the key is realname_42.
        String json = ZeusCache.getInstance().getString(KEY_PREFIX + accountId);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            RealNameRecord record = new RealNameRecord();
            record.setAccountId(accountId);
            record.setVerified(object.optBoolean("verified"));
            // Android's JSONObject.put with a null value drops the key, so a null saved name or ID
            // number is missing here and the null fallback restores it.
            record.setName(object.optString("name", null));
            record.setIdNumber(object.optString("idNumber", null));
            return record;
        } catch (JSONException e) {
            return null;
        }
    }

    public void save(RealNameRecord record) {
        JSONObject object = new JSONObject();
        try {
            object.put("verified", record.isVerified());
            object.put("name", record.getName());
            object.put("idNumber", record.getIdNumber());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ZeusCache.getInstance().saveString(KEY_PREFIX + record.getAccountId(), object.toString());
    }
}
