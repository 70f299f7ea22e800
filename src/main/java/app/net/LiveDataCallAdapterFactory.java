/*
 * Adapts Retrofit calls to LiveData. get claims only LiveData return types and passes on the
 * element type as the body to convert. adapt wraps each Call in a LiveData that enqueues it once,
 * when it first becomes active, and posts the result from any thread.
 */
package app.net;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets API methods return LiveData of the response body. The call starts with the first observer;
 * a failed call or an HTTP error gives null.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            // Returning null lets Retrofit try the next factory, such as the RxJava one.
            return null;
        }
        // The LiveData's type argument is the body type the converter builds:
        // LiveData<Result<User>> gives Result<User>. A raw LiveData return type fails this cast.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, LiveData<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Object> adapt(final Call<Object> call) {
                return new LiveData<Object>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        // The flag stops later or returning observers from enqueuing the same Call
                        // again, which Retrofit refuses with IllegalStateException; they receive
                        // the value already posted instead.
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    postValue(response.body());
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable throwable) {
                                    postValue(null);
                                }
                            });
                        }
                    }
                };
            }
        };
    }
}
