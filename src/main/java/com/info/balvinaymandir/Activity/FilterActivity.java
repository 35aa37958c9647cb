/*
 * Search screen that loads three lookup lists from the server at startup and lets the user pick
 * filter values before opening a results screen. onCreate reads the device ID, sets up the toolbar
 * and views, and then, if a connection exists, sends three AQuery requests. Their callbacks fill
 * yearList, areaWorkingList and the city auto-complete adapter. The year and specialization
 * pickers read those shared fields when tapped, so they work only after the matching request has
 * succeeded; each picker stores the chosen server ID for the search button to forward. A Firebase
 * instance-ID callback also posts the current push token to a refresh endpoint for the stored
 * logged-in user.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.info.balvinaymandir.AppUtil.AppDialogs;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.ParamUtils;
import com.info.balvinaymandir.AppUtil.SharedPrefUtility;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.Model.AreaWorkingList;
import com.info.balvinaymandir.Model.CityList;
import com.info.balvinaymandir.Model.LoginInfo;
import com.info.balvinaymandir.Model.YearList;
import com.info.balvinaymandir.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Shared by every request; each ajax call is chained after progress() with a "Please wait..."
     * dialog, so a wait dialog is attached to each of the four requests.
     */
    private AQuery aQuery;
    /**
     * firebase_token is written only by the instance-ID success listeners and read by newTokenApi;
     * device_token holds the system ANDROID_ID and is only logged.
     */
    private String firebase_token, device_token;
    /**
     * Reused by both picker dialogs: each show method replaces it with a new Dialog, and the item
     * listener dismisses whichever dialog is current.
     */
    private Dialog dialog;
    private Activity activity;
    private EditText etName;
    private AutoCompleteTextView etCity;
    private EditText etPassYear, etSpec;
    private Button button;
    private TextView act_filter_pow;

    /**
     * Parsed server responses that stay null until their request returns status "1"; the two
     * picker methods null-check yearList and areaWorkingList before use.
     */
    CityList cityList = null;
    YearList yearList =null;
    AreaWorkingList areaWorkingList =null;
    /**
     * IDs chosen in the pickers and sent as extras on search; onResume resets all three to null.
     */
    private String selectedProf, selectedCity, selectedYearId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_filter);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        activity = FilterActivity.this;
        aQuery = new AQuery(this);


        // ANDROID_ID comes from the system settings provider and is only written to the log in the
        // shown code.
        device_token = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("androidId",device_token);

        setToolbar();

        // calling the initViews method
        initViews();

        // The three requests start together and their callbacks may arrive in any order, so each
        // picker must handle its list still being null. initViews has to run first because every
        // callback uses etCity as the snackbar anchor or sets its adapter.
        if (CommonFunctions.haveInternet(activity)) {
           getYearApi();


           getAreaWorkApi();
           getCitiesApi();

        }
        else {
            // With no connection nothing is fetched, so both pickers show the error snackbar and
            // the city field gets no suggestions.
            CommonFunctions.MaterialDialog("No Internet Connection",activity);
        }
    }

    /**
     * Reads the saved login JSON, maps its "response" object to LoginInfo, and posts the user ID
     * with the Firebase token under the REFRESH_TOKEN request type. It expects firebase_token to
     * be set and the stored string to contain a "response" object; only a JSONException from
     * parsing is caught.
     */
    private void newTokenApi() {
        try{
            Gson gson =new Gson();
            String sharedPrefer = SharedPrefUtility.getSharedPrefer(activity, SharedPrefUtility.LOGIN_INFO);
            JSONObject jsonObject = new JSONObject(sharedPrefer);
            LoginInfo loginInfo = gson.fromJson(jsonObject.optJSONObject("response").toString(), LoginInfo.class);

            Map<String, String> params = new HashMap<>();
            params.put(ParamUtils.Request, ParamUtils.REFRESH_TOKEN);
            Log.e("USerID>>",loginInfo.getUser_id()+"<<<");
            params.put(ParamUtils.USER_ID, loginInfo.getUser_id());
            params.put(ParamUtils.FIRE_TOKEN, firebase_token);
            Log.e("REfreshParam>>",params.toString() +"<<<");
            Log.e("FirebaseToken>>",firebase_token);
            // The reply is only logged, and nothing in this activity depends on it.
            aQuery.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.REFRESH, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
                    Log.e("REFRESH Resp>>", String.valueOf(jsonObject));
                }
            });
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Fetches cities and feeds their names to etCity's auto-complete. myId is filled in parallel
     * with myModal, so index i in both lists refers to the same city, but only the names go into
     * the adapter.
     */
    private void getCitiesApi() {
        final ArrayList<String> myModal = new ArrayList<>();
        final ArrayList<String> myId = new ArrayList<>();
        final Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request, ParamUtils.CITY_FILTER);

        Log.e("Get Prof Url", UrlUtils.GET_CITY_FILTER);

        try{
            aQuery.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.GET_CITY_FILTER, params, JSONObject.class, new AjaxCallback<JSONObject>(){
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    // A null object means the request failed or the body was not JSON. The user
                    // sees a snackbar and no adapter is set.
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etCity);
                        return;
                    }
                    Log.e("CitySearch", object.toString());
                    String s = object.toString();
                    try {
                        // The reply is serialized and parsed again, and then gson maps the whole
                        // object, including the status and the response array, onto CityList.
                        JSONObject jsonObject =new JSONObject(s);
                        // optString returns an empty string when status is missing, so a missing
                        // status and any value other than "1" (case ignored) both count as a
                        // server error.
                        if(jsonObject.optString("status").equalsIgnoreCase("1")){
                            cityList =gson.fromJson(jsonObject.toString(),CityList.class);
                            Log.e("Area>>",""+cityList.getResponse().size());

                            // For example, a response with two cities gives myModal [nameA, nameB]
                            // and myId [idA, idB].
                            for (int i =0 ; i< cityList.getResponse().size(); i++){
                                myModal.add(cityList.getResponse().get(i).getName());
                                myId.add(cityList.getResponse().get(i).getId());
                            }
                            ArrayAdapter<String> adapter =new ArrayAdapter<>(activity,
                                    android.R.layout.select_dialog_item,myModal);

                            // Because initViews set the threshold to 3, suggestions appear only
                            // after three characters have been typed.
                            etCity.setAdapter(adapter);

                        }
                        else {
                            CommonFunctions.errorMessageSnackBar("Server Error",activity,etCity);
                        }

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        etPassYear.setText("");
        selectedYearId = null;
        etSpec.setText("");
        selectedProf = null;
        etCity.setText("");
        selectedCity = null;
    }

    /**
     * Hides the default title in favour of the layout's headText and sends the navigation arrow to
     * onBackPressed, so the arrow asks to close the app instead of going back.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView headText = findViewById(R.id.headText);
        headText.setText("Search");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Registers two instance-ID success listeners scoped to this activity. Both store the token in
     * firebase_token and check connectivity; only the first one then calls newTokenApi, while the
     * second only logs the token.
     */
    private void initViews() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                firebase_token = instanceIdResult.getToken();
                if(CommonFunctions.haveInternet(activity)){
                    Log.e("firebase_token", firebase_token);
                    newTokenApi();
                }
                else {
                    CommonFunctions.MaterialDialog("Please Check Internet Connection.", activity);
                }
            }
        });

        etName = findViewById(R.id.act_filter_et_fname);
        etCity = findViewById(R.id.act_filter_et_city);
        // City suggestions start after three characters.
        etCity.setThreshold(3);

        act_filter_pow = findViewById(R.id.act_filter_pow);
        act_filter_pow.setOnClickListener(this);
        etCity.setOnClickListener(this);

        etPassYear = findViewById(R.id.act_filter_et_year);
        etPassYear.setOnClickListener(this);

        etSpec = findViewById(R.id.act_filter_et_special);
        etSpec.setOnClickListener(this);

        button = findViewById(R.id.act_filter_btn_search);
        button.setOnClickListener(this);

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                firebase_token = instanceIdResult.getToken();
                if(CommonFunctions.haveInternet(activity)){
                    Log.e("firebase_token", firebase_token);
                }
                else {
                    CommonFunctions.MaterialDialog("Please Check Internet Connection.", activity);
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_filter_et_year:
                showYearDialog();
                break;
            case R.id.act_filter_et_special:
                showSpecDialog();
                break;
            case R.id.act_filter_btn_search:
                Intent intent = new Intent(activity, FilterResultActivity.class);
                intent.putExtra("name",etName.getText().toString());
                intent.putExtra("city",etCity.getText().toString());
                intent.putExtra("batch",selectedYearId);
                intent.putExtra("spec",selectedProf);
                startActivity(intent);
                break;
            case R.id.act_filter_pow:
                // Hands the link to whichever app handles ACTION_VIEW for an http URL, usually a
                // browser.
                Intent browserVihayak = new Intent(Intent.ACTION_VIEW, Uri.parse( "http://www.sponsor.example/" ) );
                startActivity(browserVihayak);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("Do You Want to Close App!")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        System.exit(0);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item1:
                Intent intent = new Intent(activity, ProfileActivity.class);
                startActivity(intent);
                return true;
            case R.id.item2:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setMessage("Do you to Log Out?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clearing KEEP_ME_LOGIN to "0" records that the user logged out. NEW_TASK
                        // with CLEAR_TASK then empties the task, so the login screen becomes its
                        // only screen.
                        SharedPrefUtility.setSharedPrefer(activity, SharedPrefUtility.KEEP_ME_LOGIN, "0");
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return true;
            case R.id.item3:
                Intent intent3 = new Intent(activity, NewsListActivity.class);
                startActivity(intent3);
                return true;
            case R.id.item4:
                Intent intent4 = new Intent(activity, EventActivity.class);
                // EventActivity gets a page link and a toolbar title as extras; item5 follows the
                // same pattern with a different page.
                intent4.putExtra("Eventlink","http://projects.developer.example/disclaimer.php");
                intent4.putExtra("ToolBarTitle","Disclaimer");
                startActivity(intent4);
                return true;
            case R.id.item5:
                Intent intent5 = new Intent(activity, EventActivity.class);
                intent5.putExtra("Eventlink","http://projects.developer.example/developerinfo.php");
                intent5.putExtra("ToolBarTitle","Developer Info");
                startActivity(intent5);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new list dialog from areaWorkingList on every tap, collecting names and IDs in
     * parallel so the tapped position maps to the matching ID. For example, tapping row 1 puts the
     * second profession's name in etSpec and its ID in selectedProf.
     */
    private void showSpecDialog() {
        dialog = new Dialog(activity);
        final ArrayList<String> myModal = new ArrayList<>();
        final ArrayList<String> myId = new ArrayList<>();
        dialog.setContentView(R.layout.dialog_multi);
        ListView lv = dialog.findViewById(R.id.dialog_rv);
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText("Select Specialization");
        // areaWorkingList is null while the profession request has not yet succeeded, so the user
        // gets a snackbar instead of a dialog.
        if (areaWorkingList != null) {
            for (int i = 0; i < areaWorkingList.getResponse().size(); i++) {

                myModal.add(areaWorkingList.getResponse().get(i).getProfession_name());
                myId.add(areaWorkingList.getResponse().get(i).getId());
            }

            ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.row_dialog, myModal);
            lv.setAdapter(arrayAdapter);
            dialog.show();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();

                    etSpec.setText(myModal.get(position));
                    selectedProf = myId.get(position);
                }
            });
        } else
            CommonFunctions.errorMessageSnackBar("Oops! Something went wrong!", activity, etCity);
    }

    /**
     * Fetches professions with request type "profession" and only stores the parsed list. The
     * dialog is built from it later, in showSpecDialog.
     */
    private void getAreaWorkApi() {

        final Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request, "profession");

        Log.e("Get Prof Url", UrlUtils.GETSCITY);


        try{
            aQuery.progress(AppDialogs.GetDialog("Please wait...",activity)).ajax(UrlUtils.GETPROFESSION,params, JSONObject.class, new AjaxCallback<JSONObject>(){
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etCity);
                        return;
                    }
                    String s = object.toString();
                    try{
                        JSONObject jsonObject =new JSONObject(s);
                        // Same status rule as the city request: only "1" stores the list, and
                        // anything else leaves areaWorkingList unchanged and shows a snackbar.
                        if(jsonObject.optString("status").equalsIgnoreCase("1")){
                            areaWorkingList =gson.fromJson(jsonObject.toString(),AreaWorkingList.class);
                            Log.e("Area>>",""+areaWorkingList.getResponse().size());
                        }
                        else {
                            CommonFunctions.errorMessageSnackBar("Server Error",activity,etCity);
                        }

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Mirrors showSpecDialog for years. Row positions index myModal and myId in step, so the shown
     * name goes into etPassYear and the matching ID into selectedYearId.
     */
    private void showYearDialog() {
        dialog = new Dialog(activity);
        final ArrayList<String> myModal = new ArrayList<>();
        final ArrayList<String> myId = new ArrayList<>();
        dialog.setContentView(R.layout.dialog_multi);
        ListView lv = dialog.findViewById(R.id.dialog_rv);
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
            dialogTitle.setText("Select Year");
            // yearList is null until the batch request succeeds; in that case a snackbar is shown
            // and no dialog opens.
            if (yearList != null) {
                Log.e("InsideDialog>>", "" + yearList.getResponse().size());

                for (int i = 0; i < yearList.getResponse().size(); i++) {

                    myModal.add(yearList.getResponse().get(i).getName());
                    myId.add(yearList.getResponse().get(i).getId());
                }

                ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.row_dialog, myModal);
                lv.setAdapter(arrayAdapter);
                dialog.show();

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();

                        etPassYear.setText(myModal.get(position));
                        selectedYearId = myId.get(position);
                    }
                });
            } else
                CommonFunctions.errorMessageSnackBar("Oops! Something went wrong.", activity, etCity);


    }



    /**
     * Same shape as getAreaWorkApi, with request type "batch". A status of "1" stores YearList for
     * showYearDialog, and any other outcome leaves yearList as it was.
     */
    private void getYearApi() {
        final Gson gson = new Gson();
        Log.e("Get Year Url" , UrlUtils.GETYEAR);
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request,"batch");

        try{
            aQuery.progress(AppDialogs.GetDialog("Please wait...",activity)).ajax(UrlUtils.GETYEAR, params, JSONObject.class, new AjaxCallback<JSONObject>(){
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etCity);
                        return;
                    }
                    String s = object.toString();
                    try {
                        JSONObject jsonObject =new JSONObject(s);
                        // An empty or missing status fails this check and leads to the "Server
                        // Error" snackbar.
                        if(jsonObject.optString("status").equalsIgnoreCase("1")){
                            yearList =gson.fromJson(jsonObject.toString(),YearList.class);
                            Log.e("YEarListSize>>",""+yearList.getResponse().size());
                        }
                        else {
                            CommonFunctions.errorMessageSnackBar("Server Error",activity,etCity);
                        }

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
