/*
 * Keeps one Retrofit for the current server address. getInstance rereads the address on every call
 * and builds a new client and Retrofit when the address differs from the cached one. Services
 * created earlier keep the old address, as UserRepository's does. Calls are adapted to LiveData
 * first, then RxJava2, with Gson conversion.
 */
package app.net;

import android.content.Context;

import com.raldeto.app.R;
import com.raldeto.app.common.PayConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit. The server address is a setting: "base_url" in the "net" preferences, else
 * the api_base_url resource. A changed setting builds a new client.
 */
public class RetrofitManager {
    public static final String KEY_BASE_URL = "base_url";

    private static RetrofitManager instance;
    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(PayConstant.API_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(PayConstant.API_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(PayConstant.API_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end in '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads seeing a changed address build only one replacement.
     */
    public static synchronized RetrofitManager getInstance(Context context) {
        String baseUrl = context.getSharedPreferences(PayConstant.API_SP_NAME_NET, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, context.getString(R.string.api_base_url));
        // Addresses are compared as text, so switching to another address and back builds a new
        // client each time.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new RetrofitManager(baseUrl);
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
