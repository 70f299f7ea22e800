/*
 * Exposes one group's details and its member list as two LiveData streams that one UserRepository
 * creates for the given group id when the model is built. Both loads therefore start together, and
 * observers only read what those streams hold. Nothing asks again after construction, so a
 * different group needs a new model. The nested Factory exists because a ViewModelProvider can
 * build models only through create; it carries the application and group id there.
 */
package com.raldeto.app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.raldeto.app.db.model.GroupEntity;
import com.raldeto.app.model.GroupMember;
import com.raldeto.app.model.Resource;

import java.util.List;

import app.net.UserRepository;

/**
 * A group's info and members from the app server.
 */
public class GroupMemberListViewModel extends ViewModel {
    private final LiveData<Resource<List<GroupMember>>> groupMemberList;
    private final LiveData<Resource<GroupEntity>> groupInfo;

    public GroupMemberListViewModel(Application application, String groupId) {
        UserRepository repository = new UserRepository(application);
        groupMemberList = repository.getGroupMembers(groupId);
        groupInfo = repository.getGroupInfo(groupId);
    }

    public LiveData<Resource<List<GroupMember>>> getGroupMemberList() {
        return groupMemberList;
    }

    public LiveData<Resource<GroupEntity>> getGroupInfo() {
        return groupInfo;
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final String groupId;

        public Factory(Application application, String groupId) {
            this.application = application;
            this.groupId = groupId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The requested class is never checked. Because of erasure the cast is unchecked, so
            // asking for another model type fails only where the caller uses the result.
            return (T) new GroupMemberListViewModel(application, groupId);
        }
    }
}
