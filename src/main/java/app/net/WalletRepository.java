/*
 * Client for the wallet server calls. Each call puts its String arguments into a HashMap, sends it
 * through WalletApi, and hands the caller LiveData. Fifteen of the calls share one shape: a
 * MediatorLiveData starts as loading, follows a NetworkResource, passes on its first SUCCESS and
 * then detaches. Any other status becomes an error, with a toast in all of these calls except
 * grabRedPacket. fetchWallet returns its NetworkResource LiveData directly. Its saveResult stores
 * the wallet id under "wallet_id" and updates or inserts the WalletDao row. getLocalWallet later
 * reads that id back, so it depends on an earlier fetchWallet.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.raldeto.app.db.DbManager;
import com.raldeto.app.db.dao.WalletDao;
import com.raldeto.app.db.model.WalletInfo;
import com.raldeto.app.model.DataResult;
import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Status;
import com.raldeto.app.model.WithDrawRate;
import com.raldeto.app.model.wallet.OrderStatus;
import com.raldeto.app.model.wallet.RechargeOrder;
import com.raldeto.app.model.wallet.RedPacketGrab;
import com.raldeto.app.model.wallet.RedPacketInfo;
import com.raldeto.app.model.wallet.TradeRecord;
import com.raldeto.app.model.wallet.TransferStatus;
import com.raldeto.app.utils.NetworkResource;
import com.raldeto.app.utils.ToastUtils;

import io.rong.callkit.util.SPUtils;

import java.util.HashMap;

/**
 * 钱包仓库类
 */
public class WalletRepository {
    /**
     * The application context, so the repository keeps no reference to the Activity or Service it
     * was built from. It is used for SPUtils and the MAC lookup.
     */
    private Context appContext;
    /**
     * Made once from the shared Retrofit instance and used for every server call in this class.
     */
    private WalletApi walletApi;
    /**
     * Source of the WalletDao used by fetchWallet, getLocalWallet and getWalletById.
     */
    private DbManager dbManager;

    public WalletRepository(Context context) {
        // getApplicationContext is taken here, so a short-lived context passed in is not held.
        appContext = context.getApplicationContext();
        dbManager = DbManager.getInstance(context);
        walletApi = RetrofitManager.getInstance(context).getRetrofit().create(WalletApi.class);
    }

