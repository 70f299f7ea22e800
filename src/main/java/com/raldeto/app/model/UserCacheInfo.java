/*
 * Immutable snapshot of a user's id, name, phone number and portrait uri. Every field is final and
 * set once in the constructor, so a changed profile needs a new instance rather than an update.
 */
package com.raldeto.app.model;

/**
 * The signed-in user as login saved it.
 */
public class UserCacheInfo {
    private final String id;
    private final String name;
    private final String phoneNumber;
    private final String portraitUri;

    public UserCacheInfo(String id, String name, String phoneNumber, String portraitUri) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
