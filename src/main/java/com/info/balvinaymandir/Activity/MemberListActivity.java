/*
 * Fetches the full member list from the server once when the screen opens, shows it in a vertical
 * RecyclerView, and narrows it as the user types in the search box. onCreate builds the AQuery
 * client and the views, then calls the API only when CommonFunctions reports a connection;
 * otherwise a dialog appears and the list stays empty. The response callback parses each entry of
 * "response" with Gson into MemberList objects, creates the adapter, and immediately applies
 * whatever search text is already present. The menu's item2 opens FilterActivity.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class MemberListActivity extends AppCompatActivity {
    private RecyclerView act_mem_list_rv;
    private AQuery aQuery;
    private MemberListAdapter adapter;
    private Activity activity;
    private ImageView ivFilter;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_member_list);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity = this;
        // AQuery is created before init and the API call because getMemeberListApi sends its
        // request through it.
        aQuery = new AQuery(this);
        setToolbar();
        init();
        if (CommonFunctions.haveInternet(activity)) {
            getMemeberListApi();
        } else {
            CommonFunctions.MaterialDialog("No Internet Connection", activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private void init() {
        act_mem_list_rv = findViewById(R.id.act_mem_list_rv);
        // The layout manager is set up front, but the RecyclerView shows nothing until setAdapter
        // runs in the response callback.
        act_mem_list_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        etSearch = findViewById(R.id.act_mem_list_et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every query reaches the adapter; an empty one brings back the whole list.
                // Lowercased with the device locale before filtering.
                String value = etSearch.getText().toString().toLowerCase(Locale.getDefault());
                // adapter is assigned only when the response arrives, which then applies the
                // typed text. Typing earlier would dereference null, and the catch absorbs that.
                try {
                    adapter.filter(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getMemeberListApi() {
        // A fresh list is built per call and captured by the callback, so each response gets its
        // own adapter data.
        final Gson gson = new Gson();
        final ArrayList<MemberList> memberLists = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The request name goes into the parameter map under the key ParamUtils.Request; AQuery
        // sends map parameters as a POST body.
        map.put(ParamUtils.Request, "getCustomerList");
        Log.e("GET Memeber Url", "http://members.example/foundation/webservices/getCustomerList");
        Log.e("request", "getCustomerList");
        try {
            // The dialog from AppDialogs is handed to AQuery, which shows it while the request
            // runs.
            aQuery.progress(AppDialogs.GetDialog("Please wait...", activity))
                    .ajax(UrlUtils.GETMEMBERLIST, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                        @Override
                        public void callback(String url, JSONObject object, AjaxStatus status) {
                            // AQuery passes null when no JSON object came back, so the user sees
                            // only the generic "Server Error" snackbar anchored on the list.
                            if (object == null) {
                                CommonFunctions.errorMessageSnackBar("Server Error", activity, act_mem_list_rv);
                                return;
                            }
                            Log.e("--", "MemberList Res--->" + object.toString());
                            // Success is "1" in "status". optString converts a numeric 1 to the
                            // same text, so either form matches.
                            if (object.optString("status").equals("1")) {
                                JSONArray array = object.optJSONArray("response");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.optJSONObject(i);
                                    // Each element is turned back into text and parsed by Gson, so
                                    // field mapping follows MemberList's own Gson names.
                                    MemberList list = gson.fromJson(jsonObject.toString(), MemberList.class);
                                    memberLists.add(list);
                                }
                                adapter = new MemberListAdapter(activity, memberLists);
                                // Filtering right after creation applies any text typed before the
                                // response arrived, lowercased the same way the watcher does it.
                                adapter.filter(etSearch.getText().toString().toLowerCase(Locale.getDefault()));
                                act_mem_list_rv.setAdapter(adapter);
                            } else {
                                // Any other status shows the server's "msg" text in a snackbar.
                                CommonFunctions.errorMessageSnackBar(object.optString("msg"), activity, act_mem_list_rv);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.act_mem_toolbar);
        ivFilter = findViewById(R.id.act_mem_iv_filter);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_member_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only item2 is handled here; every other item falls through to the default handling.
        if (id == R.id.item2) {
            startActivity(new Intent(activity, FilterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
