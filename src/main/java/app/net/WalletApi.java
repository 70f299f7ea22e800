/*
 * Declares the wallet endpoints for Retrofit. Each takes a string map, which Gson writes as the
 * JSON body, and returns LiveData of a DataResult that the LiveData adapter fills once observed. A
 * transport failure or HTTP error posts null instead of a DataResult. Methods declared with a raw
 * DataResult carry no typed data.
 */
package app.net;

import androidx.lifecycle.LiveData;

import com.raldeto.app.db.model.WalletInfo;
import com.raldeto.app.model.DataResult;
import com.raldeto.app.model.WithDrawRate;
import com.raldeto.app.model.wallet.OrderStatus;
import com.raldeto.app.model.wallet.RechargeOrder;
import com.raldeto.app.model.wallet.RedPacketGrab;
import com.raldeto.app.model.wallet.RedPacketInfo;
import com.raldeto.app.model.wallet.TradeRecord;
import com.raldeto.app.model.wallet.TransferStatus;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The wallet server's API. Each call posts its parameter map as a JSON body to wallet/ and the
 * method name.
 */
public interface WalletApi {

    /**
     * Recharge, top-up, business-order, transfer and red-packet sending all answer with a
     * RechargeOrder.
     */
    @POST("wallet/createRecharge")
    LiveData<DataResult<RechargeOrder>> createRecharge(@Body HashMap<String, String> params);

    @POST("wallet/createWallet")
    LiveData<DataResult> createWallet(@Body HashMap<String, String> params);

    /**
     * Reads such as getWallet are POSTs too, so their parameters travel in the body rather than in
     * the URL.
     */
    @POST("wallet/getWallet")
    LiveData<DataResult<WalletInfo>> getWallet(@Body HashMap<String, String> params);

    /**
     * Raw DataResult: its data is not converted to any model.
     */
    @POST("wallet/verifyRealName")
    LiveData<DataResult> verifyRealName(@Body HashMap<String, String> params);

    @POST("wallet/getTopUpOrder")
    LiveData<DataResult<RechargeOrder>> getTopUpOrder(@Body HashMap<String, String> params);

    @POST("wallet/getOrderStatus")
    LiveData<DataResult<OrderStatus>> getOrderStatus(@Body HashMap<String, String> params);

    @POST("wallet/confirmTransfer")
    LiveData<DataResult> confirmTransfer(@Body HashMap<String, String> params);

    @POST("wallet/getWithdrawRate")
    LiveData<DataResult<WithDrawRate>> getWithdrawRate(@Body HashMap<String, String> params);

    @POST("wallet/getBusinessOrder")
    LiveData<DataResult<RechargeOrder>> getBusinessOrder(@Body HashMap<String, String> params);

    @POST("wallet/transferToUser")
    LiveData<DataResult<RechargeOrder>> transferToUser(@Body HashMap<String, String> params);

    @POST("wallet/getTradeRecords")
    LiveData<DataResult<TradeRecord>> getTradeRecords(@Body HashMap<String, String> params);

    @POST("wallet/receiveTransfer")
    LiveData<DataResult> receiveTransfer(@Body HashMap<String, String> params);

    @POST("wallet/sendRedPacket")
    LiveData<DataResult<RechargeOrder>> sendRedPacket(@Body HashMap<String, String> params);

    @POST("wallet/getTransferStatus")
    LiveData<DataResult<TransferStatus>> getTransferStatus(@Body HashMap<String, String> params);

    @POST("wallet/getRedPacketInfo")
    LiveData<DataResult<RedPacketInfo>> getRedPacketInfo(@Body HashMap<String, String> params);

    /**
     * Grab and info both take a parameter map that the caller builds; this interface does not fix
     * the key names.
     */
    @POST("wallet/grabRedPacket")
    LiveData<DataResult<RedPacketGrab>> grabRedPacket(@Body HashMap<String, String> params);
}
