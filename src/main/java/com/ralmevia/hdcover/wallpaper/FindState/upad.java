/*
 * Shows the user's balance and lets them send a withdrawal request for a typed amount, with a
 * banner ad in banner_container. onCreate loads the session and starts fetchBalance, then wires up
 * the toolbar, the ad, the views and the withdraw button, which calls requestWithdraw. Both
 * requests are Volley form POSTs that carry the session's user id and last name. Each one shows
 * the shared loading dialog first, and every response or error path closes it. A successful
 * withdrawal triggers a new fetchBalance, and network failures open showMessageDialog, whose type
 * decides which request its retry button repeats.
 */
package com.ralmevia.hdcover.wallpaper.FindState;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.ralmevia.hdcover.wallpaper.task.AppUtils;
import com.ralmevia.hdcover.wallpaper.task.PrefsManager;
import com.ralmevia.hdcover.wallpaper.task.PrefsQuery;
import com.ralmevia.hdcover.wallpaper.task.SessionData;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class upad extends AppCompatActivity {

    /**
     * Endpoint for the balance lookup, built once per instance from Splash.baseUrl plus fixed path
     * segments.
     */
    String balanceUrl=Splash.baseUrl+"4k_wallpaper/"+"service_kwallpaper/getBalance";
    PrefsManager sessionManager;
    TextView btnWithdraw;
    /**
     * Session snapshot read once in onCreate. The withdraw button sends its ids, so that button
     * does not see a later change to the session.
     */
    SessionData userData;
    String withdrawUrl=Splash.baseUrl+"4k_wallpaper/"+"service_kwallpaper/withdrowReq";
    EditText amountInput;
    TextView txtBalance,txtPoint;
    /**
     * Points at the most recent loading dialog. Each showLoadingDialog call replaces it, and the
     * request callbacks close whichever dialog it holds when they run.
     */
    AlertDialog progressDialog;
    AlertDialog.Builder progressBuilder;
    AppPrefs prefs;

    /**
     * Builds a dialog from alter_no_internet with the given title and message. With type 0 the
     * retry button re-runs fetchBalance. With type 1 it re-runs requestWithdraw using whatever
     * amountInput holds at click time. With type 2 the button is relabelled Ok, the second button
     * is hidden, and clicking only closes the dialog.
     */
    public void showMessageDialog(final int type, String head, String msg){
        LayoutInflater factory = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View dialogView = factory.inflate(R.layout.alter_no_internet, null);

        TextView retry = dialogView.findViewById(R.id.btn_retry);
        TextView noThanks = dialogView.findViewById(R.id.btn_notnow);
        if(type==2){
            retry.setText("Ok");
            noThanks.setVisibility(View.GONE);
        }
        TextView txt_head = dialogView.findViewById(R.id.txt_title);
        TextView txt_msg = dialogView.findViewById(R.id.txt_msg);
        txt_head.setText(head);
        txt_msg.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(upad.this);
        builder.setView(dialogView);
        // Not cancelable, so back or an outside tap cannot close it and the user has to press a
        // button.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if(type==2){
                    return;
                }
                else {

                    // Each retry reloads the session instead of using the userData field.
                    if(type==0){
                        PrefsQuery query = new PrefsQuery();
                        query.setUserData(true);
                        SessionData userData = sessionManager.loadSession(query);
                        fetchBalance(userData.getUserId(),userData.getLastName());
                    }
                    else {
                        PrefsQuery query = new PrefsQuery();
                        query.setUserData(true);
                        SessionData userData = sessionManager.loadSession(query);
                        requestWithdraw(userData.getUserId(),userData.getLastName(),amountInput.getText().toString());

                    }
                }

            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Besides closing the dialog, this leaves the screen through the normal back
                // handling.
                onBackPressed();
            }
        });
    }

    /**
     * Posts user_id and unique_id to balanceUrl. When the reply's status is anything other than
     * "0", it writes data.balance into txtBalance as text. A status of "0" shows the server
     * message as an error toast. A reply missing status, message or data lands in the
     * JSONException branch, where only the dialog is closed.
     */
    public void fetchBalance(final String userId, final String unqId){
        showLoadingDialog();
        StringRequest request = new StringRequest(Request.Method.POST, balanceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Every occurrence of a fixed three-character sequence is removed from the
                    // reply before it is parsed as a JSON object.
                    JSONObject jsonObject1 = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");
                    Log.e("All_DATA",status+", "+message);
                    // Only the exact string "0" counts as failure; any other status value, such as
                    // "1", takes the success branch.
                    if(status.equals("0")){
                        progressDialog.cancel();
                        Toasty.error(upad.this, message, Toast.LENGTH_SHORT, true).show();
                    }
                    else {
                        JSONObject data = jsonObject1.getJSONObject("data");
                        String balance = data.getString("balance");
                        Log.e("GET_BALANCE","balance = "+balance+"\n");
                        txtBalance.setText(balance);
                        progressDialog.cancel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loading dialog is closed before the error is classified, so it goes away
                // even for an error type that no branch below handles.
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    // Type 0 ties the dialog's retry button to fetchBalance.
                    showMessageDialog(0, "No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showMessageDialog(0, "Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof NoConnectionError) {
                    showMessageDialog(0, "Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showMessageDialog(0, "Connection Timeout error !", "Check your connection and \n try again.");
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
        // The first attempt gets 10000 ms, with one retry. Volley adds the current timeout times
        // the 1.0 multiplier, so the retry waits 20000 ms, about 30 s in all before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        // A new request queue is created on every call rather than shared between requests.
        Volley.newRequestQueue(this).add(request);

    }

    /**
     * Posts user_id, unique_id and amount to withdrawUrl; the amount is the raw text passed in
     * from the input field.
     */
    public void requestWithdraw(final String usrId, final String unqId, final String amount){
        Log.e("All_DATA",usrId+", "+unqId+", "+amount);
        showLoadingDialog();
        StringRequest request = new StringRequest(Request.Method.POST, withdrawUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");
                    // Closed before the status check so that both outcomes close it. If this ran
                    // after the fetchBalance below, the field would already point at
                    // fetchBalance's new dialog, and this one would stay on screen.
                    progressDialog.cancel();
                    if(status.equals("0")){
                        // The amount field is cleared on refusal as well as on success.
                        amountInput.setText("");
                        Toasty.error(upad.this, message, Toast.LENGTH_SHORT, true).show();
                    }
                    else {
                        amountInput.setText("");
                        Toasty.success(upad.this, message, Toast.LENGTH_SHORT, true).show();

                        // On success the session is re-read and the balance is fetched again, so
                        // the screen shows the balance as the server now reports it.
                        PrefsQuery query = new PrefsQuery();
                        query.setUserData(true);
                        SessionData userData = sessionManager.loadSession(query);
                        fetchBalance(userData.getUserId(),userData.getLastName());
                    }
                    Log.e("All_DATA",status+", "+message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof NetworkError) {
                    // Type 1 makes retry resend the withdrawal with the amount field's text at the
                    // moment of the click.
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
                map.put("user_id", usrId);
                map.put("unique_id", unqId);
                map.put("amount", amount);
                return map;
            }
        };
        // No automatic retry: a withdrawal the server took but answered late would be made twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                1.0f));
        Volley.newRequestQueue(this).add(request);

    }

    // Toolbar up navigation goes back
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Creates a 50 dp high banner for the stored placement key, adds it to banner_container and
     * starts loading it. The view is a local variable, so nothing in this class keeps a handle to
     * it once this returns.
     */
    public void loadBannerAd() {

        // The placement key comes from prefs, so prefs must be assigned before this runs.
        AdView adView = new AdView(this, prefs.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        // The session is loaded first because the fetchBalance call below needs its ids.
        sessionManager=new PrefsManager(this);
        PrefsQuery query = new PrefsQuery();
        query.setUserData(true);
        userData=sessionManager.loadSession(query);

        // fetchBalance starts before txtBalance is looked up. Volley delivers the response on the
        // main thread after onCreate returns, and by then txtBalance is assigned.
        fetchBalance(userData.getUserId(),userData.getLastName());

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed by setSupportActionBar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        prefs=new AppPrefs(this);

        loadBannerAd();

        txtBalance=findViewById(R.id.txt_balance);
        txtPoint=findViewById(R.id.txt_point);

        amountInput=findViewById(R.id.edit_amount);

        btnWithdraw=findViewById(R.id.txt_Withdraw);
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount stops here with a long toast built from the amount_empty string
                // resource, and no request is sent.
                if(AppUtils.isEmptyValue(amountInput.getText().toString())){
                    AppUtils.showToast(upad.this,AppUtils.getStringResource(upad.this,R.string.amount_empty),Toast.LENGTH_LONG);
                }
                else {
                    // Sends the ids from the userData field captured in onCreate, together with
                    // the field's current text.
                    requestWithdraw(userData.getUserId(),userData.getLastName(),amountInput.getText().toString());
                }
            }
        });
    }

    /**
     * Inflates alter_avi, starts its animated indicator in the named style and shows it in a
     * non-cancelable dialog stored in progressDialog. Every call has to be matched by a cancel or
     * dismiss, which the request callbacks provide.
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
