/*
 * Shows the members returned by a server search and lets the user narrow them by typing. init
 * reads the name, city, batch and spec filter values from the launching intent and wires up the
 * views. onCreate then calls runFilterApi, which posts those values, turns the "response" array
 * into MemberList objects with Gson and installs a new MemberListAdapter. Typed text filters that
 * adapter locally, while clearing the search box sends the same request again. The network
 * callback and the text watcher share the adapter field.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.info.balvinaymandir.Adapter.MemberListAdapter;
import com.info.balvinaymandir.AppUtil.AppDialogs;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.ParamUtils;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.Model.MemberList;
import com.info.balvinaymandir.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterResultActivity extends AppCompatActivity {
    private Activity activity;
    private AQuery aQuery;
    /**
     * These filter values are sent to the server, and they stay null unless the launching intent
     * carries a "name" extra.
     */
    private String name = null, city = null, batch = null, prof = null;
    private RecyclerView rvResult;
    /**
     * The search box's text, lowercased with the default locale, is what gets passed to
     * adapter.filter.
     */
    private EditText act_mem_list_et_search;
    private MemberListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_filter_rsult);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setToolbar();
        // init must run before runFilterApi, because it assigns activity, aQuery, rvResult and the
        // filter values that the request and its callback read.
        init();
        if(CommonFunctions.haveInternet(activity)){
            runFilterApi();
        }else {
            CommonFunctions.MaterialDialog("No Internet Connection",activity);
        }

    }

    /**
     * Plays the reverse slide whenever this screen closes, including through the toolbar back
     * arrow.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



    /**
     * Each call builds a new member list and, on success, a new adapter, so a repeated request
     * replaces the shown results instead of appending to them. The request runs asynchronously
     * behind a progress dialog, and its result arrives in the callback.
     */
    private void runFilterApi() {
        final Gson gson = new Gson();
        final ArrayList<MemberList> memberLists = new ArrayList<>();
        Map<String, String> map = new HashMap<String, String>();
        map.put(ParamUtils.Request, "adsearch");
        // These values come from init and are null when no filter extras were passed.
        map.put(ParamUtils.NAME, name);
        Log.e("Name", name + "");
        map.put(ParamUtils.CITY_ID, city);
        Log.e("City Id", city + "");
        map.put(ParamUtils.BATCH_ID, batch);
        Log.e("BatchId", batch + "");
        Log.e("Spec", prof + "");
        map.put(ParamUtils.PROF_ID, prof);
        Log.e("Filter  Url", UrlUtils.FILTER);
        try {
            aQuery.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.FILTER, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject response, AjaxStatus status) {
                    // A null object means no JSON object came back, for example when the request
                    // failed, so only a generic message is shown and the current list is left in
                    // place.
                    if (response == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, rvResult);
                        return;
                    }
                    Log.e("Filter Resp>>", response.toString());

                    // Only status "1" carries results; "0" and any other status both show the
                    // server's "msg" text in a snackbar.
                    if(response.optString("status").equals("1")){
                        JSONArray jsonArray = response.optJSONArray("response");
                        for (int i=0; i < jsonArray.length();i++){
                            JSONObject obj = jsonArray.optJSONObject(i);

                            // Gson builds each MemberList from the JSON text of one array element.
                            MemberList memberList = gson.fromJson(obj.toString(), MemberList.class);
                            memberLists.add(memberList);
                        }
                        // The adapter exists only after a successful response, which then applies
                        // the typed text. Until then, typing in the search box reaches the catch
                        // around adapter.filter().
                        adapter = new MemberListAdapter(activity, memberLists);
                        // The text is lowercased the same way as in the text watcher, so typed
                        // "Ram" reaches filter as "ram" in both places.
                        adapter.filter(act_mem_list_et_search.getText().toString().toLowerCase(Locale.getDefault()));
                        rvResult.setAdapter(adapter);

                    }else if (response.optString("status").equals("0")){
                        CommonFunctions.errorMessageSnackBar(response.optString("msg"),activity,rvResult);

                    }else {
                        CommonFunctions.errorMessageSnackBar(response.optString("msg"), activity, rvResult);
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(){
        Intent intent = getIntent();
        // Only the "name" extra is tested; when it is present, the other three are read as well
        // and become null if missing.
        if(intent != null){
            if(intent.hasExtra("name")){
                name = intent.getStringExtra("name");
                city = intent.getStringExtra("city");
                batch = intent.getStringExtra("batch");
                prof = intent.getStringExtra("spec");

            }
        }

        activity = this;
        aQuery  = new AQuery(this);
        rvResult = findViewById(R.id.act_res_rv);
        // Vertical, non-reversed list.
        rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        act_mem_list_et_search = findViewById(R.id.act_mem_list_et_search);
        act_mem_list_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Example: typing "ab" filters by "a" and then by "ab". Deleting both letters reaches
            // the empty branch and sends a new request, whose new adapter is then filtered with
            // the empty text.
            @Override
            public void afterTextChanged(Editable s) {
                // Filter locally while typing; reload the full result list once the search is cleared
                if(act_mem_list_et_search.getText().toString().length() >= 1){
                    String text = act_mem_list_et_search.getText().toString().toLowerCase(Locale.getDefault());
                    try {
                        adapter.filter(text);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(act_mem_list_et_search.getText().toString().length() == 0){
                    // Every time the box becomes empty, a full request with its progress dialog is
                    // made.
                    runFilterApi();
                }
            }
        });
    }

    /**
     * setSupportActionBar runs first so that getSupportActionBar returns the toolbar's bar. Its
     * title is hidden, so only the headText view shows "Results".
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvHead = findViewById(R.id.headText);
        tvHead.setText("Results");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default back handling closes the screen through finish, which plays the slide
                // set in that override.
                onBackPressed();
            }
        });
    }

}
