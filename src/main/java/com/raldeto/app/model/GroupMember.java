/*
 * Read-only member record; the red-packet picker lists the name and returns the user id.
 */
package com.raldeto.app.model;

/**
 * One member of a group.
 */
public class GroupMember {
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
