/*
 * Shows one member's profile, taken from the parcelable "list" extra of the launching intent.
 * onCreate sets the layout, then setToolbar wires the back arrow, then initViews fills every view
 * from that member. The photo loads through Glide, and a progress bar stays visible until the load
 * succeeds or fails. Each text field shows either the member's value or a fixed label when the
 * value is blank. finish is overridden so that leaving the screen plays a slide animation in the
 * opposite direction from the entry one.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.Model.MemberList;
import com.info.balvinaymandir.R;

public class MemberDetailActivity extends AppCompatActivity {
    private Activity activity;
    private TextView tvName, tvOccupation, tvCity, tvCountry, tvState, tvEmail, tvMobile, tvAddress, tvBatchNum,
            tvAreaWorking, tvPassing, tvSpecial, tvRef2Name, tvRef2Num, tvRefName, tvRefNum, tvRef2Batch, tvRefBatch;
    private ImageView ivPic;
    /**
     * Holds the member being shown. initViews sets it from the intent, and every field assignment
     * after that reads it.
     */
    MemberList list;
    private ProgressBar progressBar;
    private CollapsingToolbarLayout toolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.member_detail_latest);
        // This entry pair (in from the right, out to the left) mirrors the pair that finish
        // applies on the way out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Must be set before initViews, because the Glide call and its listener use it as the
        // context and to read drawables.
        activity = this;
        setToolbar();
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing transition slides the opposite way from the
        // entry one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void initViews() {
        Intent intent = getIntent();
        list = null;
        // list is replaced only when the extra is present, and every later line reads it directly.
        if (intent.hasExtra("list")) {
            list = intent.getParcelableExtra("list");
        }
        progressBar = findViewById(R.id.pb_mem_det);
        // The spinner shows while the photo loads. Each path below hides it: the listener on
        // success or failure, or the else branch when there is no thumbnail.
        progressBar.setVisibility(View.VISIBLE);
        ivPic = findViewById(R.id.act_det_iv);
        if (list.getThumbImage()!=null) {
            // The thumbnail name is appended to UrlUtils.IMAGE_URL to form the request. SOURCE
            // caching keeps the original downloaded data on disk, so a later visit can decode it
            // again without the network.
            Glide.with(activity).load(UrlUtils.IMAGE_URL + list.getThumbImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On a failed load, the generic user outline replaces the photo.
                            ivPic.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_outline));

                            progressBar.setVisibility(View.GONE);
                            // Returning true keeps Glide from putting its (empty) error drawable
                            // over the outline.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable into ivPic
                            // itself; the listener only hides the spinner.
                            return false;
                        }
                    }).into(ivPic);
        } else {
            // With no thumbnail name no request is made, so the outline is set directly and the
            // spinner is hidden here.
            progressBar.setVisibility(View.GONE);
            ivPic.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_outline));
        }
        tvRefBatch = findViewById(R.id.act_det_year_ref);
        tvRef2Batch = findViewById(R.id.act_det_year_ref1);
        // Each reference batch falls back to "N.A" when its stored string is empty; otherwise the
        // stored value is shown as is.
        if (list.getReference_2_batch().equalsIgnoreCase("")) {
            tvRef2Batch.setText("N.A");
        } else {
            tvRef2Batch.setText(list.getReference_2_batch());
        }
        if (list.getReference_1_batch().equalsIgnoreCase("")) {
            tvRefBatch.setText("N.A");
        } else {
            tvRefBatch.setText(list.getReference_1_batch());
        }
        tvName = findViewById(R.id.act_det_name);
        tvName.setText(list.getFullName());

        tvEmail = findViewById(R.id.act_det_tv_email);
        // Email and address pass through CommonFunctions.checkString with an empty default. They
        // show "N.A" when that result equals the empty string, and otherwise show the raw field.
        if (!CommonFunctions.checkString(list.getEmail(), "").equals("")) {
            tvEmail.setText(list.getEmail());
        } else {
            tvEmail.setText("N.A");
        }
        tvMobile = findViewById(R.id.act_det_tv_mob);
        // Phone, country, state, batch year and city go straight to their views with no fallback
        // text.
        tvMobile.setText(list.getPhone());
        tvAddress = findViewById(R.id.act_det_tv_address);
        if (!CommonFunctions.checkString(list.getAddress(), "").equals("")) {
            tvAddress.setText(list.getAddress());
        } else {
            tvAddress.setText("N.A");
        }
        tvCountry = findViewById(R.id.act_det_country);
        tvCountry.setText(list.getCountryName());
        tvState = findViewById(R.id.act_det_state);
        tvState.setText(list.getStateName());
        tvPassing = findViewById(R.id.act_det_year);
        Log.e("Batch Year", list.getBatchYear() + "<<<");
        tvPassing.setText(list.getBatchYear());
        tvCity = findViewById(R.id.act_det_city);
        tvCity.setText(list.getCityName());
        tvSpecial = findViewById(R.id.act_det_spec);
        // Unlike email and address, these fields fall back to their own caption (for example
        // "Specialization") rather than "N.A", so a blank value reads as the label.
        if (!CommonFunctions.checkString(list.getSpecialization(), "").equals("")) {
            tvSpecial.setText(list.getSpecialization());
        } else {
            tvSpecial.setText("Specialization");
        }

        tvOccupation = findViewById(R.id.act_det_occ);
        Log.e("Occupation>>", "" + list.getOccupation());
        if (!CommonFunctions.checkString(list.getOccupation(), "").equals("")) {
            tvOccupation.setText(list.getOccupation());
        } else {
            tvOccupation.setText("Occupation");
        }

        tvAreaWorking = findViewById(R.id.act_det_area);
        if (!CommonFunctions.checkString(list.getProfessionName(), "").equals("")) {
            tvAreaWorking.setText(list.getProfessionName());
        } else {
            tvAreaWorking.setText("Area of Working");
        }
        tvRefName = findViewById(R.id.act_det_ref_name);
        // The first reference's name and number fall back independently, so one can show a value
        // while the other shows its label.
        if (!CommonFunctions.checkString(list.getReference1Name(), "").equals("")) {
            tvRefName.setText(list.getReference1Name());
        } else {
            tvRefName.setText("Reference Name");
        }
        tvRefNum = findViewById(R.id.act_det_ref_num);
        if (!CommonFunctions.checkString(list.getReference1Mobile(), "").equals("")) {
            tvRefNum.setText(list.getReference1Mobile());
        } else {
            tvRefNum.setText("Reference Number");
        }
        tvRef2Name = findViewById(R.id.act_det_ref2_name);
        if (!CommonFunctions.checkString(list.getReference2Name(), "").equals("")) {
            tvRef2Name.setText(list.getReference2Name());
        } else {
            tvRef2Name.setText("Name");
        }
        tvRef2Num = findViewById(R.id.act_det_ref2_num);
        tvRefNum = findViewById(R.id.act_det_ref_num);
        // The second reference's number falls back to the same "Reference Number" caption used for
        // the first reference.
        if (!CommonFunctions.checkString(list.getReference2Mobile(), "").equals("")) {
            tvRef2Num.setText(list.getReference2Mobile());
        } else {
            tvRef2Num.setText("Reference Number");
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title goes into the layout's headText view rather than the toolbar's own title.
        TextView tvHeading = findViewById(R.id.headText);
        tvHeading.setText("Member Detail");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the arrow behave like the system back key.
                onBackPressed();
            }
        });
    }
}
