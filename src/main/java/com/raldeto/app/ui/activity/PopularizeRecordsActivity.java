package com.raldeto.app.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A screen that only sets its layout and title. No records are loaded here.
 */
public class PopularizeRecordsActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492929);
        initView();
    }

    private void initView() {
        getTitleBar().setTitle(2131756488);
    }
}