    /**
     * 创建充值订单
     */
    public LiveData<Resource<RechargeOrder>> createRecharge(final String userId, final String amount, final String arrivalAmount) {
        // The caller observes this mediator, not the network LiveData, so the repository can
        // rewrite each status before it reaches the UI.
        final MediatorLiveData<Resource<RechargeOrder>> result = new MediatorLiveData<>();
        // Observers see loading at once, before createCall has run or any update has come from the
        // network source.
        result.setValue(Resource.<RechargeOrder>loading(null));

        final LiveData<Resource<RechargeOrder>> networkLiveData = new NetworkResource<RechargeOrder, DataResult<RechargeOrder>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<RechargeOrder>> createCall() {
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                // Both amounts go out as the strings given.
                params.put("amount", amount);
                params.put("arrivalAmount", arrivalAmount);

                return walletApi.createRecharge(params);
            }
        }.asLiveData();
        // Each update from the network source passes through here. The same observer shape is
        // repeated in the methods below.
        result.addSource(networkLiveData, new Observer<Resource<RechargeOrder>>() {
            @Override
            public void onChanged(Resource<RechargeOrder> resource) {
                if (resource.status == Status.SUCCESS) {
                    // Detaching first makes the success value final: any later update from the
                    // network source no longer reaches the result.
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    // Every status other than SUCCESS is republished as an error carrying the
                    // source's message and code. The source stays attached in this branch, so
                    // further updates can still replace the error.
                    result.setValue(Resource.<RechargeOrder>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * Opens a wallet for the user. The password goes out as pwd and imAuth as raldeto_im_auth.
     */
    public LiveData<Resource<DataResult>> createWallet(final String userId, final String phone, final String password, final String imAuth) {
        final MediatorLiveData<Resource<DataResult>> result = new MediatorLiveData<>();
        result.setValue(Resource.<DataResult>loading(null));

        final LiveData<Resource<DataResult>> networkLiveData = new NetworkResource<DataResult,DataResult>() {

            @NonNull
            @Override
            protected LiveData<DataResult> createCall() {
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("phone", phone);
                params.put("pwd", password);
                params.put("raldeto_im_auth", imAuth);

                return walletApi.createWallet(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<DataResult>>() {
            @Override
            public void onChanged(Resource<DataResult> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    // The response data is dropped. Observers learn only that the wallet was
                    // created, and have to fetch it again to get details.
                    result.setValue(Resource.success((DataResult)null));

                } else {
                    result.setValue(Resource.<DataResult>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 获取本地钱包
     */
    public WalletInfo getLocalWallet(){
        // The id comes from what fetchWallet's saveResult stored. If no id was ever stored, the
        // default is looked up instead. The DAO read is synchronous and runs on the caller's
        // thread.
        String walletId = (String) SPUtils.get(appContext, "wallet_id", "");
        WalletInfo walletInfo = dbManager.getWalletDao().getWalletByIdSync(walletId);
        return walletInfo;
    }

    /**
     * 根据用户id获取钱包信息，并加入DB中
     */
    public LiveData<Resource<WalletInfo>> fetchWallet(String userId) {
        // There is no mediator or toast here. The caller gets NetworkResource's own Resource
        // stream, and the saveResult hook below persists the wallet.
        return new NetworkResource<WalletInfo, DataResult<WalletInfo>>() {

            @Override
            @NonNull
            protected LiveData<DataResult<WalletInfo>> createCall() {
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);

                return walletApi.getWallet(params);
            }

            @Override
            protected void saveResult(@NonNull WalletInfo item) {
                WalletDao walletDao = dbManager.getWalletDao();

                // The id is stored before the DB write, so getLocalWallet finds this wallet's id
                // even when the update and insert below take different paths.
                SPUtils.put(appContext, "wallet_id", item.getId());

                // Update first, insert only if nothing matched. This makes the write an upsert
                // keyed on the wallet id. Only balance, status, password flag and merchant id are
                // refreshed on an existing row.
                int updatedRows = walletDao.updateBalanceAndStatusAndPwdAndMerchantId(item.getId(), item.getBalance(), item.getStatus(), item.getSetUpPasswrod(), item.getMerchantId());
                // Example: on the first fetch no row has this id, so updatedRows is 0 and the
                // whole item is inserted. On later fetches 1 row matches and no insert happens.
                if (updatedRows==0) {
                    walletDao.insertWallet(item);
                }

            }

            @Override
            protected WalletInfo convertResult(DataResult<WalletInfo> data) {
                return super.convertResult(data);
            }

        }.asLiveData();
    }

    /**
     * 验证实名
     */
    public LiveData<Resource<DataResult>> verifyRealName(final String name, final String idNumber, final String phone) {
        final MediatorLiveData<Resource<DataResult>> result = new MediatorLiveData<>();
        result.setValue(Resource.<DataResult>loading(null));

        final LiveData<Resource<DataResult>> networkLiveData = new NetworkResource<DataResult,DataResult>() {

            @NonNull
            @Override
            protected LiveData<DataResult> createCall() {

                final HashMap<String, String> params = new HashMap<>();
                // A one-slot array lets the anonymous Runnable write the IP back to this method,
                // which a plain local variable could not.
                final String[] ipAddress = new String[1];
                // IP is looked up on a background thread; give it up to one second before building the request
                Thread lookup = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ipAddress[0] = DeviceInfoUtils.getIpAddress();
                    }
                });
                lookup.start();
                try {
                    // Only this thread writes params; an IP that is not there in time stays out
                    // (a null value is left out of the request body).
                    lookup.join(1000);
                } catch (InterruptedException e) {
                }
                params.put("ip", ipAddress[0]);
                // The user id is the current account's, not a parameter. Callers therefore cannot
                // verify on behalf of another user.
                params.put("userId", AccountHelper.getInstance().getCurrentUserId());
                params.put("name", name);
                params.put("idCardNo", idNumber);
                params.put("mobile", phone);
                // The MAC is read on this thread, after the IP wait, using the application
                // context.
                params.put("mac", DeviceInfoUtils.getMacAddress(appContext));

                return walletApi.verifyRealName(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<DataResult>>() {
            @Override
            public void onChanged(Resource<DataResult> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    // As in createWallet, only the fact of success is passed on, with null data.
                    result.setValue(Resource.success((DataResult)null));

                } else {
                    result.setValue(Resource.<DataResult>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 获取本地钱包
     */
    public WalletInfo getWalletById(String id){
        // This is a synchronous DB read by the id the caller gives, with no network call. It
        // returns whatever the DAO returns when no row matches.
        WalletInfo walletInfo = dbManager.getWalletDao().getWalletByIdSync(id);
        return walletInfo;
    }


    /**
     * 充值
     */
    public LiveData<Resource<RechargeOrder>> getTopUpOrder(final String userId, final String amount) {
        // The mediator shape matches createRecharge. On SUCCESS the server's RechargeOrder is
        // passed through unchanged.
        final MediatorLiveData<Resource<RechargeOrder>> result = new MediatorLiveData<>();
        result.setValue(Resource.<RechargeOrder>loading(null));

        final LiveData<Resource<RechargeOrder>> networkLiveData = new NetworkResource<RechargeOrder,DataResult<RechargeOrder>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<RechargeOrder>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                // Unlike createRecharge, this request carries no arrival amount.
                params.put("amount", amount);

                return walletApi.getTopUpOrder(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<RechargeOrder>>() {
            @Override
            public void onChanged(Resource<RechargeOrder> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<RechargeOrder>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 查询充值订单状态
     */
    public LiveData<Resource<OrderStatus>> getOrderStatus(final String userId, final String orderId) {
        // Looks up one order by userId and orderId. The OrderStatus from the server is passed on
        // as the success data.
        final MediatorLiveData<Resource<OrderStatus>> result = new MediatorLiveData<>();
        result.setValue(Resource.<OrderStatus>loading(null));

        final LiveData<Resource<OrderStatus>> networkLiveData = new NetworkResource<OrderStatus,DataResult<OrderStatus>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<OrderStatus>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("orderId", orderId);

                return walletApi.getOrderStatus(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<OrderStatus>>() {
            @Override
            public void onChanged(Resource<OrderStatus> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<OrderStatus>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 发起转账方确认转账
     */
    public LiveData<Resource<DataResult>> confirmTransfer(final String userId, final String orderId, final String amount, final String transferSendMsgId) {
        // Sender-side confirmation. The orderId, amount and transferSendMsgId given here go to the
        // server unchanged; receiveTransfer sends the same set of keys.
        final MediatorLiveData<Resource<DataResult>> result = new MediatorLiveData<>();
        result.setValue(Resource.<DataResult>loading(null));

        final LiveData<Resource<DataResult>> networkLiveData = new NetworkResource<DataResult,DataResult>() {

            @NonNull
            @Override
            protected LiveData<DataResult> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("orderId", orderId);
                params.put("amount", amount);
                params.put("transferSendMsgId", transferSendMsgId);

                return walletApi.confirmTransfer(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<DataResult>>() {
            @Override
            public void onChanged(Resource<DataResult> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<DataResult>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 查询页面提现费率
     */
    public LiveData<Resource<WithDrawRate>> getWithdrawRate(final String userId) {
        // Only userId is sent. The WithDrawRate returned is passed on as is.
        final MediatorLiveData<Resource<WithDrawRate>> result = new MediatorLiveData<>();
        result.setValue(Resource.<WithDrawRate>loading(null));

        final LiveData<Resource<WithDrawRate>> networkLiveData = new NetworkResource<WithDrawRate,DataResult<WithDrawRate>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<WithDrawRate>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);

                return walletApi.getWithdrawRate(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<WithDrawRate>>() {
            @Override
            public void onChanged(Resource<WithDrawRate> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<WithDrawRate>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 生成业务订单
     */
    public LiveData<Resource<RechargeOrder>> getBusinessOrder(final String userId, final String type) {
        // The type argument is sent under the key businessType. The order comes back as a
        // RechargeOrder.
        final MediatorLiveData<Resource<RechargeOrder>> result = new MediatorLiveData<>();
        result.setValue(Resource.<RechargeOrder>loading(null));

        final LiveData<Resource<RechargeOrder>> networkLiveData = new NetworkResource<RechargeOrder,DataResult<RechargeOrder>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<RechargeOrder>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("businessType", type);

                return walletApi.getBusinessOrder(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<RechargeOrder>>() {
            @Override
            public void onChanged(Resource<RechargeOrder> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<RechargeOrder>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 其它账户进行钱包转账
     */
    public LiveData<Resource<RechargeOrder>> transferToUser(final String userId, final String recUserId, final String amount) {
        // recUserId names the receiving user. The amount string is sent without any parsing or
        // checking.
        final MediatorLiveData<Resource<RechargeOrder>> result = new MediatorLiveData<>();
        result.setValue(Resource.<RechargeOrder>loading(null));

        final LiveData<Resource<RechargeOrder>> networkLiveData = new NetworkResource<RechargeOrder,DataResult<RechargeOrder>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<RechargeOrder>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("recUserId", recUserId);
                params.put("amount", amount);

                return walletApi.transferToUser(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<RechargeOrder>>() {
            @Override
            public void onChanged(Resource<RechargeOrder> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<RechargeOrder>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 查询用户一段时间内账户资金变动记录
     */
    public LiveData<Resource<TradeRecord>> getTradeRecords(final String userId, final String pageIndex, final String startTime, final String type) {
        final MediatorLiveData<Resource<TradeRecord>> result = new MediatorLiveData<>();
        result.setValue(Resource.<TradeRecord>loading(null));

        final LiveData<Resource<TradeRecord>> networkLiveData = new NetworkResource<TradeRecord,DataResult<TradeRecord>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<TradeRecord>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("pageIndex", pageIndex);
                // Page size is fixed at 20. Example: pageIndex "2" asks the server for the 20
                // records that follow the first page.
                params.put("pageSize", "20");
                params.put("startDateTime", startTime);
                // The window runs from the caller's startTime up to the moment the request is
                // built, as given by DateUtils.getCurrentDateTime.
                params.put("endDateTime", DateUtils.getCurrentDateTime());
                // TextUtils.isEmpty is true for both null and "". Either way no tradeType key is
                // sent, so the server gets no type filter.
                if (!TextUtils.isEmpty(type)) {
                    params.put("tradeType", type);
                }

                return walletApi.getTradeRecords(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<TradeRecord>>() {
            @Override
            public void onChanged(Resource<TradeRecord> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<TradeRecord>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 转账收款方确认收款
     */
    public LiveData<Resource<DataResult>> receiveTransfer(final String userId, final String amount, final String orderId, final String transferSendMsgId) {
        // The argument order differs from confirmTransfer (amount comes before orderId), but the
        // keys sent are the same four.
        final MediatorLiveData<Resource<DataResult>> result = new MediatorLiveData<>();
        result.setValue(Resource.<DataResult>loading(null));

        final LiveData<Resource<DataResult>> networkLiveData = new NetworkResource<DataResult,DataResult>() {

            @NonNull
            @Override
            protected LiveData<DataResult> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("amount", amount);
                params.put("orderId", orderId);
                params.put("transferSendMsgId", transferSendMsgId);

                return walletApi.receiveTransfer(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<DataResult>>() {
            @Override
            public void onChanged(Resource<DataResult> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<DataResult>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 发红包
     */
    public LiveData<Resource<RechargeOrder>> sendRedPacket(final String userId, final String userName, final String userPortraitUri, final String canRecUserIds, final String recUserId, final String amount, final String recType, final String packetCount, final String remarks) {
        final MediatorLiveData<Resource<RechargeOrder>> result = new MediatorLiveData<>();
        result.setValue(Resource.<RechargeOrder>loading(null));

        final LiveData<Resource<RechargeOrder>> networkLiveData = new NetworkResource<RechargeOrder,DataResult<RechargeOrder>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<RechargeOrder>> createCall() {

                // All nine arguments are sent as given, including canRecUserIds as a single string
                // and packetCount as text. None are checked here.
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("userName", userName);
                params.put("userPortraitUri", userPortraitUri);
                params.put("canRecUserIds", canRecUserIds);
                params.put("recUserId", recUserId);
                params.put("amount", amount);
                params.put("recType", recType);
                params.put("packetCount", packetCount);
                params.put("remarks", remarks);

                return walletApi.sendRedPacket(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<RechargeOrder>>() {
            @Override
            public void onChanged(Resource<RechargeOrder> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<RechargeOrder>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;

    }

    /**
     * 查询转账状态
     */
    public LiveData<Resource<TransferStatus>> getTransferStatus(final String userId, final String orderId, final String amount) {
        // Queries a transfer by userId, orderId and amount. TransferStatus is passed on as the
        // success data.
        final MediatorLiveData<Resource<TransferStatus>> result = new MediatorLiveData<>();
        result.setValue(Resource.<TransferStatus>loading(null));

        final LiveData<Resource<TransferStatus>> networkLiveData = new NetworkResource<TransferStatus,DataResult<TransferStatus>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<TransferStatus>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("orderId", orderId);
                params.put("amount", amount);

                return walletApi.getTransferStatus(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<TransferStatus>>() {
            @Override
            public void onChanged(Resource<TransferStatus> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<TransferStatus>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 查询红包信息及抢领详情
     */
    public LiveData<Resource<RedPacketInfo>> getRedPacketInfo(final String userId, final String orderId, final String amount, final String sendUserId) {
        // sendUserId is sent along with the order to identify whose packet is being looked up.
        // RedPacketInfo is passed on unchanged.
        final MediatorLiveData<Resource<RedPacketInfo>> result = new MediatorLiveData<>();
        result.setValue(Resource.<RedPacketInfo>loading(null));

        final LiveData<Resource<RedPacketInfo>> networkLiveData = new NetworkResource<RedPacketInfo,DataResult<RedPacketInfo>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<RedPacketInfo>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("userId", userId);
                params.put("orderId", orderId);
                params.put("amount", amount);
                params.put("sendUserId", sendUserId);

                return walletApi.getRedPacketInfo(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<RedPacketInfo>>() {
            @Override
            public void onChanged(Resource<RedPacketInfo> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    result.setValue(Resource.<RedPacketInfo>error(resource.message, resource.code));
                    ToastUtils.showToast(resource.message);
                }
            }
        });
        return result;
    }

    /**
     * 抢红包
     */
    public LiveData<Resource<RedPacketGrab>> grabRedPacket(final String orderId, final String userId, final String userPortraitUri, final String userName, final String amount, final String sendUserId) {
        // The parameter order here starts with orderId, unlike the other calls. The map keys are
        // unaffected.
        final MediatorLiveData<Resource<RedPacketGrab>> result = new MediatorLiveData<>();
        result.setValue(Resource.<RedPacketGrab>loading(null));

        final LiveData<Resource<RedPacketGrab>> networkLiveData = new NetworkResource<RedPacketGrab,DataResult<RedPacketGrab>>() {

            @NonNull
            @Override
            protected LiveData<DataResult<RedPacketGrab>> createCall() {

                HashMap<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("userId", userId);
                params.put("userName", userName);
                params.put("amount", amount);
                params.put("sendUserId", sendUserId);
                params.put("userPortraitUri", userPortraitUri);

                return walletApi.grabRedPacket(params);
            }
        }.asLiveData();
        result.addSource(networkLiveData, new Observer<Resource<RedPacketGrab>>() {
            @Override
            public void onChanged(Resource<RedPacketGrab> resource) {
                if (resource.status == Status.SUCCESS) {
                    result.removeSource(networkLiveData);
                    result.setValue(Resource.success(resource.data));

                } else {
                    // Unlike every other mediator call in this class, an error here shows no
                    // toast; only the error Resource reaches observers.
                    result.setValue(Resource.<RedPacketGrab>error(resource.message, resource.code));
                }
            }
        });
        return result;
    }


}
