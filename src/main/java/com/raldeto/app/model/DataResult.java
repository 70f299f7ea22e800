/*
 * Read-only envelope for one server answer; NetworkResource checks the code, then uses either the
 * data or the message and code.
 */
package com.raldeto.app.model;

/**
 * The wallet server's answer: a code (200 is success), a message and the data.
 */
public class DataResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
