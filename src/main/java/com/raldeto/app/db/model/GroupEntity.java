/*
 * Group row keyed by a non-null id; the server's group replies use the same class.
 */
package com.raldeto.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A group: its name and how many members it has.
 */
@Entity(tableName = "group")
public class GroupEntity {
    @PrimaryKey
    @NonNull
    private String id;
    private String name;
    /**
     * Stored in the member_count column, while Gson reads the field name memberCount.
     */
    @ColumnInfo(name = "member_count")
    private int memberCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
