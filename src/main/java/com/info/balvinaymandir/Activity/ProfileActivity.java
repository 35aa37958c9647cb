/*
 * Shows the signed-in member's saved profile in an editable form, lets them change it through
 * pick-list dialogs and a cropped photo, and posts the result as a multipart update. initViews
 * fills the fields and the selected* id fields from the login JSON kept in shared preferences;
 * onCreate then fetches the country, year and profession lists, while states and cities are
 * fetched only after a country or state is picked. Each pick-list dialog writes a display name
 * into a text field and the matching server id into a selected* field, and for location, batch and
 * profession those ids are what uploadFile sends. A photo goes from camera or gallery through
 * uCrop to handleCrop, which leaves one saved file path in arrayListimage for the upload. On
 * submit, validate gates FileUploadTask, whose success reply replaces the saved login info and
 * closes the screen.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.info.balvinaymandir.AppUtil.AppDialogs;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.FileUploader;
import com.info.balvinaymandir.AppUtil.ParamUtils;
import com.info.balvinaymandir.AppUtil.SharedPrefUtility;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.AppUtil.Validations;
import com.info.balvinaymandir.Model.AreaWorkingList;
import com.info.balvinaymandir.Model.CityList;
import com.info.balvinaymandir.Model.CountryList;
import com.info.balvinaymandir.Model.LoginInfo;
import com.info.balvinaymandir.Model.StateList;
import com.info.balvinaymandir.Model.YearList;
import com.info.balvinaymandir.R;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves every tappable field and button registered in initViews, switching on
 * the view id, so a new clickable view needs both a setOnClickListener call and a case in that
 * switch.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell a camera result
     * (147) from a gallery result (148); uCrop results arrive under UCrop.REQUEST_CROP instead.
     */
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 148;
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    private AQuery aq;
    private Dialog dialog;
    private Activity activity;
    private EditText etName,etMob,etPass,etConfirm;
    private EditText etMail;
    private EditText tvCountry,tvState,tvCity;
    private EditText etAdd,etBatch,etOccupation,etArea,etSpecialization,etRefName,etRefNum,etRefTwoName,etRefTwoNum,etBlood,etRefBatch,etRef2Batch;
    private CircleImageView ivPic;
    boolean isImageAvailable=false;
    private ImageView ivCamera;
    TextView tvLogin;
    /**
     * Absolute path of the last image written to app storage; the gallery branch and handleCrop
     * overwrite it, while the camera branch uses a local variable of the same name and leaves this
     * field untouched.
     */
    String imagePATH = "";
    ArrayList<String> tempPathImageName = new ArrayList<>();
    /**
     * The exact list uploadFile sends as image parts; handleCrop clears it before adding, so it
     * holds at most one path, and it stays empty when no new photo was cropped.
     */
    ArrayList<String> arrayListimage = new ArrayList<>();
    /**
     * Display names for the open dialog, index-aligned with the id lists below; both are rebuilt
     * each time the matching dialog opens.
     */
    ArrayList<String> countries,states,cities;
    ArrayList<String> countryId,stateId,cityId;
    /**
     * Server ids for the chosen location, seeded from the saved profile in initViews and replaced
     * by dialog picks; uploadFile sends these rather than the visible text.
     */
    private String selectedCountryId,selectedStateId,selectedCityId;
    /**
     * Filled only by the API callbacks when the server answers with status "1"; each stays null
     * until then, which is why the dialogs check for null before building their lists.
     */
    CountryList countryList=null;
    StateList stateList=null;
    CityList cityList=null;
    AreaWorkingList areaWorkingList=null;
    YearList yearList=null;

    /**
     * imageUri is the gallery item chosen, destinationUri the cache file uCrop writes to, and
     * resultUri the URI uCrop reports back after cropping.
     */
    Uri imageUri;
    Uri destinationUri;
    Uri resultUri;
    /**
     * Generated file name shared between TacPicture, which names the camera output, and
     * onActivityResult, which rebuilds the path from it; the gallery branch also sets it so the
     * copy and the crop output share one name.
     */
    String profileImageName="";
    String savedProfileImageName;
    /**
     * Screen width in pixels, used to cap the crop output; on a 1080-pixel-wide screen the crop is
     * at most 1030 by 1030.
     */
    int screen_width;
    Bitmap bitmap;
    /**
     * File name taken from the crop result URI; handleCrop saves the cropped bitmap under this
     * name and uploads that saved copy.
     */
    String croppedImageName;
    private String selectedCityName;


    private ProgressBar progressBar;
    /**
     * Ids for the member's own batch and for the two references' batches, seeded from the saved
     * profile and changed through showYearDialog; validate requires both reference ids to be
     * non-null.
     */
    private String selectedYearId=null;
    private Button act_reg_ref_btn_submit;

    private String selectedYearRef2;
    private String selectedYearRef;
    private String userId;
    /**
     * Profession id matching the text in etArea, seeded from the profile and replaced by a pick in
     * the profession dialog.
     */
    private String selectedProf=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending transition is overridden before and after setContentView, giving the screen
        // its slide animation on open.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_profile);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity=this;
        // Read once here because the crop size in onActivityResult depends on it.
        screen_width = getResources().getDisplayMetrics().widthPixels;
        setToolbar();
        // initViews must run before the API calls, since they use aq and report errors on etAdd,
        // both set up in initViews.
        initViews();
        // The three lists are requested together and their callbacks may finish in any order; each
        // dialog guards its own list, so tapping a field early only shows a snackbar.
        if (CommonFunctions.haveInternet(activity)){
            getCountryApi();
            getYearApi();
            getAreaWorkApi();

        }else {
            CommonFunctions.MaterialDialog("No Internet Connection",activity);
        }

    }

    /**
     * Overridden so every way of closing this screen, including the finish after a successful
     * update, plays the reverse slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Binds every view, registers this activity as the click listener for the pick-list fields,
     * and then copies the saved profile into the form.
     */
    private void initViews() {
        Gson gson=new Gson();
        // The saved login info is expected to be a JSON string whose "response" object maps onto
        // LoginInfo; only a JSONException is caught here.
        String userDetail=SharedPrefUtility.getSharedPrefer(activity, SharedPrefUtility.LOGIN_INFO);
        aq=new AQuery(activity);
        tvLogin=findViewById(R.id.act_reg_login);
        tvLogin.setOnClickListener(this);
        ivPic=findViewById(R.id.act_reg_iv_pro);
        ivCamera=findViewById(R.id.act_reg_iv_camera);
        ivCamera.setOnClickListener(this);
        etBlood = findViewById(R.id.act_reg_blood);
        etBlood.setOnClickListener(this);
        etRefBatch = findViewById(R.id.act_reg_batch_ref);
        etRefBatch.setOnClickListener(this);
        etRef2Batch = findViewById(R.id.act_reg_batch_ref2);
        etRef2Batch.setOnClickListener(this);
        etName=findViewById(R.id.act_reg_name);
        etMob=findViewById(R.id.act_reg_mobile);
        etPass=findViewById(R.id.act_reg_pass);
        etConfirm=findViewById(R.id.act_reg_confirm);
        etAdd=findViewById(R.id.act_reg_address);
        etBatch=findViewById(R.id.act_reg_batch);
        etBatch.setOnClickListener(this);
        etOccupation=findViewById(R.id.act_reg_occ);
        etArea=findViewById(R.id.act_reg_area);
        etArea.setOnClickListener(this);
        etSpecialization=findViewById(R.id.act_reg_spec);
        etRefName=findViewById(R.id.act_reg_ref_name);
        etRefNum=findViewById(R.id.act_reg_ref_num);
        etRefTwoName=findViewById(R.id.act_reg_ref_name_two);
        etRefTwoNum=findViewById(R.id.act_reg_ref_num_two);
        etMail=findViewById(R.id.act_reg_email);
        tvCountry=findViewById(R.id.act_reg_tv_country);
        tvCountry.setOnClickListener(this);
        tvState=findViewById(R.id.act_reg_tv_state);
        tvState.setOnClickListener(this);
        progressBar = findViewById(R.id.act_reg_pb);
        tvCity=findViewById(R.id.act_reg_tv_city);
        tvCity.setOnClickListener(this);
        act_reg_ref_btn_submit = findViewById(R.id.act_reg_ref_btn_submit);
        act_reg_ref_btn_submit.setOnClickListener(this);

        try {
            JSONObject obj=new JSONObject(userDetail);
            LoginInfo info=gson.fromJson(obj.optJSONObject("response").toString(), LoginInfo.class);
            // Loads the profile thumbnail from the server image URL; on failure the listener swaps
            // in a local placeholder through Picasso, and returning false in both callbacks lets
            // Glide carry on with its own handling.
            Glide.with(activity).load(UrlUtils.IMAGE_URL+info.getThumb_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    Picasso.with(activity).load(R.drawable.user_outline).into(ivPic);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(ivPic);
            progressBar.setVisibility(View.GONE);
            etName.setText(info.getFull_name());
            etMail.setText(info.getEmail());
            etMob.setText(info.getMobile());
            // Each visible name is paired with its id field, so an unchanged profile resubmits the
            // same country, state and city ids it was loaded with.
            selectedCountryId=info.getCountry_id();
            tvCountry.setText(info.getCountry_name());
            selectedStateId=info.getState_id();
            tvState.setText(info.getState_name());
            selectedCityId=info.getCity();
            tvCity.setText(info.getCity_name());
            // Kept separately because uploadFile sends the city name as well as the city id.
            selectedCityName = info.getCity_name();
            etAdd.setText(info.getAddress());
            // The user id comes only from the saved profile and is sent with every update so the
            // server knows which record to change.
            userId=info.getUser_id();
            etBatch.setText(info.getBatch_year());
            selectedYearId=info.getBatch_id();
            etRef2Batch.setText(info.getReference_2_batch());
            // The reference batch ids are taken from the profile too, so validate passes for them
            // without the member opening the year dialogs again.
            selectedYearRef= info.getReference_1_batch_id();
            etRefBatch.setText(info.getReference_1_batch());
            selectedYearRef2= info.getReference_2_batch_id();
            etBlood.setText(info.getBlood_group());
            etOccupation.setText(info.getOccupation());
            etArea.setText(info.getProfession_name());
            selectedProf=info.getProfession_id();
            etSpecialization.setText(info.getSpecialization());
            etRefName.setText(info.getReference_1_name());
            etRefNum.setText(info.getReference_1_mobile());
            Log.e("RefNAme>>",info.getReference_1_name()+"<<<");
            etRefTwoName.setText(info.getReference_2_name());
            etRefTwoNum.setText(info.getReference_2_mobile());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Uses the layout's own toolbar and title view; the back arrow routes through onBackPressed,
     * which ends up in the overridden finish and its animation.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView headText=findViewById(R.id.headText);
        headText.setText("Profile");
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Rows of the camera or gallery chooser, bound each time cameraGallery_chooserDialog builds a
     * new dialog.
     */
    LinearLayout ll_camera, ll_gallery;

    /**
     * File URI of the uncropped image that uCrop reads, set by both the camera and the gallery
     * branch.
     */
    Uri sourceUri;

    /**
     * Handles three result kinds: a camera shot or a gallery pick starts uCrop on a local copy,
     * and uCrop's own result then arrives in a later call under UCrop.REQUEST_CROP and is passed
     * to handleCrop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        try {
            // The camera returns no data because it wrote to the file named profileImageName
            // through EXTRA_OUTPUT. The path is therefore rebuilt from that name. A cancelled
            // camera falls through to the RESULT_CANCELED branch.
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE && resultCode == RESULT_OK) {
                try {
                    isImageAvailable = true;
                    // The camera wrote directly to this file, so the path is rebuilt from the name
                    // chosen in TacPicture.
                    File imagefile = CommonFunctions.getFileLocation(activity, profileImageName);
                    String imagePATH = imagefile.getAbsolutePath();
                    sourceUri = Uri.parse(new File("file://" + imagePATH).toString());
                    // The crop output goes to the app's cache directory under the same file name,
                    // so the source file in app storage is not overwritten by uCrop.
                    destinationUri = Uri.fromFile(new File(getCacheDir(), profileImageName));
                    savedProfileImageName = profileImageName;
                    Log.e("Camera Image Path........", savedProfileImageName);
                    Log.e("sourceUri_in_camera>>>", sourceUri+"");
                    Log.e("destinationUri_in_camera>>>", destinationUri+"");
                    Log.e("Image Name_in_camera>>>", savedProfileImageName+"");
                    // Crops to a square no larger than the screen width minus 50 pixels; start
                    // launches uCrop for a result, which comes back to this same method.
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(screen_width - 50, screen_width - 50)
                            .start(activity);
                }catch(Exception e){
                    Log.e("exception....", e.toString());
                }
            } else if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    isImageAvailable = true;
                    // The gallery URI may be a content URI, so the image is decoded from it,
                    // resized and saved to a local file first, and uCrop works on that copy.
                    imageUri = imageReturnedIntent.getData();
                    Bitmap bitmap = null;
                    try {
                        // Downsampled while decoding so a large gallery photo does not load at
                        // full resolution before saving.
                        bitmap = decodeUri(imageUri);
                        // A fresh name is generated here because the gallery path does not pass
                        // through TacPicture, which is where the camera name is made.
                        profileImageName = CommonFunctions.CreateImageName();
                        savedProfileImageName = profileImageName;
                        File imagefile = CommonFunctions.getFileLocation(activity, profileImageName);
                        imagePATH = imagefile.getAbsolutePath();
                        CommonFunctions.saveBitmap(bitmap, activity, profileImageName);
                        sourceUri = Uri.parse(new File("file://" + imagePATH).toString());
                        destinationUri = Uri.fromFile(new File(getCacheDir(), profileImageName));

                        Log.e("Gallery Image Path........", profileImageName);
                        Log.e("sourceUri_in_Gallery>>>", sourceUri+"");
                        Log.e("destinationUri_in_Gallery>>>", destinationUri+"");
                        Log.e("Image Name_in_Gallery>>>", savedProfileImageName+"");

                        UCrop.of(sourceUri, destinationUri)
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(screen_width - 50, screen_width - 50)
                                .start(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.e("Exception result", "RESULT_CANCELED");
                if (profileImageName == null) {
                    profileImageName = "";
                    ivPic.setImageResource(R.drawable.userprofile);
                }
            }

            // Checked on its own rather than in the chain above, because a crop result uses
            // UCrop.REQUEST_CROP and matches none of the earlier request codes.
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                Log.e("resultUri>>>>>>", UCrop.getOutput(imageReturnedIntent)+"");
                handleCrop(resultCode, imageReturnedIntent);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                Log.e("Exception result", UCrop.getError(imageReturnedIntent)+"");
            }

        } catch (Exception e) {
            Log.e("Exception ", "" + e);
        }
    }


    /**
     * Shows the cropped image, then reads it back as a bitmap and saves it under its own file name
     * in app storage, so the upload list holds a path the uploader can open as a plain File.
     */
    private void handleCrop(int resultCode, Intent imageReturnedIntent) {
        if (resultCode == RESULT_OK) {

            resultUri = UCrop.getOutput(imageReturnedIntent);
            Log.e("resultUriAfterCrop>>>", resultUri+"");
            ivPic.setImageURI(resultUri);
            // Turning the URI string into a File only serves to take its last path segment; for
            // file:/cache/img.jpg the name becomes img.jpg.
            File fileImage = new File(resultUri+"");
            croppedImageName = fileImage.getName();
            Log.e("imgAfterCrop>>>", croppedImageName+"");
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                CommonFunctions.saveBitmap(bitmap, activity, croppedImageName);
                File imagefile = CommonFunctions.getFileLocation(activity, croppedImageName);
                imagePATH = imagefile.getAbsolutePath();
                Log.e("SavedImageImg_Path>>>", imagePATH+"");
                // Clearing first keeps a single image in the upload even when the member crops
                // several times before submitting.
                arrayListimage.clear();
                arrayListimage.add(imagePATH);
                tempPathImageName.add(imagePATH);
                isImageAvailable = true;

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            isImageAvailable = false;
            final Throwable cropError = UCrop.getError(imageReturnedIntent);
            CommonFunctions.errorMessageSnackBar(cropError.getMessage(), activity, etAdd);
        }
    }



    /**
     * Decodes an image from a content or file URI with a power-of-two inSampleSize chosen so the
     * result stays near or above 800 pixels on its shorter side.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into options and allocates no pixels; the stream
        // has to be opened again for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver()
                .openInputStream(selectedImage), null, options);
        // keep halving while both sides stay at least 800px
        int scale = 1;
        // For a 4000 by 3000 photo the loop halves once to 2000 by 1500 (scale 2) and then stops,
        // because 1500 halved is 750, below 800; a failed bounds read gives sizes of -1, so scale
        // stays 1.
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        while (true) {
            if (width_tmp / 2 < 800 || height_tmp / 2 < 800) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // Android decodes at roughly 1/inSampleSize of each side, so scale 2 yields about 2000 by
        // 1500 for the example above.
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver()
                .openInputStream(selectedImage), null, o2);
    }



    Dialog camera_dialog;
    TextView camera_head, gallery_head;
    ImageView imageView_camera, image_gallery;

    /**
     * Builds a new chooser dialog on every tap, animates its two options in over two seconds, and
     * starts the camera or gallery flow from the chosen row.
     */
    public void cameraGallery_chooserDialog() {
        camera_dialog = new Dialog(activity);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.camera_chooser);
        WindowManager.LayoutParams wmlp = camera_dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        ll_camera = camera_dialog.findViewById(R.id.ll_camera);
        ll_gallery = camera_dialog.findViewById(R.id.ll_gallery);
        imageView_camera = camera_dialog.findViewById(R.id.imageView_camera);
        image_gallery = camera_dialog.findViewById(R.id.image_gallery);
        camera_head = camera_dialog.findViewById(R.id.camera_head);
        gallery_head = camera_dialog.findViewById(R.id.gallery_head);
        ViewAnimator.animate(imageView_camera).rollIn().duration(2000).start();
        ViewAnimator.animate(ll_camera).slideLeft().duration(2000).start();
        ViewAnimator.animate(ll_gallery).slideRight().duration(2000).start();
        ViewAnimator.animate(image_gallery).rollIn().duration(2000).start();


        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonFunctions.isSdPresent reports false, the tap only closes the dialog
                // and no picker opens.
                if (CommonFunctions.isSdPresent()) {
                    TacPicture();
                }
                camera_dialog.dismiss();
            }
        });
        ll_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isSdPresent()) {
                    pickImage();
                }
                camera_dialog.dismiss();
            }
        });
        camera_dialog.show();
    }


    /**
     * Starts the camera app with an output file chosen here, so the full-size photo lands in that
     * file and onActivityResult can find it again by profileImageName.
     */
    public void TacPicture(){
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUrl;
        profileImageName = "";
        profileImageName = CommonFunctions.CreateImageName();
        Log.e("profileImageName", "profileImageName" + profileImageName);
        // From Lollipop up a content URI from the FileProvider is passed, otherwise a plain file
        // URI; the authority string must match a provider the app declares.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            fileUrl = FileProvider.getUriForFile(activity,
                    "com.info.balvinaymandir.provider", CommonFunctions.getFileLocation(activity, profileImageName));
        }else{
            fileUrl = Uri.fromFile(CommonFunctions.getFileLocation(activity, profileImageName));
        }
        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUrl);
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        i.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1024 * 1024));//size limit of 1 MB
        startActivityForResult(i, REQUEST_Camera_ACTIVITY_CODE);
    }


    /**
     * Asks for any image type; CATEGORY_OPENABLE limits the choice to items that can be opened as
     * a stream, which decodeUri relies on.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_Gallery_ACTIVITY_CODE);
    }


    /**
     * Checks the form top to bottom and stops at the first failure, showing one snackbar and
     * returning false; country, state, city and the profession id are not checked here because
     * they come from the profile or the dialogs.
     */
    private boolean validate(){
        if (etName.getText().toString().equalsIgnoreCase("")){
            etName.requestFocus();
            CommonFunctions.errorMessageSnackBar("Name is required", activity, etName);
            return false;
        }

        if (!Validations.isValidName(etName.getText().toString())){
            etName.requestFocus();
            CommonFunctions.errorMessageSnackBar("Valid Name is required", activity, etName);
            return false;
        }

        // Blood group can only be set through the fixed list dialog, so only emptiness is checked.
        if (etBlood.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Blood Group is Required", activity, etBlood);
            return false;

        }

        // The mobile number is checked for emptiness only; length and format are not tested here.
        if (etMob.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Mobile Number is required", activity, etName);
            etMob.requestFocus();
            return false;
        }


        if (etAdd.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Address is required", activity, etName);
            etAdd.requestFocus();
            return false;
        }

        if (etBatch.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Batch Number is required", activity, etName);
            etBatch.requestFocus();
            return false;
        }

        if (etOccupation.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Occupation is required", activity, etName);
            etOccupation.requestFocus();
            return false;
        }

        if (etArea.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Area of Work is required", activity, etName);
            etArea.requestFocus();
            return false;
        }

        if (etSpecialization.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Specialization is required", activity, etName);
            etSpecialization.requestFocus();
            return false;
        }

        if (etRefName.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Reference Name is required", activity, etName);
            etRefName.requestFocus();
            return false;
        }

        if (etRefNum.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Reference Number is required", activity, etName);
            etRefNum.requestFocus();
            return false;
        }

        // Only a minimum of ten characters is enforced, so 98765 fails while any longer text
        // passes, digits or not.
        if (etRefNum.getText().toString().length()<10){
            CommonFunctions.errorMessageSnackBar("Invalid first reference Number", activity, etName);
            etRefNum.requestFocus();
            return false;
        }

        // Both the id and the visible text are required; the id can be null when the saved profile
        // carried no first-reference batch.
        if (selectedYearRef == null){
            CommonFunctions.errorMessageSnackBar("Passing year is Required", activity,etRefBatch);
            return false;
        }

        if (etRefBatch.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Passing year is Required", activity,etRefBatch);
            return false;
        }

        if (etRefTwoName.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Second Reference Name is required", activity, etName);
            etRefTwoName.requestFocus();
            return false;
        }

        if (etRefTwoNum.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Second Reference Number is required", activity, etName);
            etRefTwoNum.requestFocus();
            return false;
        }

        if (etRefTwoNum.getText().toString().length()<10){
            CommonFunctions.errorMessageSnackBar("Invalid second reference Number", activity, etName);
            etRefTwoNum.requestFocus();
            return false;
        }

        // The email is trimmed before matching Android's built-in address pattern, so stray spaces
        // around a valid address still pass.
        if (!Patterns.EMAIL_ADDRESS.matcher(etMail.getText().toString().trim()).matches()){
            CommonFunctions.errorMessageSnackBar("Invalid Email Id", activity,etName);
            etMail.requestFocus();
            return false;
        }

        // Same pair of checks as for the first reference, applied to the second reference's batch
        // id and text.
        if (selectedYearRef2 == null){
            CommonFunctions.errorMessageSnackBar("Passing Year is required", activity,etRef2Batch);
            return false;
        }

        if (etRef2Batch.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.errorMessageSnackBar("Passing year is Required", activity,etRefBatch);
            return false;
        }



        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_reg_iv_camera:
                cameraGallery_chooserDialog();
                break;
            case R.id.act_reg_ref_btn_submit:
                // Validation runs before the connectivity check, so an offline member still sees
                // field errors first.
                if (validate()){
                    if (CommonFunctions.haveInternet(activity)){
                        runRegisterApi();
                    }else {
                        CommonFunctions.MaterialDialog("No Internet Connection",activity);
                    }
                }

                break;
            case R.id.act_reg_login:
                startActivity(new Intent(activity,LoginActivity.class));
                break;
            case R.id.act_reg_blood:
                // A fixed set of eight groups; the chosen string is written into etBlood as is and
                // sent as text.
                final String[] bGroup={"O+","O-","A-","A+","B-","B+","AB-","AB+"};
                dialog=new Dialog(activity);
                dialog.setTitle("Select Blood Group");
                dialog.setContentView(R.layout.dialog_multi);
                ListView bloodListView=dialog.findViewById(R.id.dialog_rv);
                ArrayAdapter<String> bloodAdapter=new ArrayAdapter<String>(activity,R.layout.row_dialog,bGroup);
                bloodListView.setAdapter(bloodAdapter);
                bloodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        etBlood.setText(bGroup[position]);
                    }
                });
                dialog.show();
                break;
            case R.id.act_reg_tv_country:
                // countryList is null until getCountryApi succeeds, so an early tap or a failed
                // fetch only shows a snackbar.
                if (countryList == null) {
                    CommonFunctions.errorMessageSnackBar("Oops! Something went wrong!", activity, etAdd);
                    break;
                }
                countryId = new ArrayList<String>();
                countries=new ArrayList<String>();
                dialog=new Dialog(activity);
                dialog.setTitle("Select Country");
                dialog.setContentView(R.layout.dialog_multi);
                ListView countryListView=dialog.findViewById(R.id.dialog_rv);
                // Names and ids are copied at matching indexes, so the clicked position picks both
                // the label and the id.
                for (int i=0; i<countryList.getResponse().size(); i++) {
                    countries.add(countryList.getResponse().get(i).getName());
                    countryId.add(countryList.getResponse().get(i).getId());
                }
                ArrayAdapter countryAdapter=new ArrayAdapter(activity,R.layout.row_dialog,countries);
                countryListView.setAdapter(countryAdapter);
                dialog.show();
                countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        tvCountry.setText(countries.get(position));
                        selectedCountryId=countryId.get(position);

                        // Changing the country empties the state and city fields and the lists
                        // behind them, so a state or city from the old country cannot be kept or
                        // picked while the new states load.
                        tvCity.setText("");
                        tvCity.setHint("City");
                        tvState.setText("");
                        if(cityList!=null){
                            cityList.getResponse().clear();
                        }
                        if(stateList!=null) {
                            stateList.getResponse().clear();
                        }
                        tvState.setHint("State");

                        // States are fetched for the new country right away; stateList is replaced
                        // only when that call returns status "1".
                        if (CommonFunctions.haveInternet(activity)){
                            if (selectedCountryId!=null){
                                getStateApi(selectedCountryId);
                            }else {
                                CommonFunctions.MaterialDialog("Select Country",activity);
                            }
                        }else {
                            CommonFunctions.MaterialDialog("No Internet Connection",activity);
                        }
                        Log.e("CountryId>>", selectedCountryId +"<<<");
                    }
                });
                break;

            case R.id.act_reg_tv_state:

                // countries is created only when the country dialog opens, and stateList is filled
                // only after getStateApi answers with status "1"; the dialog needs both.
                if (countries==null || stateList==null){
                    CommonFunctions.errorMessageSnackBar("Please select Country first", activity, etAdd);
                }else {
                    // Rebuilt from stateList on each open; after a country change and before
                    // getStateApi answers, stateList is empty but not null, so the dialog opens
                    // with no rows.
                    states = new ArrayList<String>();
                    stateId = new ArrayList<String>();
                    dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_multi);
                    ListView stateListView = dialog.findViewById(R.id.dialog_rv);
                    TextView title  = dialog.findViewById(R.id.dialog_title);
                    title.setText("Select State");
                    Log.e("InsideDialog>>", ""+stateList.getResponse().size());
                    for (int i=0; i<stateList.getResponse().size(); i++) {
                        states.add(stateList.getResponse().get(i).getName());
                        Log.e("StateName>>", stateList.getResponse().get(i).getName()+"<<");
                        stateId.add(stateList.getResponse().get(i).getId());
                    }
                    ArrayAdapter stateAdapter = new ArrayAdapter(activity, R.layout.row_dialog, states);
                    stateListView.setAdapter(stateAdapter);
                    dialog.show();
                    stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            tvState.setText(states.get(position));
                            // Picking a state empties the city field and the cached cities, then
                            // fetches the cities of that state.
                            selectedStateId = stateId.get(position);

                            tvCity.setText("");
                            tvCity.setHint("City");
                            if (cityList != null) {
                                cityList.getResponse().clear();
                            }
                            if (CommonFunctions.haveInternet(activity)) {
                                if (selectedStateId != null) {
                                    getCityApi(selectedStateId);
                                } else {
                                    CommonFunctions.MaterialDialog("Please select state", activity);
                                }
                            } else {
                                CommonFunctions.MaterialDialog("No Internet Connection", activity);
                            }

                            Log.e("CountryId>>", selectedCountryId + "<<<");
                        }
                    });
                }
                break;

            case R.id.act_reg_tv_city:
                // Only stateList is checked here; when no cities have been loaded the branch below
                // shows a snackbar instead of an empty dialog.
                if (stateList==null){
                    CommonFunctions.errorMessageSnackBar("Please select State first", activity,etAdd);
                }else {
                    cities = new ArrayList<String>();
                    cityId = new ArrayList<String>();
                    dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_multi);
                    ListView cityListView = dialog.findViewById(R.id.dialog_rv);
                    TextView title  = dialog.findViewById(R.id.dialog_title);
                    title.setText("Select City");
                    if (cityList != null) {
                        for (int i = 0; i < cityList.getResponse().size(); i++) {
                            cities.add(cityList.getResponse().get(i).getName());
                            Log.e("StateName>>", cityList.getResponse().get(i).getName()+"<<");
                            cityId.add(cityList.getResponse().get(i).getId());

                        }
                        ArrayAdapter cityAdapter = new ArrayAdapter(activity, R.layout.row_dialog, cities);
                        cityListView.setAdapter(cityAdapter);
                        dialog.show();
                        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                tvCity.setText(cities.get(position));
                                // The city name is stored as well as its id because uploadFile
                                // sends both.
                                selectedCityId = cityId.get(position);
                                selectedCityName = cities.get(position);
                                Log.e("selectedCityId>>", selectedCityId+"<<<");
                            }
                        });
                    } else {
                        CommonFunctions.errorMessageSnackBar("No citites found", activity, tvCity);
                    }
                }
                break;

            case R.id.act_reg_area:
                // The profession list comes from getAreaWorkApi at start-up; the dialog shows
                // profession names and stores the matching id in selectedProf.
                if (areaWorkingList == null) {
                    CommonFunctions.errorMessageSnackBar("Oops! Something went wrong!", activity, etAdd);
                    break;
                }
                dialog=new Dialog(activity);
                ArrayList<String> area=new ArrayList<>();
                ArrayList<String> areaId=new ArrayList<>();
                dialog.setContentView(R.layout.dialog_multi);
                ListView areaListView=dialog.findViewById(R.id.dialog_rv);
                TextView title  = dialog.findViewById(R.id.dialog_title);
                title.setText("Select Profession");
                Log.e("InsideDialog>>", ""+areaWorkingList.getResponse().size());
                for (int i = 0; i<areaWorkingList.getResponse().size(); i++) {
                    area.add(areaWorkingList.getResponse().get(i).getProfession_name());
                    areaId.add(areaWorkingList.getResponse().get(i).getId());
                }
                ArrayAdapter areaAdapter=new ArrayAdapter(activity,R.layout.row_dialog,area);
                areaListView.setAdapter(areaAdapter);
                dialog.show();
                areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        etArea.setText(area.get(position));
                        selectedProf=areaId.get(position);
                    }
                });
                break;


            // The three batch fields share one dialog; the number passed picks which text field
            // and id field the choice updates.
            case R.id.act_reg_batch:
                showYearDialog(0);
                break;

            case R.id.act_reg_batch_ref:
                showYearDialog(1);
                break;

            case R.id.act_reg_batch_ref2:
                showYearDialog(2);
                break;
        }

    }

    /**
     * Lists the years from yearList; i selects the target, 0 for the member's own batch, 1 for the
     * first reference and 2 for the second, and any other value only closes the dialog.
     */
    private void showYearDialog(final int i) {
        if (yearList == null) {
            CommonFunctions.errorMessageSnackBar("Oops! Something went wrong!", activity, etAdd);
            return;
        }
        dialog=new Dialog(activity);
        final ArrayList<String> years=new ArrayList<>();
        final ArrayList<String> yearId=new ArrayList<>();
        dialog.setContentView(R.layout.dialog_multi);
        ListView yearListView=dialog.findViewById(R.id.dialog_rv);
        TextView title  = dialog.findViewById(R.id.dialog_title);
        title.setText("Select Year");
        Log.e("InsideDialog>>", ""+yearList.getResponse().size());
        // Names and ids are index-aligned, so a click at position p reads years.get(p) and
        // yearId.get(p).
        for (int j=0; j<yearList.getResponse().size(); j++) {
            years.add(yearList.getResponse().get(j).getName());
            yearId.add(yearList.getResponse().get(j).getId());
        }
        ArrayAdapter yearAdapter=new ArrayAdapter(activity,R.layout.row_dialog,years);
        yearListView.setAdapter(yearAdapter);
        dialog.show();
        yearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (i==0){
                    etBatch.setText(years.get(position));
                    selectedYearId=yearId.get(position);
                }else if (i==1){
                    etRefBatch.setText(years.get(position));
                    selectedYearRef=yearId.get(position);
                }else if (i ==2){
                    etRef2Batch.setText(years.get(position));
                    selectedYearRef2=yearId.get(position);

                }

            }
        });
    }

    /**
     * Loads the year list once at start-up; showYearDialog cannot open until this callback has set
     * yearList.
     */
    private void getYearApi() {
        Gson gson=new Gson();
        Log.e("Get Year Url", UrlUtils.GETYEAR);
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request,"batch");
        try {
            // AQuery shows the given progress dialog while the request runs and calls back on the
            // main thread with the parsed JSON, or with null when the call or the parse failed.
            aq.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.GETYEAR, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (json == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etAdd);
                        return;
                    }
                    String responseJson=json.toString();
                    try {
                        JSONObject obj=new JSONObject(responseJson);
                        // The server marks success with status "1"; any other status leaves
                        // yearList as it was and shows a generic error.
                        if (obj.optString("status").equalsIgnoreCase("1")){
                            yearList=gson.fromJson(obj.toString(),YearList.class);
                            Log.e("YEarListSize>>", yearList.getResponse().size()+"");
                        }else {
                            CommonFunctions.errorMessageSnackBar("Server Error", activity ,etAdd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the cities of one state, sending the state id with the request type; called only
     * from the state dialog after a pick.
     */
    private void getCityApi(String selectedStateId) {
        Gson gson=new Gson();
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request,"city");
        params.put(ParamUtils.StateId,selectedStateId);
        Log.e("Get cITY Url", UrlUtils.GETSCITY);
        try {
            aq.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.GETSCITY, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (json == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etAdd);
                        return;
                    }
                    String responseJson=json.toString();
                    try {
                        JSONObject obj=new JSONObject(responseJson);
                        if (obj.optString("status").equalsIgnoreCase("1")){
                            cityList=gson.fromJson(obj.toString(),CityList.class);
                            Log.e("cityListSize>>", cityList.getResponse().size()+"");
                        }else if (obj.optString("status").equalsIgnoreCase("0")) {
                            CommonFunctions.errorMessageSnackBar("No Cities Found", activity,etAdd);
                            Log.e("ServerError",responseJson+"<<<");
                        }
                        else {
                            CommonFunctions.errorMessageSnackBar("Server Error", activity ,etAdd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the profession list used by the area dialog; it posts to the profession URL with
     * request type "profession".
     */
    private void getAreaWorkApi() {
        Gson gson=new Gson();
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request,"profession");
        Log.e("Get Prof Url", UrlUtils.GETSCITY);
        try {
            aq.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.GETPROFESSION, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (json == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etAdd);
                        return;
                    }
                    String responseJson=json.toString();
                    try {
                        JSONObject obj=new JSONObject(responseJson);
                        if (obj.optString("status").equalsIgnoreCase("1")){
                            areaWorkingList=gson.fromJson(obj.toString(),AreaWorkingList.class);
                            Log.e("Area>>", areaWorkingList.getResponse().size()+"");
                        }else {
                            CommonFunctions.errorMessageSnackBar("Server Error", activity ,etAdd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the states of one country; the result replaces stateList only on status "1", so
     * after a failure the list emptied by the country pick stays empty.
     */
    private void getStateApi(String contryId) {
        Gson gson=new Gson();
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request,"state");
        params.put(ParamUtils.CountryId,contryId);
        Log.e("Get Country Url", UrlUtils.GETSTATE);
        try {
            aq.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.GETSTATE, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (json == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etAdd);
                        return;
                    }
                    String responseJson=json.toString();
                    try {
                        JSONObject obj=new JSONObject(responseJson);
                        if (obj.optString("status").equalsIgnoreCase("1")){
                            stateList=gson.fromJson(obj.toString(),StateList.class);
                            Log.e("StatelistSize>>",stateList.getResponse().size()+"");
                        }else {
                            CommonFunctions.errorMessageSnackBar("Server Error", activity ,etAdd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The upload runs in an AsyncTask because the multipart request does blocking network I/O that
     * may not run on the main thread.
     */
    private void runRegisterApi() {
        new FileUploadTask().execute();

    }

    /**
     * Loads the country list once at start-up; the country dialog cannot open until this sets
     * countryList.
     */
    private void getCountryApi() {
        Gson gson=new Gson();
        Map<String, String> params = new HashMap<>();
        params.put(ParamUtils.Request,"country");
        Log.e("Get Country Url", UrlUtils.GETCOUNTRY);
        try {
            aq.progress(AppDialogs.GetDialog("Please wait...", activity)).ajax(UrlUtils.GETCOUNTRY, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    if (json == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etAdd);
                        return;
                    }
                    String responseJson=json.toString();
                    try {
                        JSONObject obj=new JSONObject(responseJson);
                        if (obj.optString("status").equalsIgnoreCase("1")){
                            countryList=gson.fromJson(obj.toString(),CountryList.class);
                        }else {
                            CommonFunctions.errorMessageSnackBar("Server Error", activity ,etAdd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the whole form and any listed image files as one multipart request to the update URL
     * and returns the reply lines joined into one string, or an empty string when an IOException
     * is thrown.
     */
    public String uploadFile(ArrayList<String> arraylistImages) {
        String responseString="";
        // Each path is wrapped in a File up front; the files are not checked for existence here.
        File sourceFile[]=new File[arraylistImages.size()];
        for(int i=0;i<arraylistImages.size();i++)
        {
            sourceFile[i] = new File( arraylistImages.get(i));
            Log.e("mutiple path of images..",  i +"..."+arraylistImages.get(i));
        }
        String urlString = UrlUtils.UPDATE_PROFILE;
        Log.e("upLoadServerUri",urlString);
        try {
            FileUploader multipart = new FileUploader(urlString, "UTF-8");
            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");
            // The request type "update" goes first; the fields below mix EditText text with the
            // ids held in the selected* fields.
            multipart.addStringField(ParamUtils.Request, "update");
            multipart.addStringField(ParamUtils.FullName,etName.getText().toString());
            multipart.addStringField(ParamUtils.EMAIL,etMail.getText().toString());
            multipart.addStringField(ParamUtils.PHONE,etMob.getText().toString());
            // Location, batch, profession and reference batches are sent as ids chosen in the
            // dialogs or loaded from the profile, not as the texts shown.
            multipart.addStringField(ParamUtils.COUNTRY,selectedCountryId);
            multipart.addStringField(ParamUtils.STATE,selectedStateId);
            multipart.addStringField(ParamUtils.CITY,selectedCityId);
            multipart.addStringField(ParamUtils.ADDRESS,etAdd.getText().toString());
            multipart.addStringField(ParamUtils.BATCH_ID,selectedYearId);
            Log.e("BNtchId",selectedYearId+"<<<");
            multipart.addStringField(ParamUtils.OCCUPATION,etOccupation.getText().toString());
            multipart.addStringField(ParamUtils.PROF_ID,selectedProf);
            Log.e("ProfId>>",selectedProf+"<<<");
            multipart.addStringField(ParamUtils.SPECIALIZATION,etSpecialization.getText().toString());
            multipart.addStringField(ParamUtils.REF1_NAME,etRefName.getText().toString());
            Log.e("updateRefNAme>>",etRefName.getText().toString()+"<<<");
            multipart.addStringField(ParamUtils.REF1_MOB,etRefNum.getText().toString());
            multipart.addStringField(ParamUtils.REF2_NAME,etRefTwoName.getText().toString());
            multipart.addStringField(ParamUtils.REF2_MOB,etRefTwoNum.getText().toString());
            // Every update carries a status of "0".
            multipart.addStringField(ParamUtils.STATUS,"0");
            multipart.addStringField(ParamUtils.CITY_NAME,selectedCityName);
            // The user id from the saved profile identifies which member record the server
            // changes.
            multipart.addStringField("user_id",userId);
            multipart.addStringField(ParamUtils.BLOOD,etBlood.getText().toString());
            multipart.addStringField(ParamUtils.REF1_BATCH,selectedYearRef);
            multipart.addStringField(ParamUtils.REF2_BATCH,selectedYearRef2);


            File imagefile = new File(imagePATH);
            // One file part per listed path, all under the same image field name; with no new
            // photo the request carries no image part.
            for (int i=0; i<arraylistImages.size(); i++){
                multipart.addFilePart(ParamUtils.IMAGE,sourceFile[i]);


            }
            Log.e("Req_register",etMail.getText().toString());
            // finish sends the request and returns the reply as a list of strings.
            List<String> response = multipart.finish();
            Log.e("response", ""+response);
            // List.toString wraps the lines in brackets, so a single-line reply {"status":"1"}
            // becomes [{"status":"1"}], which onPostExecute then parses as a JSON array.
            responseString = response.toString();

            for (String line : response) {
            }
        } catch (IOException ex) {
        }

        return responseString;

    }


    /**
     * Shows a non-cancelable progress dialog, calls uploadFile off the main thread with
     * arrayListimage, and handles the reply on the main thread.
     */
    class FileUploadTask  extends AsyncTask<String, Integer, String> {
        ProgressDialog pd = null;
        long totalSize;

        @Override
        protected void onPreExecute() {
            // The dialog is created only once per task object, and runRegisterApi makes a new task
            // for every submit.
            if (pd == null) {
                pd = new ProgressDialog(activity);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            Log.e("tempPathName11",arrayListimage.size()+"");
            // arrayListimage is read here on the worker thread, so handleCrop should not change it
            // while an upload is running.
            String responseString = uploadFile(arrayListimage);
            Log.e("tempPathImageName11", arrayListimage.size() + "");
            return responseString;
        }

        /**
         * Reads the first element of the bracketed reply; status "1" saves it as the new login
         * info and closes the screen, status "0" shows the server's msg, and an empty result asks
         * the member to try again.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.e("ResultReg>>",result+"<<<");

            try{
                pd.dismiss();
                Log.e("imageresp ..",result);
                // An empty string means uploadFile caught an IOException or got no reply, and is
                // handled in the else branch below.
                if(!result.equalsIgnoreCase("")){
                    JSONArray jarry=new JSONArray(result);
                    JSONObject jobj=jarry.getJSONObject(0);
                    if (jobj.getString("status").equalsIgnoreCase("1")){
                        Log.e("Update Resp>>",jobj.toString()+"<<<");
                       // The saved object is what initViews reads on its next start, which expects
                       // the profile under a "response" key.
                       SharedPrefUtility.setLoginInfo(activity,jobj.toString());
                        finish();
                    }else if (jobj.getString("status").equalsIgnoreCase("0")){

                        CommonFunctions.errorMessageSnackBar(jobj.getString("msg"), activity , etAdd);

                    }

                }else{
                    pd.dismiss();
                    CommonFunctions.errorMessageSnackBar("Please try again", activity,etAdd);

                }

            }catch (Exception e){
                // A reply that is not a JSON array with an object carrying status leaves the
                // screen open with only this log entry.
                Log.e("exc..",e.toString());
            }

        }

    }

}
