/*
 * Loads the signed-in user's info once, at construction. It asks the AccountHelper singleton for
 * the current user id and passes that id to a new UserRepository, so a model built before a change
 * of account keeps showing the earlier user.
 */
package com.raldeto.app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.raldeto.app.db.model.UserInfo;
import com.raldeto.app.model.Resource;

import app.net.AccountHelper;
import app.net.UserRepository;

/**
 * The signed-in user's info from the app server.
 */
public class UserInfoViewModel extends AppViewModel {
    private final LiveData<Resource<UserInfo>> userInfo;

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
        userInfo = new UserRepository(application).getUserInfo(AccountHelper.getInstance().getCurrentUserId());
    }

    public LiveData<Resource<UserInfo>> getUserInfo() {
        return userInfo;
    }
}
