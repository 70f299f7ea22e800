/*
 * Receives either a list of results of type T or a failure throwable.
 */
package app.net;

import java.util.List;

public interface ResultCallback<T> {
    void onSuccess(List<T> result);

    void onFailure(Throwable error);
}
