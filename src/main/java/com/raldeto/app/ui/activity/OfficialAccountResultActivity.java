/*
 * Shows one official account, found by its description from the "search" extra, and lets the user
 * follow it, unfollow it, or file a complaint about it. The followed set is kept only on the
 * device as a JSON list in the "official_list_cache" preferences. It is read once into accounts at
 * creation and rewritten after each follow or unfollow. The account comes from scanning the view
 * model's official list for an exact description match. refreshAccountState then draws it and sets
 * isFollowed, and updateButtons shows either the follow button or the unfollow and complaint pair.
 */
package com.raldeto.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldeto.app.model.OfficialAccount;
import com.raldeto.app.model.Status;
import com.raldeto.app.ui.dialog.ConfirmDialog;
import com.raldeto.app.ui.dialog.InputDialog;
import com.raldeto.app.utils.ToastUtils;
import com.raldeto.app.viewmodel.OfficialAccountViewModel;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.sight.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialAccountResultActivity extends BaseTitleActivity implements View.OnClickListener {


    private AsyncImageView avatarView;
    private TextView descView;
    private TextView cancelButton;
    private TextView complaintButton;
    private TextView addButton;
    private OfficialAccountViewModel viewModel;
    private OfficialAccount currentAccount;
    /**
     * Followed accounts as read from preferences. It stays null when nothing is saved or parsing
     * fails, and the add dialog creates it on the first follow.
     */
    private List<OfficialAccount> accounts;
    private SharedPreferences preferences;
    /**
     * Decides which buttons updateButtons shows. It is set true when accounts holds an entry whose
     * desc equals the current account's desc.
     */
    private Boolean isFollowed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_account_result);
        preferences = getSharedPreferences("official_list_cache", Context.MODE_PRIVATE);
        viewModel = ViewModelProviders.of(this).get(OfficialAccountViewModel.class);
        initView();
        // Saved accounts must be loaded before initData starts the lookup, because
        // refreshAccountState compares the found account against them.
        loadSavedAccounts();
        initData();
    }

    private void initView() {
        getTitleBar().setTitle(R.string.official_account_title);

        cancelButton = findViewById(R.id.tv_cancel);
        complaintButton = findViewById(R.id.tv_complaint);
        addButton = findViewById(R.id.tv_follow);
        avatarView = findViewById(R.id.iv_official_avatar);
        descView = findViewById(R.id.tv_title_name);

        cancelButton.setOnClickListener(this);
        complaintButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                showRemoveDialog();
                break;

            case R.id.tv_complaint:
                showComplaintDialog();
                break;

            case R.id.tv_follow:
                showAddDialog();
                break;

        }
    }

    private void initData() {
        String desc = getIntent().getStringExtra("search");
        // With no "search" extra, or an empty one, nothing is looked up, so currentAccount stays
        // null and the page keeps its layout defaults.
        if (!TextUtils.isEmpty(desc)) {
            loadAccount(desc);
        }
    }

    private void loadAccount(String desc) {
        // The observer can fire more than once, and each time the list is scanned again. The first
        // entry whose desc equals the search text wins, and a null data list is skipped.
        viewModel.getOfficialList().observe(this, listResource -> {
            List<OfficialAccount> list = listResource.data;
            if (list == null) return;

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDesc().equals(desc)) {
                    currentAccount = list.get(i);
                    break;
                }
            }
            // Called even when no entry matched; refreshAccountState then returns at once and the
            // buttons keep their layout state.
            refreshAccountState();
        });
    }

    private void loadSavedAccounts() {
        try {
            String json = preferences.getString("official_list", "");
            if (TextUtils.isEmpty(json)) return;
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds OfficialAccount objects
            // rather than maps. Any parse failure is only printed, which leaves accounts null.
            accounts = gson.fromJson(json, new TypeToken<List<OfficialAccount>>() {}.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshAccountState() {
        if (currentAccount == null) return;
        avatarView.setAvatar(currentAccount.getCover(), R.drawable.default_portrait);
        descView.setText(currentAccount.getDesc());

        try {
            // Matching is by desc rather than object identity, so an account saved in an earlier
            // session still counts as followed.
            if(accounts!=null){
                for (int i = 0; i < accounts.size(); i++) {
                    if (currentAccount.getDesc().equals(accounts.get(i).getDesc())) {
                        isFollowed = true;
                        break;
                    }
                }
            }else {
                isFollowed = false;
            }
            updateButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateButtons() {
        if (isFollowed) {
            addButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            complaintButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            complaintButton.setVisibility(View.GONE);
        }
    }

    private void reportComplaint(String desc) {
        // The complaint is keyed by the account's desc plus the user's text. Success shows a fixed
        // toast and an error shows the returned message; any other status, such as loading, shows
        // nothing.
        viewModel.reportComplaints(currentAccount.getDesc(), desc).observe(this, result -> {
            if (result.status == Status.SUCCESS) {
                ToastUtils.showToast(R.string.complaint_submitted);
            } else if (result.status == Status.ERROR) {
                ToastUtils.showToast(result.message);
            }
        });
    }

    private void showComplaintDialog() {
        InputDialog dialog = new InputDialog();
        dialog.setHint(getString(R.string.complaint_hint));
        dialog.setValidator(new InputDialog.InputValidator() {
            @Override
            public boolean validate(EditText editText) {
                String desc = editText.getText().toString();
                // An empty entry returns false with a toast. A non-empty one sends the report
                // straight from the validator and returns true.
                if(TextUtils.isEmpty(desc)){
                    ToastUtils.showToast("不能为空");
                    return false;
                }
                if (currentAccount != null) {
                    reportComplaint(desc);
                }
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    private void showRemoveDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setTitle(R.string.official_dialog_title);
        builder.setMessage(getString(R.string.official_unfollow_message));
        builder.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                //移除公众号
                if (accounts != null && currentAccount != null) {
                    for (int i = 0; i < accounts.size(); i++) {
                        // Only the first entry with a matching desc is removed. The remaining list
                        // is serialized with fastjson and written with commit, which saves
                        // synchronously.
                        if (accounts.get(i).getDesc().equals(currentAccount.getDesc())) {
                            accounts.remove(i);
                            break;
                        }
                    }
                    preferences.edit().putString("official_list", JSON.toJSONString(accounts)).commit();
                }

                // The buttons switch to the unfollowed state even when there was no list or
                // account to edit.
                isFollowed = false;
                updateButtons();
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {
            }
        });

        builder.build().show(getSupportFragmentManager(), null);
    }

    private void showAddDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setTitle(R.string.official_dialog_title);
        builder.setMessage(getString(R.string.official_follow_message));
        builder.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                if (accounts == null) accounts = new ArrayList<>();
                if (currentAccount != null) {
                    // Appends the account and rewrites the whole list under the same key and in
                    // the JSON form that loadSavedAccounts reads back with Gson.
                    accounts.add(currentAccount);
                    preferences.edit().putString("official_list", JSON.toJSONString(accounts)).commit();
                }
                isFollowed = true;
                updateButtons();
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {

            }
        });

        builder.build().show(getSupportFragmentManager(),null);
    }
}
