/*
 * Represents a completed transfer message with content, orderId and extra strings, sent as a
 * stored, counted chat message. encode() and the byte[] constructor pair up over fastjson JSON in
 * UTF-8. writeToParcel and the Parcel constructor pair up over ParcelUtils.
 * TransferSuccessMessageProvider reads getContent() whole as an amount in cents.
 */
package com.raldeto.app.plugin;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "RC:transferSuccess",flag = MessageTag.ISPERSISTED |MessageTag.ISCOUNTED)
public class TransferSuccessMessage extends MessageContent {
    /**
     * The provider parses the whole string as cents, so "500" shows as ￥5.00.
     */
    private String content;
    private String extra;
    private String orderId;

    public TransferSuccessMessage() {
    }

    @Override
    public byte[] encode() {
        // The byte[] constructor reads exactly these keys. fastjson omits null fields by default,
        // and they decode back to null.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("content",content);
        jsonObject.put("orderId",orderId);
        jsonObject.put("extra",extra);
        try {
            // UTF-8 is always supported in Java, so the null return below is not reached in
            // practice.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order content, orderId, extra differs from the field declaration order, and the
        // Parcel constructor must follow this order, not the declarations.
        ParcelUtils.writeToParcel(parcel, getContent());
        ParcelUtils.writeToParcel(parcel, getOrderId());
        ParcelUtils.writeToParcel(parcel, getExtra());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransferSuccessMessage> CREATOR = new Creator<TransferSuccessMessage>() {
        @Override
        public TransferSuccessMessage createFromParcel(Parcel source) {
            return new TransferSuccessMessage(source);
        }

        @Override
        public TransferSuccessMessage[] newArray(int i) {
            return new TransferSuccessMessage[i];
        }
    };

    public TransferSuccessMessage(byte[] data) {
        super(data);
        try {
            // getString returns null for a missing key. A parse failure is only printed and leaves
            // the remaining fields null.
            JSONObject jsonObject = JSON.parseObject(new String(data, "UTF-8"));
            setContent(jsonObject.getString("content"));
            setOrderId(jsonObject.getString("orderId"));
            setExtra(jsonObject.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TransferSuccessMessage(Parcel in) {
        // Reads in the same order that writeToParcel writes.
        setContent(ParcelUtils.readFromParcel(in));
        setOrderId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }
}
