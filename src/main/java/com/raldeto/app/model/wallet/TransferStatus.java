/*
 * Holds a transfer's order id, sender and receiver ids, send time and status, all as strings with
 * plain getters and setters.
 */
package com.raldeto.app.model.wallet;

public class TransferStatus {
    private String orderId;
    private String recUserId;
    private String sendTime;
    private String sendUserId;
    /**
     * Free-form text; nothing here ties it to OrderStatus or checks its value.
     */
    private String status;


    public String getOrderId() {
        return orderId;
    }

    public String getRecUserId() {
        return recUserId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Like every setter here, it stores its argument as given, including null or an empty string.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRecUserId(String recUserId) {
        this.recUserId = recUserId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
