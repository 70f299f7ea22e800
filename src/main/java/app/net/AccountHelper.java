/*
 * Reads the signed-in user from private preferences that login wrote. init must run with the
 * Application before any read, because every getter opens the preferences through the stored
 * context.
 */
package app.net;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.raldeto.app.model.UserCacheInfo;

/**
 * The signed-in user, as login saved it in the "login_user" preferences. Every read goes to the
 * preferences, so a later sign-in is seen at once.
 */
public class AccountHelper {
    public static final String PREFS_NAME = "login_user";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PORTRAIT = "portrait";

    private static final AccountHelper INSTANCE = new AccountHelper();
    /**
     * Set by init and null until then, so a read before init throws NullPointerException.
     */
    private Context context;

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * Null before anyone signed in.
     */
    public UserCacheInfo getUserCache() {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        // Only the id decides whether someone is signed in: with an id but no name, the cache
        // still returns a user whose name, phone and portrait are null.
        if (id == null) {
            return null;
        }
        return new UserCacheInfo(id, sp.getString(KEY_NAME, null), sp.getString(KEY_PHONE, null), sp.getString(KEY_PORTRAIT, null));
    }

    public String getCurrentUserId() {
        UserCacheInfo user = getUserCache();
        return user == null ? null : user.getId();
    }
}
