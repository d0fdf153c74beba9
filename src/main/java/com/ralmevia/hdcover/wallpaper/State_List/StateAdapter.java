/*
 * Binds a list of StateItem entries to rows that show a state name and a Glide-loaded thumbnail.
 * Tapping a row's image first runs the interstitial flow. Once that flow reports dismissal, it
 * starts State_Discription with the row's name, its description and the same thumbnail URL as
 * extras. The list is held by reference and read on every bind, so sizes and contents are whatever
 * the caller's list holds at that moment.
 */
package com.ralmevia.hdcover.wallpaper.State_List;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralmevia.hdcover.wallpaper.FbInterstitialManager;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.Splash;
import com.ralmevia.hdcover.wallpaper.State_Discription.State_Discription;

import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {

    /**
     * Used for inflation, for Glide and for starting the detail screen; State_List passes the
     * application context here.
     */
    private Context context;
    private List<StateItem> states;

    public StateAdapter(Context context, List<StateItem> states) {
        this.context = context;
        this.states = states;
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(StateViewHolder holder, int position) {
        final StateItem item = states.get(position);
        // Appends the item's thumb to a fixed path under Splash.baseUrl, so thumb "a.png" gives
        // baseUrl + "stateinfoofindia/images/app_icon/a.png". The same string is passed on as the
        // "url" extra, so the detail header shows this exact image.
        final String imageUrl = Splash.baseUrl + "stateinfoofindia/images/app_icon/" + item.getThumb();
        holder.nameText.setText(item.getStateName());
        Glide.with(this.context).load(imageUrl).centerCrop().into(holder.imageView);

        // Only the image gets a click listener; tapping the name text does nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen opens only once the interstitial flow calls onDismissed.
                FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(context, State_Discription.class);
                        // Needed because the context may not be an activity, and starting an
                        // activity from a non-activity context requires the new-task flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("tital", item.getStateName());
                        intent.putExtra("dis", item.getDescription());
                        intent.putExtra("url", imageUrl);
                        context.startActivity(intent);
                    }
                });

            }
        });
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.single_item, parent, false);
        return new StateViewHolder(layoutView);
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        ImageView imageView;

        public StateViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            imageView = itemView.findViewById(R.id.img_image);
        }
    }

}
