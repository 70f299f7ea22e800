/*
 * Plain holder of two strings, a description and a cover image reference, with a getter and setter
 * for each and no other logic.
 */
package com.raldeto.app.model;

/**
 * An official account: its description, which names it, and its cover image.
 */
public class OfficialAccount {
    private String desc;
    private String cover;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
