/*
 * Maps numeric error codes to enum constants and localised messages. init must run once with a
 * Context before getMessage is useful, because messages start as null. fromCode scans all
 * constants in order and falls back to UNKNOWN_ERROR.
 */
package com.raldeto.app.common;

import android.content.Context;

import com.raldeto.app.R;

/**
 * The app's error codes with their messages, which init loads from the string resources. The
 * negative codes are the wallet server's; the large ones are app-server codes as ApiErrorCodeMap
 * combines them from a path and a response code.
 */
public enum ErrorCode {
    NONE_ERROR(0, R.string.error_none),
    UNKNOWN_ERROR(-1, R.string.error_unknown),
    CLAIMED(-2, R.string.error_claimed),
    ALL_TAKEN(-3, R.string.error_all_taken),
    EXPIRED(-4, R.string.error_expired),
    NOT_ALLOWED(-5, R.string.error_not_allowed),
    BALANCE_NOT_ENOUGH(-6, R.string.error_balance_not_enough),
    WALLET_NOT_FOUND(-7, R.string.error_wallet_not_found),
    CLEARED(-8, R.string.error_cleared),
    ORDER_NOT_FOUND(-9, R.string.error_order_not_found),
    PARAM_ERROR(-10, R.string.error_param),
    NETWORK_ERROR(-100, R.string.error_network),
    API_ERR_OTHER(-101, R.string.error_api_other),
    USER_NOT_FOUND(300404, R.string.error_user_not_found),
    REGISTER_NICKNAME_TAKEN(601000, R.string.error_nickname_taken),
    GROUP_NOT_FOUND(2300404, R.string.error_group_not_found),
    /**
     * Uses the same message resource as GROUP_NOT_FOUND.
     */
    GROUP_MEMBERS_NOT_FOUND(2400404, R.string.error_group_not_found);

    private final int code;
    private final int messageRes;
    /**
     * Null until init runs; it is filled from messageRes once, so a locale change needs another
     * init.
     */
    private String message;

    ErrorCode(int code, int messageRes) {
        this.code = code;
        this.messageRes = messageRes;
    }

    public static void init(Context context) {
        for (ErrorCode errorCode : values()) {
            // Overwrites every message on each call, so calling init again with another context
            // reloads all of them.
            errorCode.message = context.getString(errorCode.messageRes);
        }
    }

    /**
     * An unknown code gives UNKNOWN_ERROR.
     */
    public static ErrorCode fromCode(int code) {
        // Codes are unique, so the first match is the only one: fromCode(-3) gives ALL_TAKEN and
        // fromCode(42) gives UNKNOWN_ERROR.
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
