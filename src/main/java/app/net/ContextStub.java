/*
 * A ContextSource whose constructor takes a context and stores nothing from it.
 */
package app.net;

import android.content.Context;

public class ContextStub implements ContextSource {
    public ContextStub(Context context) {
    }
}
