/*
 * Shows a fixed thank-you screen: it inflates its layout, sets the toolbar heading, and wires the
 * back arrow to onBackPressed.
 */
package com.info.balvinaymandir.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.balvinaymandir.R;

/**
 * Shown after a registration the server accepted; the member then awaits approval.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHeading = findViewById(R.id.headText);
        // Unlike EventActivity, the heading is a fixed string here and not an Intent extra.
        tvHeading.setText("Thank You");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
