/*
 * RecyclerView adapter for wallet trade records, one item_transaction row each, with Holder
 * caching the four text views so binding skips lookups. The list is swapped with setRecords or
 * read back with getRecords, and onBindViewHolder formats each record's cents through yuan.
 */
package com.raldeto.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.app.R;
import com.raldeto.app.model.wallet.Records;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Trade records, one row each: type, time, signed amount and the balance after it, in yuan from
 * the server's cents.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {
    private final Context context;
    private List<Records> records = new ArrayList<>();

    public TransactionAdapter(Context context) {
        this.context = context;
    }

    public List<Records> getRecords() {
        return records;
    }

    /**
     * Stores the reference without notifying, so the caller must call a notify method afterward
     * for the rows to change.
     */
    public void setRecords(List<Records> records) {
        this.records = records;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Records record = records.get(position);
        holder.type.setText(record.getTradeType());
        holder.time.setText(record.getCreateDateTime());
        // Only the exact string "OUT" shows a minus; any other direction, null included, shows a
        // plus.
        String sign = "OUT".equals(record.getDirection()) ? "-" : "+";
        holder.amount.setText(sign + yuan(record.getAmount()));
        holder.balance.setText("余额 " + yuan(record.getBalance()));
    }

    /**
     * Shifts the decimal point two places, so "1234" becomes 12.34 and "5" becomes 0.05;
     * setScale(2) keeps two decimals, so "1200" prints as "12.00".
     */
    private static String yuan(String cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2).toPlainString();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView type;
        public final TextView time;
        public final TextView amount;
        public final TextView balance;

        Holder(View view) {
            super(view);
            type = view.findViewById(R.id.tv_trade_type);
            time = view.findViewById(R.id.tv_trade_time);
            amount = view.findViewById(R.id.tv_trade_amount);
            balance = view.findViewById(R.id.tv_trade_balance);
        }
    }
}
