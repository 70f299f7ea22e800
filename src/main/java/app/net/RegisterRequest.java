/*
 * Builds the registration call for NetworkResource. createCall puts nickname, password and
 * verification token into a map, turns the map into a RequestBody with RequestBodyFactory, and
 * posts it through the repository's userApi. NetworkResource then wraps the returned Result in a
 * Resource.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.raldeto.app.model.RegisterResult;
import com.raldeto.app.model.Result;
import com.raldeto.app.utils.NetworkResource;

import java.util.HashMap;

import okhttp3.RequestBody;

class RegisterRequest extends NetworkResource<RegisterResult, Result<RegisterResult>> {

    /**
     * Only the repository's userApi is used here.
     */
    final UserRepository repository;
    final String nickname;
    final String password;
    final String verificationToken;

    RegisterRequest(UserRepository repository, String nickname, String password, String verificationToken) {
        this.repository = repository;
        this.nickname = nickname;
        this.password = password;
        this.verificationToken = verificationToken;
    }

    @NonNull
    @Override
    protected LiveData<Result<RegisterResult>> createCall() {
        // The keys are the names the register request carries. Values go in exactly as given to
        // the constructor.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("password", password);
        map.put("verification_token", verificationToken);
        final RequestBody params = RequestBodyFactory.create(map);
        return repository.userApi.register(params);
    }
}
