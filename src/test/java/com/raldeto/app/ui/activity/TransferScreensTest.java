/*
 * Drives the money-transfer flow under Robolectric against the AppServer fake returned by
 * AppTestSupport.server(). The sending screen checks the amount, asks WalletPay to evoke payment
 * and then opens TransferStatusActivity. That status screen is read either from its launch extras
 * or, for the payee, through answers from the server. WalletPay is one shared instance: tests
 * switch its answer between UNPAID and PAID and read its last evoke array, where index 2 holds the
 * order id and index 3 the operation. Server amounts are in fen, while amounts typed on screen are
 * in yuan.
 */
package com.raldeto.app.ui.activity;

import static com.raldeto.app.AppTestSupport.await;
import static com.raldeto.app.AppTestSupport.context;
import static com.raldeto.app.AppTestSupport.follow;
import static com.raldeto.app.AppTestSupport.me;
import static com.raldeto.app.AppTestSupport.newUser;
import static com.raldeto.app.AppTestSupport.paid;
import static com.raldeto.app.AppTestSupport.walletWith;
import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.raldeto.app.AppTestSupport;
import com.raldeto.app.R;
import com.raldeto.app.ui.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.WalletRepository;
import io.rong.callkit.util.SPUtils;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // The shared WalletPay instance keeps its answer between tests, so the answer goes back to
        // UNPAID here. Otherwise a test that switched to PAID would make the next test's first
        // evoke succeed.
        WalletPay.getInstance().setAnswerForTest(WalletPay.UNPAID);
    }

    /**
     * The status screen the given start call asks the system for.
     */
    private static TransferStatusActivity statusScreen(Runnable start) {
        start.run();
        // Takes the Intent that the start call handed to the system and builds the status screen
        // from it, so the screen sees exactly the extras the launcher packed. The start call must
        // launch an activity before this line runs.
        Intent intent = shadowOf((Application) context()).getNextStartedActivity();
        return Robolectric.buildActivity(TransferStatusActivity.class, intent).setup().get();
    }

    private static String text(TransferStatusActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void transferOrdersInFenAndOpensThePendingStatusWhenPaid() throws Exception {
        String payee = newUser(server, "小红");
        // The payer's wallet holds 1000 fen, which is 10.00 yuan. This sets the thresholds below:
        // 25 yuan is refused and 2.5 yuan is not.
        walletWith(server, me(), 1000);
        Intent intent = new Intent(context(), TransferActivity.class)
                .putExtra("recUserId", payee).putExtra("recUserName", "小红").putExtra("recUserHeader", "");
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        assertEquals("小红", ((TextView) transfer.findViewById(R.id.tv_name)).getText().toString());
        EditText money = transfer.findViewById(R.id.et_trans_money);
        Button send = transfer.findViewById(R.id.btn_trans_account);
        money.setText("0");
        // Zero keeps the send button disabled, while one fen, the smallest positive amount,
        // enables it.
        assertFalse(send.isEnabled());
        money.setText("0.01");
        assertTrue(send.isEnabled());

        money.setText("25");
        // 25 yuan is 2500 fen against a balance of 1000, so the screen refuses with the
        // insufficient-balance toast.
        send.performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The toast count is taken after the refusal, so the next assertion can prove that the
        // second tap raised exactly one toast.
        int shown = ShadowToast.shownToastCount();
        money.setText("2.5");
        send.performClick();
        // With WalletPay answering UNPAID, 2.5 yuan passes the balance check, the TRANSFER evoke
        // runs and the unpaid toast follows.
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("one evoke for the tap after a refused one", shown + 1, ShadowToast.shownToastCount());
        assertEquals("TRANSFER", WalletPay.getInstance().getLastEvoke()[3]);
        // An unpaid evoke leaves the server balance untouched.
        assertEquals(1000, server.balance(me()));

        WalletPay.getInstance().setAnswerForTest(WalletPay.PAID);
        send.performClick();
        waitFor(transfer::isFinishing);
        server.settleOrder(WalletPay.getInstance().getLastEvoke()[2]);
        // Settling the order moves 2.5 yuan, which is 250 fen, so 1000 − 250 leaves 750.
        assertEquals(750, server.balance(me()));
        TransferStatusActivity status = follow(transfer, TransferStatusActivity.class);
        assertEquals("等待小红确认收款", text(status, R.id.tvRecStatus));
        // The status screen shows the 250 fen with two decimals and, for the payer, names the
        // payee in the waiting text.
        assertEquals("2.50", text(status, R.id.tvRecMoney));
        // the status screen gets the transfer's own order id
        assertEquals("0", server.transferStatus(status.getIntent().getStringExtra("orderId")));

        // a saved wallet id with no stored wallet: nothing to pay from
        SPUtils.put(context(), "wallet_id", "none");
        TransferActivity unstored = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        ((EditText) unstored.findViewById(R.id.et_trans_money)).setText("1");
        unstored.findViewById(R.id.btn_trans_account).performClick();
        // The stored id points at no wallet, so the tap ends with the wallet-not-opened toast.
        waitFor(() -> "钱包未开通".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachStateFromTheExtras() {
        // Each row holds the state extra, the receiver's user id and the expected status text.
        // State 3 shows the same waiting text that the payer sees for state 0.
        String[][] cases = {
                {"0", me(), "等待确认收款"}, {"0", "other", "等待小红确认收款"}, {"1", me(), "已收款"},
                {"1", "other", "小红已收款"}, {"2", me(), "已退还"}, {"3", me(), "等待小红确认收款"}, {"-2", me(), "已过期"}};
        for (String[] c : cases) {
            TransferStatusActivity screen = statusScreen(() -> TransferStatusActivity.Launcher.start(context(),
                    c[1], "小红", "小明", "2026-01-01 10:00:00", c[0], "T1", "1234", "msg" + c[0]));
            assertEquals(c[2], text(screen, R.id.tvRecStatus));
            // The amount extra is in fen, so 1234 is shown as 12.34.
            assertEquals("12.34", text(screen, R.id.tvRecMoney));
            assertEquals("转账时间：2026-01-01 10:00:00", text(screen, R.id.tvTransTime));
            // The confirm and refuse controls appear only for state 0 when the current user is the
            // receiver. In every other case they are INVISIBLE, not GONE.
            boolean confirm = c[0].equals("0") && c[1].equals(me());
            assertEquals(confirm ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.btnRec).getVisibility());
            assertEquals(confirm ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.tvNotRec).getVisibility());
            // The screen stores the state under the message id passed as the last extra. The
            // default of 99 would come back if nothing had been written.
            assertEquals(Integer.parseInt(c[0]), SPUtils.get(context(), "msg" + c[0], 99));
        }
    }

    @Test
    public void payeeConfirmsOrRefusesThroughTheServer() throws Exception {
        String payer = newUser(server, "小红");
        walletWith(server, me(), 0);
        // The payer starts with 1000 fen and the receiver with none. After the receiver confirms
        // 300 and refuses 200, the receiver holds 300 and the payer holds 1000 − 300 − 200 + 200 =
        // 700.
        walletWith(server, payer, 1000);
        WalletRepository repository = new WalletRepository(context());
        String first = paid(server, repository.transferToUser(payer, me(), "300"));
        String second = paid(server, repository.transferToUser(payer, me(), "200"));

        // startSimple passes no state, so the screen waits for the server's answer before it shows
        // the waiting text.
        TransferStatusActivity screen = statusScreen(() -> TransferStatusActivity.Launcher.startSimple(context(), "小明", "小红", "300", first, "m1"));
        waitFor(() -> text(screen, R.id.tvRecStatus).equals("等待确认收款"));
        screen.findViewById(R.id.btnRec).performClick();
        // no second confirm for this transfer while the first is on its way
        assertFalse(screen.findViewById(R.id.btnRec).isEnabled());
        waitFor(() -> text(screen, R.id.tvRecStatus).equals("已收款"));
        // Confirming sets the server status to 1, credits the receiver and writes 1 under the
        // message id m1.
        assertEquals("1", server.transferStatus(first));
        assertEquals(300, server.balance(me()));
        assertEquals(1, SPUtils.get(context(), "m1", 0));

        TransferStatusActivity refuse = statusScreen(() -> TransferStatusActivity.Launcher.startSimple(context(), "小明", "小红", "200", second, "m2"));
        waitFor(() -> refuse.findViewById(R.id.tvNotRec).getVisibility() == View.VISIBLE);
        refuse.findViewById(R.id.tvNotRec).performClick();
        // Tapping refuse only adds a confirmation dialog tagged refuse_dialog. The refusal goes
        // through after that dialog's confirm button is tapped.
        waitFor(() -> refuse.getSupportFragmentManager().findFragmentByTag("refuse_dialog") != null);
        ConfirmDialog dialog = (ConfirmDialog) refuse.getSupportFragmentManager().findFragmentByTag("refuse_dialog");
        dialog.getView().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> text(refuse, R.id.tvRecStatus).equals("已退还"));
        assertEquals("2", server.transferStatus(second));
        // Refusing sets the status to 2 and returns the 200 fen to the payer.
        assertEquals(700, server.balance(payer));
        assertEquals(2, SPUtils.get(context(), "m2", 0));
    }
}
