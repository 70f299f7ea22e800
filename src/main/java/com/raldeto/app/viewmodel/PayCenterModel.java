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

    public MutableResourceLiveData<Resource<RechargeOrder>> walletClientToken(String walletId, String repairMoney) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.getBusinessOrder(walletId, repairMoney);
        this.payWalletClientToken.setSource(source);
        return payWalletClientToken;
    }


    /**
     * Sends the pay password with the real-name check in one request, and the result lands in
     * a holder of its own: an earlier try's observer does not see a later try's result.
     */
    public MutableResourceLiveData<Resource<DataResult>> getPayWalletCreate(String payPassword, String realName, String idCardNo) {
        LiveData<Resource<DataResult>> source = walletRepository.verifyRealName(payPassword, realName, idCardNo);
        MutableResourceLiveData<Resource<DataResult>> payWalletCreate = new MutableResourceLiveData<>();
        payWalletCreate.setSource(source);
        return payWalletCreate;
    }


    public MutableResourceLiveData<Resource<RechargeOrder>> getPayWalletRecharge(String walletId, String amount) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.getTopUpOrder(walletId, amount);
        this.payWalletRecharge.setSource(source);
        return payWalletRecharge;
    }


    public MutableResourceLiveData<Resource<OrderStatus>> getPayWalletRechargeStatus(String walletId, String orderNo) {
        LiveData<Resource<OrderStatus>> source = walletRepository.getOrderStatus(walletId, orderNo);
        this.payWalletRechargeStatus.setSource(source);
        return payWalletRechargeStatus;
    }


    public MutableResourceLiveData<Resource<WithDrawRate>> getWithDrawRate(String walletId) {
        LiveData<Resource<WithDrawRate>> source = walletRepository.getWithdrawRate(walletId);
        this.payWithDrawRate.setSource(source);
        return payWithDrawRate;
    }


    /**
     * The result is typed as RechargeOrder, like recharge, red packet and transfer creation, so
     * these screens read their order the same way.
     */
    public MutableResourceLiveData<Resource<RechargeOrder>> getWithDrawCreate(String walletId, String amount, String payPassword) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.createRecharge(walletId, amount, payPassword);
        MutableResourceLiveData<Resource<RechargeOrder>> payWithDrawCreate = new MutableResourceLiveData<>();
        payWithDrawCreate.setSource(source);
        return payWithDrawCreate;
    }


    /**
     * Both passwords are passed through unchanged here, unlike red packet creation, which replaces
     * an empty pin.
     */
    public MutableResourceLiveData<Resource<RedPacketInfo>> getRedPacketQuery(String walletId, String redPacketId, String pinPassword, String payPassword) {
        LiveData<Resource<RedPacketInfo>> source = walletRepository.getRedPacketInfo(walletId, redPacketId, pinPassword, payPassword);
        this.redPacketQuery.setSource(source);
        return redPacketQuery;
    }


    /**
     * Only pinPassword gets a default. TextUtils.isEmpty is also true for null, so a null pin is
     * sent as "-" too, while every other argument goes through as given, empty or null.
     */
    public MutableResourceLiveData<Resource<RechargeOrder>> getRedPacketCreate(String walletId, String payPassword, String pinPassword, String pinAmount, String pinReceiverId, String repairMoney, String repairPleo, String repairMessage, String repairOwner) {
        // an empty third value is sent as "-"
        LiveData<Resource<RechargeOrder>> source = walletRepository.sendRedPacket(walletId, payPassword, TextUtils.isEmpty(pinPassword) ? "-" : pinPassword, pinAmount, pinReceiverId, repairMoney, repairPleo, repairMessage, repairOwner);
        MutableResourceLiveData<Resource<RechargeOrder>> redPacketCreate = new MutableResourceLiveData<>();
        redPacketCreate.setSource(source);
        return redPacketCreate;
    }

    public MutableResourceLiveData<Resource<RedPacketGrab>> getRedPacketGrab(String walletId, String redPacketId, String pinPassword, String payPassword, String repairMoney, String repairPleo) {
        LiveData<Resource<RedPacketGrab>> source = walletRepository.grabRedPacket(walletId, redPacketId, pinPassword, payPassword, repairMoney, repairPleo);
        this.redPacketGrab.setSource(source);
        return redPacketGrab;
    }


    public MutableResourceLiveData<Resource<RechargeOrder>> getTransferCreate(String walletId, String receiverId, String password) {
        LiveData<Resource<RechargeOrder>> source = walletRepository.transferToUser(walletId, receiverId, password);
        MutableResourceLiveData<Resource<RechargeOrder>> transferCreate = new MutableResourceLiveData<>();
        transferCreate.setSource(source);
        return transferCreate;
    }


    public MutableResourceLiveData<Resource<TransferStatus>> getTransferQuery(String walletId, String repairId, String pinPassword) {
        LiveData<Resource<TransferStatus>> source = walletRepository.getTransferStatus(walletId, repairId, pinPassword);
        this.transferQuery.setSource(source);
        return transferQuery;
    }


    /**
     * Confirm and refuse take the same four arguments in the same order and differ only in the
     * repository call.
     */
    public MutableResourceLiveData<Resource<DataResult>> getTransferConfirm(String walletId, String receiverId, String password, String transferId) {
        LiveData<Resource<DataResult>> source = walletRepository.confirmTransfer(walletId, receiverId, password, transferId);
        this.transferConfirm.setSource(source);
        return transferConfirm;
    }


    public MutableResourceLiveData<Resource<DataResult>> getTransferRefuseReceive(String walletId, String receiverId, String password, String transferId) {
        LiveData<Resource<DataResult>> source = walletRepository.receiveTransfer(walletId, receiverId, password, transferId);
        this.transferRefuseReceive.setSource(source);
        return transferRefuseReceive;
    }


    /**
     * The status is sent as its decimal string, e.g. 2 becomes "2" and -1 becomes "-1". The page
     * number is already a string and is passed through untouched.
     */
    public MutableResourceLiveData<Resource<TradeRecord>> tradeRecordQuery(String walletId, int status, String singleQueryId, String currentPage) {
        LiveData<Resource<TradeRecord>> source = walletRepository.getTradeRecords(walletId, "" + status, singleQueryId, currentPage);
        // One holder per page request: the paging screens' observers each expect their own page.
        MutableResourceLiveData<Resource<TradeRecord>> pageResult = new MutableResourceLiveData<>();
        pageResult.setSource(source);
        return pageResult;
    }


}
