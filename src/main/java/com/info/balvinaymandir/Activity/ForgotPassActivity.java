/*
 * Asks the server to send a new password to an email address. onCreate sets activity and aQuery
 * and then builds the toolbar and views. The submit button's click handler checks for a connection
 * and a non-empty, valid email before runForgotPassApi posts the request. On success the screen
 * shows a toast and closes; otherwise the server's text appears in a snackbar anchored to the
 * email field.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.info.balvinaymandir.AppUtil.AppDialogs;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.ParamUtils;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.AppUtil.Validations;
import com.info.balvinaymandir.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPassActivity extends AppCompatActivity implements View.OnClickListener{
private AQuery aQuery;
private Activity activity;
private EditText etEmail;
private Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_forgot_pass);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // activity and aQuery are assigned before the views, because the click handler and the
        // request both use them.
        activity = this;
        aQuery = new AQuery(this);
        setToolbar();
        initViews();
    }

    /**
     * Closing plays the reverse slide, so the finish after a successful request and the back arrow
     * animate the same way.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void initViews(){
        etEmail = findViewById(R.id.act_forgot_et);
        btnSubmit = findViewById(R.id.act_forgot_btn);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()){
            case R.id.act_forgot_btn:
                // The checks run in order: connection, empty field, then format. An empty field
                // therefore gets its own message instead of the format one.
                if(CommonFunctions.haveInternet(activity)){
                    if(TextUtils.isEmpty(etEmail.getText().toString())){
                        CommonFunctions.errorMessageSnackBar("Please enter Email",activity,etEmail);
                    }else if(!Validations.isValidEmail(etEmail.getText().toString())){
                        CommonFunctions.errorMessageSnackBar("Please enter Valid Email",activity,etEmail);
                    }else {
                        runForgotPassApi();
                    }
                }else {
                    CommonFunctions.MaterialDialog("No Internet Connection",activity);
                }

                break;
        }
    }


    /**
     * Here the toolbar is not installed as the action bar; it only supplies the back arrow, and
     * headText shows the title.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHead = findViewById(R.id.headText);
        tvHead.setText("Forgot Password");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The email is sent exactly as typed, without trimming, under the "forgot_password" request
     * name.
     */
    private void runForgotPassApi(){
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request,"forgot_password");
        params.put(ParamUtils.EMAIL,etEmail.getText().toString());

        aQuery.progress(AppDialogs.GetDialog("Please Wait...",activity)).ajax(UrlUtils.FORGOT_PASS,params, JSONObject.class, new AjaxCallback<JSONObject>(){

            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // A null object means no JSON object came back, for example when the request
                // failed.
                if (object == null) {
                    CommonFunctions.errorMessageSnackBar("Server Error", activity, etEmail);
                    return;
                }
                Log.e("Forgot Response>>",object.toString());
                // Status "1" shows the confirmation in a toast, which outlasts the screen it
                // closes. Other statuses show the server's "data" field, not "msg".
                if(object.optString("status").equals("1")){
                    Toast.makeText(activity, "Check Your Email for New Password", Toast.LENGTH_LONG).show();
                    finish();

                }else if (object.optString("status").equals("0")){
                    CommonFunctions.errorMessageSnackBar(object.optString("data"),activity,etEmail);

                }else {
                    CommonFunctions.errorMessageSnackBar(object.optString("data"),activity,etEmail);

                }
            }

        });

    }

}
