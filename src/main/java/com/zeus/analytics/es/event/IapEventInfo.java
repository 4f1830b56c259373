/*
 * Describes one in-app purchase analytics event on top of the shared base context. It adds the
 * payment platform, order ids from three sources, amount and currency, the product, and lifetime
 * and same-day payment totals. toJson builds a flat object with the base keys first and the
 * purchase keys after, while toString gives a readable form with its own labels.
 */
package com.zeus.analytics.es.event;

import org.json.JSONException;
import org.json.JSONObject;

public class IapEventInfo extends BaseEventInfo {

    private String payPlat = "";
    private String scene = "";
    private String orderId = "";
    private String cpOrderId = "";
    private String tpOrderId = "";
    /**
     * No unit is applied to amounts here; money and the two money totals are ints and go into the
     * JSON as plain numbers.
     */
    private int money;
    /**
     * An event that never calls setCurrency reports CNY.
     */
    private String currency = "CNY";
    private String productId = "";
    private String productName = "";
    private int productNum;

    private int ltPayCount;
    private int ltPayMoney;
    private int todayPayCount;
    private int todayPayMoney;

    /**
     * Writes every key on each call and returns null if a JSONException is raised; payPlat goes
     * out under plat, the same key the ad event uses for its platform.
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
            jsonObject.put("plat", payPlat);
            jsonObject.put("scene", scene);
            // orderId, cpOrderId and tpOrderId go out as oid, cp_oid and tp_oid, and any left
            // unset are sent as empty strings.
            jsonObject.put("oid", orderId);
            jsonObject.put("cp_oid", cpOrderId);
            jsonObject.put("tp_oid", tpOrderId);
            jsonObject.put("money", money);
            jsonObject.put("currency", currency);
            jsonObject.put("product_id", productId);
            jsonObject.put("product_num", productNum);
            // The lifetime and same-day counters are copied as given, with no relation between
            // them checked here.
            jsonObject.put("lt_pay_count", ltPayCount);
            jsonObject.put("lt_pay_money", ltPayMoney);
            jsonObject.put("today_pay_count", todayPayCount);
            jsonObject.put("today_pay_money", todayPayMoney);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPayPlat(String payPlat) {
        this.payPlat = payPlat;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Passing null removes the currency key from the JSON rather than restoring CNY.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setLtPayCount(int ltPayCount) {
        this.ltPayCount = ltPayCount;
    }

    public void setLtPayMoney(int ltPayMoney) {
        this.ltPayMoney = ltPayMoney;
    }

    public void setTodayPayCount(int todayPayCount) {
        this.todayPayCount = todayPayCount;
    }

    public void setTodayPayMoney(int todayPayMoney) {
        this.todayPayMoney = todayPayMoney;
    }

    /**
     * Prints the lifetime and same-day counters as totalRecharge* and todayRecharge*, so this text
     * and the JSON keys differ for those four values.
     */
    @Override
    public String toString() {
        return "IapEventInfo{" +
                "payPlat='" + payPlat + '\'' +
                ", scene='" + scene + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", tpOrderId='" + tpOrderId + '\'' +
                ", money=" + money +
                ", currency='" + currency + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productNum=" + productNum +
                ", totalRechargeCount=" + ltPayCount +
                ", totalRechargeMoney=" + ltPayMoney +
                ", todayRechargeCount=" + todayPayCount +
                ", todayRechargeMoney=" + todayPayMoney +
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
