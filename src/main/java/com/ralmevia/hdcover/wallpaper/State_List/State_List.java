/*
 * Lists states fetched from a web service in a vertical RecyclerView. onCreate sets up the toolbar
 * and the list, then calls loadStates. loadStates shows a non-cancelable loading dialog and posts
 * a form request. The reply is parsed into StateItem objects in stateItems, which is handed to a
 * new StateAdapter. Volley errors close the loading dialog and, for several error types, open a
 * dialog whose retry button calls loadStates again and whose other button leaves the screen.
 * loadingDialog is shared between showLoadingDialog and the request callbacks, which close
 * whichever dialog was shown last.
 */
package com.ralmevia.hdcover.wallpaper.State_List;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.Splash;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class State_List extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<StateItem> stateItems;
    private LinearLayoutManager layoutManager;
    /**
     * Built once when the activity object is constructed, from the value Splash.baseUrl holds at
     * that time.
     */
    String statesUrl = Splash.baseUrl + "4k_wallpaper/service_kwallpaper/all_statelist";
    AlertDialog.Builder dialogBuilder;
    AlertDialog loadingDialog;
    AppPrefs appSettings;

    /**
     * Shows a non-cancelable dialog with the given title and message, so the user must pick retry
     * or not now to close it.
     */
    public void showErrorDialog(int position, String title, String message) {
        View dialogLayout = getLayoutInflater().inflate(R.layout.alter_no_internet, null);

        final TextView btn_retry = dialogLayout.findViewById(R.id.btn_retry);
        final TextView btn_notnow = dialogLayout.findViewById(R.id.btn_notnow);
        final TextView txt_title = dialogLayout.findViewById(R.id.txt_title);
        final TextView txt_msg = dialogLayout.findViewById(R.id.txt_msg);

        txt_title.setText(title);
        txt_msg.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        dialog.show();
        // Sizing is set after show so that the dialog window exists and wraps its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry runs the whole load again, including a new loading dialog.
                loadStates();
            }
        });

        btn_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining a retry leaves this screen.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    public void loadBannerAd() {
        AdView adView = new AdView(this, appSettings.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);
        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state__list);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        appSettings = new AppPrefs(this);

        recyclerView = findViewById(R.id.recyclerview);
        stateItems = new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size tells RecyclerView that changes to items do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        loadStates();

        loadBannerAd();

    }

    public void loadStates() {
        // The dialog must exist before the request is queued, because every callback path closes
        // it through the loadingDialog field.
        showLoadingDialog();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, statesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // strip a UTF-8 byte order mark read as Latin-1
                    JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    // getString throws JSONException if status or message is missing. That sends
                    // control to the outer catch and adds no rows.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    Log.e("STATE_GATA", status + ", " + message);

                    // A status of "0" is treated as a failure reply: the server's message is shown
                    // as a toast and no rows are added.
                    if (status.equals("0")) {
                        loadingDialog.cancel();
                        Toast.makeText(State_List.this, message, Toast.LENGTH_LONG).show();
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // A malformed entry is caught by the inner catch and the loop goes
                                // on with the next one. For example, with three entries where the
                                // second lacks "thumb", two rows are shown.
                                JSONObject stateObject = jsonArray.getJSONObject(i);

                                String state_name = stateObject.getString("state_name");
                                String thumb = stateObject.getString("thumb");
                                String des = stateObject.getString("description");

                                StateItem item = new StateItem();
                                item.setStateName(state_name);
                                item.setThumb(thumb);
                                item.setDescription(des);

                                stateItems.add(item);

                                Log.e("STATE_GATA", "amount = " + state_name + "\npoint = " + thumb + "\nstatu = " + des + "\n");

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                            }
                        }
                        loadingDialog.cancel();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Log.e("STATE_GATA", e1.toString());
                    loadingDialog.cancel();
                }
                // Runs after every successful HTTP reply, including status "0" and parse failures.
                // The adapter is therefore always replaced with whatever stateItems holds then,
                // which may be empty.
                adapter = new StateAdapter(getApplicationContext(), stateItems);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Log.e("STATE_GATA", error.toString());
                // Only the matched error types open the retry dialog; AuthFailureError and any
                // other type just close the loading dialog and leave the screen as it is.
                String error_msg = "";
                if (error instanceof NetworkError) {
                    error_msg = "No Intenet Connection !";
                    showErrorDialog(1, error_msg, "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    error_msg = "Server Error !";
                    showErrorDialog(1, error_msg, "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    // no dialog for this error
                } else if (error instanceof NoConnectionError) {
                    error_msg = "Server Coonection Error !";
                    showErrorDialog(1, error_msg, "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    error_msg = "Connection Timeout error !";
                    showErrorDialog(1, error_msg, "Check your connection and \n try again.");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        // Initial timeout of 10000 ms with one retry. Volley grows the timeout by the timeout
        // times the multiplier, so the retry waits up to 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // A new request queue is created on each call, and the request is added to it.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Builds a fresh dialog on each call and overwrites dialogBuilder and loadingDialog, so the
     * callbacks close only the newest one.
     */
    public void showLoadingDialog() {
        View layout = getLayoutInflater().inflate(R.layout.alter_avi, null);
        AVLoadingIndicatorView avi_loading = layout.findViewById(R.id.avi);
        avi_loading.setIndicator("BallTrianglePathIndicator");
        avi_loading.smoothToShow();

        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(layout);
        // Non-cancelable, so a back press cannot hide it while the request runs; only the
        // callbacks close it.
        dialogBuilder.setCancelable(false);

        loadingDialog = dialogBuilder.create();
        loadingDialog.show();
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
