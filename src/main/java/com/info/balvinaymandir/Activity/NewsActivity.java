/*
 * Shows one news item passed as the parcelable "news" extra: its image, title, description and
 * publish date. init reads the extra and looks up the views. It then loads the thumbnail through
 * Glide, hiding the progress bar when the load ends. Finally it rewrites the date from yyyy-MM-dd
 * into a day, short month name and year form.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.Model.NewsList;
import com.info.balvinaymandir.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsActivity extends AppCompatActivity {
    private NewsList newsList;
    private ImageView ivPost;
    private TextView tvTitle, tvDesc, tvDate;
    private Activity activity;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setToolbar();
        init();
        getNewsApi();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHeading = findViewById(R.id.headText);
        tvHeading.setText("News");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void init() {
        // Set here, before the Glide call that uses it as the context.
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("news")) {
                newsList = intent.getParcelableExtra("news");
            }
        }
        ivPost = findViewById(R.id.act_news_iv);
        tvTitle = findViewById(R.id.act_news_tv_title);
        tvDesc = findViewById(R.id.act_news_tv_desc);
        tvDate = findViewById(R.id.act_news_tv_date);
        progressBar = findViewById(R.id.act_news_pb);
        if (newsList.getNews_thumb_img() != null) {
            // The thumbnail name is appended to UrlUtils.NEWS_IMAGE. SOURCE keeps the original
            // download in the disk cache.
            Glide.with(activity).load(UrlUtils.NEWS_IMAGE + newsList.getNews_thumb_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed load shows the user outline, while a missing thumbnail name
                            // shows ic_placeholder instead.
                            ivPost.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_outline));
                            progressBar.setVisibility(View.GONE);
                            // true keeps Glide from putting its (empty) error drawable over the
                            // fallback.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded image on ivPost itself.
                            return false;
                        }
                    }).into(ivPost);
        } else {
            ivPost.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_placeholder));
        }
        tvTitle.setText(newsList.getTitle());
        tvDesc.setText(newsList.getDescription());
        try {
            // Both formats use the default locale, so the month abbreviation follows the device
            // language.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM, yyyy");
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads a leading yyyy-MM-dd and ignores any trailing text, such as a time part
            // after the date.
            Date date = inputFormat.parse(newsList.getPublish_date());
            String outputText = outputFormat.format(date);
            tvDate.setText(outputText);
        } catch (ParseException e) {
            e.printStackTrace();
            // If the date cannot be parsed, the raw server string is shown unchanged.
            tvDate.setText(newsList.getPublish_date());
        }
    }

    private void getNewsApi() {
    }
}
