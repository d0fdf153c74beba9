/*
 * Main screen listing the user's state tasks from the server, with a drawer menu and a banner ad.
 * onCreate sets up prefs, the session store, the drawer, the banner and an empty list view. On
 * each resume, the activity reads the saved session and posts the user id and last name to the
 * state task endpoint. The reply's "data" array becomes StateItem rows in a fresh TaskAdapter. A
 * non-cancelable loading dialog covers the request, and a load is skipped while that dialog is
 * showing. Failures open a dialog whose Retry runs the load again. The drawer opens share, history
 * and withdraw screens, rates the app or logs out.
 */
package com.ralmevia.hdcover.wallpaper.FindState;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.History.History;
import com.ralmevia.hdcover.wallpaper.MainActivity;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.Splash;
import com.ralmevia.hdcover.wallpaper.State_List.StateItem;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.ralmevia.hdcover.wallpaper.task.SessionData;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends AppCompatActivity {


    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private List<StateItem> stateList;
    /**
     * Set to true once a reply with a status other than "0" has been parsed.
     */
    boolean dataLoaded;
    PrefsManager userRepo;

    /**
     * Reads the banner unit id from prefs, so prefs must already be set. onCreate assigns it
     * first. A missing id is passed as "NO".
     */
    public void loadBanner(){
        bannerAdView = new AdView(this, prefs.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Must come before loadBanner, which reads the banner id from prefs.
        prefs = new AppPrefs(this);
        userRepo = new PrefsManager(Main.this);
        setupDrawer();
        loadBanner();

        recyclerView = findViewById(R.id.recyclerview);
        stateList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);


    }

    AlertDialog.Builder dialogBuilder;
    AlertDialog loadingDialog;
    /**
     * Built once, when the field is initialized, from Splash.baseUrl plus the fixed service path.
     */
    String stateTaskUrl = Splash.baseUrl +"4k_wallpaper/service_kwallpaper/get_state_task";

    AppPrefs prefs;
    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the list is refetched each time. The
        // loading-dialog guard in loadStates drops a call that overlaps an unfinished one.
        PrefsQuery query = new PrefsQuery();
        query.setUserData(true);
        SessionData data = userRepo.loadSession(query);

        // The session's last name is sent as the server's unique_id.
        loadStates(data.getUserId(), data.getLastName());
        super.onResume();
    }

    public void loadStates(final String userId, final String uniqueId){
        // A load still waiting for its answer (its dialog showing) is left to finish, so a second
        // one neither orphans that dialog nor adds the same rows twice.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // A new list, so a reload does not append to the previous result, and the adapter on
        // screen keeps the rows it holds until the reply replaces it.
        stateList = new ArrayList<>();
        showLoadingDialog();
        Request<String> request = new StringRequest(Request.Method.POST, stateTaskUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                        // strip UTF-8 byte order mark characters before parsing
                        JSONObject object = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));

                        // A missing "status" or "message" throws JSONException. The outer catch
                        // handles it, and the list is left empty.
                        String status = object.getString("status");
                        String message = object.getString("message");
                        Log.e("STATE_GATA", status+", "+message);

                        // A status of "0" is treated as a refusal: the server message is shown in
                        // a toast and no rows are parsed.
                        if (status.equals("0")){
                            loadingDialog.cancel();

                            Toast.makeText(Main.this, message, Toast.LENGTH_LONG).show();
                        }else {
                            JSONArray arr = object.getJSONArray("data");

                            for (int i = 0; i < arr.length(); i++) {
                                // Each row is parsed in its own try, so a malformed row is skipped
                                // and the rows after it are still added.
                                try {

                                    JSONObject obj = arr.getJSONObject(i);

                                    String task_id = obj.getString("id");
                                    String name = obj.getString("name");
                                    String img = obj.getString("img");
                                    String task = obj.getString("task");
                                    String taskStatus = obj.getString("status");

                                    StateItem item = new StateItem();
                                    item.setStateId(task_id);
                                    item.setStateName(name);
                                    item.setThumb(img);
                                    item.setDescription(task);
                                    item.setStatus(taskStatus);

                                    stateList.add(item);

                                    Log.e("STATE_GATA", "" +
                                            "task_id = "+task_id+"\n" +
                                            "name = "+name+"\n" +
                                            "img = "+img+"\n" +
                                            "task = "+task+"\n" +
                                            "taskStatus = "+taskStatus+"\n");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loadingDialog.dismiss();
                                }
                            }
                            dataLoaded = true;
                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("STATE_GATA",  e.toString());
                    loadingDialog.cancel();
                }

                // Runs for every parse outcome. The dialog closes and a new adapter is bound to
                // stateList. For example, a status "0" reply replaces the screen with an empty
                // list.
                loadingDialog.cancel();
                adapter  = new TaskAdapter(getApplicationContext(), stateList);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before the error type is checked, so the guard in
                // loadStates lets a later Retry start a new load.
                loadingDialog.dismiss();

                Log.e("STATE_GATA", error.toString());

                String message = null;
                // Only the listed error types open the retry dialog. AuthFailureError and any
                // other type return silently.
                if(error instanceof NetworkError){
                    message = "No Intenet Connection !";
                }else if(error instanceof ServerError){
                    message = "Server Error !";
                }else if(error instanceof AuthFailureError){
                    return;
                }else if(error instanceof NoConnectionError){
                    message = "Server Coonection Error !";
                }else if(error instanceof TimeoutError){
                    message = "Connection Timeout error !";
                }else{
                    return;
                }
                // The chosen message becomes the dialog title, and the fixed hint becomes its
                // body.
                showNoInternetDialog(1, message, "Check your connection and \n try again.");
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Sent as POST form fields. Both values come from the session read at the start of
                // the load.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("unique_id", uniqueId);
                return params;
            }
        };


        // 10 s timeout with one retry. With Volley's backoff multiplier of 1.0, the retry waits
        // 10000 + 10000 × 1.0 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // Each load creates its own request queue for this activity.
        Volley.newRequestQueue(this).add(request);

    }


    /**
     * Cannot be cancelled by back or an outside tap, so only Retry or Not now closes it.
     */
    public void showNoInternetDialog(final int type, String tilte, String msg){
        View dialogView = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView retry = dialogView.findViewById(R.id.btn_retry);
        TextView notnow = dialogView.findViewById(R.id.btn_notnow);

        TextView title = dialogView.findViewById(R.id.txt_title);
        TextView message = dialogView.findViewById(R.id.txt_msg);

        title.setText(tilte);
        message.setText(msg);


        AlertDialog.Builder b= new AlertDialog.Builder(Main.this);
        b.setView(dialogView);
        b.setCancelable(false);
        final AlertDialog dialog = b.create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the session is read again, so a retry uses
                // the current user id and last name.
                dialog.dismiss();
                stateList = new ArrayList<>();
                PrefsQuery query = new PrefsQuery();
                query.setUserData(true);

                SessionData data = userRepo.loadSession(query);
                loadStates(data.getUserId(), data.getLastName());

            }
        });

        notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaves the screen rather than staying on an empty list.
                onBackPressed();
            }
        });


    }

    /**
     * Replaces the shared loadingDialog reference. The response and error handlers close whichever
     * dialog this last call created.
     */
    public void showLoadingDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.alter_avi, null);

        AVLoadingIndicatorView loadingIndicatorView = dialogView.findViewById(R.id.avi);
        loadingIndicatorView.setIndicator("BallTrianglePathIndicator");
        loadingIndicatorView.smoothToShow();
        dialogBuilder = new AlertDialog.Builder(Main.this);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.create();

        // The window size is set after show(), once the dialog has a window to resize.
        loadingDialog.show();
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }




    /**
     * syncState aligns the toolbar icon with the drawer's current open or closed state. The toggle
     * is then registered so it follows later drawer moves.
     */
    private void setupDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.open_drawer, R.string.close_drawer);
        actionBarDrawerToggle.syncState();
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        Intent intent;

                        switch (menuItem.getItemId()) {
                            case R.id.share:
                                intent =new Intent(Main.this, ShareActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.rate:
                                rateApp();
                                break;
                            case R.id.History:
                                intent =new Intent(Main.this, History.class);
                                startActivity(intent);
                                break;
                            case R.id.withdraw:
                                Intent intent1=new Intent(Main.this, upad.class);
                                // Opened for a result with request code 2.
                                startActivityForResult(intent1,2);
                                break;
                            case R.id.logout:
                                // Saves a session marked logged out, with the save flag set. It
                                // then opens MainActivity and finishes this screen, so Back does
                                // not return here.
                                SessionData data = new SessionData();
                                data.setUserLogin(false);
                                data.setSaveUserLogin(true);
                                userRepo.saveSession(data);
                                Intent in = new Intent(Main.this, MainActivity.class);
                                startActivity(in);
                                finish();
                                break;
                        }
                        // Runs for every item, including unmatched ids, and returning true marks
                        // the item as handled.
                        drawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    public void rateApp() {
        // Tries the store app's market URI first. If no activity handles it, the catch opens the
        // web store page for the same package.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    AdView bannerAdView;

    @Override
    public void onDestroy() {
        // Null when onCreate stopped before loadBanner. Otherwise the banner is destroyed before
        // the activity.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        super.onDestroy();
    }
}
