package com.raldeto.app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raldeto.app.db.model.WalletInfo;
import com.raldeto.app.model.DataResult;
import com.raldeto.app.model.Resource;
import com.raldeto.app.model.WithDrawRate;
import com.raldeto.app.model.wallet.OrderStatus;
import com.raldeto.app.model.wallet.RechargeOrder;
import com.raldeto.app.model.wallet.RedPacketGrab;
import com.raldeto.app.model.wallet.RedPacketInfo;
import com.raldeto.app.model.wallet.TradeRecord;
import com.raldeto.app.model.wallet.TransferStatus;
import com.raldeto.app.utils.MutableResourceLiveData;

import app.net.AccountHelper;
import app.net.WalletRepository;

/**
 * Each wallet operation has one result holder, created once with the model. Every call binds that
 * holder to a fresh repository request and returns the same instance, so a screen observing it
 * sees every later call of that operation. Opening a wallet, the orders a tap pays (withdraw, red
 * packet, transfer) and bill pages instead get a holder per call, as each observer is per tap.
 */
public class PayCenterModel extends AndroidViewModel {

    private WalletRepository walletRepository;

    private MutableResourceLiveData<Resource<WalletInfo>> payWalletInfoResult = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<RechargeOrder>> payWalletRecharge = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<OrderStatus>> payWalletRechargeStatus = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<RechargeOrder>> payWalletClientToken = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<WithDrawRate>> payWithDrawRate = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<RedPacketInfo>> redPacketQuery = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<RedPacketGrab>> redPacketGrab = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<TransferStatus>> transferQuery = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<DataResult>> transferConfirm = new MutableResourceLiveData<>();
    private MutableResourceLiveData<Resource<DataResult>> transferRefuseReceive = new MutableResourceLiveData<>();


    /**
     * Fed only from the local wallet store, never from the network query, so the last saved wallet
     * can be shown before walletQuery returns.
     */
    private MutableLiveData<WalletInfo> walletInfoCache = new MutableLiveData<>();


    public PayCenterModel(@NonNull Application application) {
        super(application);
        walletRepository = new WalletRepository(application);
    }

    /**
     * If nothing is stored locally, the holder keeps whatever it had. On the first call it has no
     * value yet, so observers get no callback instead of a null.
     */
    public LiveData<WalletInfo> getLastLoginWalletCache() {
        WalletInfo wallet = walletRepository.getLocalWallet();
        if (wallet != null) {
            walletInfoCache.setValue(wallet);
        }
        return walletInfoCache;
    }

    public MutableResourceLiveData<Resource<WalletInfo>> walletQuery() {
        // The user id is read from AccountHelper at call time, so a query started after an account
        // switch targets the new user.
        LiveData<Resource<WalletInfo>> source = walletRepository.fetchWallet(AccountHelper.getInstance().getCurrentUserId());
        this.payWalletInfoResult.setSource(source);
        return payWalletInfoResult;
    }

