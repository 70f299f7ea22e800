/*
 * Builds the shared HTTP client when the app starts.
 */
package app.net;

import android.app.Application;

/**
 * Sets up the HTTP client once, at start, so the first request does not pay for it.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Called only for its side effect of building and caching the Retrofit instance; the
        // returned manager is dropped.
        RetrofitManager.getInstance(application);
    }
}
