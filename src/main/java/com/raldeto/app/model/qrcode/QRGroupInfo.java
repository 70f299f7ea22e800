/*
 * Bean holding a group id and a shared user id as strings. QRCodeResult.getGroupInfoResult returns
 * it when its result is an instance of this class.
 */
package com.raldeto.app.model.qrcode;

public class QRGroupInfo {

    private String groupId;

    private String sharedUserId;


    public String getGroupId() {
        return groupId;
    }

    public String getSharedUserId() {
        return sharedUserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSharedUserId(String sharedUserId) {
        this.sharedUserId = sharedUserId;
    }
}
