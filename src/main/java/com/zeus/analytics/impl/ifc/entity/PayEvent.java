/*
 * Mutable bean that describes one payment for the analytics services, with string ids and an int
 * price in fen that is 0 until set.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * A payment event passed to the analytics services. The price is in fen (1/100 yuan).
 */
public class PayEvent {

    private String payEvent;
    private String zeusOrderId;
    private String payPlatform;
    /**
     * Counted in fen, so 600 means 6 yuan; an int caps the price at 2147483647 fen, about 21.47
     * million yuan.
     */
    private int price;

    public String getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(String payEvent) {
        this.payEvent = payEvent;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // price is printed without quotes, unlike the string fields.
        return "PayEvent{" +
                "payEvent='" + payEvent + '\'' +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", payPlatform='" + payPlatform + '\'' +
                ", price=" + price +
                '}';
    }
}
