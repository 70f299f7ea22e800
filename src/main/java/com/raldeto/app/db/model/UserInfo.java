/*
 * User row keyed by a non-null id, and also the body type of the server's user reply.
 */
package com.raldeto.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user: name, the alias the signed-in user gave them, and portrait.
 */
@Entity(tableName = "user")
public class UserInfo {
    @PrimaryKey
    @NonNull
    private String id;
    private String name;
    /**
     * Stored in the portrait_uri column, while Gson reads and writes the JSON key portraitUri.
     */
    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;
    private String alias;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getAlias() {
        return alias;
    }
}
