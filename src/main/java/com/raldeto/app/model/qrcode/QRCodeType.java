package com.raldeto.app.model.qrcode;

/**
 * The kinds of QR payload that QRCodeResult can tag: group, user or other.
 */
public enum QRCodeType {
    GROUP_INFO,
    USER_INFO,
    OTHER
}
