package com.raldeto.app.model.qrcode;

/**
 * The user a scanned QR code names.
 */
public class QRUserInfo {
}
