/*
 * Shows a list of AppItem entries in a RecyclerView, one app_list_row per entry with the app name
 * and an icon that Glide fetches from the item's icon URL. RecyclerView calls onCreateViewHolder
 * to inflate a row and cache its two views, then onBindViewHolder to fill those views for a
 * position.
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

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
/**
 * Held by reference, so the adapter reads whatever the caller later puts in this same list; a null
 * list makes getItemCount throw.
 */
private List<AppItem> apps;
private Context context;
public AppListAdapter(Context context,List<AppItem> apps){
    this.apps=apps;
    this.context=context;
}

@Override
public int getItemCount() {
        return apps.size();
        }

@Override
public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.nameView.setText(apps.get(position).getName());
        // The selected state is what lets a TextView with marquee ellipsizing scroll a long name.
        holder.nameView.setSelected(true);
        Glide.with(context).load(apps.get(position).getIconUrl())
        .into(holder.iconView);

        }

@Override
public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View itemLayout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.app_list_row, parent, false);


    return new AppViewHolder(itemLayout);
}

    public class AppViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView iconView;


    public AppViewHolder(View itemView) {
        super(itemView);

        nameView=itemView.findViewById(R.id.txt_name);
        iconView=itemView.findViewById(R.id.img_logo);
    }
}
}
