/*
 * Full-window alert for an incoming poke. It shows the sender's name and avatar, the poke text
 * and, when given, the group name, while a looping sound and vibration run. The alert ends after
 * 60000 ms through finishTask, when the close button is tapped, or when the user opens the chat,
 * which first starts a Rong conversation with targetId. The overridden finish cancels the timer
 * and stops sound and vibration, and onDestroy releases the player.
 */
package com.raldeto.app.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.raldeto.app.R;
import com.raldeto.app.db.model.UserInfo;
import com.raldeto.app.model.Resource;
import com.raldeto.app.ui.widget.SelectableRoundedImageView;
import com.raldeto.app.utils.ImageLoader;
import com.raldeto.app.utils.VibratorUtils;
import com.raldeto.app.viewmodel.UserDetailViewModel;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.IOException;

import app.net.BaseActivity;
import app.net.Logger;

public class PokeInviteChatActivity extends BaseActivity implements View.OnClickListener {

    private MediaPlayer player;
    private Handler handler;
    private TextView nameView;
    private SelectableRoundedImageView avatarView;
    private String fromId;
    private String targetId;
    private String pokeMessage;
    private String groupName;
    /**
     * Read as a serializable extra; it decides how the chat title is picked when the conversation
     * is opened.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Display name from the sender's loaded profile: the alias when one is set, otherwise the
     * name. It stays null until that profile arrives.
     */
    private String alias;
    private final long[] vibratePattern = {1000, 1000};
    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finish();

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poke_invite_chat);

        Intent intent = getIntent();
        fromId = intent.getStringExtra("from_id");
        targetId = intent.getStringExtra("target_id");
        pokeMessage = intent.getStringExtra("poke_message");
        conversationType = (Conversation.ConversationType) intent.getSerializableExtra("conversation_type");
        groupName = intent.getStringExtra("group_name");

        handler = new Handler();
        // Closes the screen after 60000 ms, which is one minute, if nothing else closes it first.
        handler.postDelayed(finishTask, 60000);

        initView();
        loadUserInfo();
        startNoticeAndVibrate();
    }

    private void loadUserInfo() {
        // The factory binds the view model to fromId, so the profile shown is the sender's, which
        // need not be targetId.
        UserDetailViewModel viewModel = ViewModelProviders.of(this, new UserDetailViewModel.Factory(getApplication(), fromId)).get(UserDetailViewModel.class);
        viewModel.getUserInfo().observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> resource) {
                UserInfo userInfo = resource.data;
                // Emissions without data are ignored, so the layout's placeholders stay in place.
                if (userInfo != null) {
                    bindUserInfo(userInfo);
                }

            }

        });
    }

    private void startNoticeAndVibrate() {
        if(player == null) {
            player = new MediaPlayer();

            // A raw resource may sit inside the packaged file, so the descriptor's offset and
            // length select just its bytes. The descriptor is closed once the data source has been
            // set.
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.poke_alert);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepareAsync();
                // Playback starts only in onPrepared, after prepareAsync completes, and it loops
                // until stopNoticeAndVibrate runs.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mp != null) {
                            mp.setLooping(true);
                            mp.start();
                        }
                    }
                });
            } catch (IOException e) {
                // If setting the data source fails, no sound plays, but the vibration below still
                // starts.
                Logger.error("PokeInviteChatActivity", "startNoticeAndVibrator", e);
            }
        } else {
            player.reset();
            player.prepareAsync();
        }


        // Vibration starts at once with the pattern and 0 passed to VibratorUtils, whether or not
        // the sound is prepared yet.
        VibratorUtils.vibrate(this, vibratePattern, 0);
    }


    private void stopNoticeAndVibrate() {
        if(player != null){
            try {
                // stop throws IllegalStateException in states that do not allow it, for example
                // when setting the data source failed. Catching it lets the vibration still be
                // cancelled.
                player.stop();
            } catch (IllegalStateException e) {
                Logger.error("PokeInviteChatActivity", "stopNoticeAndVibrator", e);
            }
        }

        VibratorUtils.cancel(this);
    }

    private void initView() {
        nameView = findViewById(R.id.poke_name);
        TextView messageView = findViewById(R.id.poke_message);
        avatarView = findViewById(R.id.poke_avatar);
        TextView groupNameView = findViewById(R.id.poke_group_name);

        messageView.setText(pokeMessage);
        if (!TextUtils.isEmpty(groupName)) {
            groupNameView.setText(groupName);
            groupNameView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.poke_close).setOnClickListener(this);
        findViewById(R.id.poke_open_chat).setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Sets both window dimensions to MATCH_PARENT so the alert fills the screen.
        window.setAttributes(params);
    }

    @Override
    public void finish() {
        super.finish();
        // Removing finishTask keeps a pending timeout from calling finish a second time after a
        // manual close.
        handler.removeCallbacks(finishTask);
        stopNoticeAndVibrate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poke_close:
                finish();
                break;

            case R.id.poke_open_chat:
                String name = "";
                if(conversationType == Conversation.ConversationType.GROUP){
                    // The group name comes from the Rong user-info cache for targetId, else from
                    // the poke's own extras.
                    Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                    name = group == null ? groupName : group.getName();
                } else if(conversationType == Conversation.ConversationType.PRIVATE){
                    // alias is set only after the sender's info arrives. Until then, the cached
                    // name for targetId is used, if it is cached.
                    io.rong.imlib.model.UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    name = TextUtils.isEmpty(alias) && user != null ? user.getName() : alias;
                }

                // For any conversation type other than GROUP or PRIVATE, the name passed here
                // stays an empty string.
                RongIM.getInstance().startConversation(this, conversationType, targetId, name);

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(player != null){
            // The player is released here rather than in finish, after stop has already run.
            player.release();
        }
    }

    private void bindUserInfo(UserInfo info) {
        // Falls back to the name when the alias is empty. The result is kept in alias and reused
        // as the private-chat title.
        alias = TextUtils.isEmpty(info.getAlias()) ? info.getName() : info.getAlias();
        nameView.setText(alias);
        ImageLoader.loadImage(info.getPortraitUri(), avatarView);
    }
}
