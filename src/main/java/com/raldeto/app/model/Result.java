package com.raldeto.app.model;

/**
 * The app server's answer, in the same shape as the wallet server's.
 */
public class Result<T> extends DataResult<T> {
}
