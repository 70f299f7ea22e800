/*
 * Shows a group's members as a multiple-choice list and returns the chosen user ids to the caller.
 * The view model built for the group id loads the members, and each successful load replaces both
 * the members list and the adapter's names, so list position i always matches members.get(i). The
 * right title button reads the checked positions back through that same index.
 */
package com.raldeto.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.raldeto.app.model.GroupMember;
import com.raldeto.app.model.Status;
import com.raldeto.app.viewmodel.GroupMemberListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the members of the group in "target_id" who may take a red packet; "确定" returns their
 * ids in "id_list".
 */
public class SelectRedPacketFriendsActivity extends BaseTitleActivity {
    private final List<GroupMember> members = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("谁可以领");
        final ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        setContentView(listView);

        String groupId = getIntent().getStringExtra("target_id");
        GroupMemberListViewModel viewModel = ViewModelProviders.of(this,
                new GroupMemberListViewModel.Factory(getApplication(), groupId)).get(GroupMemberListViewModel.class);
        // Loading and error states are ignored, so the list keeps whatever it last showed.
        viewModel.getGroupMemberList().observe(this, resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                members.clear();
                members.addAll(resource.data);
                adapter.clear();
                for (GroupMember member : members) {
                    adapter.add(member.getName());
                }
            }
        });

        getTitleBar().setRightText("确定");
        getTitleBar().setOnTvRightClickListener(v -> {
            ArrayList<String> ids = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // Positions never checked read false from the SparseBooleanArray; with no members or
            // no ticks, the result still carries an empty list rather than none.
            for (int i = 0; i < members.size(); i++) {
                if (checked.get(i)) {
                    ids.add(members.get(i).getUserId());
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("id_list", ids));
            finish();
        });
    }
}
