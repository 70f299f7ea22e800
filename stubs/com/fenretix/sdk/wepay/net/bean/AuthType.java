// Stand-in for the payment SDK's business types.
package com.fenretix.sdk.wepay.net.bean;

public enum AuthType {
    REDPACKET, ACCESS_SAFETY, ACCESS_CARDlIST, RECHARGE, TRANSFER, WITHHOLDING
}
