// Stand-in for the payment SDK (a billing service, not rebuilt here). evoke answers through the
// registered callback, on the main thread, as unpaid unless a test's own call has set it to
// answer paid.
package com.fenretix.sdk.wepay.interfaces;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class WalletPay {
    public static final String UNPAID = "FAIL";
    public static final String PAID = "SUCCESS";

    private static final WalletPay INSTANCE = new WalletPay();

    private WalletPayCallback callback;
    private String answer = UNPAID;
    private String[] lastEvoke;

    public static WalletPay getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }

    public void setIsRandomKeyboard(boolean random) {
    }

    public void setOnlySupportBalance(boolean onlyBalance, ArrayList<String> authTypes) {
    }

    public void setWalletPayCallback(WalletPayCallback callback) {
        this.callback = callback;
    }

    /**
     * For tests only: what the next evoke answers, PAID or UNPAID.
     */
    public void setAnswerForTest(String status) {
        this.answer = status;
    }

    /**
     * merchantId, walletId, token and authType of the last evoke, or null.
     */
    public String[] getLastEvoke() {
        return lastEvoke;
    }

    public void evoke(String merchantId, String walletId, String token, String authType) {
        lastEvoke = new String[]{merchantId, walletId, token, authType};
        final WalletPayCallback target = callback;
        final String status = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.callback(authType, status, PAID.equals(status) ? "支付成功" : "未支付");
                }
            }
        });
    }

    public void destroy() {
        callback = null;
    }

    public interface WalletPayCallback {
        void callback(String authType, String status, String message);
    }
}
