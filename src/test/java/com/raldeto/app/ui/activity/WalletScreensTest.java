/*
 * Exercises the wallet screens under Robolectric against the AppServer fake. The screens covered
 * are the wallet home with its routes, the fallback to the locally cached wallet, wallet opening,
 * the masked account view, recharge and withdraw with their amount rules, and the paged bill and
 * red-packet lists. Wallets are seeded in fen through walletWith, and orders made through
 * WalletRepository are paid or settled on the server, so every balance follows from the fen
 * amounts a test moves. WalletPay's answer is set to PAID where a payment must go through and is
 * reset after every test.
 */
package com.raldeto.app.ui.activity;

import static com.raldeto.app.AppTestSupport.follow;
import static com.raldeto.app.AppTestSupport.me;
import static com.raldeto.app.AppTestSupport.walletWith;
import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvolix.selectmoney.AmountsSelectionLayout;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.raldeto.app.AppTestSupport;
import com.raldeto.app.R;
import com.raldeto.app.common.PayConstant;
import com.raldeto.app.db.model.WalletInfo;
import com.raldeto.app.ui.dialog.ConfirmDialog;
import com.raldeto.app.ui.widget.ClearWriteEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.net.RetrofitManager;
import app.net.WalletRepository;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // The shared WalletPay instance keeps its answer across tests, so it is put back to UNPAID
        // after each one.
        WalletPay.getInstance().setAnswerForTest(WalletPay.UNPAID);
    }

    private static View entry(PayCenterActivity home, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view for views whose text matches, so entries are found by
        // their visible label. get(0) takes the first match in tree order and throws when no view
        // has the label.
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void walletHomeRoutesToItsScreensAndEvokesTheSdk() throws Exception {
        WalletInfo wallet = walletWith(server, me(), 500);
        PayCenterActivity home = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        TextView amount = home.findViewById(com.welmebex.service.sdk.R.id.amount);
        // The seeded 500 fen show as 5.00 only after the balance request returns, so the test
        // waits for it.
        waitFor(() -> amount.getText().toString().equals("5.00"));

        entry(home, "实名信息").performClick();
        follow(home, AccountActivity.class);
        entry(home, "充值").performClick();
        follow(home, RechargeActivity.class);
        entry(home, "提现").performClick();
        follow(home, WithdrawActivity.class);
        entry(home, "红包记录").performClick();
        follow(home, RedPacketDetailsActivity.class);
        entry(home, "账单明细").performClick();
        follow(home, TransfersDetailsActivity.class);

        entry(home, "安全设置").performClick();
        // Security settings open no screen of the app. Instead they evoke the SDK with
        // ACCESS_SAFETY, and the evoke carries the merchant id first and the wallet id second.
        waitFor(() -> WalletPay.getInstance().getLastEvoke() != null && "ACCESS_SAFETY".equals(WalletPay.getInstance().getLastEvoke()[3]));
        assertEquals(AppServer.MERCHANT_ID, WalletPay.getInstance().getLastEvoke()[0]);
        assertEquals(wallet.getId(), WalletPay.getInstance().getLastEvoke()[1]);
        // the last entry scrolls into the default screen
        View myCard = entry(home, "我的银行卡");
        myCard.requestRectangleOnScreen(new Rect(0, 0, myCard.getWidth(), myCard.getHeight()), true);
        Rect shown = new Rect();
        // The visible rectangle must cover the view's full height, so no part of the entry stays
        // clipped after the scroll request.
        assertTrue(myCard.getGlobalVisibleRect(shown) && shown.height() == myCard.getHeight());
        myCard.performClick();
        waitFor(() -> "ACCESS_CARDlIST".equals(WalletPay.getInstance().getLastEvoke()[3]));
    }

    @Test
    public void walletHomeFallsBackToTheCachedWalletWhenTheServerFails() throws Exception {
        WalletInfo wallet = walletWith(server, me(), 700);
        // The paid top-up of 300 fen raises the server balance above the seeded 700. A screen
        // showing 7.00 has therefore read the cached wallet, not the server.
        AppTestSupport.paid(server, new app.net.WalletRepository(AppTestSupport.context()).getTopUpOrder(me(), "300"));
        AppTestSupport.context().getSharedPreferences(PayConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit()
                .putString(RetrofitManager.KEY_BASE_URL, "http://localhost:1/").commit();
        PayCenterActivity home = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        TextView amount = home.findViewById(com.welmebex.service.sdk.R.id.amount);
        waitFor(() -> amount.getText().toString().equals("7.00"));
        // A failed fetch with a cached wallet still leaves the home screen open.
        assertFalse(home.isFinishing());

        // a cached wallet without a balance shows "--", as an online one does
        com.raldeto.app.db.DbManager.getInstance(AppTestSupport.context()).getWalletDao().updateBalance(wallet.getId(), "");
        PayCenterActivity again = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        TextView none = again.findViewById(com.welmebex.service.sdk.R.id.amount);
        waitFor(() -> none.getText().toString().equals("--"));
    }

    @Test
    public void openWalletNeedsTheAgreementThenBothFields() throws Exception {
        server.addUser(me(), "小明", "");
        OpenWalletActivity open = Robolectric.buildActivity(OpenWalletActivity.class).setup().get();
        open.findViewById(com.welmebex.service.sdk.R.id.yhxy).performClick();
        // The agreement link opens the web screen titled with the user agreement.
        assertEquals("用户服务协议", follow(open, WebViewActivity.class).getTitleBar().getTitle());

        open.findViewById(com.welmebex.service.sdk.R.id.button).performClick();
        // While the agreement box is unticked, the open button only raises a toast asking for it.
        assertEquals("请勾选同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) open.findViewById(com.welmebex.service.sdk.R.id.checkBox)).setChecked(true);
        open.findViewById(com.welmebex.service.sdk.R.id.button).performClick();
        // Once the box is ticked, the same button hides the chekSure view.
        assertEquals(View.GONE, open.findViewById(com.welmebex.service.sdk.R.id.chekSure).getVisibility());

        Button ok = open.findViewById(com.welmebex.service.sdk.R.id.button_okay);
        ClearWriteEditText name = open.findViewById(com.welmebex.service.sdk.R.id.cle_username);
        ClearWriteEditText idCard = open.findViewById(com.welmebex.service.sdk.R.id.cle_password);
        name.setText("张三");
        assertFalse(ok.isEnabled());
        idCard.setText("1101051949");
        // The confirm button needs both fields to be non-empty and checks nothing more on input.
        // The ten-character number enables it and is refused only on tap, with the ID-format
        // toast.
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitFor(() -> "身份证号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        // An 18-character number passes. The wallet opens, the screen finishes with the success
        // toast and the wallet home is started.
        idCard.setText("11010519491231002X");
        ok.performClick();
        waitFor(open::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        follow(open, PayCenterActivity.class);
        // the failed try's observer asks for no second wallet
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(shadowOf(open).getNextStartedActivity());
        // The newly opened wallet starts with a zero balance.
        assertEquals(0, server.balance(me()));
    }

    @Test
    public void accountShowsTheStoredNameAndIdNumberReadOnly() throws Exception {
        AppTestSupport.await(new app.net.WalletRepository(AppTestSupport.context()).verifyRealName("张三", "11010519491231002X", "13800000000"));
        walletWith(server, me(), 0);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ClearWriteEditText name = account.findViewById(R.id.et_username);
        ClearWriteEditText number = account.findViewById(R.id.etNumber);
        // The name keeps only its last character behind an asterisk. The 18-character ID keeps its
        // first four and last four characters, with ten asterisks between them.
        assertEquals("*三", name.getText().toString());
        assertEquals("1101**********002X", number.getText().toString());
        // Both fields are disabled, so the values can be read but not edited.
        assertFalse(name.isEnabled() || number.isEnabled());
    }

    @Test
    public void rechargeChecksTheAmountAndPaysTheTopUpOrder() throws Exception {
        walletWith(server, me(), 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ClearWriteEditText money = recharge.findViewById(R.id.etMoney);
        TextView tip = recharge.findViewById(R.id.tip);
        assertEquals("0.00", ((TextView) recharge.findViewById(R.id.mineMoney)).getText().toString());

        recharge.findViewById(R.id.ll_100).performClick();
        // A preset tile writes its amount into the field and selects the same amount in the
        // selection layout.
        assertEquals("100", money.getText().toString());
        assertEquals(100, ((AmountsSelectionLayout) recharge.findViewById(R.id.seletMoney)).getCurrentAmounts());

        money.setText("");
        money.getText().insert(0, ".");
        // A leading point is completed to 0. by the input handling.
        assertEquals("0.", money.getText().toString());
        money.setText("12.34");
        money.getText().append("5");
        // A third decimal is dropped, so the amount never holds more than two decimals.
        assertEquals("12.34", money.getText().toString());

        money.setText("3000.01");
        recharge.findViewById(R.id.btnSure).performClick();
        // The limit check runs on tap and writes to the tip view: 3000.01 is one fen over the
        // 3000.00 maximum.
        assertEquals("充值金额不得超过3000.00元", tip.getText().toString());
        money.setText("9.99");
        recharge.findViewById(R.id.btnSure).performClick();
        // 9.99 is one fen under the 10.00 minimum.
        assertEquals("充值金额不得小于10.00元", tip.getText().toString());
        // a lone ".", left when the zero of "0." is deleted, is no amount either
        money.setText("0.");
        money.getText().delete(0, 1);
        // The tip is cleared first, so the message asserted next must come from this tap and not
        // from the previous one.
        tip.setText("");
        recharge.findViewById(R.id.btnSure).performClick();
        assertEquals("充值金额不得小于10.00元", tip.getText().toString());

        WalletPay.getInstance().setAnswerForTest(WalletPay.PAID);
        money.setText("12.34");
        recharge.findViewById(R.id.btnSure).performClick();
        // With a PAID answer, the RECHARGE evoke succeeds and a ConfirmDialog is added; the wait
        // ends when it appears.
        waitFor(() -> recharge.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmDialog));
        assertEquals("RECHARGE", WalletPay.getInstance().getLastEvoke()[3]);
        server.settleOrder(WalletPay.getInstance().getLastEvoke()[2]);
        // Settling the order puts 12.34 yuan, which is 1234 fen, into the empty wallet.
        assertEquals(1234, server.balance(me()));
    }

    @Test
    public void withdrawShowsFeeAndReceivedAmountAndPaysTheOrder() throws Exception {
        WalletInfo wallet = walletWith(server, me(), 5000);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView rateTip = withdraw.findViewById(R.id.withDrawRateTip);
        Button sure = withdraw.findViewById(R.id.btnSure);
        ClearWriteEditText money = withdraw.findViewById(R.id.etMoney);
        // The rate arrives from the server, so the tip stays empty until that answer fills it.
        waitFor(() -> rateTip.getText().length() > 0);
        assertEquals("手续费：¥0.00（费率0.60%，每笔另收1.00元）", rateTip.getText().toString());
        assertEquals("最低提现10.00元，费率0.60%，每笔另收1.00元", ((TextView) withdraw.findViewById(R.id.withdrawTips)).getText().toString());

        money.setText("10");
        // For 10 yuan the fee is 0.60% of 10.00, which is 0.06, plus 1.00 per withdrawal, giving
        // 1.06. The button shows the 8.94 that actually arrives.
        assertEquals("手续费：¥1.06（费率0.60%，每笔另收1.00元）", rateTip.getText().toString());
        assertEquals("提现（实际到账¥8.94）", sure.getText().toString());
        assertTrue(sure.isEnabled());
        // The button stays disabled for an empty field, for 9.99 (under the 10.00 minimum) and for
        // 50.01 (over the shown 50.00 balance).
        money.setText("");
        assertFalse(sure.isEnabled());
        money.setText("9.99");
        assertFalse(sure.isEnabled());
        money.setText("50.01");
        assertFalse(sure.isEnabled());
        withdraw.findViewById(R.id.drawAllMoney).performClick();
        // Withdraw-all copies the shown balance: 5000 fen appear as 50.00.
        assertEquals("50.00", money.getText().toString());
        assertTrue(sure.isEnabled());

        // 40.00 leaves the wallet elsewhere while the screen still shows 50.00
        String payee = AppTestSupport.newUser(server, "小红");
        // The transfer takes 4000 fen out, leaving 1000 on the server while the screen still
        // allows up to 50.00.
        AppTestSupport.paid(server, new WalletRepository(AppTestSupport.context()).transferToUser(me(), payee, "4000"));
        money.setText("30");
        sure.performClick();
        // 30 yuan passes the screen's check against its stale 50.00, but the server refuses it and
        // the insufficient-balance toast appears.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        money.setText("10");
        WalletPay.getInstance().setAnswerForTest(WalletPay.PAID);
        // 10 yuan equals the 1000 fen left, and the PAID answer lets the WITHHOLDING evoke go
        // through.
        sure.performClick();
        waitFor(() -> withdraw.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmDialog));
        assertEquals("WITHHOLDING", WalletPay.getInstance().getLastEvoke()[3]);
        assertEquals(wallet.getId(), WalletPay.getInstance().getLastEvoke()[1]);
        // Exactly one success dialog shows that the refused tap added nothing that also ends in a
        // success dialog.
        assertEquals("one success dialog for the tap after a refused one", 1,
                withdraw.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmDialog).count());
        server.settleOrder(WalletPay.getInstance().getLastEvoke()[2]);
        // Settling takes the remaining 1000 fen, leaving 0.
        assertEquals(0, server.balance(me()));
    }

    @Test
    public void billsArePagedRefreshedAndShown() throws Exception {
        String other = AppTestSupport.newUser(server, "小红");
        walletWith(server, me(), 100000);
        walletWith(server, other, 0);
        app.net.WalletRepository repository = new app.net.WalletRepository(AppTestSupport.context());
        // Twenty-four paid transfers of 10 fen each give the bill list more than one page.
        for (int i = 0; i < 24; i++) {
            AppTestSupport.paid(server, repository.transferToUser(me(), other, "10"));
        }
        TransfersDetailsActivity bills = Robolectric.buildActivity(TransfersDetailsActivity.class).setup().get();
        assertEquals("账单明细", bills.getTitleBar().getTitle());
        com.fenretix.sdk.wepay.ui.pullloadmorerecyclerview.PullLoadMoreRecyclerView list = bills.findViewById(R.id.recyclerview);
        // The first page holds 20 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.loadMore();
        // The next page brings the list to 25 rows, its full length.
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        // past the last page: an empty page ends paging
        list.loadMore();
        // The row count does not change on an empty page, so the wait reads the list's private
        // loading flag to know when the request has ended.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(list, "loading"));
        assertFalse(list.getHasMore());
        list.refresh();
        // A refresh reloads from the first page, which brings the list back to 20 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // the pull has ended, so more can be loaded again
        list.loadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        com.raldeto.app.ui.adapter.TransactionAdapter adapter = (com.raldeto.app.ui.adapter.TransactionAdapter) list.getAdapter();
        // A holder is built and bound by hand to check the formatting of row 0, the newest record.
        com.raldeto.app.ui.adapter.TransactionAdapter.Holder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("transfer", holder.type.getText().toString());
        assertEquals("-0.10", holder.amount.getText().toString());
        // Twenty-four transfers of 10 fen taken from 100000 leave 100000 − 240 = 99760 fen. That
        // shows as a balance of 997.60 beside the −0.10 of the last transfer.
        assertEquals("余额 997.60", holder.balance.getText().toString());
        assertNotNull(holder.time.getText());
    }

    @Test
    public void redPacketRecordsShowOnlyRedPackets() throws Exception {
        String other = AppTestSupport.newUser(server, "小红");
        walletWith(server, me(), 1000);
        walletWith(server, other, 0);
        app.net.WalletRepository repository = new app.net.WalletRepository(AppTestSupport.context());
        // One red packet of 100 fen and one transfer of 10 fen are paid, so a list that mixed both
        // kinds would show two rows.
        AppTestSupport.paid(server, repository.sendRedPacket(me(), "小明", "-", other, other, "100", "persion", "1", ""));
        AppTestSupport.paid(server, repository.transferToUser(me(), other, "10"));
        RedPacketDetailsActivity records = Robolectric.buildActivity(RedPacketDetailsActivity.class).setup().get();
        com.fenretix.sdk.wepay.ui.pullloadmorerecyclerview.PullLoadMoreRecyclerView list = records.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.loadMore();
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(list, "loading"));
        // Loading more adds nothing, so the single red-packet row remains.
        assertEquals(1, list.getAdapter().getItemCount());
        // a pull ends with its answer
        list.refresh();
        // The refresh must clear the loading flag once its answer arrives; otherwise this wait
        // does not end.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(list, "loading"));
    }

    @Test
    public void billDetailsAndPopularizeRecordsOpen() {
        BillDetailsActivity bill = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();
        // The bill details screen only has to create its content view.
        assertNotNull(bill.findViewById(android.R.id.content));
        PopularizeRecordsActivity records = Robolectric.buildActivity(PopularizeRecordsActivity.class).setup().get();
        assertEquals("推广记录", records.getTitleBar().getTitle());
    }
}
