/*
 * Shows members as RecyclerView rows and narrows them with a text search. onCreateViewHolder
 * inflates row_member_list, and the ViewHolder looks up that row's views once. onBindViewHolder
 * fills a row from memberLists, loads the thumbnail through Glide and opens MemberDetailActivity
 * on a tap. memberLists is the caller's own list object and is what the RecyclerView shows.
 * searchList is a copy taken in the constructor that filter reads from, so filter rewrites the
 * caller's list, and later outside edits to that list never reach searchList.
 */
package com.info.balvinaymandir.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.info.balvinaymandir.Activity.MemberDetailActivity;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.AppUtil.VerticalTextView;
import com.info.balvinaymandir.Model.MemberList;
import com.info.balvinaymandir.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's list itself, not a copy; filter clears and refills it, and getItemCount and
     * onBindViewHolder both read it.
     */
    List<MemberList> memberLists;
    String s_main_status;
    /**
     * Snapshot of all members at construction; filter always rebuilds memberLists from it, so an
     * empty query restores the full set.
     */
    List<MemberList> searchList;

    public MemberListAdapter(Context context, List<MemberList> memberLists) {
        this.context = context;
        this.memberLists = memberLists;
        searchList = new ArrayList<>();
        searchList.addAll(memberLists);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_member_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds the member at position; the label colour, image and each text are set on every bind so
     * a reused holder never keeps the previous member's values.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // alternate the side label colour between rows
        if (position % 2 == 1) {
            // Odd positions get green and even ones purple, so position 0 is purple and position 1
            // is green.
            holder.verticalTextView.setBackgroundColor(Color.parseColor("#4CAF50"));
        } else {
            holder.verticalTextView.setBackgroundColor(Color.parseColor("#a154ff"));
        }

        // Taken once here because the click listener below captures this member object rather than
        // the position.
        MemberList list = memberLists.get(position);

        if (memberLists.size() < 1) {
            holder.rlNoData.setVisibility(View.VISIBLE);
        }

        // A member without a thumbnail gets the outline icon at once, so the spinner is hidden
        // here, and a load still pending for the row's earlier member is cleared. Otherwise
        // whichever Glide callback fires hides it.
        if (memberLists.get(position).getThumbImage() == null) {
            Glide.clear(holder.row_mem_iv);
            holder.progressBar.setVisibility(View.GONE);
            holder.row_mem_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.user_outline));
        } else {
            // The URL is UrlUtils.IMAGE_URL followed by the thumbnail name, and the source image
            // is kept in Glide's disk cache; both callbacks return false, so Glide itself still
            // puts the loaded image or its error drawable into the view.
            Glide.with(context).load(UrlUtils.IMAGE_URL + memberLists.get(position).getThumbImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.row_mem_iv);
        }
        Log.e("ImageUrl>>", "media.example/uploads/" + memberLists.get(position).getThumbImage());
        holder.row_mem_tv_name.setText(memberLists.get(position).getFullName());
        holder.row_mem_tv_org.setText(memberLists.get(position).getCityName());
        holder.verticalTextView.setText(memberLists.get(position).getSpecialization());
        // When the profession, passed through checkString with an empty default, comes back empty,
        // the row shows "Occ - N.A" instead of a bare prefix.
        if (!CommonFunctions.checkString(list.getProfessionName(), "").equals("")) {
            holder.row_mem_tv_spec.setText("Occ - " + memberLists.get(position).getProfessionName());
        } else {
            holder.row_mem_tv_spec.setText("Occ - N.A");
        }
        // A null batch year leaves the label with nothing after "Batch : ".
        if (memberLists.get(position).getBatchYear() != null) {
            holder.row_mem_tv_batch.setText("Batch : " + memberLists.get(position).getBatchYear());
        } else {
            holder.row_mem_tv_batch.setText("Batch : ");
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member captured at bind time is sent under the key "list", which
                // MemberDetailActivity has to read.
                Intent i = new Intent(context, MemberDetailActivity.class);
                i.putExtra("list", list);
                context.startActivity(i);
            }
        });

    }

    /**
     * charText must not be null. Matching is a case-insensitive substring test in the default
     * locale, against name, specialization, batch year, profession, occupation, city, country and
     * state in that order; a missing field matches nothing. For example, "pun" matches a city of
     * "Pune".
     */
    public void filter(String charText) {
        // Lowered once so each field only needs lowering on its side; an empty query refills
        // memberLists with the whole snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared first because matches are appended; clearing this shared list is what changes
        // the rows shown.
        memberLists.clear();
        if (charText.length() == 0) {
            memberLists.addAll(searchList);
        } else {
            // The else-if chain adds a member at most once, at its first matching field, so
            // results keep searchList order with no duplicates.
            for (MemberList memberList : searchList) {
                try {
                    if (CommonFunctions.checkString(memberList.getFullName(), "").toLowerCase(Locale.getDefault()).contains(charText)) {
                        memberLists.add(memberList);
                    } else if (CommonFunctions.checkString(memberList.getSpecialization(), "").toLowerCase(Locale.getDefault()).contains(charText)) {
                        memberLists.add(memberList);
                    } else if (CommonFunctions.checkString(memberList.getBatchYear(), "").contains(charText)) {
                        memberLists.add(memberList);
                    } else if (CommonFunctions.checkString(memberList.getProfessionName(), "").toLowerCase(Locale.getDefault()).contains(charText)) {
                        memberLists.add(memberList);
                    } else if (CommonFunctions.checkString(memberList.getOccupation(), "").toLowerCase(Locale.getDefault()).contains(charText)) {
                        memberLists.add(memberList);
                    } else if (CommonFunctions.checkString(memberList.getCityName(), "").toLowerCase(Locale.getDefault()).contains(charText)) {
                        memberLists.add(memberList);
                    } else if (CommonFunctions.checkString(memberList.getCountryName(), "").toLowerCase(Locale.getDefault()).contains(charText)) {
                        memberLists.add(memberList);
                    } else if (CommonFunctions.checkString(memberList.getStateName(), "").toLowerCase(Locale.getDefault()).contains(charText)) {
                        memberLists.add(memberList);
                    }
                } catch (Exception e) {
                    // An exception while testing one member only drops that member; the loop goes
                    // on with the rest.
                    e.printStackTrace();
                }
            }
        }
        // Rebinds every row, since any part of the list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Follows the filtered list, so it is zero when no member matches.
        return memberLists.size();
    }


    /**
     * Holds one row's views, looked up once when the row is inflated so that binding does no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private CircleImageView row_mem_iv;
        private TextView row_mem_tv_name, row_mem_tv_spec, row_mem_tv_org, row_mem_tv_batch;
        private RelativeLayout rlNoData;
        /**
         * Named linearLayout but holds the CardView row_mem_cc, the tap target that opens the
         * detail screen.
         */
        private CardView linearLayout;
        private ProgressBar progressBar;
        private VerticalTextView verticalTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            row_mem_iv = itemView.findViewById(R.id.row_mem_iv);
            row_mem_tv_name = itemView.findViewById(R.id.row_mem_tv_name);
            row_mem_tv_batch = itemView.findViewById(R.id.row_mem_tv_batch);
            row_mem_tv_spec = itemView.findViewById(R.id.row_mem_tv_spec);
            row_mem_tv_org = itemView.findViewById(R.id.row_mem_tv_org);
            rlNoData = itemView.findViewById(R.id.act_mem_rl_nodata);
            linearLayout = itemView.findViewById(R.id.row_mem_cc);
            progressBar = itemView.findViewById(R.id.row_mem_pb);
            verticalTextView = itemView.findViewById(R.id.row_mem_verti);
        }
    }
}
