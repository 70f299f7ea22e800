/*
 * Read-only pair of strings, with getters only and no logic of its own.
 */
package com.raldeto.app.model.wallet;

/**
 * An order the wallet server opened: its request id and the token the payment SDK pays it with.
 */
public class RechargeOrder {
    private String requestId;
    private String token;

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }
}
