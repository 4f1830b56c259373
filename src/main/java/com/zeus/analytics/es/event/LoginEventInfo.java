/*
 * Describes a login analytics event, adding only the app package name to the shared base context
 * and writing both into a flat JSON object with the same ten base keys the other event types use.
 */
package com.zeus.analytics.es.event;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEventInfo extends BaseEventInfo {

    /**
     * Unlike the string fields of the other event types, this field has no empty default, so until
     * setPackageName runs, toJson leaves out the package key entirely.
     */
    private String packageName;

    /**
     * Returns null if a JSONException is raised; the shared keys come first, in the same order as
     * in AdEventInfo and IapEventInfo.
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
            jsonObject.put("package", packageName);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Shows packageName as null when it was never set, because string concatenation renders a null
     * reference that way.
     */
    @Override
    public String toString() {
        return "LoginEventInfo{" +
                "packageName='" + packageName + '\'' +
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
