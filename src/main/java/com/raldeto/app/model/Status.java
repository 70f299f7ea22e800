/*
 * The three states a Resource can carry: success, error or loading.
 */
package com.raldeto.app.model;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
