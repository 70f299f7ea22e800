/*
 * Declares the app server's user, group and official-account endpoints for Retrofit. Each returns
 * LiveData of a Result wrapper, which the LiveData adapter fills once the LiveData is observed.
 * Paths are relative to the configured base URL.
 */
package app.net;

import androidx.lifecycle.LiveData;

import com.raldeto.app.db.model.GroupEntity;
import com.raldeto.app.db.model.UserInfo;
import com.raldeto.app.model.GroupMember;
import com.raldeto.app.model.OfficialAccount;
import com.raldeto.app.model.RegisterResult;
import com.raldeto.app.model.Result;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app server's user API.
 */
public interface UserApi {
    @POST("user/register")
    LiveData<Result<RegisterResult>> register(@Body RequestBody body);

    /**
     * The id fills the {id} path segment, which Retrofit URL-encodes.
     */
    @GET("user/{id}")
    LiveData<Result<UserInfo>> getUserInfo(@Path("id") String userId);

    @GET("group/{id}")
    LiveData<Result<GroupEntity>> getGroupInfo(@Path("id") String groupId);

    @GET("group/{id}/members")
    LiveData<Result<List<GroupMember>>> getGroupMembers(@Path("id") String groupId);

    @GET("misc/official_accounts")
    LiveData<Result<List<OfficialAccount>>> getOfficialList();

    @POST("misc/report_official")
    LiveData<Result<Object>> reportOfficial(@Body RequestBody body);
}
