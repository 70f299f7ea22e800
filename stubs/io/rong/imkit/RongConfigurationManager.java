// Stand-in for the chat SDK's configuration manager: the configuration context is the base
// context itself (the stand-in keeps no language or font settings).
package io.rong.imkit;

import android.content.Context;

public class RongConfigurationManager {
    private static final RongConfigurationManager INSTANCE = new RongConfigurationManager();

    public static RongConfigurationManager getInstance() {
        return INSTANCE;
    }

    public Context getConfigurationContext(Context base) {
        return base;
    }
}
