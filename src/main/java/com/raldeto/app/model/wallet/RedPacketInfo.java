/*
 * Describes one red packet: its amount, remarks, send time, sender id and status as strings, plus
 * a list of RecInfoBean entries. Each entry holds an amount, a receive time, a user id, a name and
 * a portrait uri, also as strings. Neither class parses or checks any value.
 */
package com.raldeto.app.model.wallet;

import java.util.List;

public class RedPacketInfo {

    private String amount;
    private String remarks;
    private String sendTime;
    private String sendUserId;
    /**
     * Kept as raw text; this class ties it to no enum such as OrderStatus.
     */
    private String status;
    /**
     * The setter keeps the given list reference, so later changes to that list show through here.
     */
    private List<RecInfoBean> recInfo;

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setRecInfo has been
     * called.
     */
    public List<RecInfoBean> getRecInfo() {
        return recInfo;
    }

    public String getRemarks() {
        return remarks;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRecInfo(List<RecInfoBean> recInfo) {
        this.recInfo = recInfo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    /**
     * Static nested class, so entries can be built without an enclosing RedPacketInfo.
     */
    public static class RecInfoBean {

        /**
         * Field named amout, reached only through getAmount and setAmount.
         */
        private String amout;
        private String recTime;
        private String userId;
        private String userName;
        private String userPortraitUri;

        public String getAmount() {
            return amout;
        }

        public String getRecTime() {
            return recTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPortraitUri() {
            return userPortraitUri;
        }

        public void setAmount(String amout) {
            this.amout = amout;
        }

        public void setRecTime(String recTime) {
            this.recTime = recTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPortraitUri(String userPortraitUri) {
            this.userPortraitUri = userPortraitUri;
        }
    }
}
