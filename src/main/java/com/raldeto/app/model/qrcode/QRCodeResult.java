/*
 * Pairs a QRCodeType with an untyped result object. The typed getters test the runtime class of
 * result, not the stored type, and return null on a mismatch.
 */
package com.raldeto.app.model.qrcode;

public class QRCodeResult {

    private QRCodeType type;

    private Object result;

    public QRCodeResult(QRCodeType type, Object result) {
        this.type = type;
        this.result = result;
    }

    /**
     * Returns null when result is null or of another class, whatever type holds.
     */
    public QRGroupInfo getGroupInfoResult() {
        if (result instanceof QRGroupInfo) {
            return (QRGroupInfo) result;
        }
        return null;
    }

    public Object getResult() {
        return result;
    }

    public QRCodeType getType() {
        return type;
    }

    public QRUserInfo getUserInfoResult() {
        if (result instanceof QRUserInfo) {
            return (QRUserInfo) result;
        }
        return null;
    }



}
