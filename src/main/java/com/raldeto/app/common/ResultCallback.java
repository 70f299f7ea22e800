/*
 * Delivers an async result as one success value or one integer error code.
 */
package com.raldeto.app.common;

public interface ResultCallback<Result> {
    void onSuccess(Result result);
    void onFail(int errorCode);
}
