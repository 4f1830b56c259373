/*
 * Holds account data of the SDK's own account system as LoginResultCallback.parseAccount fills it:
 * an id, a name, a token and a real-name flag that stays false unless set. The fixed
 * serialVersionUID keeps a copy stored by ZeusCache readable after compatible changes to the
 * class.
 */
package com.zeus.account.api.entity;

import java.io.Serializable;

/**
 * An account of the SDK's own account system; Serializable so ZeusCache can keep it.
 */
public class AccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long accountId;
    private String name;
    private String token;
    private boolean realName;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }
}
