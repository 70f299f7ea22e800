/*
 * Turns user API calls into observable resources. Each method wraps one UserApi call in a
 * NetworkResource that supplies only createCall, and returns its LiveData; registration goes
 * through RegisterRequest instead. The API proxy is built once per repository, from the Retrofit
 * that is current when the repository is constructed.
 */
package app.net;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.raldeto.app.db.model.GroupEntity;
import com.raldeto.app.db.model.UserInfo;
import com.raldeto.app.model.GroupMember;
import com.raldeto.app.model.OfficialAccount;
import com.raldeto.app.model.RegisterResult;
import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Result;
import com.raldeto.app.utils.NetworkResource;

import java.util.HashMap;
import java.util.List;

/**
 * User, group and official-account data from the app server.
 */
public class UserRepository {
    /**
     * Package-visible; RegisterRequest receives this repository as its first argument.
     */
    final UserApi userApi;

    public UserRepository(Application application) {
        // A later change of the server address does not reach this proxy; that needs a new
        // repository.
        userApi = RetrofitManager.getInstance(application).getRetrofit().create(UserApi.class);
    }

    public LiveData<Resource<RegisterResult>> register(String nickname, String password, String verificationToken) {
        return new RegisterRequest(this, nickname, password, verificationToken).asLiveData();
    }

    /**
     * Each call builds a new NetworkResource, so two calls for the same id give two separate
     * resources.
     */
    public LiveData<Resource<UserInfo>> getUserInfo(final String userId) {
        return new NetworkResource<UserInfo, Result<UserInfo>>() {
            @NonNull
            @Override
            protected LiveData<Result<UserInfo>> createCall() {
                // The user id fills the {id} path segment.
                return userApi.getUserInfo(userId);
            }
        }.asLiveData();
    }

    public LiveData<Resource<GroupEntity>> getGroupInfo(final String groupId) {
        return new NetworkResource<GroupEntity, Result<GroupEntity>>() {
            @NonNull
            @Override
            protected LiveData<Result<GroupEntity>> createCall() {
                return userApi.getGroupInfo(groupId);
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<GroupMember>>> getGroupMembers(final String groupId) {
        return new NetworkResource<List<GroupMember>, Result<List<GroupMember>>>() {
            @NonNull
            @Override
            protected LiveData<Result<List<GroupMember>>> createCall() {
                return userApi.getGroupMembers(groupId);
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<OfficialAccount>>> getOfficialList() {
        return new NetworkResource<List<OfficialAccount>, Result<List<OfficialAccount>>>() {
            @NonNull
            @Override
            protected LiveData<Result<List<OfficialAccount>>> createCall() {
                return userApi.getOfficialList();
            }
        }.asLiveData();
    }

    /**
     * Reports a complaint about the official account with the given id.
     */
    public LiveData<Resource<Void>> reportOfficial(final String tenantExtendId, final String content) {
        // The reply type Result<Object> is exposed as Resource<Void>, so callers get the status
        // but no data.
        return new NetworkResource<Void, Result<Object>>() {
            @NonNull
            @Override
            protected LiveData<Result<Object>> createCall() {
                // Sent as JSON with the keys tenantExtendId and content; a null argument goes into
                // the map as null.
                HashMap<String, Object> map = new HashMap<>();
                map.put("tenantExtendId", tenantExtendId);
                map.put("content", content);
                return userApi.reportOfficial(RequestBodyFactory.create(map));
            }
        }.asLiveData();
    }
}
