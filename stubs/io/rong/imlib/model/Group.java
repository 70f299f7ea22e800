// Stand-in for the chat SDK's group info.
package io.rong.imlib.model;

/**
 * Holds no portrait, unlike the SDK's Group, whose constructor also takes a portrait Uri.
 */
public class Group {
    private final String id;
    private final String name;

    public Group(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
