/*
 * Builds a trace identifier once per instance and caches it. On the first request it joins a fixed
 * prefix with the SDK app key, the channel id, the device Android ID, a local timestamp and a
 * random UUID, then hashes the result with MD5 into lowercase hex. Later calls return the cached
 * value. Because getTraceId is synchronized, concurrent first calls produce a single id. If
 * hashing yields nothing, a random UUID is used instead.
 */
package com.zeus.analytics.impl.trace;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.DeviceUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TraceIdGenerator implements TraceIdProvider {

    private String traceId;

    /**
     * Returns null when any exception occurs, such as the algorithm or charset being unavailable,
     * and getTraceId then falls back to a UUID.
     */
    private static String toMd5(String text) {
        String targetString = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
            targetString = toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetString;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < b.length; ++i) {
            // Masking with 255 turns the signed byte into 0..255, so -1 becomes "ff", while 10
            // gives "a" and is padded to "0a".
            String s = Integer.toHexString(b[i] & 255);
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }

        return sb.toString().toLowerCase();
    }

    @Override
    public synchronized String getTraceId() {
        // The timestamp and UUID make every new instance produce a different id.
        if (TextUtils.isEmpty(traceId)) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            StringBuilder str = new StringBuilder();
            // append traceId
            str.append("traceId");
            // append appKey
            str.append(ZeusSDK.getInstance().getAppKey());
            // append channel
            str.append(ZeusSDK.getInstance().getChannelId());
            // append androidId
            str.append(DeviceUtils.getAndroidId(ZeusSDK.getInstance().getContext()));
            // date
            str.append(dateFormat.format(new Date()));
            // random
            str.append(UUID.randomUUID().toString());
            // traceId
            traceId = toMd5(str.toString());
        }

        if (TextUtils.isEmpty(traceId)) {
            // hashing failed, fall back to a random UUID
            traceId = UUID.randomUUID().toString();
        }
        return traceId.toLowerCase();
    }

}
