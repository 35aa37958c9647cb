/*
 * Shows news items as RecyclerView rows. Each bind sets the title, the description and a
 * reformatted publish date, then loads the thumbnail through Glide; a tap opens NewsActivity with
 * that item. The adapter keeps the list it was given rather than a copy, so changes the caller
 * makes to it show up after a RecyclerView notify call.
 */
package com.info.balvinaymandir.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.info.balvinaymandir.Activity.NewsActivity;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.Model.NewsList;
import com.info.balvinaymandir.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    private Context context;
    /**
     * The same object the caller passed; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<NewsList> newsList;

    public NewsListAdapter(Context context, ArrayList<NewsList> newsList ) {
        this.context = context;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rt_news_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Shown again on each bind because a reused row may have hidden it; a Glide callback or
        // the no-thumbnail branch hides it later.
        viewHolder.progressBar.setVisibility(View.VISIBLE);

        viewHolder.tvTitle.setText(newsList.get(position).getTitle());
        viewHolder.tvDesc.setText(newsList.get(position).getDescription());

        try {
            // The publish date is parsed with pattern yyyy-MM-dd and shown as dd MMM, yyyy, so the
            // month appears as a short name in the default locale; new formatters are built on
            // every bind.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM, yyyy");
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = inputFormat.parse(newsList.get(position).getPublish_date());
            viewHolder.tvDate.setText(outputFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that does not fit the input pattern is shown as the raw string, so the row
            // never keeps the previous item's date.
            viewHolder.tvDate.setText(newsList.get(position).getPublish_date());
        }

        if (newsList.get(position).getNews_thumb_img() != null) {
            // The URL is UrlUtils.NEWS_IMAGE followed by the thumbnail name, with the source image
            // kept in Glide's disk cache.
            Glide.with(context).load(UrlUtils.NEWS_IMAGE + newsList.get(position).getNews_thumb_img())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // A failed load falls back to the user outline icon. Returning true keeps
                    // Glide from putting its (empty) error drawable over it.
                    viewHolder.ivPost.setImageDrawable(context.getResources().getDrawable(R.drawable.user_outline));
                    viewHolder.progressBar.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide put the loaded image into the view itself.
                    return false;
                }
            }).into(viewHolder.ivPost);
        } else {
            // No thumbnail name means no request is made, so a pending one for the row's earlier
            // item is cleared, the spinner is hidden and the generic placeholder is shown.
            Glide.clear(viewHolder.ivPost);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.ivPost.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        }


        // The position captured at this bind picks the item sent on a tap.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsActivity.class);
                // NewsActivity has to read the key "news".
                intent.putExtra("news", newsList.get(position));
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return newsList.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle,tvDate,tvDesc;
        private ImageView ivPost;
        private LinearLayout ll;
        private ProgressBar progressBar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.row_news_tv_title);
            tvDate=itemView.findViewById(R.id.row_news_tv_time);
            tvDesc=itemView.findViewById(R.id.row_news_tv_desc);

            ivPost=itemView.findViewById(R.id.row_news_iv);
            ll=itemView.findViewById(R.id.row_news_ll);
            progressBar=itemView.findViewById(R.id.row_news_pb);
        }
    }
}
