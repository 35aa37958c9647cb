/*
 * Shows a web page in a WebView. The URL comes from the launching Intent's "Eventlink" extra and
 * the toolbar heading from "ToolBarTitle". The back arrow behaves like the system Back key.
 */
package com.info.balvinaymandir.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.balvinaymandir.R;

/**
 * Shows the page of the "Eventlink" extra under the "ToolBarTitle" heading.
 */
public class EventActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // setToolbar has to run after setContentView, because it looks up the toolbar and heading
        // views in the inflated layout.
        setToolbar();
        WebView webView = findViewById(R.id.act_event_wv);
        // NewsAndPagesTest reads this loadUrl call back through the WebView shadow to check each
        // menu item's page.
        webView.loadUrl(getIntent().getStringExtra("Eventlink"));
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHeading = findViewById(R.id.headText);
        tvHeading.setText(getIntent().getStringExtra("ToolBarTitle"));
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so the arrow closes the screen exactly as the Back
                // key does.
                onBackPressed();
            }
        });
    }
}
