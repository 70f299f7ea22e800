/*
 * Shared base that gives each subclass the Application through AndroidViewModel, so it has a
 * context without holding an activity.
 */
package com.raldeto.app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the app's view models.
 */
public class AppViewModel extends AndroidViewModel {
    public AppViewModel(@NonNull Application application) {
        super(application);
    }
}
