/*
 * Reads the last saved user from the AccountHelper singleton once, at construction, and exposes it
 * as LiveData; nothing sets it again, so later changes to that cache don't reach an existing
 * model.
 */
package com.raldeto.app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raldeto.app.model.UserCacheInfo;

import app.net.AccountHelper;

/**
 * The user the last login saved.
 */
public class LoginViewModel extends AppViewModel {
    private final MutableLiveData<UserCacheInfo> lastLoginUserCache = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        // MutableLiveData.setValue must run on the main thread, so this model has to be built
        // there.
        lastLoginUserCache.setValue(AccountHelper.getInstance().getUserCache());
    }

    public LiveData<UserCacheInfo> getLastLoginUserCache() {
        return lastLoginUserCache;
    }
}
