/*
 * Fills rows of the app_list_row_dialog layout from a list of AppItem values: each row's name text
 * comes from getName and its logo image is loaded by Glide from getIconUrl. Apart from the layout
 * it inflates, it binds the same way AppListAdapter does.
 */
package com.ralmevia.hdcover.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.model.AppItem;

import java.util.List;

public class DialogAppListAdapter extends RecyclerView.Adapter<DialogAppListAdapter.DialogAppViewHolder> {
private List<AppItem> apps;
private Context context;
public DialogAppListAdapter(Context context,List<AppItem> apps){
    this.apps=apps;
    this.context=context;
}

@Override
public int getItemCount() {
        return apps.size();
        }

@Override
public void onBindViewHolder(DialogAppViewHolder holder, int position) {
        holder.nameView.setText(apps.get(position).getName());
        holder.nameView.setSelected(true);
        // Glide loads off the main thread, and a new request on a recycled holder's ImageView
        // replaces the one still pending there, so an earlier icon does not land in a rebound row.
        Glide.with(context).load(apps.get(position).getIconUrl())
        .into(holder.iconView);

        }

@Override
public DialogAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View itemLayout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.app_list_row_dialog, parent, false);


    return new DialogAppViewHolder(itemLayout);
}

    public class DialogAppViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView iconView;


    public DialogAppViewHolder(View itemView) {
        super(itemView);

        nameView=itemView.findViewById(R.id.txt_name);
        iconView=itemView.findViewById(R.id.img_logo);
    }
}
}
