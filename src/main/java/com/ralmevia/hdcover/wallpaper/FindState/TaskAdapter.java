/*
 * Binds a list of StateItem rows into a RecyclerView. Each row's icon is loaded from
 * Splash.baseUrl plus its thumb, and a status drawable is picked from the numeric status. A tap
 * reads that same status, captured at bind time, and either shows a toast or launches WebSearch
 * with the row's name, id and a task type. A waiting row past the first state id opens only when
 * the row directly above it in taskList has a non-zero status, so the list order must follow the
 * task order. The interstitial path goes through FbInterstitialManager and starts the activity
 * from its onDismissed callback.
 */
package com.ralmevia.hdcover.wallpaper.FindState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralmevia.hdcover.wallpaper.FbInterstitialManager;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.Splash;
import com.ralmevia.hdcover.wallpaper.State_List.StateItem;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Rows of StateItem. getStatus is a number: 0 waiting, 1 done, any other value drawn
 * as failed. getDescription "1" opens the task as an install task ("task" extra "1") with no
 * interstitial first. Any other value shows the interstitial and opens task "0" after it is
 * dismissed.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    /**
     * Held by reference, not copied. Binding, clicks and getItemCount all read it, so changes to
     * the list need a RecyclerView notify call before they show.
     */
    private List<StateItem> taskList;
    /**
     * Replaced in onCreateViewHolder by the parent's context, which is the one Glide, Toasty and
     * startActivity then use.
     */
    private Context context;

    public TaskAdapter(Context context, List<StateItem> taskList) {
        this.context = context;
        this.taskList = taskList;
    }
    @NonNull
    @Override
    public TaskAdapter.TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites the constructor's context. The intents below set FLAG_ACTIVITY_NEW_TASK, so
        // starting WebSearch from this context works even when it is not an Activity.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.task_item, parent, false);
        return new TaskViewHolder(view);
    }
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull TaskAdapter.TaskViewHolder holder, int position) {
        StateItem stateItem = taskList.get(position);
        // Example: thumb "a.png" gives Splash.baseUrl + "stateinfoofindia/images/app_icon/a.png".
        String iconUrl = Splash.baseUrl + "stateinfoofindia/images/app_icon/" + stateItem.getThumb();

        holder.nameText.setText(stateItem.getStateName());
        Glide.with(context).load(iconUrl).centerCrop().into(holder.iconImage);

        // Parsed once per bind, and a non-numeric status throws NumberFormatException here. The
        // click listener below captures this value, so a tap acts on the status seen at bind time
        // until the row is rebound.
        int status = Integer.parseInt(stateItem.getStatus());
        if (status == 0) {
            Glide.with(context).load(R.drawable.waiting).centerCrop().into(holder.statusImage);
        } else if (status == 1) {
            Glide.with(context).load(R.drawable.right).centerCrop().into(holder.statusImage);
        } else {
            Glide.with(context).load(R.drawable.wrong).centerCrop().into(holder.statusImage);
        }

        // Each bind sets a new listener, replacing the one left from the holder's previous row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("P value", "onClick: "+status );
                // Only statuses 0, 1 and 2 react to a tap. Any other value is drawn as failed
                // above but does nothing on click.
                if(status == 1) {
                    Toasty.info(context, "Task Complited !!", Toast.LENGTH_SHORT, true).show();
                } else if (status == 2) {
                    Toasty.info(context, "Task Failed !!", Toast.LENGTH_SHORT, true).show();
                } else if (status == 0) {
                    // A stateId of 1 is the first task and needs no predecessor. Any larger id
                    // checks the row at position - 1, the one drawn directly above.
                    int stateId = Integer.parseInt(stateItem.getStateId());
                    int index = stateId - 1;
                    if (stateId > 1) {
                        int prvIndex = position - 1;
                        // Example: tapping position 3 with stateId 4 reads taskList[2]'s status. A
                        // 0 there blocks the tap, while 1 or 2 (done or failed) both unlock this
                        // row.
                        int value = Integer.parseInt(taskList.get(prvIndex).getStatus());
                        Log.e("Task_Sattus",String.valueOf(stateId)+" : "+String.valueOf(index)+" : "+String.valueOf(value));
                        if (value == 0) {
                            Toasty.info(context, "Please Complite Above Task First !!", Toast.LENGTH_SHORT, true).show();
                        } else {
                            // A description of "1" skips the interstitial and sends task "1",
                            // which WebSearch treats as an install task. Any other text, including
                            // empty, waits for the ad's dismissal and sends task "0".
                            if(!stateItem.getDescription().equals("1")) {
                                FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                                    @Override
                                    public void onDismissed() {
                                        // The extra keys "tital", "task" and "task_id" must match
                                        // the keys WebSearch.onCreate reads.
                                        Intent intent = new Intent(context, WebSearch.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("tital", stateItem.getStateName());
                                        intent.putExtra("task", "0");
                                        intent.putExtra("task_id", stateItem.getStateId());
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                Intent intent = new Intent(context, WebSearch.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("tital", stateItem.getStateName());
                                intent.putExtra("task", "1");
                                intent.putExtra("task_id", stateItem.getStateId());
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        // Same two paths as above for a stateId of 1 or less, without the check on
                        // the previous row.
                        if(!stateItem.getDescription().equals("1")) {
                            FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                                @Override
                                public void onDismissed() {
                                    Intent intent = new Intent(context, WebSearch.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("tital", stateItem.getStateName());
                                    intent.putExtra("task", "0");
                                    intent.putExtra("task_id", stateItem.getStateId());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(context, WebSearch.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("tital", stateItem.getStateName());
                            intent.putExtra("task", "1");
                            intent.putExtra("task_id", stateItem.getStateId());
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Holds the four views of R.layout.task_item, looked up once per holder instead of on every
     * bind.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        ImageView iconImage;
        ImageView statusImage;
        LinearLayout itemLayout;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            iconImage = itemView.findViewById(R.id.img_image);
            statusImage = itemView.findViewById(R.id.img_status);
            // The whole row layout is the tap target, not just the status icon.
            itemLayout = itemView.findViewById(R.id.linear);
        }
    }
}
