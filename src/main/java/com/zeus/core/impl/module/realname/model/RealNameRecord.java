/*
 * Mutable value passed between RealNameStore and its callers: account id, whether verification
 * passed, and the holder's name and ID number.
 */
package com.zeus.core.impl.module.realname.model;

/**
 * An account's real-name verification as kept on the device.
 */
public class RealNameRecord {

    private long accountId;
    /**
     * False until set, and false when a stored record lacks the field.
     */
    private boolean verified;
    private String name;
    private String idNumber;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    @Override
    public String toString() {
        // The ID number is left out of logs.
        return "RealNameRecord{accountId=" + accountId + ", verified=" + verified + ", name='" + name + "'}";
    }
}
