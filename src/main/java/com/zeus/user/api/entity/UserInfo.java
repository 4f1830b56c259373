/*
 * Mutable holder handed to the game on login. Every field is a String, including the user id,
 * which AccountInfo stores as a long.
 */
package com.zeus.user.api.entity;

/**
 * The logged-in player as the game sees it.
 */
public class UserInfo {

    private String userName;
    private String userId;
    private String token;
    private String dependableUserId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDependableUserId() {
        return dependableUserId;
    }

    public void setDependableUserId(String dependableUserId) {
        this.dependableUserId = dependableUserId;
    }

    /**
     * Lists every field, each value in single quotes; this is what appears when the object is
     * logged or concatenated.
     */
    @Override
    public String toString() {
        return "UserInfo{userName='" + userName + "', userId='" + userId + "', token='" + token
                + "', dependableUserId='" + dependableUserId + "'}";
    }
}