    public MutableResourceLiveData<Resource<RechargeOrder>> walletClientToken(String userId, String type) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.getBusinessOrder(userId, type);
        this.payWalletClientToken.setSource(source);
        return payWalletClientToken;
    }


    /**
     * Sends the phone number with the real-name check in one request, and the result lands in
     * a holder of its own: an earlier try's observer does not see a later try's result.
     */
    public MutableResourceLiveData<Resource<DataResult>> getPayWalletCreate(String name, String idNumber, String phone) {
        LiveData<Resource<DataResult>> source = walletRepository.verifyRealName(name, idNumber, phone);
        MutableResourceLiveData<Resource<DataResult>> payWalletCreate = new MutableResourceLiveData<>();
        payWalletCreate.setSource(source);
        return payWalletCreate;
    }


    public MutableResourceLiveData<Resource<RechargeOrder>> getPayWalletRecharge(String userId, String amount) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.getTopUpOrder(userId, amount);
        this.payWalletRecharge.setSource(source);
        return payWalletRecharge;
    }


    public MutableResourceLiveData<Resource<OrderStatus>> getPayWalletRechargeStatus(String userId, String orderId) {
        LiveData<Resource<OrderStatus>> source = walletRepository.getOrderStatus(userId, orderId);
        this.payWalletRechargeStatus.setSource(source);
        return payWalletRechargeStatus;
    }


    public MutableResourceLiveData<Resource<WithDrawRate>> getWithDrawRate(String userId) {
        LiveData<Resource<WithDrawRate>> source = walletRepository.getWithdrawRate(userId);
        this.payWithDrawRate.setSource(source);
        return payWithDrawRate;
    }


    /**
     * The result is typed as RechargeOrder, like recharge, red packet and transfer creation, so
     * these screens read their order the same way.
     */
    public MutableResourceLiveData<Resource<RechargeOrder>> getWithDrawCreate(String userId, String amount, String arrivalAmount) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.createRecharge(userId, amount, arrivalAmount);
        MutableResourceLiveData<Resource<RechargeOrder>> payWithDrawCreate = new MutableResourceLiveData<>();
        payWithDrawCreate.setSource(source);
        return payWithDrawCreate;
    }


    /**
     * Every argument is passed through unchanged here, unlike red packet creation, which replaces
     * an empty portrait.
     */
    public MutableResourceLiveData<Resource<RedPacketInfo>> getRedPacketQuery(String userId, String orderId, String amount, String sendUserId) {
        LiveData<Resource<RedPacketInfo>> source = walletRepository.getRedPacketInfo(userId, orderId, amount, sendUserId);
        this.redPacketQuery.setSource(source);
        return redPacketQuery;
    }


    /**
     * Only userPortraitUri gets a default. TextUtils.isEmpty is also true for null, so a null
     * portrait is sent as "-" too, while every other argument goes through as given, empty or null.
     */
    public MutableResourceLiveData<Resource<RechargeOrder>> getRedPacketCreate(String userId, String userName, String userPortraitUri, String canRecUserIds, String recUserId, String amount, String recType, String packetCount, String remarks) {
        // an empty portrait is sent as "-"
        LiveData<Resource<RechargeOrder>> source = walletRepository.sendRedPacket(userId, userName, TextUtils.isEmpty(userPortraitUri) ? "-" : userPortraitUri, canRecUserIds, recUserId, amount, recType, packetCount, remarks);
        MutableResourceLiveData<Resource<RechargeOrder>> redPacketCreate = new MutableResourceLiveData<>();
        redPacketCreate.setSource(source);
        return redPacketCreate;
    }

    public MutableResourceLiveData<Resource<RedPacketGrab>> getRedPacketGrab(String orderId, String userId, String userPortraitUri, String userName, String amount, String sendUserId) {
        LiveData<Resource<RedPacketGrab>> source = walletRepository.grabRedPacket(orderId, userId, userPortraitUri, userName, amount, sendUserId);
        this.redPacketGrab.setSource(source);
        return redPacketGrab;
    }


    public MutableResourceLiveData<Resource<RechargeOrder>> getTransferCreate(String userId, String recUserId, String amount) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.transferToUser(userId, recUserId, amount);
        MutableResourceLiveData<Resource<RechargeOrder>> transferCreate = new MutableResourceLiveData<>();
        transferCreate.setSource(source);
        return transferCreate;
    }


    public MutableResourceLiveData<Resource<TransferStatus>> getTransferQuery(String userId, String orderId, String amount) {
        LiveData<Resource<TransferStatus>> source = walletRepository.getTransferStatus(userId, orderId, amount);
        this.transferQuery.setSource(source);
        return transferQuery;
    }


    /**
     * Confirm and refuse take the same four values, each in the order of its repository call:
     * refuse takes the amount before the order id.
     */
    public MutableResourceLiveData<Resource<DataResult>> getTransferConfirm(String userId, String orderId, String amount, String transferSendMsgId) {
        LiveData<Resource<DataResult>> source = walletRepository.confirmTransfer(userId, orderId, amount, transferSendMsgId);
        this.transferConfirm.setSource(source);
        return transferConfirm;
    }


    public MutableResourceLiveData<Resource<DataResult>> getTransferRefuseReceive(String userId, String amount, String orderId, String transferSendMsgId) {
        LiveData<Resource<DataResult>> source = walletRepository.receiveTransfer(userId, amount, orderId, transferSendMsgId);
        this.transferRefuseReceive.setSource(source);
        return transferRefuseReceive;
    }


    /**
     * The page index is sent as its decimal string, e.g. 2 becomes "2". The start time and type
     * are already strings and are passed through untouched.
     */
    public MutableResourceLiveData<Resource<TradeRecord>> tradeRecordQuery(String userId, int pageIndex, String startTime, String type) {
        LiveData<Resource<TradeRecord>> source = walletRepository.getTradeRecords(userId, "" + pageIndex, startTime, type);
        // One holder per page request: the paging screens' observers each expect their own page.
        MutableResourceLiveData<Resource<TradeRecord>> pageResult = new MutableResourceLiveData<>();
        pageResult.setSource(source);
        return pageResult;
    }


}
