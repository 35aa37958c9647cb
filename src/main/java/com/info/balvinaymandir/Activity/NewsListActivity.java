/*
 * Loads the news list from the server when the screen opens and shows it in a vertical
 * RecyclerView. onCreate creates the AQuery client, sets the toolbar and layout manager, then
 * calls getNewsListApi. That method sends the "news" request with a progress dialog. Its callback
 * parses every element of "response" into NewsList objects through Gson and hands them to a new
 * NewsListAdapter. Any failure shows a snackbar anchored on the RecyclerView, and no connectivity
 * check runs before the request.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.info.balvinaymandir.Adapter.NewsListAdapter;
import com.info.balvinaymandir.AppUtil.AppDialogs;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.ParamUtils;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.Model.NewsList;
import com.info.balvinaymandir.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Activity activity;
    private NewsListAdapter adapter;
    private AQuery aQuery;
    private ArrayList<NewsList> newsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        activity = this;
        // Must exist before getNewsListApi, which sends its request through it.
        aQuery = new AQuery(this);
        setToolbar();
        recyclerView = findViewById(R.id.act_news_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Runs on every onCreate, so a recreated activity fetches the list again.
        getNewsListApi();

    }

    private void getNewsListApi() {
        Log.e("InsideGetNews>>", "YESS<<<");
        final Gson gson = new Gson();
        // The field is replaced on each call, so the adapter receives only this response's items.
        newsList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The request name travels under the key ParamUtils.Request in the POST parameters.
        map.put(ParamUtils.Request, "news");
        try {
            aQuery.progress(AppDialogs.GetDialog("Please wait...", activity))
                    .ajax(UrlUtils.GET_NEWS, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                        @Override
                        public void callback(String url, JSONObject object, AjaxStatus status) {
                            // Null means AQuery got no JSON object back; the screen stays empty
                            // apart from the "Server Error" snackbar.
                            if (object == null) {
                                CommonFunctions.errorMessageSnackBar("Server Error", activity, recyclerView);
                                return;
                            }
                            Log.e("News Resp>>", object.toString());
                            // Success is "1" in "status"; optString also turns a numeric status
                            // into the same text.
                            if (object.optString("status").equals("1")) {
                                JSONArray array = object.optJSONArray("response");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.optJSONObject(i);
                                    // Each element is turned back into text and parsed by Gson
                                    // into a NewsList.
                                    NewsList list = gson.fromJson(jsonObject.toString(), NewsList.class);
                                    newsList.add(list);
                                    Log.e("NewsListCount>>", i + "<<<");
                                }
                                Log.e("NewsRespSize>>", newsList.size() + "<<");
                                adapter = new NewsListAdapter(activity, newsList);
                                recyclerView.setAdapter(adapter);
                            } else if (object.optString("status").equals("0")) {
                                CommonFunctions.errorMessageSnackBar(object.optString("msg"), activity, recyclerView);
                            } else {
                                CommonFunctions.errorMessageSnackBar(object.optString("msg"), activity, recyclerView);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHeading = findViewById(R.id.headText);
        // The heading goes into the layout's headText view rather than the toolbar's own title.
        tvHeading.setText("News Desk");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the arrow act like the system back key.
                onBackPressed();
            }
        });
    }
}
