/*
 * Describes one ad-related analytics event: it adds placement, source, reward and watch-count
 * fields to the shared context from BaseEventInfo and writes everything into a flat JSON object
 * with short keys. String fields start empty, so an event with nothing set still yields every key,
 * with an empty value. toJson is the output path; toString is only a readable form and uses labels
 * that differ from the JSON keys.
 */
package com.zeus.analytics.es.event;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventInfo extends BaseEventInfo {

    private String scene = "";
    private String plat = "";
    private String adSource = "";
    private String adSourceUnit = "";
    private String type = "";
    private String adUnit = "";
    private String showPos = "";
    private String closePos = "";
    private String productId = "";
    /**
     * These counters default to 0 and are written as JSON numbers, not strings.
     */
    private int productNum;
    private long watchTime;
    private int ltWatchCount;
    private int todayWatchCount;

    /**
     * Writes the ten shared base keys first, in the same order as the other event types, and then
     * the ad-specific keys; returns null if a JSONException is raised.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", analyticsApiVersion);
            jsonObject.put("e", eventName);
            jsonObject.put("ts", timestamp);
            jsonObject.put("tid", traceId);
            jsonObject.put("ctag", configTag);
            jsonObject.put("lv", lv);
            jsonObject.put("stage", stage);
            jsonObject.put("round", round);
            jsonObject.put("network", network);
            jsonObject.put("ab_group", abGroup);
            jsonObject.put("scene", scene);
            jsonObject.put("plat", plat);
            jsonObject.put("ad_source", adSource);
            jsonObject.put("ad_source_unit", adSourceUnit);
            jsonObject.put("type", type);
            jsonObject.put("ad_unit", adUnit);
            jsonObject.put("show_pos", showPos);
            jsonObject.put("close_pos", closePos);
            jsonObject.put("product_id", productId);
            jsonObject.put("product_num", productNum);
            jsonObject.put("watch_time", watchTime);
            jsonObject.put("lt_watch_count", ltWatchCount);
            jsonObject.put("today_watch_count", todayWatchCount);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null passed here or to the other unguarded setters makes toJson drop that key, because
     * JSONObject.put removes a key given a null value.
     */
    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    /**
     * Unlike the other setters, this one ignores a null or empty source, so the field keeps its
     * previous value, which starts as the empty string; calling setAdSource("") after
     * setAdSource("x") leaves "x".
     */
    public void setAdSource(String adSource) {
        if (!TextUtils.isEmpty(adSource)) {
            this.adSource = adSource;
        }
    }

    public void setAdSourceUnit(String adSourceUnit) {
        this.adSourceUnit = adSourceUnit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setShowPos(String showPos) {
        this.showPos = showPos;
    }

    public void setClosePos(String closePos) {
        this.closePos = closePos;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public void setTodayWatchCount(int todayWatchCount) {
        this.todayWatchCount = todayWatchCount;
    }

    public void setLtWatchCount(int ltWatchCount) {
        this.ltWatchCount = ltWatchCount;
    }


    /**
     * Labels differ from the JSON keys: ad_source_unit appears as adSourceId, ad_unit as adPosId,
     * watch_time as adPlayDuration and lt_watch_count as totalPlayCount, so a search of this text
     * by JSON key will not match.
     */
    @Override
    public String toString() {
        return "AdEventInfo{" +
                "scene='" + scene + '\'' +
                ", adPlat='" + plat + '\'' +
                ", adSource='" + adSource + '\'' +
                ", adSourceId='" + adSourceUnit + '\'' +
                ", adType='" + type + '\'' +
                ", adPosId='" + adUnit + '\'' +
                ", adShowPos='" + showPos + '\'' +
                ", adCloseBtnPos='" + closePos + '\'' +
                ", rewardProductId='" + productId + '\'' +
                ", rewardProductNum=" + productNum +
                ", adPlayDuration=" + watchTime +
                ", totalPlayCount=" + ltWatchCount +
                ", todayPlayCount=" + todayWatchCount +
                ", eventName='" + eventName + '\'' +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", configTag='" + configTag + '\'' +
                ", lv=" + lv +
                ", stage='" + stage + '\'' +
                ", round='" + round + '\'' +
                ", network='" + network + '\'' +
                ", analyticsApiVersion='" + analyticsApiVersion + '\'' +
                ", abGroup='" + abGroup + '\'' +
                '}';
    }
}
