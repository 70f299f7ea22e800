/*
 * Loads one user's info by id through a new UserRepository when the model is built, and hands the
 * resulting LiveData to observers as it is. The nested Factory carries the application and user id
 * into a ViewModelProvider, which can only call create.
 */
package com.raldeto.app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.raldeto.app.db.model.UserInfo;
import com.raldeto.app.model.Resource;

import app.net.UserRepository;

/**
 * One user's info from the app server.
 */
public class UserDetailViewModel extends ViewModel {
    private final LiveData<Resource<UserInfo>> userInfo;

    public UserDetailViewModel(Application application, String userId) {
        userInfo = new UserRepository(application).getUserInfo(userId);
    }

    public LiveData<Resource<UserInfo>> getUserInfo() {
        return userInfo;
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final String userId;

        public Factory(Application application, String userId) {
            this.application = application;
            this.userId = userId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds this model, so the cast holds only for
            // UserDetailViewModel or one of its supertypes.
            return (T) new UserDetailViewModel(application, userId);
        }
    }
}
