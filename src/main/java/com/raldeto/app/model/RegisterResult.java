/*
 * Read-only holder of one string id, with nothing else in it.
 */
package com.raldeto.app.model;

/**
 * The id the app server gave a new user.
 */
public class RegisterResult {
    private String id;

    public String getId() {
        return id;
    }
}
