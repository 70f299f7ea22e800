/*
 * Exercises the red packet flow end to end against the test server: the one-to-one and group send
 * screens, the dialog that shows and grabs a packet, and the screen listing an opened packet.
 * Amounts are typed in yuan but sent and checked in cents, so 1.5 becomes 150. Payment goes
 * through WalletPay, whose answer each test sets and tearDown resets. A paid order moves money
 * only after the server settles the order id taken from the last evoke. The dialog writes each
 * packet's outcome to SPUtils under its cache key as comma-joined fields.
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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.raldeto.app.AppTestSupport;
import com.raldeto.app.R;
import com.raldeto.app.ui.dialog.RedPacketDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.net.WalletRepository;
import io.rong.callkit.util.SPUtils;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketScreensTest {
    /**
     * Test server from AppTestSupport; each test seeds its own users, wallets and packets on it.
     */
    private AppServer server;
    /**
     * Queried directly to confirm what the screens sent, since the send screens finish without
     * showing the stored result.
     */
    private WalletRepository repository;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        repository = new WalletRepository(context());
    }

    @After
    public void tearDown() {
        // Puts the payment answer back to unpaid so a later test is never paid by an answer set
        // here.
        WalletPay.getInstance().setAnswerForTest(WalletPay.UNPAID);
    }

    /**
     * Reads a TextView's text as a plain string so it can be compared with equals.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void oneToOneRedPacketIsOrderedForItsReceiver() throws Exception {
        String friend = newUser(server, "小红");
        // Balances are in cents: 1000 is 10.00, so 50 is refused below while 1.5 fits.
        walletWith(server, me(), 1000);
        walletWith(server, friend, 0);
        RedPacketActivity screen = Robolectric.buildActivity(RedPacketActivity.class,
                new Intent(context(), RedPacketActivity.class).putExtra("canRecUser", friend)).setup().get();
        EditText amount = screen.findViewById(R.id.et_amount);
        amount.setText("5");
        // The preview mirrors the typed amount with two decimals; an empty field shows 0.00 and
        // disables the send button.
        assertEquals("5.00", text(screen, R.id.tv_amount));
        amount.setText("");
        assertEquals("0.00", text(screen, R.id.tv_amount));
        assertFalse(screen.findViewById(R.id.btn_putin).isEnabled());
        // Zero keeps the button enabled but is rejected on tap.
        amount.setText("0");
        screen.findViewById(R.id.btn_putin).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // "0." with its zero deleted leaves a lone ".", which is no amount
        amount.setText("0.");
        amount.getText().delete(0, 1);
        // Counting toasts proves this tap shows exactly one refusal message.
        int refused = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_putin).performClick();
        assertEquals(refused + 1, ShadowToast.shownToastCount());
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());

        // Sending needs the receiver's details loaded, so the taps wait for them.
        waitFor(() -> screen.getUserInfo() != null);
        amount.setText("50");
        screen.findViewById(R.id.btn_putin).performClick();
        // 50 yuan is 5000 cents, over the 1000 in the wallet, so the send is refused.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        int shown = ShadowToast.shownToastCount();
        amount.setText("1.5");
        ((EditText) screen.findViewById(R.id.et_message)).setText("新年快乐");
        screen.findViewById(R.id.btn_putin).performClick();
        // With WalletPay still answering unpaid, the 1.5 tap reaches the payment step and comes
        // back unpaid.
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("one evoke for the tap after a refused one", shown + 1, ShadowToast.shownToastCount());
        WalletPay.getInstance().setAnswerForTest(WalletPay.PAID);
        screen.findViewById(R.id.btn_putin).performClick();
        // Once the payment answer is paid, the screen closes itself.
        waitFor(screen::isFinishing);
        // The evoke array carries the order id at index 2 and the business type at index 3.
        assertEquals("REDPACKET", WalletPay.getInstance().getLastEvoke()[3]);
        // Paying alone moves no money; settling the order below does, leaving 1000 - 150 = 850.
        assertEquals(1000, server.balance(me()));
        server.settleOrder(WalletPay.getInstance().getLastEvoke()[2]);
        assertEquals(850, server.balance(me()));
        // The newest red packet record since the given time is the one just sent, and its request
        // id is the packet id.
        String packet = await(repository.getTradeRecords(me(), "1", "2020-07-20 00:00:00", "redpacket")).data.getRecords().get(0).getRequestId();
        // The message typed on the screen is stored as the packet's remarks, and the receiver sees
        // status 1.
        assertEquals("新年快乐", await(repository.getRedPacketInfo(friend, packet, "150", me())).data.getRemarks());
        assertEquals("1", await(repository.getRedPacketInfo(friend, packet, "150", me())).data.getStatus());
    }

    @Test
    public void redPacketScreenLeavesWithoutReceiverOrWallet() throws Exception {
        // Without a canRecUser extra the screen shows a toast and finishes at once.
        RedPacketActivity noReceiver = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        assertTrue(noReceiver.isFinishing());
        assertEquals("请选择接收对象", ShadowToast.getTextOfLatestToast());
        // "x" has no wallet on the server, so the screen finishes and sends the user to open one.
        RedPacketActivity noWallet = Robolectric.buildActivity(RedPacketActivity.class,
                new Intent(context(), RedPacketActivity.class).putExtra("canRecUser", "x")).setup().get();
        assertTrue(noWallet.isFinishing());
        follow(noWallet, OpenWalletActivity.class);
    }

    @Test
    public void groupRedPacketGoesToTheMembersOrThePickedOnes() throws Exception {
        String a = newUser(server, "甲");
        String b = newUser(server, "乙");
        walletWith(server, me(), 1000);
        // The group holds me, a and b, so the count reads 3 and every member is a default
        // recipient.
        server.addGroup("g-" + a, "家人", me(), a, b);
        Intent intent = new Intent(context(), GroupRedPacketAcitvity.class).putExtra("canRecUser", "g-" + a).putExtra("canRecGroup", "g-" + a);
        GroupRedPacketAcitvity screen = Robolectric.buildActivity(GroupRedPacketAcitvity.class, intent).setup().get();
        waitFor(() -> text(screen, R.id.tv_group_member_num).equals("群人数3人"));
        // Default recipients are the member ids in group order, each followed by a comma.
        waitFor(() -> (me() + "," + a + "," + b + ",").equals(screen.getRecipientUserId()));

        screen.findViewById(R.id.ll_peak_people_layout).performClick();
        // The picker is started for a result; its intent is replayed into a real picker so that
        // picker can produce the result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectRedPacketFriendsActivity picker = Robolectric.buildActivity(SelectRedPacketFriendsActivity.class, pick).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(R.id.layout_container)).getChildAt(0);
        waitFor(() -> list.getCount() == 3);
        // Row 2 holds b, the third member after me and a, so only b is picked.
        list.setItemChecked(2, true);
        picker.getTitleBar().findViewById(R.id.tv_right).performClick();
        assertEquals(new ArrayList<>(Arrays.asList(b)), shadowOf(picker).getResultIntent().getStringArrayListExtra("id_list"));
        // Feeding the picker's result back replaces the recipients with b and shows b's name with
        // a trailing comma.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("乙,", text(screen, R.id.et_peak_people));

        // "0." with its zero deleted leaves a lone ".", which is no amount
        ((EditText) screen.findViewById(R.id.et_peak_amount)).setText("0.");
        ((EditText) screen.findViewById(R.id.et_peak_amount)).getText().delete(0, 1);
        screen.findViewById(R.id.btn_putin).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_peak_amount)).setText("3");
        screen.findViewById(R.id.btn_putin).performClick();
        // An amount alone is not enough; the packet count is checked next.
        assertEquals("请输入红包数量", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_peak_num)).setText("2");
        waitFor(() -> screen.getUserInfo() != null);
        // The evoke array is replaced on each payment, so comparing references detects the new
        // one.
        String[] before = WalletPay.getInstance().getLastEvoke();
        WalletPay.getInstance().setAnswerForTest(WalletPay.PAID);
        screen.findViewById(R.id.btn_putin).performClick();
        waitFor(() -> WalletPay.getInstance().getLastEvoke() != before);
        server.settleOrder(WalletPay.getInstance().getLastEvoke()[2]);
        // Three yuan is 300 cents: 1000 - 300 = 700 once the order settles.
        assertEquals(700, server.balance(me()));
        String packet = await(repository.getTradeRecords(me(), "1", "2020-07-20 00:00:00", "redpacket")).data.getRecords().get(0).getRequestId();
        // The picked member b sees status 1, while a, left out by the pick, sees 3.
        assertEquals("1", await(repository.getRedPacketInfo(b, packet, "300", me())).data.getStatus());
        assertEquals("3", await(repository.getRedPacketInfo(a, packet, "300", me())).data.getStatus());
    }

    /**
     * Latest dialog host, kept so tests can read the activities it starts.
     */
    private BillDetailsActivity host;

    /**
     * Each call shows a fresh dialog on a new host, keyed in SPUtils by "k" plus the packet id, so
     * showing the same packet twice reads and writes one entry.
     */
    private RedPacketDialog showDialog(String packet, String amount, String sender) {
        host = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();
        RedPacketDialog dialog = new RedPacketDialog().setRedPacketId(packet).setAmount(amount).setSenderId(sender)
                .setSenderName("小红").setTip("大吉").setUserName("小明").setUserPortraitUri("").setCount("1").setCacheKey("k" + packet);
        dialog.show(host.getSupportFragmentManager(), "redpacket_dialog");
        return dialog;
    }

    private static TextView view(RedPacketDialog dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    @Test
    public void dialogShowsThePacketAndGrabsIt() throws Exception {
        String sender = newUser(server, "小红");
        walletWith(server, me(), 0);
        walletWith(server, sender, 1000);
        // The packet is paid for through paid, which yields the packet id the dialog opens.
        String packet = paid(server, repository.sendRedPacket(sender, "小红", "-", me(), me(), "200", "persion", "1", "大吉"));

        RedPacketDialog dialog = showDialog(packet, "200", sender);
        waitFor(() -> dialog.getView() != null);
        assertEquals("小红的红包", view(dialog, R.id.tv_title_name).getText().toString());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.iv_grab).getVisibility());
        dialog.getView().findViewById(R.id.iv_grab).performClick();
        // A successful grab dismisses the dialog and opens the packet screen with the amount
        // taken.
        waitFor(() -> !dialog.isAdded());
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("200", open.getStringExtra("amount"));
        // The cache entry records code 4, the greeting and the amount, and the 200 cents land in
        // my empty wallet.
        assertEquals("4,大吉,200", SPUtils.get(context(), "k" + packet, ""));
        assertEquals(200, server.balance(me()));

        // opened again: already taken by me
        RedPacketDialog again = showDialog(packet, "200", sender);
        // The second dialog reads the taken state from the server and offers only the open link.
        waitFor(() -> again.getView() != null && "红包已领取".contentEquals(view(again, R.id.tv_tip).getText()));
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.tv_open).getVisibility());
        again.getView().findViewById(R.id.tv_open).performClick();
        // Opening a packet already taken passes an empty amount, since this dialog grabbed
        // nothing.
        assertEquals("", shadowOf(host).getNextStartedActivity().getStringExtra("amount"));

        // P0 matches no packet on the server, so the dialog reports it cleared and hides the grab
        // button.
        RedPacketDialog cleared = showDialog("P0", "200", sender);
        waitFor(() -> cleared.getView() != null && "红包已清理".contentEquals(view(cleared, R.id.tv_tip).getText()));
        assertEquals(View.INVISIBLE, cleared.getView().findViewById(R.id.iv_grab).getVisibility());
        cleared.getView().findViewById(R.id.iv_close).performClick();
        waitFor(() -> !cleared.isAdded());
    }

    @Test
    public void dialogStatusTextsAndAFailedGrab() throws Exception {
        String sender = newUser(server, "小红");
        String other = newUser(server, "小刚");
        walletWith(server, me(), 0);
        walletWith(server, sender, 1000);
        walletWith(server, other, 0);
        // A one-share group packet grabbed first by other leaves nothing for me.
        String taken = paid(server, repository.sendRedPacket(sender, "小红", "-", me() + "," + other, "g", "100", "group", "1", ""));
        await(repository.grabRedPacket(taken, other, "", "小刚", "100", sender));
        String notMine = paid(server, repository.sendRedPacket(sender, "小红", "-", other, other, "100", "persion", "1", ""));
        String old = paid(server, repository.sendRedPacket(sender, "小红", "-", me(), me(), "100", "persion", "1", ""));
        // Pushing the send time back past one day makes the packet expired.
        server.backdate(old, AppServer.DAY + 1);
        // Each case pairs a packet with the tip it shows and the code that leads its cache entry.
        String[][] cases = {{taken, "手慢了，红包已被抢完", "2"}, {notMine, "发送者设置权限\n您不可以领", "3"}, {old, "红包已过期", "5"}};
        for (String[] c : cases) {
            RedPacketDialog dialog = showDialog(c[0], "100", sender);
            waitFor(() -> dialog.getView() != null && c[1].contentEquals(view(dialog, R.id.tv_tip).getText()));
            assertEquals(View.INVISIBLE, dialog.getView().findViewById(R.id.iv_grab).getVisibility());
            // For packets refused on opening, the entry holds only the code followed by ",, ".
            assertEquals(c[2] + ",, ", SPUtils.get(context(), "k" + c[0], ""));
        }

        // the packet runs out between opening and grabbing
        String last = paid(server, repository.sendRedPacket(sender, "小红", "-", me() + "," + other, "g", "100", "group", "1", ""));
        RedPacketDialog dialog = showDialog(last, "100", sender);
        waitFor(() -> dialog.getView() != null);
        // other takes the only share after my dialog already shows the grab button.
        await(repository.grabRedPacket(last, other, "", "小刚", "100", sender));
        dialog.getView().findViewById(R.id.iv_grab).performClick();
        waitFor(() -> "手慢了，红包已被抢完".contentEquals(view(dialog, R.id.tv_tip).getText()));
        // The failed grab is cached with code -3 and its tip, unlike the bare codes of packets
        // refused on opening.
        assertEquals("-3,手慢了，红包已被抢完, ", SPUtils.get(context(), "k" + last, ""));
        // Even after a lost grab, the dialog offers the open link.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_open).getVisibility());
    }

    @Test
    public void openedPacketShowsAmountTotalAndReceivers() throws Exception {
        String sender = newUser(server, "小红");
        walletWith(server, me(), 0);
        walletWith(server, sender, 1000);
        String packet = paid(server, repository.sendRedPacket(sender, "小红", "-", me(), me(), "300", "persion", "1", ""));
        await(repository.grabRedPacket(packet, me(), "", "小明", "300", sender));
        Intent intent = new Intent(context(), OpenRedPacketActivity.class).putExtra("name", "小红").putExtra("amount", "300")
                .putExtra("send_amount", "300").putExtra("orderId", packet).putExtra("sendUserId", sender).putExtra("count", "1");
        OpenRedPacketActivity screen = Robolectric.buildActivity(OpenRedPacketActivity.class, intent).setup().get();
        assertEquals("小红", text(screen, R.id.tv_title_name));
        // The packet was sent with an empty remark, and the screen shows this fixed greeting.
        assertEquals("恭喜发财，大吉大利", text(screen, R.id.tv_tip));
        // 300 cents show as 3.00, and the total line combines the count of 1 with that sum.
        assertEquals("3.00", text(screen, R.id.tv_amount_value));
        assertEquals("1个红包共3.00元", text(screen, R.id.tv_total));
        ListView receivers = screen.findViewById(R.id.lv_receivers);
        waitFor(() -> receivers.getAdapter().getCount() == 1);
        // A row is built straight from the adapter to read its name and amount.
        View row = receivers.getAdapter().getView(0, null, receivers);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals("3.00元", ((TextView) row.findViewById(R.id.tv_receiver_amount)).getText().toString());
        screen.getTitleBar().findViewById(R.id.tv_right).performClick();
        follow(screen, RedPacketDetailsActivity.class);

        // With P0 and an empty amount the screen hides the amount and, once the server answers,
        // reports the packet cleared.
        OpenRedPacketActivity gone = Robolectric.buildActivity(OpenRedPacketActivity.class,
                new Intent(context(), OpenRedPacketActivity.class).putExtra("orderId", "P0").putExtra("amount", "")).setup().get();
        assertEquals(View.INVISIBLE, gone.findViewById(R.id.tv_amount_value).getVisibility());
        waitFor(() -> text(gone, R.id.tv_tip).equals("红包已清理"));
    }
}
