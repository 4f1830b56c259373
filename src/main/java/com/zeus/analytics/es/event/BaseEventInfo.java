/*
 * Holds the context that every event type shares and writes first in its JSON: name, time, trace
 * id, config tag, level, stage, round, network, API version and A/B group. The fields are
 * package-private, so the subclasses read them directly in toJson and toString, while this class
 * gives outside code setters only.
 */
package com.zeus.analytics.es.event;

public class BaseEventInfo {

    /**
     * 埋点名称
     */
    String eventName = "";

    /**
     * 触发埋点的时间搓
     */
    long timestamp;

    /**
     * 追踪id
     */
    String traceId = "";

    /**
     * 配置标签
     */
    String configTag = "";

    /**
     * 玩家等级
     */
    int lv;

    /**
     * 游戏阶段
     */
    String stage = "";

    /**
     * 大关卡
     */
    String round = "";

    /**
     * 网络
     */
    String network = "";

    /**
     * 打点api版本号
     */
    String analyticsApiVersion = "2.8";

    /**
     * 分组ID
     */
    String abGroup = "";

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Nothing here fills in the time, so an event whose timestamp is never set is written with ts
     * 0.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setConfigTag(String configTag) {
        this.configTag = configTag;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Replaces the default of 2.8 that every new event starts with and that toJson writes under v.
     */
    public void setAnalyticsApiVersion(String analyticsApiVersion) {
        this.analyticsApiVersion = analyticsApiVersion;
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }
}
