/*
 * Shows bundled drawable images in a RecyclerView, each decoded from LocalItem.imageResId and
 * drawn with rounded corners. Tapping an image asks FbInterstitialManager to show its ad. Only
 * from that ad's onDismissed callback does it open a NameDesignerFragment whose arguments carry
 * the tapped position under key "p". That fragment is added over R.id.container of the hosting
 * Main2Activity and pushed on the back stack.
 */
package com.ralmevia.hdcover.wallpaper.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevia.hdcover.wallpaper.FbInterstitialManager;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.activity.Main2Activity;
import com.ralmevia.hdcover.wallpaper.activity.NameDesignerFragment;
import com.ralmevia.hdcover.wallpaper.model.LocalItem;

import java.util.List;

public class RoundedImageAdapter extends RecyclerView.Adapter<RoundedImageAdapter.ImageViewHolder> {

    List<LocalItem> items;
    Context context;
    public RoundedImageAdapter(List<LocalItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Casts context to Main2Activity, so the adapter must be built with that activity or the cast
     * throws ClassCastException. add keeps the current fragment underneath, addToBackStack lets
     * Back remove the new one, and the tag is the fragment's simple class name.
     */
    public void openFragment(Fragment frag) {
        String tag = frag.getClass().getSimpleName();
        FragmentManager fragmentManager = ((Main2Activity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, frag, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {


        Resources res = context.getResources();
        // Decodes the bundled image into a bitmap on each bind and wraps it so its corners can be
        // clipped.
        RoundedBitmapDrawable dr =
                RoundedBitmapDrawableFactory.create(res, BitmapFactory.decodeResource(res, items.get(position).imageResId));
        // The radius is in pixels, so the corners look smaller on denser screens.
        dr.setCornerRadius(10.0f);
        holder.imageView.setImageDrawable(dr);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                    @Override
                    public void onDismissed() {
                        Bundle bundle = new Bundle();
                        // Key "p" carries the position this holder was bound with.
                        bundle.putInt("p", position);
                        Fragment fragment = new NameDesignerFragment();
                        fragment.setArguments(bundle);
                        openFragment(fragment);
                    }
                });
            }
        });


    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemview, parent, false);


        return new ImageViewHolder(itemLayout);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;


        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imagview_view);

        }
    }
}
