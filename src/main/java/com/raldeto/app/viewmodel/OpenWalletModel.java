/*
 * Holds no state or behavior beyond what AppViewModel gives for the passed application.
 */
package com.raldeto.app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class OpenWalletModel extends AppViewModel {
    public OpenWalletModel(@NonNull Application application) {
        super(application);
    }
}
