// Stand-in for the value-added service SDK's response beans.
package com.welmebex.service.sdk.net.bean;

public class ServiceBeans {
    public static class ValidateTokenResult {
        public int code;
        public String message;
        public boolean valid;
        public String userId;
        public String businessType;
    }
}
