/*
 * Connects the chat SDK to the app. init registers the input-panel extension and, when a user is
 * cached, pushes that user's id, name and portrait into RongIM's user-info cache. AccountHelper
 * must be initialised first, because both init and getUserId read it.
 */
package app.net;

import android.app.Application;
import android.net.Uri;

import com.raldeto.app.model.UserCacheInfo;
import com.raldeto.app.plugin.RedPacketExtensionModule;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * Connects the app to the chat host: registers the wallet's input-panel module and hands the host
 * the signed-in user's info.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        RongIM.registerExtensionModule(new RedPacketExtensionModule());
        UserCacheInfo user = AccountHelper.getInstance().getUserCache();
        if (user != null) {
            RongUserInfoManager.getInstance().setUserInfo(new UserInfo(user.getId(), user.getName(),
                    Uri.parse(user.getPortraitUri() == null ? "" : user.getPortraitUri())));
        }
    }

    /**
     * The chat user is the signed-in user.
     */
    public String getUserId() {
        return AccountHelper.getInstance().getCurrentUserId();
    }
}
