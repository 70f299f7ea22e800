/*
 * Generic abstract request base built from a context, with a nested result-callback interface.
 */
package app.net;

import android.content.Context;

public abstract class DescRequest<DESC> {
    public DescRequest(Context context) {
    }

    public interface ResultCallback<RESULT> {
    }
}
