/*
 * Wraps a value of type T with a Status, an int code and a message text. Three factories,
 * error(int, data), loading and success, go through the first constructor, which looks the message
 * up from the code via ErrorCode; loading and success pass ErrorCode.NONE_ERROR's code.
 * error(String, int) uses the second constructor, which keeps the given message and leaves data
 * null.
 */
package com.raldeto.app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeto.app.common.ErrorCode;

public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final String message;

    @Nullable
    public final T data;

    public final int code;

    /**
     * The caller cannot set the message here; it is whatever ErrorCode.fromCode(code) reports for
     * the given code.
     */
    public Resource(@NonNull Status status, @Nullable T data,@Nullable int code) {
        this.status = status;
        this.data = data;
        this.code = code;
        ErrorCode errorCode = ErrorCode.fromCode(code);
        this.message = errorCode.getMessage();
    }

    public Resource(@NonNull Status status, @Nullable int code, @Nullable String message) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = null;

    }

    public static <T> Resource<T> error(int code, @Nullable T data) {
        return new Resource<T>(Status.ERROR, data, code);
    }

    public static <T> Resource<T> error(@Nullable String message, int code) {
        return new Resource<>(Status.ERROR, code, message);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode());
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so an instance of a subclass never equals a plain
        // Resource.
        if (o == null || Resource.class != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        // Only status, message and data are compared; code is left out.
        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, folding each in with the usual 31 multiplier, so
        // equal resources hash alike.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
