/*
 * Lists the user's past withdrawal requests. onCreate sets up the toolbar, the banner ad and a
 * vertical RecyclerView, then loads the session and calls fetchHistory, which posts the user's ids
 * to historyUrl while a loading dialog is shown. Each entry of the reply's withdraw array becomes
 * a HistoryItem appended to historyItems. After every response the listener receives, whatever its
 * status, a new HistoryAdapter over that list is attached. A failed request or a reply that cannot
 * be parsed opens showMessageDialog, whose retry button calls fetchHistory again.
 */
package com.ralmevia.hdcover.wallpaper.History;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

public class History extends AppCompatActivity {

    PrefsManager sessionManager;
    SessionData userData;
    /**
     * Withdrawal history endpoint, built from Splash.baseUrl plus fixed path segments.
     */
    String historyUrl=Splash.baseUrl+"4k_wallpaper/"+"service_kwallpaper/withdraw_history";
    AlertDialog progressDialog;
    AlertDialog.Builder progressBuilder;
    AppPrefs prefs;
    private RecyclerView recyclerView;
    /**
     * Rows shown in the list. HistoryAdapter keeps this same list object, and fetchHistory appends
     * to it.
     */
    private List<HistoryItem> historyItems;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * Shows a non-cancelable error dialog with two buttons. Retry closes it and, only when type is
     * 1, reloads the session and calls fetchHistory; for any other type it just closes. The second
     * button closes the dialog and goes back.
     */
    public void showMessageDialog(final int type, String head, String msg){
        LayoutInflater factory = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View dialogView = factory.inflate(R.layout.alter_no_internet, null);

        TextView retry = dialogView.findViewById(R.id.btn_retry);
        TextView noThanks = dialogView.findViewById(R.id.btn_notnow);
        TextView txt_head = dialogView.findViewById(R.id.txt_title);
        TextView txt_msg = dialogView.findViewById(R.id.txt_msg);
        txt_head.setText(head);
        txt_msg.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(History.this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(type==1){
                    PrefsQuery query = new PrefsQuery();
                    query.setUserData(true);
                    SessionData userData = sessionManager.loadSession(query);
                    fetchHistory(userData.getUserId(), userData.getLastName());
                }
            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
    }

    /**
     * Posts user_id and unique_id to historyUrl. A status of "0" shows the server message in a
     * long plain toast; any other status reads the withdraw array.
     */
    public void fetchHistory(final String userId, final String unqId){
        showLoadingDialog();
        StringRequest request = new StringRequest(Request.Method.POST, historyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Every occurrence of a fixed three-character sequence is removed before the
                    // text is parsed as a JSON object.
                    JSONObject jsonObject1 = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");
                    Log.e("All_DATA",status+", "+message);
                    if(status.equals("0")){
                        progressDialog.cancel();
                        Toast.makeText(History.this,message,Toast.LENGTH_LONG).show();
                    }
                    else {

                        // A missing or non-array withdraw field throws to the outer catch, which
                        // shows the retry dialog. For example, an array of three entries is read
                        // at indexes 2, 1 and 0, so the reply's last entry becomes the first row.
                        JSONArray withdrawals=jsonObject1.getJSONArray("withdraw");

                        // Newest entries first
                        for(int i=withdrawals.length()-1;i>=0;i--){
                            // A bad entry is skipped and the loop continues with the next index.
                            // The dialog is dismissed here, and the cancel after the loop targets
                            // the same dialog.
                            try {
                                JSONObject details = withdrawals.getJSONObject(i);
                                String amount=details.getString("amount");
                                String mobile=details.getString("mobile");
                                String itemStatus=details.getString("status");
                                String createdTime=details.getString("pay_datetime");

                                HistoryItem item = new HistoryItem();
                                item.setAmount(amount);
                                item.setMobile(mobile);
                                item.setStatus(itemStatus);
                                item.setPayDateTime(createdTime);

                                historyItems.add(item);

                                Log.e("HISTORY","amount = "+amount+"\npoint = "+mobile+"\nstatu = "+itemStatus+"\ncreatedTime = "+createdTime+"\n");

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                        progressDialog.cancel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    // A parse failure of the whole reply is reported as a server error, with retry
                    // wired to fetchHistory.
                    showMessageDialog(1, "Server Error !", "Check your connection and \n try again.");
                }
                // Runs after the try block on every response, including status "0" and parse
                // failures, so the list always gets an adapter, which is empty if nothing was
                // added.
                adapter=new HistoryAdapter(getApplicationContext(),historyItems);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closed before the error type is checked, so it goes away even for an error that
                // no branch below handles.
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    showMessageDialog(1, "No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showMessageDialog(1, "Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof NoConnectionError) {
                    showMessageDialog(1, "Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showMessageDialog(1, "Connection Timeout error !", "Check your connection and \n try again.");
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("user_id", userId);
                map.put("unique_id", unqId);
                return map;
            }
        };
        // 10000 ms for the first attempt, then one retry. With a 1.0 multiplier Volley doubles the
        // timeout, so the retry waits 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        // Each call builds its own request queue.
        Volley.newRequestQueue(this).add(request);

    }

    // Toolbar up navigation goes back
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Adds a 50 dp banner for the placement key read from prefs to banner_container and starts
     * loading it; prefs must already be assigned.
     */
    public void loadBannerAd() {

        AdView adView = new AdView(this, prefs.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Looked up before fetchHistory runs so the response handler can attach the adapter to it.
        recyclerView=findViewById(R.id.recyclerview);

        prefs=new AppPrefs(this);

        loadBannerAd();

        // Created before the fetchHistory call below because its response handler appends to this
        // list.
        historyItems=new ArrayList<>();
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that item changes do not change the view's own size, so it can skip
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);


        sessionManager=new PrefsManager(this);
        PrefsQuery query = new PrefsQuery();
        query.setUserData(true);
        // The loaded session supplies the user_id and unique_id values for the request.
        userData=sessionManager.loadSession(query);
        fetchHistory(userData.getUserId(),userData.getLastName());
    }

    /**
     * Each call replaces progressDialog with a new non-cancelable dialog showing the animated
     * indicator; the request callbacks close it.
     */
    public void showLoadingDialog(){
        LayoutInflater factory = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        final View dialogView = factory.inflate(R.layout.alter_avi, null);
        AVLoadingIndicatorView loadingIndicatorView=dialogView.findViewById(R.id.avi);
        loadingIndicatorView.setIndicator("BallTrianglePathIndicator");
        loadingIndicatorView.smoothToShow();
        progressBuilder = new AlertDialog.Builder(this);
        progressBuilder.setView(dialogView);
        progressBuilder.setCancelable(false);

        progressDialog=progressBuilder.create();
        progressDialog.show();
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
