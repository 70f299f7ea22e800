/*
 * Bean for one red packet grab. It holds the receiver's and the sender's ids and names, the
 * grabbed and sent amounts, and the receive time, all as strings.
 */
package com.raldeto.app.model.wallet;

public class RedPacketGrab {

    /**
     * Read and written through getAmount and setAmount, whose names differ from this field's.
     */
    private String amout;
    private String recTime;
    private String recUserId;
    private String recUserName;
    /**
     * Likewise reached only through getSendAmount and setSendAmount.
     */
    private String sendAmout;
    private String sendUserId;
    /**
     * No setter validates its input, so null or empty strings are stored unchanged.
     */
    private String sendUserName;

    public String getAmount() {
        return amout;
    }

    public String getRecTime() {
        return recTime;
    }

    public String getRecUserId() {
        return recUserId;
    }

    public String getRecUserName() {
        return recUserName;
    }

    public String getSendAmount() {
        return sendAmout;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setAmount(String amout) {
        this.amout = amout;
    }

    public void setRecTime(String recTime) {
        this.recTime = recTime;
    }

    public void setRecUserId(String recUserId) {
        this.recUserId = recUserId;
    }

    public void setRecUserName(String recUserName) {
        this.recUserName = recUserName;
    }

    public void setSendAmount(String sendAmout) {
        this.sendAmout = sendAmout;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }
}
