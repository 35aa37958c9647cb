/*
 * Signs a member in with a mobile number and password, and opens the other entry screens. onClick
 * handles the four clickable views. The login button runs validate and then runLoginApi, while the
 * other three open the forgot-password screen, the registration screen or a fixed web page. A
 * successful login stores the remember-me flag and the response in shared preferences, then starts
 * FilterActivity as a fresh task. Failures appear as snackbars.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.info.balvinaymandir.AppUtil.AppDialogs;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.ParamUtils;
import com.info.balvinaymandir.AppUtil.SharedPrefUtility;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnLogin;
    private EditText etMob, etPass;
    private TextView tvForgot, tvRegister;
    private Activity activity;
    private AQuery aq;
    /**
     * Remember-me control; its checked state is saved as "1" or "0" after a successful login.
     */
    private AppCompatRadioButton radioButton;
    /**
     * Text view that opens a fixed web page when tapped.
     */
    private TextView act_login_pow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_login);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        activity = this;
        // activity and aq are set before initViews so that the click handlers and the request can
        // use them.
        aq = new AQuery(this);
        initViews();

    }

    /**
     * Closing plays the reverse slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void initViews() {
        etMob = findViewById(R.id.act_login_mobile);
        etPass = findViewById(R.id.act_login_pass);
        btnLogin = findViewById(R.id.act_login_btn);
        btnLogin.setOnClickListener(this);
        tvForgot = findViewById(R.id.act_login_forgot);
        tvForgot.setOnClickListener(this);
        radioButton = findViewById(R.id.act_login_me);
        tvRegister = findViewById(R.id.act_login_register);
        tvRegister.setOnClickListener(this);
        act_login_pow = findViewById(R.id.act_login_pow);
        act_login_pow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_btn:
                if (validate()) {
                    runLoginApi();
                }
                break;

            case R.id.act_login_forgot:
                startActivity(new Intent(activity, ForgotPassActivity.class));
                break;
            // Opens the fixed address in whatever app handles ACTION_VIEW for it.
            case R.id.act_login_pow:
                String url = "http://www.poweredby.example/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.act_login_register:
                startActivity(new Intent(activity, RegistrationActivity.class));
                break;
        }
    }

    /**
     * Returns false at the first failing check and moves focus to that field. Order: mobile empty,
     * password empty, password shorter than six characters. Only the length is tested, so "abc12"
     * (five characters) fails and "abcdef" passes.
     */
    private boolean validate() {

        // Comparing with the empty string is only an emptiness test, so input made only of spaces
        // passes.
        if (etMob.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Please enter valid Number", activity, etMob);
            etMob.requestFocus();
            return false;
        }
        if (etPass.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Please enter Password", activity, etMob);
            etPass.requestFocus();
            return false;
        }
        if (etPass.getText().toString().length() < 6) {
            CommonFunctions.errorMessageSnackBar("Password must be Six Digits", activity, etPass);
            etPass.requestFocus();
            return false;
        }


        return true;
    }

    /**
     * Posts the "login" request with the mobile number and password as typed. Success, a status
     * error and a null response are all handled in the callback.
     */
    private void runLoginApi() {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        map.put(ParamUtils.Request, "login");
        map.put(ParamUtils.PHONE, etMob.getText().toString());
        map.put(ParamUtils.PASSWORD, etPass.getText().toString());
        Log.e("Get Login Url", UrlUtils.LOGIN);
        try {
            aq.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.LOGIN, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject response, AjaxStatus status) {
                    if (response == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etMob);
                        return;
                    }
                    // The response is turned into text and parsed again into a new JSONObject. Any
                    // exception in this block falls to the catch below, which shows a generic
                    // message.
                    String sts = response.toString();


                    Log.e("LoginResp>>", sts + "<<<");
                    try {
                        JSONObject object = new JSONObject(sts);
                        if (object.optString("status").equalsIgnoreCase("1")) {
                            // The "keepMeLogin" flag, on when the remember-me button is checked, and
                            // the whole response JSON are stored before leaving this screen.
                            SharedPrefUtility.setSharedPrefer(activity, SharedPrefUtility.KEEP_ME_LOGIN, radioButton.isChecked() ? "1" : "0");

                            SharedPrefUtility.setLoginInfo(activity, object.toString());
                            // The three flags start FilterActivity in a new task and clear the
                            // existing one, so pressing back there does not return to this login
                            // screen.
                            Intent intent = new Intent(activity, FilterActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }else if (object.optString("status").equalsIgnoreCase("0")) {

                            CommonFunctions.errorMessageSnackBar(object.optString("msg"), activity, etMob);
                        }else{
                            // Any status other than "1" or "0" shows a generic error instead of
                            // the server's text.
                            CommonFunctions.errorMessageSnackBar("Server Error", activity, etMob);

                        }
                    } catch (Exception e) {
                        CommonFunctions.errorMessageSnackBar("An error Occured. Please try again", activity, etMob);
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown while starting the request; errors inside
            // the callback are handled there.
            Toast.makeText(activity, "ExceptionOut", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }


}
