// Stand-in for the payment SDK's business-type display names.
package com.fenretix.sdk.wepay.net.bean;

public enum AuthTypeName {
    RECHARGE("充值");

    private final String code;

    AuthTypeName(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
