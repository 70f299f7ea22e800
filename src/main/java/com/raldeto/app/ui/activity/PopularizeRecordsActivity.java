/*
 * Shows the activity_popularize_records layout under the popularize_records_title string, with no
 * data loading of its own.
 */
package com.raldeto.app.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import com.raldeto.app.R;

public class PopularizeRecordsActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_records);
        initView();
    }

    private void initView() {
        getTitleBar().setTitle(R.string.popularize_records_title);
    }
}
