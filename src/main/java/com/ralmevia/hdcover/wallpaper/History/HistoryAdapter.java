/*
 * RecyclerView adapter that turns each HistoryItem in the given list into a history_item row
 * showing the amount, the mobile value, the pay time and a coloured status label. It keeps the
 * list by reference, so the row count follows that list's current size.
 */
package com.ralmevia.hdcover.wallpaper.History;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevia.hdcover.wallpaper.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private Context context;
    private List<HistoryItem> items;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        this.context=context;
        this.items=items;
    }

    // Creates the row view holder
    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params from it, and attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.history_item,parent,false);
        return new HistoryViewHolder(view);
    }

    // Number of rows
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Fills a row with one withdrawal record
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem listItem = items.get(position);
        holder.amountView.setText(listItem.getAmount());
        // String.valueOf shows a null mobile or time value as the text "null".
        holder.mobileView.setText(String.valueOf(listItem.getMobile()));
        holder.timeView.setText(String.valueOf(listItem.getPayDateTime()));
        // Only a status of exactly "1" shows Paid in green. Anything else, including a null status
        // that String.valueOf turns into "null", shows pending in red.
        if(String.valueOf(listItem.getStatus()).equals("1")){
            holder.statusView.setText("Paid");
            holder.statusView.setTextColor(Color.GREEN);
        }
        else {
            holder.statusView.setText("pending");
            holder.statusView.setTextColor(Color.RED);
        }
    }

    /**
     * Holds a row's text views.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView amountView,mobileView,statusView,timeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            amountView=itemView.findViewById(R.id.txt_amount);
            timeView=itemView.findViewById(R.id.txt_time);
            // The mobile value is shown in the view with id txt_points.
            mobileView=itemView.findViewById(R.id.txt_points);
            statusView=itemView.findViewById(R.id.txt_status);
        }
    }

}
