/*
 * Carries a red packet message's six string fields between users and between Android components.
 * encode() turns the fields into a UTF-8 JSON object with fastjson, and the byte[] constructor
 * reads that JSON back with org.json. writeToParcel, the Parcel constructor and CREATOR move the
 * same fields through an Android Parcel. Each writer has a matching reader, and the two must agree
 * on key names or on field order.
 */
package com.raldeto.app.plugin;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The tag value names this message type on the wire, and the flags ask the SDK to store the
 * message and count it as unread.
 */
@MessageTag(value = "RC:redpageSend",flag = MessageTag.ISPERSISTED |MessageTag.ISCOUNTED)
public class RedPacketMessage  extends MessageContent {
    private String content;//红包标题
    private String orderId;//红包id
    private String remark;//红包备注
    private String sendUserId;//发送人id
    private String count;//红包数量
    private String amount;//红包金额

    /**
     * Builds an empty message whose fields all start null; a sender fills it through the setters
     * before encode() is called.
     */
    public RedPacketMessage() {

    }

    @Override
    public byte[] encode() {
        // These keys must match the optString names in the byte[] constructor. fastjson leaves
        // keys with null values out of its output by default, so an unset field arrives as a
        // missing key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content",content);
        jsonObject.put("orderId",orderId);
        jsonObject.put("remark",remark);
        jsonObject.put("sendUserId",sendUserId);
        jsonObject.put("count",count);
        jsonObject.put("amount",amount);
        try {
            // Every Java runtime must support UTF-8, so the catch and the null return below are
            // not reached in practice.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel values carry no names, so this order must match the reads in the Parcel
        // constructor exactly: content, orderId, remark, sendUserId, count, amount.
        parcel.writeString(this.content);
        parcel.writeString(this.orderId);
        parcel.writeString(this.remark);
        parcel.writeString(this.sendUserId);
        parcel.writeString(this.count);
        parcel.writeString(this.amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<RedPacketMessage> CREATOR = new Creator<RedPacketMessage>() {
        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };


    public RedPacketMessage(byte[] data){
        super(data);
        // If parsing fails, the exception is only printed. Fields set before the failure keep
        // their values, the rest stay null, and construction still completes.
        try {
            // org.json's optString returns an empty string for a missing key. A field that
            // encode() left out therefore comes back as "", not null, unlike the transfer classes,
            // which decode with fastjson's getString.
            org.json.JSONObject jsonObject = new org.json.JSONObject(new String(data,"UTF-8"));
            setContent(jsonObject.optString("content"));
            setOrderId(jsonObject.optString("orderId"));
            setRemark(jsonObject.optString("remark"));
            setSendUserId(jsonObject.optString("sendUserId"));
            setCount(jsonObject.optString("count"));
            setAmount(jsonObject.optString("amount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    protected RedPacketMessage(Parcel in) {
        // Reads in the same order that writeToParcel writes.
        this.content = in.readString();
        this.orderId = in.readString();
        this.remark = in.readString();
        this.sendUserId = in.readString();
        this.count = in.readString();
        this.amount = in.readString();
    }



}
