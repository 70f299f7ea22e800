/*
 * Shared API settings: the success code, the connect, read, write and IM-connect timeouts, and the
 * preference file name and keys for network cookies and the auth header.
 */
package com.raldeto.app.common;

public class PayConstant {

    /**
     * Compared against response codes to decide success.
     */
    public static final int REQUEST_SUCCESS_CODE = 200;

    public static final int API_CONNECT_TIME_OUT = 10;
    public static final int API_READ_TIME_OUT = 10;
    public static final int API_WRITE_TIME_OUT = 10;

    public static final int API_IM_CONNECT_TIME_OUT = 10;


    public static final String API_SP_NAME_NET = "net";
    public static final String API_SP_KEY_NET_COOKIE_SET = "cookie_set";
    public static final String API_SP_KEY_NET_HEADER_AUTH = "header_auth";

}
