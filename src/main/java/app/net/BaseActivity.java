/*
 * Gives screens a progress dialog that is made on first use and cannot be cancelled, plus three
 * lifecycle hooks. releaseResources closes the dialog, so an override that skips super leaves it
 * open.
 */
package app.net;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a loading dialog and the hooks its subclasses fill.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Made on first show and reused after that, so repeated calls only change its message.
     */
    private ProgressDialog loadingDialog;

    /**
     * Called before the layout is set; subclasses read their launch parameters here.
     */
    protected void initParams() {
    }

    /**
     * Called once the base layout is set; subclasses look up their views here.
     */
    protected void initViews() {
    }

    /**
     * Called when the screen finishes.
     */
    protected void releaseResources() {
        dismissLoadingDialog();
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        // A finishing screen still gets the new message, but the dialog is not shown.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
