/*
 * Shows a web page from the "url" extra under the "title" extra, with a progress dialog while each
 * page loads. The title bar's right button opens OfficialAccountResultActivity and passes the
 * title as its search text. The first load is started by calling the client's own methods
 * directly, before the client is installed. After setWebViewClient, the WebView calls that same
 * client for later navigation.
 */
package com.raldeto.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import com.raldeto.app.R;

public class OfficialDetailActivity extends BaseTitleActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_detail);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        getTitleBar().setTitle(title);
        getTitleBar().getBtnRight().setImageDrawable(getResources().getDrawable(R.drawable.official_more));
        getTitleBar().setOnBtnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), OfficialAccountResultActivity.class);
                intent.putExtra("search", title);
                startActivity(intent);
            }
        });

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport, overview mode and single-column layout fit the page to the screen width,
        // while zoom stays available.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);


        // the first page is loaded through the client's own url handling
        LoadingWebViewClient client = new LoadingWebViewClient();
        // No dialog exists yet, so both onPageFinished calls do nothing. shouldOverrideUrlLoading
        // is what loads the url, or hands a tel: url to an ACTION_VIEW intent.
        client.onPageFinished(webView, url);
        client.shouldOverrideUrlLoading(webView, url);
        client.onPageFinished(webView, url);
        webView.setWebViewClient(client);
    }

    class LoadingWebViewClient extends WebViewClient {

        /**
         * Created on the first page start and set back to null when a page finishes, so each load
         * gets a new dialog.
         */
        ProgressDialog progressDialog;

        @Override
        public void onPageFinished(WebView view, String url) {

            if (progressDialog != null && progressDialog.isShowing()) {
                Activity activity = progressDialog.getOwnerActivity();
                // The dismiss is skipped when the owner activity is finishing. The reference is
                // dropped either way, and the web view is enabled again.
                if (activity != null && !activity.isFinishing()) progressDialog.dismiss();
                progressDialog = null;
                webView.setEnabled(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(OfficialDetailActivity.this);
                progressDialog.setOwnerActivity(OfficialDetailActivity.this);
                progressDialog.setMessage(getString(R.string.page_loading));
                // The web view is disabled while the dialog is up and only enabled again in
                // onPageFinished.
                webView.setEnabled(false);

            }

            Activity ownerActivity = progressDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                progressDialog.show();
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open through an ACTION_VIEW intent and return true. Every other url is
            // loaded into the same view here, and then false is returned.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                view.loadUrl(url);
            }
            return false;
        }

    }
}
