/*
 * Drives the official-account screens under Robolectric against the shared test server. One test
 * builds the detail page from a title and URL extra and checks that web URLs load in the WebView
 * while tel: URLs go to the dialer. The other follows, reports and unfollows one account on the
 * search result screen. It reaches each confirm or input dialog through the fragment manager and
 * checks both the button visibility and the follow list cached in shared preferences.
 */
package com.raldeto.app.ui.activity;

import static com.raldeto.app.AppTestSupport.context;
import static com.raldeto.app.AppTestSupport.follow;
import static com.raldeto.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldeto.app.AppTestSupport;
import com.raldeto.app.R;
import com.raldeto.app.ui.dialog.ConfirmDialog;
import com.raldeto.app.ui.dialog.InputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OfficialAccountsTest {

    /**
     * Builds the activity through its whole start-up sequence with the title and url extras it
     * reads, so callers can inspect its views and its started-intent queue at once.
     */
    private static OfficialDetailActivity detail(String title, String url) {
        Intent intent = new Intent(context(), OfficialDetailActivity.class).putExtra("title", title).putExtra("url", url);
        return Robolectric.buildActivity(OfficialDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailLoadsThePageOrDialsAndLeadsToTheAccount() {
        OfficialDetailActivity page = detail("星河助理", "https://example.org/a");
        assertEquals("星河助理", page.getTitleBar().getTitle());
        assertEquals("https://example.org/a", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.getTitleBar().getBtnRight().performClick();
        // The right title button is expected to open the result screen with the page title as its
        // search extra.
        assertEquals("星河助理", follow(page, OfficialAccountResultActivity.class).getIntent().getStringExtra("search"));

        OfficialDetailActivity phone = detail("客服", "tel:10086");
        // A tel: URL is not shown as a page; during set-up the activity instead fires a VIEW
        // intent with the same URI.
        Intent dial = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    private static Fragment dialog(OfficialAccountResultActivity screen) {
        // Dialogs are shown through a fragment transaction posted to the main looper, so the
        // looper must be drained before the new fragment appears in the list; the last fragment is
        // taken as the newest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void accountIsFollowedUnfollowedAndReported() throws Exception {
        AppServer server = AppTestSupport.server();
        // The nano-time suffix keeps the description unique, so the contains checks on the shared
        // cache cannot match an account left by another run.
        String desc = "账号" + System.nanoTime();
        server.addOfficialAccount(desc, "");
        Intent intent = new Intent(context(), OfficialAccountResultActivity.class).putExtra("search", desc);
        OfficialAccountResultActivity screen = Robolectric.buildActivity(OfficialAccountResultActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.tv_title_name);
        // The account row loads from the server asynchronously, so the buttons are read only after
        // the name shows.
        waitFor(() -> desc.contentEquals(name.getText()));
        View follow = screen.findViewById(R.id.tv_follow);
        View unfollow = screen.findViewById(R.id.tv_cancel);
        View complain = screen.findViewById(R.id.tv_complaint);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        ((ConfirmDialog) dialog(screen)).getView().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(View.VISIBLE, unfollow.getVisibility());
        // Confirming a follow writes the account list into this preferences file, and the unfollow
        // step below is expected to remove it again.
        String saved = context().getSharedPreferences("official_list_cache", Context.MODE_PRIVATE).getString("official_list", "");
        assertTrue(saved.contains(desc));

        complain.performClick();
        InputDialog input = (InputDialog) dialog(screen);
        input.getView().findViewById(R.id.tv_input_confirm).performClick();
        // An empty complaint is refused with a toast and leaves the dialog open for a second try.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isAdded());
        ((EditText) input.getView().findViewById(R.id.et_input)).setText("广告太多");
        input.getView().findViewById(R.id.tv_input_confirm).performClick();
        waitFor(() -> "投诉已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The newest report on the server must carry the account description as its
        // tenantExtendId.
        assertEquals(desc, server.getReports().get(server.getReports().size() - 1).get("tenantExtendId"));

        unfollow.performClick();
        ((ConfirmDialog) dialog(screen)).getView().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertFalse(context().getSharedPreferences("official_list_cache", Context.MODE_PRIVATE).getString("official_list", "").contains(desc));
    }
}
