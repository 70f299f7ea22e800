/*
 * A Stetho devtools domain that, when built, fetches the process-wide NetworkHub for the given
 * context and keeps it for its lifetime.
 */
package app.net;

import android.content.Context;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class CacheModule implements ChromeDevtoolsDomain {
    private final NetworkHub hub;

    public CacheModule(final Context context) {
        hub = NetworkHub.getInstance(context);
        hub.getHolder();

    }

}
