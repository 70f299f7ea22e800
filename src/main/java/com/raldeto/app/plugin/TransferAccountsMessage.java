/*
 * Holds a transfer message's four strings, extra, content, orderId and amount, and converts them
 * two ways. For sending, they go to and from UTF-8 JSON with fastjson. For passing between Android
 * components, they go to and from a Parcel with the SDK's ParcelUtils. Each writer has a matching
 * reader that must use the same keys or the same order.
 */
package com.raldeto.app.plugin;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The tag value is the type name this class is registered under, distinct from the refuse and
 * success transfer messages in this package; the flags mark it as stored and counted.
 */
@MessageTag(value = "RC:transferSend",flag = MessageTag.ISPERSISTED |MessageTag.ISCOUNTED)
public class TransferAccountsMessage extends MessageContent {
    private String extra;
    private String content;
    private String orderId;
    private String amount;

    public TransferAccountsMessage() {
    }

    @Override
    public byte[] encode() {
        // The byte[] constructor looks up these exact key names, so renaming a key on one side
        // loses that field on decode.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("extra", extra);
        jsonObject.put("content", content);
        jsonObject.put("orderId", orderId);
        jsonObject.put("amount", amount);
        try {
            // UTF-8 is always available in Java, so the null return is not reached in practice.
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

    public String getExtra() {
        return extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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
        // ParcelUtils writes each string in a form its readFromParcel reads back. The order extra,
        // content, orderId, amount must match the Parcel constructor.
        ParcelUtils.writeToParcel(parcel, getExtra());
        ParcelUtils.writeToParcel(parcel, getContent());
        ParcelUtils.writeToParcel(parcel, getOrderId());
        ParcelUtils.writeToParcel(parcel, getAmount());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<TransferAccountsMessage> CREATOR = new Creator<TransferAccountsMessage>() {
        @Override
        public TransferAccountsMessage createFromParcel(Parcel source) {
            return new TransferAccountsMessage(source);
        }

        @Override
        public TransferAccountsMessage[] newArray(int i) {
            return new TransferAccountsMessage[i];
        }
    };

    public TransferAccountsMessage(byte[] data) {
        super(data);
        try {
            // fastjson's getString yields null for a missing key, so absent fields stay null. A
            // parse failure is only printed, the fields not yet set stay null, and the object is
            // still built.
            JSONObject jsonObject = JSON.parseObject(new String(data, "UTF-8"));
            setExtra(jsonObject.getString("extra"));
            setContent(jsonObject.getString("content"));
            setOrderId(jsonObject.getString("orderId"));
            setAmount(jsonObject.getString("amount"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public TransferAccountsMessage(Parcel in) {
        // Reads in the same order that writeToParcel writes, so any change to one must be mirrored
        // in the other.
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setOrderId(ParcelUtils.readFromParcel(in));
        setAmount(ParcelUtils.readFromParcel(in));
    }
}
