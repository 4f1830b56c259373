package com.zeus.core.impl.common.account.entity;

/**
 * An account linked to the channel account, whose id then stands for the player.
 */
public class LinkedAccount {

    /**
     * 0 until set; a long, like AccountInfo's user id.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
