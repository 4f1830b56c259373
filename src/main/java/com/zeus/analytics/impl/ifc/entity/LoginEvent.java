package com.zeus.analytics.impl.ifc.entity;

/**
 * A login event passed to the analytics services, e.g. "login_success" for a user id.
 */
public class LoginEvent {

    private String event;
    /**
     * userId is a string here, while account ids elsewhere are long.
     */
    private String userId;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * For log lines. A null field shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "LoginEvent{" +
                "event='" + event + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
