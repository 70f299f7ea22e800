/*
 * Entry screen whose only job is to start PayCenterActivity, both on first launch and from the
 * wallet button.
 */
package com.raldeto.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldeto.app.R;

/**
 * Launcher: opens the wallet home at once, and again from its button when the user comes back.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_wallet).setOnClickListener(v -> openWallet());
        // A non-null bundle means the activity is being recreated, such as after rotation, so
        // skipping here keeps the wallet from opening a second time.
        if (savedInstanceState == null) {
            openWallet();
        }
    }

    private void openWallet() {
        startActivity(new Intent(this, PayCenterActivity.class));
    }
}
