package com.info.balvinaymandir.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.info.balvinaymandir.AppUtil.SharedPrefUtility;

/**
 * The launcher: opens the search screen for a member who stayed logged in ("keepMeLogin" is "1"),
 * otherwise the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefUtility.getSharedPrefer(this, SharedPrefUtility.KEEP_ME_LOGIN).equals("1")) {
            startActivity(new Intent(this, FilterActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
