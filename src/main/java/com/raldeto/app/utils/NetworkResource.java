/*
 * Template for one request: a subclass supplies createCall and may override convertResult and
 * saveResult, and asLiveData wires them together. It listens to the call, maps its first answer to
 * a Resource, and then stops listening.
 */
package com.raldeto.app.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.raldeto.app.common.ErrorCode;
import com.raldeto.app.common.PayConstant;
import com.raldeto.app.model.DataResult;
import com.raldeto.app.model.Resource;

/**
 * One server call as a Resource. The answer (a DataResult or Result) becomes a success with its
 * converted data, which is saved first, or an error with the server's message and code; no
 * answer at all is a network error.
 */
public abstract class NetworkResource<ResultType, RequestType> {

    /**
     * Called once per asLiveData call. Its value must be a DataResult or a subclass, because the
     * answer is cast to one.
     */
    @NonNull
    protected abstract LiveData<RequestType> createCall();

    protected void saveResult(@NonNull ResultType item) {
    }

    /**
     * By default, the result is the answer's data field cast to ResultType.
     */
    @SuppressWarnings("unchecked")
    protected ResultType convertResult(RequestType response) {
        return (ResultType) ((DataResult<?>) response).getData();
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
        final LiveData<RequestType> call = createCall();
        result.addSource(call, response -> {
            // Only the first value the call emits is used; later ones are ignored.
            result.removeSource(call);
            DataResult<?> answer = (DataResult<?>) response;
            if (answer == null) {
                result.setValue(Resource.<ResultType>error(ErrorCode.NETWORK_ERROR.getMessage(), ErrorCode.NETWORK_ERROR.getCode()));
            } else if (answer.getCode() == PayConstant.REQUEST_SUCCESS_CODE) {
                ResultType data = convertResult(response);
                // A null payload skips saving but still counts as a success, with null data.
                if (data != null) {
                    saveResult(data);
                }
                result.setValue(Resource.success(data));
            } else {
                result.setValue(Resource.<ResultType>error(answer.getMessage(), answer.getCode()));
            }
        });
        return result;
    }
}
