/*
 * Plain mutable holder for a channel account: display and account names, a numeric user id, a
 * session token and an optional linked account, as delivered to AccountManager on login success.
 */
package com.zeus.core.impl.common.account.entity;

/**
 * The logged-in player's account as the channel reports it.
 */
public class AccountInfo {

    private String userName;
    private String accountName;
    /**
     * Numeric here, while the game-facing UserInfo keeps its user id as a String.
     */
    private long userId;
    private String token;
    /**
     * Null until setLinkedAccount is called.
     */
    private LinkedAccount linkedAccount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LinkedAccount getLinkedAccount() {
        return linkedAccount;
    }

    public void setLinkedAccount(LinkedAccount linkedAccount) {
        this.linkedAccount = linkedAccount;
    }
}
