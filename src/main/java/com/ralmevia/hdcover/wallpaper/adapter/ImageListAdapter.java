/*
 * Displays images from a list of URL strings, one list_row per URL, with Glide loading each one
 * into the row's img_shoe ImageView. Rows carry no text and no click handling.
 */
package com.ralmevia.hdcover.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralmevia.hdcover.wallpaper.R;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.UrlViewHolder> {
private List<String> urls;
private Context context;
public ImageListAdapter(Context context,List<String> images){
    this.urls=images;
    this.context=context;
}

@Override
public int getItemCount() {
        return urls.size();
        }

@Override
public void onBindViewHolder(UrlViewHolder holder, int position) {
        Glide.with(context).load(urls.get(position))
        .into(holder.imageView);

        }

@Override
public UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent is
    // passed only so the row's layout params resolve.
    View itemLayout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_row, parent, false);


    return new UrlViewHolder(itemLayout);
}

    public class UrlViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;


    public UrlViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.img_shoe);
    }
}
}
