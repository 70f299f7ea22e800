/*
 * Checks the incoming poke screen, which alerts by vibrating and looping a sound until the user
 * opens the chat, closes it, or one minute passes. The activity is built from from_id, target_id,
 * poke_message, conversation_type and group_name extras and loads the sender's nickname
 * asynchronously. Opening a chat starts a RongIM conversation titled with the cached group name,
 * the poke's own group name or the sender's name, then stops the alert and finishes.
 */
package com.raldeto.app.ui.activity;

import static com.raldeto.app.AppTestSupport.context;
import static com.raldeto.app.AppTestSupport.newUser;
import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.raldeto.app.AppTestSupport;
import com.raldeto.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PokeInviteChatActivityTest {
    /**
     * Id of the user created in setUp who sends every poke; private pokes also use it as their
     * target.
     */
    private String from;

    @Before
    public void setUp() throws Exception {
        AppServer server = AppTestSupport.server();
        from = newUser(server, "小红");
        // the device's media player knows the alert sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Caching group1 under this name lets the group test read the chat title from the cache
        // rather than from the poke's extras.
        RongUserInfoManager.getInstance().setGroupInfo(new Group("group1", "家人"));
    }

    /**
     * Group pokes target the cached group1 and private ones target the sender, so the title source
     * depends on the type passed in.
     */
    private PokeInviteChatActivity poke(Conversation.ConversationType type, String groupName) {
        Intent intent = new Intent(context(), PokeInviteChatActivity.class).putExtra("from_id", from)
                .putExtra("target_id", type == Conversation.ConversationType.GROUP ? "group1" : from)
                .putExtra("poke_message", "在吗？").putExtra("conversation_type", type).putExtra("group_name", groupName);
        return Robolectric.buildActivity(PokeInviteChatActivity.class, intent).setup().get();
    }

    private static Vibrator vibrator() {
        return (Vibrator) context().getSystemService(android.content.Context.VIBRATOR_SERVICE);
    }

    @Test
    public void pokeAlertsThenOpensTheGroupChat() throws Exception {
        PokeInviteChatActivity screen = poke(Conversation.ConversationType.GROUP, "家人");
        TextView name = screen.findViewById(R.id.poke_name);
        waitFor(() -> "小红".contentEquals(name.getText()));
        assertEquals("在吗？", ((TextView) screen.findViewById(R.id.poke_message)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.poke_group_name).getVisibility());
        assertTrue(shadowOf(vibrator()).isVibrating());
        // The sound player lives in a private field named player, read by reflection to check that
        // it both plays and loops while the screen is up.
        MediaPlayer player = ReflectionHelpers.getField(screen, "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        screen.findViewById(R.id.poke_open_chat).performClick();
        // Opening the chat must start the conversation intent, finish the screen, and stop both
        // vibration and sound, as the asserts below check in turn.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(RongIM.ACTION_CONVERSATION, chat.getAction());
        assertEquals("家人", chat.getStringExtra("title"));
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertFalse(player.isPlaying());

        // a group not in the chat cache yet keeps the poke's own group name
        Intent unknown = new Intent(context(), PokeInviteChatActivity.class).putExtra("from_id", from).putExtra("target_id", "group2")
                .putExtra("conversation_type", Conversation.ConversationType.GROUP).putExtra("group_name", "同事");
        // This poke carries no message extra; only the title fallback for an uncached group
        // matters here.
        PokeInviteChatActivity other = Robolectric.buildActivity(PokeInviteChatActivity.class, unknown).setup().get();
        other.findViewById(R.id.poke_open_chat).performClick();
        assertEquals("同事", shadowOf(other).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void pokeClosesOnItsButtonOrAfterAMinute() throws Exception {
        PokeInviteChatActivity closed = poke(Conversation.ConversationType.PRIVATE, null);
        // A private poke with no group name hides the group-name row.
        assertEquals(View.GONE, closed.findViewById(R.id.poke_group_name).getVisibility());
        closed.findViewById(R.id.poke_close).performClick();
        assertTrue(closed.isFinishing());
        assertFalse(shadowOf(vibrator()).isVibrating());

        PokeInviteChatActivity waiting = poke(Conversation.ConversationType.PRIVATE, null);
        // For a private chat the title is the sender's nickname, so the tap waits until that name
        // has loaded.
        waitFor(() -> "小红".contentEquals(((TextView) waiting.findViewById(R.id.poke_name)).getText()));
        waiting.findViewById(R.id.poke_open_chat).performClick();
        assertEquals("小红", shadowOf(waiting).getNextStartedActivity().getStringExtra("title"));

        PokeInviteChatActivity ignored = poke(Conversation.ConversationType.PRIVATE, null);
        // The paused main looper runs delayed tasks only as its clock moves: at 59 seconds the
        // screen is still open, and one more second, 60 in all, triggers the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(ignored.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ignored.isFinishing());
    }
}
