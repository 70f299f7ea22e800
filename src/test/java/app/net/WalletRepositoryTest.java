/*
 * Drives WalletRepository against the AppServer from AppTestSupport, covering wallet opening,
 * top-up orders, transfers, red packets and trade records. Money moves only once an order is paid;
 * paid returns the request id of such an order. server.balance reads a wallet's number, and
 * server.backdate ages an order past AppServer.DAY. Each result is a Resource whose code carries
 * the server's negative error codes, so a failure is checked by that number.
 */
package app.net;

import static com.raldeto.app.AppTestSupport.await;
import static com.raldeto.app.AppTestSupport.me;
import static com.raldeto.app.AppTestSupport.newUser;
import static com.raldeto.app.AppTestSupport.paid;
import static com.raldeto.app.AppTestSupport.walletWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldeto.app.AppTestSupport;
import com.raldeto.app.db.DbManager;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.callkit.util.SPUtils;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WalletRepositoryTest {
    private AppServer server;
    private WalletRepository repository;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        repository = new WalletRepository(AppTestSupport.context());
    }

    @Test
    public void walletIsOpenedFetchedCachedAndToppedUp() throws Exception {
        assertEquals(Status.SUCCESS, await(repository.verifyRealName("张三", "11010519491231002X", "13800000000")).status);
        WalletInfo wallet = await(repository.fetchWallet(me())).data;
        // The holder's name comes back masked, keeping only its last character here.
        assertEquals("*三", wallet.getNameDesc());
        // fetchWallet also stores the wallet id in shared preferences under wallet_id and caches
        // the row; getLocalWallet reads that row with a balance of 0.
        assertEquals(wallet.getId(), SPUtils.get(AppTestSupport.context(), "wallet_id", ""));
        assertEquals("0", repository.getLocalWallet().getBalance());

        RechargeOrder topUp = await(repository.getTopUpOrder(me(), "5000")).data;
        assertNotNull(topUp.getToken());
        // An order stays INIT until the server settles it.
        assertEquals(OrderStatus.INIT, await(repository.getOrderStatus(me(), topUp.getRequestId())).data);
        server.settleOrder(topUp.getRequestId());
        assertEquals(OrderStatus.SUCCESS, await(repository.getOrderStatus(me(), topUp.getRequestId())).data);
        // a second fetch updates the cached row
        await(repository.fetchWallet(me()));
        assertEquals("5000", repository.getWalletById(wallet.getId()).getBalance());
        // The same balance read straight from the DAO shows that the stored row changed, not only
        // what the repository returns.
        assertEquals("5000", DbManager.getInstance(AppTestSupport.context()).getWalletDao().getWalletByIdSync(wallet.getId()).getBalance());

        WithDrawRate rate = await(repository.getWithdrawRate(me())).data;
        // Fee terms as the server reports them: a fixed 100 and a rate of 0.006, compared exactly.
        assertEquals(100, rate.getFixed());
        assertEquals(0.006, rate.getRate(), 0);
        // createRecharge and getBusinessOrder each return an order carrying a payment token.
        assertNotNull(await(repository.createRecharge(me(), "1000", "894")).data.getToken());
        assertNotNull(await(repository.getBusinessOrder(me(), "ACCESS_SAFETY")).data.getToken());
    }

    @Test
    public void walletQueryForUserWithoutWalletIsAnErrorWithTheServersMessage() throws Exception {
        // For a user without a wallet, the server's code −7 and its message pass through
        // unchanged, and nothing is cached locally.
        Resource<WalletInfo> result = await(repository.fetchWallet(me()));
        assertEquals(Status.ERROR, result.status);
        assertEquals(-7, result.code);
        assertEquals("钱包未开通", result.message);
        assertNull(repository.getLocalWallet());
        // the wrapping calls also toast the message
        assertEquals(Status.ERROR, await(repository.getTopUpOrder(me(), "5000")).status);
        assertEquals("钱包未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createWalletOpensOneWithoutRealName() throws Exception {
        assertEquals(Status.SUCCESS, await(repository.createWallet(me(), "13800000000", "123456", "auth")).status);
        // The mobile number comes back with the middle four of its eleven digits hidden.
        assertEquals("138****0000", await(repository.fetchWallet(me())).data.getMobileDesc());
    }

    @Test
    public void transferWaitsThenIsReceivedOrRefunded() throws Exception {
        String payee = newUser(server, "小红");
        walletWith(server, me(), 10000);
        walletWith(server, payee, 0);

        // The transfer waits with status 0 while the 1250 has already left the payer: 10000 − 1250
        // = 8750.
        String first = paid(server, repository.transferToUser(me(), payee, "1250"));
        assertEquals("0", await(repository.getTransferStatus(me(), first, "1250")).data.getStatus());
        assertEquals(8750, server.balance(me()));
        // only the payee may confirm, and with the order's amount
        assertEquals(-5, await(repository.confirmTransfer(me(), first, "1250", "m1")).code);
        // −10 answers the payee naming the wrong amount; only the order's own 1250 succeeds.
        assertEquals(-10, await(repository.confirmTransfer(payee, first, "1", "m1")).code);
        assertEquals(Status.SUCCESS, await(repository.confirmTransfer(payee, first, "1250", "m1")).status);
        assertEquals("1", await(repository.getTransferStatus(payee, first, "1250")).data.getStatus());
        assertEquals(1250, server.balance(payee));
        // Once confirmed, receiveTransfer on the same order is refused with −2.
        assertEquals(-2, await(repository.receiveTransfer(payee, "1250", first, "m1")).code);

        String second = paid(server, repository.transferToUser(me(), payee, "750"));
        // receiveTransfer sends this order back: status 2, and the payer is again at 8750 rather
        // than 8750 − 750 = 8000.
        assertEquals(Status.SUCCESS, await(repository.receiveTransfer(payee, "750", second, "m2")).status);
        assertEquals("2", await(repository.getTransferStatus(me(), second, "750")).data.getStatus());
        assertEquals(8750, server.balance(me()));

        String third = paid(server, repository.transferToUser(me(), payee, "100"));
        // Aged past a day, the order reads −2 on the next status query and its 100 returns, so the
        // payer ends at 8750, not 8650.
        server.backdate(third, AppServer.DAY + 1);
        assertEquals("-2", await(repository.getTransferStatus(me(), third, "100")).data.getStatus());
        assertEquals(8750, server.balance(me()));
        // 999999 exceeds the payer's 8750, and the request fails with −6.
        assertEquals(-6, await(repository.transferToUser(me(), payee, "999999")).code);
    }

    @Test
    public void redPacketSplitsOverItsCountAndEachUserGrabsOnce() throws Exception {
        String a = newUser(server, "甲");
        String b = newUser(server, "乙");
        String outsider = newUser(server, "丙");
        walletWith(server, me(), 1000);
        walletWith(server, a, 0);
        walletWith(server, b, 0);
        walletWith(server, outsider, 0);

        // Recipients form a comma list, here with a trailing comma; 2 is the share count and group
        // the type. The 300 leaves the sender at once: 1000 − 300 = 700.
        String packet = paid(server, repository.sendRedPacket(me(), "小明", "-", a + "," + b + ",", "g1", "300", "group", "2", "恭喜"));
        assertEquals(700, server.balance(me()));
        RedPacketInfo info = await(repository.getRedPacketInfo(a, packet, "300", me())).data;
        // Status 1 for a listed recipient who hasn't grabbed yet, and 3 for a user who isn't
        // listed.
        assertEquals("1", info.getStatus());
        assertEquals("3", await(repository.getRedPacketInfo(outsider, packet, "300", me())).data.getStatus());

        RedPacketGrab grabA = await(repository.grabRedPacket(packet, a, "", "甲", "300", me())).data;
        // sendAmount carries the packet's total, while the grabber's share is in getAmount.
        assertEquals("300", grabA.getSendAmount());
        // A second grab by the same user gets −2 and that user's status becomes 4; a user who
        // isn't listed gets −5.
        assertEquals(-2, await(repository.grabRedPacket(packet, a, "", "甲", "300", me())).code);
        assertEquals("4", await(repository.getRedPacketInfo(a, packet, "300", me())).data.getStatus());
        assertEquals(-5, await(repository.grabRedPacket(packet, outsider, "", "丙", "300", me())).code);
        RedPacketGrab grabB = await(repository.grabRedPacket(packet, b, "", "乙", "300", me())).data;
        long shareA = Long.parseLong(grabA.getAmount());
        long shareB = Long.parseLong(grabB.getAmount());
        // The 300 splits into two shares of at least 1 each that add up to exactly 300, and each
        // share lands in its grabber's wallet.
        assertTrue(shareA >= 1 && shareB >= 1);
        assertEquals(300, shareA + shareB);
        assertEquals(shareA, server.balance(a));
        RedPacketInfo done = await(repository.getRedPacketInfo(me(), packet, "300", me())).data;
        assertEquals(2, done.getRecInfo().size());
        // recInfo lists the grabs in the order they happened, so the first user's share comes
        // first.
        assertEquals(grabA.getAmount(), done.getRecInfo().get(0).getAmount());

        String full = paid(server, repository.sendRedPacket(me(), "小明", "-", a + "," + b, "g1", "100", "group", "1", ""));
        await(repository.grabRedPacket(full, a, "", "甲", "100", me()));
        // With its one share taken the packet is used up: status 2 for the other recipient, and −3
        // for a grab.
        assertEquals("2", await(repository.getRedPacketInfo(b, full, "100", me())).data.getStatus());
        assertEquals(-3, await(repository.grabRedPacket(full, b, "", "乙", "100", me())).code);

        // persion is the personal type, with the recipient also passed as the target. The sender
        // drops to 700 − 100 − 100 = 500.
        String late = paid(server, repository.sendRedPacket(me(), "小明", "-", a, a, "100", "persion", "1", ""));
        assertEquals(500, server.balance(me()));
        server.backdate(late, AppServer.DAY + 1);
        assertEquals("5", await(repository.getRedPacketInfo(a, late, "100", me())).data.getStatus());
        // Once expired, the packet reads as status 5 and its 100 goes back, 500 + 100 = 600; a
        // grab then gets −4, and an unknown id gets −8.
        assertEquals(600, server.balance(me()));
        assertEquals(-4, await(repository.grabRedPacket(late, a, "", "甲", "100", me())).code);
        assertEquals(-8, await(repository.getRedPacketInfo(a, "P0", "100", me())).code);
    }

    @Test
    public void unpaidTransferOrRedPacketMovesNoMoneyAndCantBeTaken() throws Exception {
        String payee = newUser(server, "小红");
        walletWith(server, me(), 1000);
        walletWith(server, payee, 0);
        String transfer = await(repository.transferToUser(me(), payee, "250")).data.getRequestId();
        String packet = await(repository.sendRedPacket(me(), "小明", "-", payee, payee, "150", "persion", "1", "")).data.getRequestId();
        // Neither order is paid, so the payer still holds 1000.
        assertEquals(1000, server.balance(me()));
        Resource<DataResult> confirm = await(repository.confirmTransfer(payee, transfer, "250", "m1"));
        assertEquals(AppServer.NOT_PAID, confirm.code);
        assertEquals("转账尚未支付", confirm.message);
        // Every way to take unpaid money is refused with NOT_PAID, and the payee stays at 0.
        assertEquals(AppServer.NOT_PAID, await(repository.receiveTransfer(payee, "250", transfer, "m1")).code);
        assertEquals(AppServer.NOT_PAID, await(repository.getRedPacketInfo(payee, packet, "150", me())).code);
        assertEquals(AppServer.NOT_PAID, await(repository.grabRedPacket(packet, payee, "", "小红", "150", me())).code);
        assertEquals(0, server.balance(payee));

        server.settleOrder(transfer);
        server.settleOrder(packet);
        // Settling both orders debits the payer, 1000 − 250 − 150 = 600; after taking both, the
        // payee has 250 + 150 = 400.
        assertEquals(600, server.balance(me()));
        assertEquals(Status.SUCCESS, await(repository.confirmTransfer(payee, transfer, "250", "m1")).status);
        assertEquals(Status.SUCCESS, await(repository.grabRedPacket(packet, payee, "", "小红", "150", me())).status);
        assertEquals(400, server.balance(payee));
    }

    @Test
    public void tradeRecordsComePagedByTwentyAndFilteredByType() throws Exception {
        String other = newUser(server, "小红");
        walletWith(server, me(), 100000);
        walletWith(server, other, 0);
        // Twenty-five paid transfers of 10, plus the red packet below, give the payer enough
        // records for two pages.
        for (int i = 0; i < 25; i++) {
            paid(server, repository.transferToUser(me(), other, "10"));
        }
        paid(server, repository.sendRedPacket(me(), "小明", "-", other, other, "100", "persion", "1", ""));

        TradeRecord first = await(repository.getTradeRecords(me(), "1", "2020-07-20 00:00:00", "")).data;
        assertEquals("20", first.getReturnSize());
        // Records come newest first, so the red packet sent last heads page 1.
        assertEquals("redpacket", first.getRecords().get(0).getTradeType());
        // Page 2 holds the 7 records left after the first 20.
        assertEquals("7", await(repository.getTradeRecords(me(), "2", "2020-07-20 00:00:00", "")).data.getReturnSize());
        // Filtering by redpacket keeps only the packet, marked OUT for its sender.
        TradeRecord packets = await(repository.getTradeRecords(me(), "1", "2020-07-20 00:00:00", "redpacket")).data;
        assertEquals("1", packets.getReturnSize());
        assertEquals("OUT", packets.getRecords().get(0).getDirection());
        // The time string is a lower bound: the earlier start finds the records, while a start far
        // in the future finds none.
        assertEquals("0", await(repository.getTradeRecords(me(), "1", "2999-01-01 00:00:00", "")).data.getReturnSize());
    }
}
