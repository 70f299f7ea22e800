/*
 * Represents a transfer refusal message with content, orderId, transferSendMsgId and extra
 * strings. encode() and the byte[] constructor form a JSON round trip through fastjson in UTF-8.
 * writeToParcel and the Parcel constructor form a Parcel round trip through ParcelUtils.
 * TransferRefuseMessageProvider reads getContent() to show the refunded amount.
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
 * TransferRefuseMessageProvider is bound to this class through its ProviderTag; the flags mark the
 * message as stored and counted.
 */
@MessageTag(value = "RC:transferRefuse",flag = MessageTag.ISPERSISTED |MessageTag.ISCOUNTED)
public class TransferRefuseMessage extends MessageContent {
    /**
     * The provider splits this on ':' and reads the second piece as cents, so "a:1250" shows as
     * ￥12.50.
     */
    private String content;
    private String orderId;
    private String transferSendMsgId;
    private String extra;

    public TransferRefuseMessage() {
    }

    @Override
    public byte[] encode() {
        // These keys must equal the ones read in the byte[] constructor. fastjson drops null
        // fields from its output by default, and they decode back to null.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("content",content);
        jsonObject.put("orderId",orderId);
        jsonObject.put("transferSendMsgId",transferSendMsgId);
        jsonObject.put("extra",extra);
        try {
            // Every Java runtime supports UTF-8, so the null return below is not reached in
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

    public String getTransferSendMsgId() {
        return transferSendMsgId;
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

    public void setTransferSendMsgId(String transferSendMsgId) {
        this.transferSendMsgId = transferSendMsgId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order content, orderId, transferSendMsgId, extra must match the reads in the Parcel
        // constructor.
        ParcelUtils.writeToParcel(parcel, getContent());
        ParcelUtils.writeToParcel(parcel, getOrderId());
        ParcelUtils.writeToParcel(parcel, getTransferSendMsgId());
        ParcelUtils.writeToParcel(parcel, getExtra());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransferRefuseMessage> CREATOR = new Creator<TransferRefuseMessage>() {
        @Override
        public TransferRefuseMessage createFromParcel(Parcel source) {
            return new TransferRefuseMessage(source);
        }

        @Override
        public TransferRefuseMessage[] newArray(int i) {
            return new TransferRefuseMessage[i];
        }
    };

    public TransferRefuseMessage(byte[] data) {
        super(data);
        try {
            // getString gives null for a missing key. Any parse failure is only printed, and the
            // fields set so far are kept.
            JSONObject jsonObject = JSON.parseObject(new String(data, "UTF-8"));
            setContent(jsonObject.getString("content"));
            setOrderId(jsonObject.getString("orderId"));
            setTransferSendMsgId(jsonObject.getString("transferSendMsgId"));
            setExtra(jsonObject.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TransferRefuseMessage(Parcel in) {
        // Mirrors the write order in writeToParcel.
        setContent(ParcelUtils.readFromParcel(in));
        setOrderId(ParcelUtils.readFromParcel(in));
        setTransferSendMsgId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }
}
