/*
 * List adapter for the people who took a red packet, one row each from item_red_packet_receiver.
 * updateData swaps in the whole list and redraws; getView fills a recycled or new row from the
 * item at that position and loads the portrait through ImageLoader.
 */
package com.raldeto.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeto.app.R;
import com.raldeto.app.model.wallet.RedPacketInfo;
import com.raldeto.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Who took a red packet: avatar, name, time and amount in yuan.
 */
public class RedPacketListAdapter extends BaseAdapter {
    private List<RedPacketInfo.RecInfoBean> data = new ArrayList<>();

    public void updateData(List<RedPacketInfo.RecInfoBean> data) {
        // A null list becomes an empty one so getCount never fails; a non-null list is kept by
        // reference, not copied.
        this.data = data == null ? new ArrayList<RedPacketInfo.RecInfoBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RedPacketInfo.RecInfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_packet_receiver, parent, false);
        // The amount arrives in cents as a string: "1234" parses to 1234, dividing by 100 gives
        // 12.34, and it prints as "12.34元".
        RedPacketInfo.RecInfoBean item = getItem(position);
        ImageLoader.loadImage(item.getUserPortraitUri(), (ImageView) view.findViewById(R.id.iv_receiver_avatar));
        ((TextView) view.findViewById(R.id.tv_receiver_name)).setText(item.getUserName());
        ((TextView) view.findViewById(R.id.tv_receiver_time)).setText(item.getRecTime());
        ((TextView) view.findViewById(R.id.tv_receiver_amount)).setText(
                String.format(Locale.CHINA, "%.2f元", Float.parseFloat(item.getAmount()) / 100));
        return view;
    }
}
