// Stand-in for the sign-in service (not rebuilt here): it saves the user that a login would have
// saved, where AccountHelper, LoginViewModel and IMManager read it.
package standin;

import android.content.Context;

import app.net.AccountHelper;

public class SignIn {
    public static void signIn(Context context, String id, String name, String phone, String portraitUri) {
        context.getSharedPreferences(AccountHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AccountHelper.KEY_ID, id)
                .putString(AccountHelper.KEY_NAME, name)
                .putString(AccountHelper.KEY_PHONE, phone)
                .putString(AccountHelper.KEY_PORTRAIT, portraitUri)
                .commit();
    }
}
