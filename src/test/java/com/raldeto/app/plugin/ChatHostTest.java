/*
 * Plays the chat host for the app's plugin code. setUp starts AppServer with a signed-in user and
 * runs IMManager.init, so the message providers and extension modules are registered with RongIM.
 * It then seeds the user-info cache with one friend and one group and builds BillDetailsActivity
 * as the host screen. bubble() binds a view through the provider registered for a message class,
 * as the chat list would, so tests can read its texts, click it and check the intent, dialog or
 * event that follows. A status saved in SPUtils under a message id changes what a bubble shows,
 * which is why each bubble gets its own id.
 */
package com.raldeto.app.plugin;

import static com.raldeto.app.AppTestSupport.context;
import static com.raldeto.app.AppTestSupport.me;
import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldeto.app.AppTestSupport;
import com.raldeto.app.R;
import com.raldeto.app.ui.activity.BillDetailsActivity;
import com.raldeto.app.ui.activity.GroupRedPacketAcitvity;
import com.raldeto.app.ui.activity.OpenRedPacketActivity;
import com.raldeto.app.ui.activity.RedPacketActivity;
import com.raldeto.app.ui.activity.TransferActivity;
import com.raldeto.app.ui.activity.TransferStatusActivity;
import com.raldeto.app.ui.dialog.RedPacketDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.IMManager;
import app.net.RedPacketUpdateEvent;
import io.rong.callkit.util.SPUtils;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Does what the chat host does: takes what SealApp and IMManager registered and draws, clicks
 * and opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHostTest {
    /**
     * Host for the bubble views, fragments and dialogs in these tests; intents started from
     * bubbles are read back through shadowOf(chat).
     */
    private BillDetailsActivity chat;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        IMManager.getInstance().init((android.app.Application) context());
        // Only "friend" and "group1" are cached, so any other id, such as "stranger", has no name
        // or portrait.
        RongUserInfoManager.getInstance().setUserInfo(new UserInfo("friend", "小红", Uri.parse("http://localhost/p.png")));
        RongUserInfoManager.getInstance().setGroupInfo(new Group("group1", "家人"));
        chat = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends MessageContent> View bubble(T content, Message.MessageDirection direction, Conversation.ConversationType type, int messageId) {
        // The provider is whatever RongIM registered for the content's class; the unchecked cast
        // relies on that registration matching the type.
        IContainerItemProvider.MessageProvider<T> provider = (IContainerItemProvider.MessageProvider<T>) RongIM.getMessageTemplate(content.getClass());
        View view = provider.newView(chat, new FrameLayout(chat));
        // Sent messages come from the signed-in user and received ones from "friend". The target
        // is "group1" in a group and "friend" otherwise, and a transfer bubble shows that target's
        // cached name.
        String sender = direction == Message.MessageDirection.SEND ? me() : "friend";
        // The message id is the key under which a bubble looks for a saved status, so tests that
        // save one use the same id here.
        provider.bindView(view, 0, content, new UIMessage(messageId, direction, type, sender, type == Conversation.ConversationType.GROUP ? "group1" : "friend"));
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A packet from "friend" with two shares and amount 300, order id P1 and the given remark.
     */
    private static RedPacketMessage packet(String remark) {
        RedPacketMessage message = new RedPacketMessage();
        message.setOrderId("P1");
        message.setRemark(remark);
        message.setSendUserId("friend");
        message.setCount("2");
        message.setAmount("300");
        return message;
    }

    @Test
    public void redPacketMessageEncodesAndParcels() throws Exception {
        RedPacketMessage message = packet("大吉");
        // A round trip through encode and the byte constructor keeps every field.
        RedPacketMessage decoded = new RedPacketMessage(message.encode());
        assertEquals("P1", decoded.getOrderId());
        assertEquals("大吉", decoded.getRemark());
        assertEquals("300", decoded.getAmount());
        // JSON without a remark decodes with an empty remark, not null.
        assertEquals("", new RedPacketMessage("{\"orderId\":\"P2\"}".getBytes("UTF-8")).getRemark());

        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RedPacketMessage back = RedPacketMessage.CREATOR.createFromParcel(parcel);
        assertEquals("friend", back.getSendUserId());
        assertEquals("2", back.getCount());
        // The conversation summary is fixed text and is produced even when given null.
        assertEquals("[红包消息]", RongIM.getMessageTemplate(RedPacketMessage.class).getContentSummary(null).toString());
    }

    @Test
    public void redPacketBubbleShowsDirectionAndSavedStatus() {
        View sent = bubble(packet(""), Message.MessageDirection.SEND, Conversation.ConversationType.PRIVATE, 1);
        // Direction chooses which of the two layouts is visible; an empty remark shows the default
        // greeting instead.
        assertEquals(View.VISIBLE, sent.findViewById(R.id.rl_packet_send).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.rl_packet_receive).getVisibility());
        assertEquals("恭喜发财，大吉大利", text(sent, R.id.tv_send_remark));
        assertEquals("查看红包", text(sent, R.id.tv_send_status));

        View received = bubble(packet("大吉"), Message.MessageDirection.RECEIVE, Conversation.ConversationType.GROUP, 2);
        assertEquals(View.VISIBLE, received.findViewById(R.id.rl_packet_receive).getVisibility());
        assertEquals("大吉", text(received, R.id.tv_receive_remark));

        // Each row pairs a saved status code with the text it must produce. Codes come in pairs
        // that share a text: 4 with -2, -3 with 2, -4 with 5 and -5 with 3, while -8 stands alone.
        String[][] saved = {{"4", "已领取"}, {"-2", "已领取"}, {"-3", "手慢了，红包已被抢完"}, {"2", "手慢了，红包已被抢完"},
                {"-4", "红包已过期"}, {"5", "红包已过期"}, {"-5", "发送者设置权限，您不可以领"}, {"3", "发送者设置权限，您不可以领"}, {"-8", "已清理"}};
        int id = 10;
        for (String[] s : saved) {
            // The saved value is a comma-separated string whose first field is the code. It is
            // stored under the message id, and ids start at 10 so they differ from the other
            // bubbles in this test.
            SPUtils.put(context(), "" + id, s[0] + ",tip, ");
            View view = bubble(packet(""), Message.MessageDirection.RECEIVE, Conversation.ConversationType.GROUP, id++);
            assertEquals(s[0], s[1], text(view, R.id.tv_receive_status));
        }
    }

    /**
     * EventBus subscriber that records every RedPacketUpdateEvent posted while it is registered.
     */
    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(RedPacketUpdateEvent event) {
            received.add(event);
        }
    }

    @Test
    public void redPacketBubbleOpensThePacketOrTheGrabDialog() throws Exception {
        bubble(packet("大吉"), Message.MessageDirection.SEND, Conversation.ConversationType.PRIVATE, 3)
                .findViewById(R.id.rl_packet_send).performClick();
        // Clicking one's own packet opens it directly, with the sender's name taken from the
        // user-info cache.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(OpenRedPacketActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("小红", open.getStringExtra("name"));

        bubble(packet("大吉"), Message.MessageDirection.RECEIVE, Conversation.ConversationType.PRIVATE, 4)
                .findViewById(R.id.rl_packet_receive).performClick();
        // The grab dialog is not shown at once by the click, so the test waits first for the
        // fragment and then for its view.
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("redpacket_dialog") != null);
        RedPacketDialog dialog = (RedPacketDialog) chat.getSupportFragmentManager().findFragmentByTag("redpacket_dialog");
        waitFor(() -> dialog.getView() != null);
        Events events = new Events();
        // The subscriber is registered only after the dialog is up, so the count covers the close
        // click alone. Unregistering in finally keeps it off the default bus for later tests.
        EventBus.getDefault().register(events);
        try {
            dialog.getView().findViewById(R.id.iv_close).performClick();
            // No wait follows the click, so the one update event must be delivered before
            // performClick returns.
            assertEquals(1, events.received.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * The content is the amount in cents as text; the order id is T9.
     */
    private static TransferAccountsMessage transfer(String content) {
        TransferAccountsMessage message = new TransferAccountsMessage();
        message.setContent(content);
        message.setOrderId("T9");
        return message;
    }

    @Test
    public void transferBubbleShowsAmountAndStateAndOpensTheStatus() throws Exception {
        View sent = bubble(transfer("1250"), Message.MessageDirection.SEND, Conversation.ConversationType.PRIVATE, 20);
        // 1250 cents show as ￥12.50, and the sent status ends with the target's cached name.
        assertEquals("￥12.50", text(sent, R.id.tv_send_remark));
        assertEquals("转账给小红", text(sent, R.id.tv_send_status));
        View received = bubble(transfer("1250"), Message.MessageDirection.RECEIVE, Conversation.ConversationType.PRIVATE, 21);
        assertEquals("￥12.50", text(received, R.id.tv_receive_remark));
        assertEquals("转账给你", text(received, R.id.tv_receive_status));
        // Transfer statuses are saved as integers under the message id, unlike the red packet
        // strings; ids start at 30 to stay apart from the other bubbles.
        String[][] saved = {{"1", "已收款"}, {"2", "已退还"}, {"-2", "已过期"}};
        int id = 30;
        for (String[] s : saved) {
            SPUtils.put(context(), "" + id, Integer.parseInt(s[0]));
            assertEquals(s[1], text(bubble(transfer("1250"), Message.MessageDirection.RECEIVE, Conversation.ConversationType.PRIVATE, id++), R.id.tv_receive_status));
        }

        received.findViewById(R.id.rl_transfer_receive).performClick();
        Intent status = shadowOf(chat).getNextStartedActivity();
        assertEquals(TransferStatusActivity.class.getName(), status.getComponent().getClassName());
        // The status screen gets the amount text, the order id and the message id, all as strings;
        // a received transfer sets no recipient id.
        assertEquals("1250", status.getStringExtra("recAcoumt"));
        assertEquals("T9", status.getStringExtra("orderId"));
        assertEquals("21", status.getStringExtra("transferSendMsgId"));
        assertNull(status.getStringExtra("recUserId"));
        // A transfer with empty content starts nothing when clicked.
        bubble(transfer(""), Message.MessageDirection.RECEIVE, Conversation.ConversationType.PRIVATE, 22)
                .findViewById(R.id.rl_transfer_receive).performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void transferSuccessAndRefuseBubblesAndMessages() throws Exception {
        TransferSuccessMessage success = new TransferSuccessMessage();
        success.setContent("1234");
        success.setOrderId("T1");
        TransferSuccessMessage successBack = new TransferSuccessMessage(success.encode());
        assertEquals("T1", successBack.getOrderId());
        View view = bubble(successBack, Message.MessageDirection.SEND, Conversation.ConversationType.PRIVATE, 40);
        // Success content "1234" shows as ￥12.34 with the received status.
        assertEquals("￥12.34", text(view, R.id.rc_transfer_message_send_amount));
        assertEquals("已收款", text(view, R.id.rc_transfer_message_send_status_text));

        TransferRefuseMessage refuse = new TransferRefuseMessage();
        refuse.setContent("退还:500");
        TransferRefuseMessage refuseBack = new TransferRefuseMessage(refuse.encode());
        View refused = bubble(refuseBack, Message.MessageDirection.RECEIVE, Conversation.ConversationType.PRIVATE, 41);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.rc_transfer_message_receive_layout).getVisibility());
        // Refuse content carries a label before the colon and the amount after it, so 500 cents
        // show as ￥5.00.
        assertEquals("￥5.00", text(refused, R.id.rc_transfer_message_receive_amount));
        assertEquals("已退还", text(refused, R.id.rc_transfer_message_receive_status_text));
    }

    /**
     * Plugin clicks need a fragment attached to the host. commitNow adds a view-less one at once,
     * and each call adds another one under the tag "panel".
     */
    private Fragment fragment() {
        Fragment fragment = new Fragment();
        chat.getSupportFragmentManager().beginTransaction().add(fragment, "panel").commitNow();
        return fragment;
    }

    @Test
    public void panelPluginsOpenTheirScreens() {
        DefaultExtensionModule module = RongIM.getExtensionModules().get(RongIM.getExtensionModules().size() - 1);
        assertTrue(module instanceof RedPacketExtensionModule);
        List<IPluginModule> plugins = module.getPluginModules(Conversation.ConversationType.PRIVATE);
        // Private chats get nine plugins, with the red packet at index 6 and the transfer at index
        // 7.
        assertEquals(9, plugins.size());
        IPluginModule redPacket = plugins.get(6);
        IPluginModule transfer = plugins.get(7);
        assertEquals("红包", redPacket.obtainTitle(chat));
        assertEquals("转账", transfer.obtainTitle(chat));

        redPacket.onClick(fragment(), new RongExtension("friend", Conversation.ConversationType.PRIVATE));
        Intent single = shadowOf(chat).getNextStartedActivity();
        assertEquals(RedPacketActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("friend", single.getStringExtra("canRecUser"));
        redPacket.onClick(fragment(), new RongExtension("group1", Conversation.ConversationType.GROUP));
        Intent group = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupRedPacketAcitvity.class.getName(), group.getComponent().getClassName());
        assertEquals("group1", group.getStringExtra("canRecGroup"));
        redPacket.onClick(fragment(), new RongExtension("room", Conversation.ConversationType.CHATROOM));
        // Red packets open only for private and group chats; a chat room starts nothing.
        assertNull(shadowOf(chat).getNextStartedActivity());

        transfer.onClick(fragment(), new RongExtension("friend", Conversation.ConversationType.PRIVATE));
        // The transfer screen is started from the Application context, not the host, so its intent
        // is read from the Application's shadow. It carries the cached name and portrait url.
        Intent pay = shadowOf((android.app.Application) context()).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("小红", pay.getStringExtra("recUserName"));
        assertEquals("http://localhost/p.png", pay.getStringExtra("recUserHeader"));
        transfer.onClick(fragment(), new RongExtension("group1", Conversation.ConversationType.GROUP));
        // Transfers are offered only to single users; in a group nothing starts.
        assertNull(shadowOf((android.app.Application) context()).getNextStartedActivity());
    }

    @Test
    public void bubblesAndTheTransferButtonWorkForUsersNotCachedYet() throws Exception {
        // names and portraits that have not reached the chat cache are left empty
        RedPacketMessage fromStranger = packet("大吉");
        fromStranger.setSendUserId("stranger");
        bubble(fromStranger, Message.MessageDirection.SEND, Conversation.ConversationType.PRIVATE, 5)
                .findViewById(R.id.rl_packet_send).performClick();
        // An uncached sender yields an empty name extra rather than null.
        assertEquals("", shadowOf(chat).getNextStartedActivity().getStringExtra("name"));
        bubble(fromStranger, Message.MessageDirection.RECEIVE, Conversation.ConversationType.GROUP, 6)
                .findViewById(R.id.rl_packet_receive).performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("redpacket_dialog") != null);

        // a transfer sent in a group, whose target is the group and not a user
        View sent = bubble(transfer("1250"), Message.MessageDirection.SEND, Conversation.ConversationType.GROUP, 23);
        // The target is group1, which is no cached user, so the status text ends without a name.
        assertEquals("转账给", text(sent, R.id.tv_send_status));
        sent.findViewById(R.id.rl_transfer_send).performClick();
        assertEquals("", shadowOf(chat).getNextStartedActivity().getStringExtra("recUserName"));

        DefaultExtensionModule module = RongIM.getExtensionModules().get(RongIM.getExtensionModules().size() - 1);
        module.getPluginModules(Conversation.ConversationType.PRIVATE).get(7)
                .onClick(fragment(), new RongExtension("stranger", Conversation.ConversationType.PRIVATE));
        Intent pay = shadowOf((android.app.Application) context()).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), pay.getComponent().getClassName());
        // The missing portrait becomes an empty string.
        assertEquals("", pay.getStringExtra("recUserHeader"));
    }

    @Test
    public void iconPluginsAndTheTwoModules() {
        // Expected icons in plugin order for a group chat, one for each of the nine plugins.
        int[] icons = {R.drawable.icon_photo_, R.drawable.icon_video, R.drawable.icon_call, R.drawable.icon_video1,
                R.drawable.icon_location, R.drawable.icon_file, R.drawable.c_8, R.drawable.icon_zhuanzhang, R.drawable.icon_destruct};
        List<IPluginModule> plugins = new RedPacketExtensionModule().getPluginModules(Conversation.ConversationType.GROUP);
        for (int i = 0; i < icons.length; i++) {
            // Drawables are compared by the resource id they were created from, not as objects.
            assertEquals(shadowOf(chat.getDrawable(icons[i])).getCreatedFromResId(),
                    shadowOf(plugins.get(i).obtainDrawable(chat)).getCreatedFromResId());
        }
        List<IPluginModule> basic = new BasicExtensionModule().getPluginModules(Conversation.ConversationType.PRIVATE);
        // BasicExtensionModule offers six plugins, with location third, and no emoticon tabs.
        assertEquals(6, basic.size());
        assertTrue(basic.get(2) instanceof LocationMessagePlugin);
        assertEquals(R.drawable.icon_location, shadowOf(basic.get(2).obtainDrawable(chat)).getCreatedFromResId());
        assertTrue(new BasicExtensionModule().getEmoticonTabs().isEmpty());
    }
}
