/*
 * Mutable bean that describes one ad event for the analytics services. Every field starts null and
 * has a plain getter and setter.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * An ad event passed to the analytics services, e.g. "show_ad" or "click_ad".
 */
public class AdEvent {

    private String adEvent;
    private String adSourcePlat;
    private String adPlat;
    private String adExtraPosId;
    private String adPosId;

    public String getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(String adEvent) {
        this.adEvent = adEvent;
    }

    public String getAdSourcePlat() {
        return adSourcePlat;
    }

    public void setAdSourcePlat(String adSourcePlat) {
        this.adSourcePlat = adSourcePlat;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public String getAdExtraPosId() {
        return adExtraPosId;
    }

    public void setAdExtraPosId(String adExtraPosId) {
        this.adExtraPosId = adExtraPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so an unset one prints as 'null'. Setting only
        // adEvent to "show_ad" gives AdEvent{adEvent='show_ad', adSourcePlat='null',
        // adPlat='null', adExtraPosId='null', adPosId='null'}.
        return "AdEvent{" +
                "adEvent='" + adEvent + '\'' +
                ", adSourcePlat='" + adSourcePlat + '\'' +
                ", adPlat='" + adPlat + '\'' +
                ", adExtraPosId='" + adExtraPosId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                '}';
    }
}
