/*
 * Five order states: INIT, PROCESS, SUCCESS, CANCEL and FAIL; no transitions are defined here.
 */
package com.raldeto.app.model.wallet;

public enum OrderStatus {
    INIT,
    PROCESS,
    SUCCESS,
    CANCEL,
    FAIL
}
