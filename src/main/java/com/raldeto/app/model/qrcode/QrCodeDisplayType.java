/*
 * Three display modes for a QR code: group, private and popularize.
 */
package com.raldeto.app.model.qrcode;

public enum  QrCodeDisplayType {

    GROUP,
    PRIVATE,
    POPULARIZE


}
