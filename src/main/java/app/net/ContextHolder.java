/*
 * Keeps the given Context in a final field for its lifetime.
 */
package app.net;

import android.content.Context;

public class ContextHolder {
    private final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
