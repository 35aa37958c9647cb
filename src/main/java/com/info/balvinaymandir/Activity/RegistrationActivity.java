/*
 * Runs a registration screen that collects a member's profile and two references, then sends them
 * to the server in one multipart request. When it opens it loads the country, passing-year and
 * profession lists through AQuery callbacks, which store Gson-parsed models in fields; each picker
 * dialog reads those fields, so a picker only works after its request has come back. Picking a
 * country or state clears the selections that depend on it and fetches the next level of places. A
 * profile photo goes from the camera or gallery through UCrop into handleCrop, which stores the
 * saved path that FileUploadTask uploads with the form. A reply with status "1" opens
 * ThankYouActivity and closes this screen.
 */
package com.info.balvinaymandir.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.info.balvinaymandir.AppUtil.AppDialogs;
import com.info.balvinaymandir.AppUtil.CommonFunctions;
import com.info.balvinaymandir.AppUtil.FileUploader;
import com.info.balvinaymandir.AppUtil.ParamUtils;
import com.info.balvinaymandir.AppUtil.UrlUtils;
import com.info.balvinaymandir.AppUtil.Validations;
import com.info.balvinaymandir.Model.AreaWorkingList;
import com.info.balvinaymandir.Model.CityList;
import com.info.balvinaymandir.Model.CountryList;
import com.info.balvinaymandir.Model.StateList;
import com.info.balvinaymandir.Model.YearList;
import com.info.balvinaymandir.R;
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
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick switches on the view id to open the pickers, the photo
 * chooser or the login screen, or to submit the form.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and passed as the Context to dialogs, snackbars and requests,
     * including those made from anonymous callbacks.
     */
    private Activity activity;
    private CircleImageView ivPic;
    private Button act_reg_ref_btn_submit;
    /**
     * The country, state and city fields are EditTexts, but they get click listeners and are
     * filled from picker dialogs rather than by typing.
     */
    private EditText etName,etRefName,etRef2Name,etMob,etRef1Mob,etRef2Mob,etBlood,etPass,etConfirm,etAdd,etMail,tvCountry,etNickName,tvState,tvCity,etBatch,etOccupation,etArea,etSpecialization,etRefBatch,etRef2Batch;
    private ImageView ivCamera;
    private Dialog dialog;
    TextView tvLogin;
    private AQuery aq;
    /**
     * Ids chosen in the dialogs. The server receives these ids rather than the shown text.
     * validate treats a null country, state or reference year as missing. selectedYearId and
     * selectedProf are not checked there; only their fields' text is.
     */
    private String selectedCountryId,selectedStateId,selectedCityId,selectedCityName,selectedYearId=null,selectedProf=null,selectedYearRef=null,selectedYearRef2=null,firebase_token;
    /**
     * countries and countryId, states and stateId, cities and cityId are parallel lists: the name
     * at index i belongs to the id at index i. Each is rebuilt when its dialog opens, so a tapped
     * row's position picks the matching id.
     */
    ArrayList<String> countries;
    ArrayList<String> countryId;
    ArrayList<String> states;
    ArrayList<String> stateId;
    ArrayList<String> cities;
    ArrayList<String> cityId;
    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick. UCrop's
     * own REQUEST_CROP marks the crop result.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147,REQUEST_Gallery_ACTIVITY_CODE = 148;
    /**
     * Pixel width of the screen, used to cap the crop size. A 1080-pixel-wide screen gives at most
     * 1030 x 1030.
     */
    int screen_width;
    /**
     * imagePATH ends up holding the path of the last image saved, which after a crop is the
     * cropped file.
     */
    String s_profileImagename, imagePATH = "", croppedImageName;
    Uri sourceUri, destinationUri, resultUri;
    Bitmap bitmap = null;
    Dialog camera_dialog;
    TextView camera_head, gallery_head;
    ImageView image_gallery, imageView_camera;
    LinearLayout ll_camera, ll_gallery;
    boolean isImageAvailable = false;
    /**
     * File name created for each capture or pick. It starts empty; the camera branch of
     * onActivityResult reads the file the camera wrote under this name.
     */
    Uri imageUri; String profileImageName = "";
    /**
     * tempPathImageName gains one path for every finished crop. arrayListimage is cleared before
     * each add, so it holds at most the latest cropped path, and it is the list that gets
     * uploaded.
     */
    ArrayList<String>tempPathImageName = new ArrayList<>();
    ArrayList<String>arrayListimage = new ArrayList<>();
    /**
     * Parsed lookup replies. Each stays null until its request returns status "1". Later resets
     * clear a model's response list in place rather than setting the field back to null.
     */
    CountryList countryList = null;
    StateList stateList=null;
    CityList cityList=null;
    YearList yearList=null;
    AreaWorkingList areaWorkingList=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_registration);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity=this;
        // Read once here, before any crop starts, because both crop calls derive their maximum
        // size from it.
        screen_width = getResources().getDisplayMetrics().widthPixels;
        setToolbar();
        // initViews must run before the lookup calls below because it creates aq, which every
        // request uses.
        initViews();

        // Without a connection none of the lookup lists load. The country, year and profession
        // pickers then show an error until the screen is opened again.
        if (CommonFunctions.haveInternet(activity))
        {
            // These start three independent requests, each with its own progress dialog. Their
            // replies may arrive in any order, and each fills only its own field.
            getCountryApi();
            getYearApi();
            getAreaWorkApi();
        }else {
            CommonFunctions.MaterialDialog("No Internet Connection",activity);
        }

    }

    /**
     * Plays the reverse slide when leaving, whether the back arrow is pressed or finish is called
     * after a successful registration.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void initViews() {

        // A single AQuery bound to this activity that runs all the lookup requests.
        aq = new AQuery(activity);

        // The token arrives asynchronously. firebase_token stays null until onSuccess runs, and
        // uploadFile sends whatever value is present when the user submits.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        firebase_token = instanceIdResult.getToken();
                        if (CommonFunctions.haveInternet(activity)) {
                            Log.e("firebase_token",firebase_token);

                        } else {
                            CommonFunctions.MaterialDialog("Please Check Internet Connection.", activity);
                        }
                    }
                });

        tvLogin=findViewById(R.id.act_reg_login);
        tvLogin.setOnClickListener(this);
        ivPic = findViewById(R.id.act_reg_iv_pro);
        ivCamera = findViewById(R.id.act_reg_iv_camera);
        ivCamera.setOnClickListener(this);
        etName= findViewById(R.id.act_reg_name);
        // Each required field gets its label followed by a red asterisk. The span covers only the
        // appended character: "Full Name" is 9 characters, so start is 9, end is 10, and only the
        // "*" turns red.
        SpannableStringBuilder builderName = new SpannableStringBuilder();
        builderName.append("Full Name");
        int startName = builderName.length();
        builderName.append("*");
        int endName = builderName.length();
        builderName.setSpan(new ForegroundColorSpan(Color.RED), startName, endName,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etName.setHint(builderName);

        // The nick name has no asterisk and validate does not check it; it is sent as typed. The
        // email and address fields below are handled the same way.
        etNickName= findViewById(R.id.act_reg_nick_name);
        etMob= findViewById(R.id.act_reg_mobile);
        SpannableStringBuilder builderMob = new SpannableStringBuilder();
        builderMob.append("Mobile Number");
        int startMob = builderMob.length();
        builderMob.append("*");
        int endMob = builderMob.length();
        builderMob.setSpan(new ForegroundColorSpan(Color.RED), startMob, endMob,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etMob.setHint(builderMob);
        etMail= findViewById(R.id.act_reg_email);
        // Tapping the blood group field opens a fixed list instead of typing.
        etBlood= findViewById(R.id.act_reg_blood);
        etBlood.setOnClickListener(this);
        SpannableStringBuilder builderBlood = new SpannableStringBuilder();
        builderBlood.append("Blood Group");
        int startBlood = builderBlood.length();
        builderBlood.append("*");
        int endBlood = builderBlood.length();
        builderBlood.setSpan(new ForegroundColorSpan(Color.RED), startBlood, endBlood,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etBlood.setHint(builderBlood);
        etPass= findViewById(R.id.act_reg_pass);
        SpannableStringBuilder builderPass = new SpannableStringBuilder();
        builderPass.append("Password");
        int startPass = builderPass.length();
        builderPass.append("*");
        int endPass = builderPass.length();
        builderPass.setSpan(new ForegroundColorSpan(Color.RED), startPass, endPass,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPass.setHint(builderPass);
        etConfirm= findViewById(R.id.act_reg_confirm);
        SpannableStringBuilder builderConfirm = new SpannableStringBuilder();
        builderConfirm.append("Confirm Password");
        int startConfirm = builderConfirm.length();
        builderConfirm.append("*");
        int endConfirm = builderConfirm.length();
        builderConfirm.setSpan(new ForegroundColorSpan(Color.RED), startConfirm, endConfirm,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etConfirm.setHint(builderConfirm);
        // The address is optional and is sent as typed.
        etAdd= findViewById(R.id.act_reg_address);


        // Opens the year picker in slot 0, which fills this field and selectedYearId.
        etBatch = findViewById(R.id.act_reg_batch);
        etBatch.setOnClickListener(this);
        SpannableStringBuilder builderBatch = new SpannableStringBuilder();
        builderBatch.append("Passing Year");
        int startBatch = builderBatch.length();
        builderBatch.append("*");
        int endBatch = builderBatch.length();
        builderBatch.setSpan(new ForegroundColorSpan(Color.RED), startBatch, endBatch,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etBatch.setHint(builderBatch);

        etOccupation= findViewById(R.id.act_reg_occ);
        SpannableStringBuilder builderOcc = new SpannableStringBuilder();
        builderOcc.append("Occupation");
        int startOcc = builderOcc.length();
        builderOcc.append("*");
        int endOcc = builderOcc.length();
        builderOcc.setSpan(new ForegroundColorSpan(Color.RED), startOcc, endOcc,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etOccupation.setHint(builderOcc);


        // Opens the profession picker, which fills this field and selectedProf.
        etArea = findViewById(R.id.act_reg_area);
        etArea.setOnClickListener(this);
        SpannableStringBuilder builderArea = new SpannableStringBuilder();
        builderArea.append("Area of Working");
        int start = builderArea.length();
        builderArea.append("*");
        int end = builderArea.length();
        builderArea.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etArea.setHint(builderArea);

        etSpecialization = findViewById(R.id.act_reg_spec);
        SpannableStringBuilder builderSpec = new SpannableStringBuilder();
        builderSpec.append("Specialization");
        int startSp = builderSpec.length();
        builderSpec.append("*");
        int endSp = builderSpec.length();
        builderSpec.setSpan(new ForegroundColorSpan(Color.RED), startSp, endSp,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSpecialization.setHint(builderSpec);

        // Fields for the first reference. validate checks its name, mobile number and year.
        etRefName= findViewById(R.id.act_reg_ref_name);
        SpannableStringBuilder builderRefName = new SpannableStringBuilder();
        builderRefName.append("Full Name");
        int startRefName = builderRefName.length();
        builderRefName.append("*");
        int endRefName = builderRefName.length();
        builderRefName.setSpan(new ForegroundColorSpan(Color.RED), startRefName, endRefName,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etRefName.setHint(builderRefName);
        etRef1Mob= findViewById(R.id.act_reg_ref_num);
        SpannableStringBuilder builderRefMob = new SpannableStringBuilder();
        builderRefMob.append("Mobile Number");
        int startRefMob = builderRefMob.length();
        builderRefMob.append("*");
        int endRefMob = builderRefMob.length();
        builderRefMob.setSpan(new ForegroundColorSpan(Color.RED), startRefMob, endRefMob,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etRef1Mob.setHint(builderRefMob);

        // Year picker slot 1, which fills selectedYearRef.
        etRefBatch = findViewById(R.id.act_reg_batch_ref);
        etRefBatch.setOnClickListener(this);
        SpannableStringBuilder builderBatchRef = new SpannableStringBuilder();
        builderBatchRef.append("Passing Year");
        int startBatchRef = builderBatchRef.length();
        builderBatchRef.append("*");
        int endBatchRef = builderBatchRef.length();
        builderBatchRef.setSpan(new ForegroundColorSpan(Color.RED), startBatchRef, endBatchRef,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etRefBatch.setHint(builderBatchRef);


        // Fields for the second reference. They are checked the same way as the first.
        etRef2Name= findViewById(R.id.act_reg_ref_name_two);
        SpannableStringBuilder builderRef2Name = new SpannableStringBuilder();
        builderRef2Name.append("Full Name");
        int startRef2Name = builderRef2Name.length();
        builderRef2Name.append("*");
        int endRef2Name = builderRef2Name.length();
        builderRef2Name.setSpan(new ForegroundColorSpan(Color.RED), startRef2Name, endRef2Name,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etRef2Name.setHint(builderRef2Name);
        etRef2Mob= findViewById(R.id.act_reg_ref_num_two);
        SpannableStringBuilder builderRef2Mob = new SpannableStringBuilder();
        builderRef2Mob.append("Mobile Number");
        int startRef2Mob = builderRef2Mob.length();
        builderRef2Mob.append("*");
        int endRef2Mob = builderRef2Mob.length();
        builderRef2Mob.setSpan(new ForegroundColorSpan(Color.RED), startRef2Mob, endRef2Mob,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etRef2Mob.setHint(builderRef2Mob);

        // Year picker slot 2, which fills selectedYearRef2.
        etRef2Batch = findViewById(R.id.act_reg_batch_ref2);
        etRef2Batch.setOnClickListener(this);
        SpannableStringBuilder builderBatch2Ref = new SpannableStringBuilder();
        builderBatch2Ref.append("Passing Year");
        int startBatch2Ref = builderBatch2Ref.length();
        builderBatch2Ref.append("*");
        int endBatch2Ref = builderBatch2Ref.length();
        builderBatch2Ref.setSpan(new ForegroundColorSpan(Color.RED), startBatch2Ref, endBatch2Ref,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etRef2Batch.setHint(builderBatch2Ref);


        // The country, state and city labels are set as text rather than hints. The fields
        // therefore show the starred label until a pick replaces it. For that reason validate
        // checks the selected ids, not this text.
        tvCountry=findViewById(R.id.act_reg_tv_country);
        tvCountry.setOnClickListener(this);
        SpannableStringBuilder builderCountry = new SpannableStringBuilder();
        builderCountry.append("Country");
        int startCountry = builderCountry.length();
        builderCountry.append("*");
        int endCountry = builderCountry.length();
        builderCountry.setSpan(new ForegroundColorSpan(Color.RED), startCountry, endCountry,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCountry.setText(builderCountry);

        tvState=findViewById(R.id.act_reg_tv_state);
        tvState.setOnClickListener(this);
        SpannableStringBuilder builderState = new SpannableStringBuilder();
        builderState.append("State");
        int startState = builderState.length();
        builderState.append("*");
        int endState = builderState.length();
        builderState.setSpan(new ForegroundColorSpan(Color.RED), startState, endState,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvState.setText(builderState);

        // City can only be picked after a state list has loaded. No city is required to submit.
        tvCity=findViewById(R.id.act_reg_tv_city);
        tvCity.setOnClickListener(this);
        SpannableStringBuilder builder =new SpannableStringBuilder();
        builder.append("City");
       int startCity=builder.length();
       builder.append("*");
       int endCity=builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startCity, endCity,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCity.setText(builder);


        // The submit button runs validate, then the connection check, then the upload.
        act_reg_ref_btn_submit = findViewById(R.id.act_reg_ref_btn_submit);
        act_reg_ref_btn_submit.setOnClickListener(this);
    }


    /**
     * Puts the title "Register" in the toolbar. The back arrow calls onBackPressed, which ends the
     * activity through the overridden finish.
     */
    private void setToolbar() {
        Toolbar toolbar =  findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.headText);
        toolbar_title.setText("Register");

        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             onBackPressed();
            }
        });

    }

    /**
     * Receives three kinds of results: a camera capture, a gallery pick and a UCrop crop. The
     * first chain starts a crop or handles a cancel. The second chain handles the crop's output,
     * so a single call never does both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A picture taken crops the file named by profileImageName that TacPicture asked the
            // camera to write; a cancelled camera falls through to the RESULT_CANCELED branch.
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
                try {
                    isImageAvailable = true;
                    Toast.makeText(activity, "Picture is taken", Toast.LENGTH_SHORT).show();
                    File cameraFile = CommonFunctions.getFileLocation(activity, profileImageName);
                    String temp = cameraFile.getAbsolutePath();
                    // Builds a file Uri for the image the camera saved. UCrop reads from this Uri
                    // and writes to destinationUri.
                    sourceUri = Uri.parse(new File("file://" + temp).toString());
                    // The crop output goes to the cache directory under the same name, so it never
                    // overwrites the source file while UCrop reads it.
                    destinationUri = Uri.fromFile(new File(getCacheDir(), profileImageName));
                    s_profileImagename = profileImageName;
                    Log.e("Camera Image Path........", s_profileImagename);
                    Log.e("sourceUri_in_camera>>>", sourceUri + "");
                    Log.e("destinationUri_in_camera>>>", destinationUri + "");
                    Log.e("Image Name_in_camera>>>", s_profileImagename + "");
                    // Forces a square crop whose sides are capped at the screen width minus 50; a
                    // 720-pixel screen caps them at 670 x 670.
                    UCrop.of(sourceUri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(screen_width - 50, screen_width - 50).start(activity);
                } catch (Exception e) {
                    Log.e("exception....", e.toString());
                }

            } else if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    isImageAvailable = true;
                    Toast.makeText(activity, "Picture is Selected",Toast.LENGTH_SHORT).show();
                    // The gallery returns a content Uri. It is copied to a local file first so
                    // UCrop gets the same kind of file source as in the camera branch.
                    imageUri = data.getData();
                    try {
                        // decodeUri shrinks large pictures before saving. A fresh name is created
                        // because the pick flow never went through TacPicture.
                        Bitmap img = decodeUri(imageUri);
                        profileImageName = CommonFunctions.CreateImageName();
                        s_profileImagename = profileImageName;
                        imagePATH = CommonFunctions.getFileLocation(activity, s_profileImagename).getAbsolutePath();
                        CommonFunctions.saveBitmap(img, activity, profileImageName);
                        sourceUri = Uri.parse(new File("file://" + imagePATH).toString());
                        destinationUri = Uri.fromFile(new File(getCacheDir(), profileImageName));
                        Log.e("Gallery Image Path........", profileImageName);
                        Log.e("sourceUri_in_Gallery>>>", sourceUri + "");
                        Log.e("destinationUri_in_Gallery>>>", destinationUri + "");
                        Log.e("Image Name_in_Gallery>>>", s_profileImagename + "");
                        UCrop.of(sourceUri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(screen_width - 50, screen_width - 50).start(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.e("Exception result", "RESULT_CANCELED");
                if (profileImageName == null) {
                    profileImageName = "";
                    ivPic.setImageResource(R.drawable.userprofile);
                }
            }
            // UCrop.start(activity) reports back with REQUEST_CROP, so this branch handles the crop
            // started in the camera and gallery branches above.
            if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("resultUri>>>>>>", resultUri + "");
                handleCrop(resultCode, data);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                Log.e("Exception result", cropError + "");
            }
        } catch (Exception e) {
            Log.e("Exception ", e + "");
        }
    }

    /**
     * Shows the cropped image, saves it as a bitmap and makes its path the only entry of the
     * upload list. Called from onActivityResult only for a successful crop.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            resultUri = UCrop.getOutput(result);
            Log.e("resultUriAfterCrop>>>", resultUri + "");
            ivPic.setImageURI(resultUri);
            // getName keeps the part after the last slash, so the cropped file keeps the name
            // chosen at capture or pick time. A Uri ending in /cache/IMG.jpg gives IMG.jpg.
            File file = new File(resultUri.toString());
            croppedImageName = file.getName();
            Log.e("imgAfterCrop>>>", croppedImageName + "");
            try {
                // The crop is reloaded from its Uri and saved again through CommonFunctions.
                // imagePATH then points at the file location that helper uses rather than at the
                // cache copy.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                CommonFunctions.saveBitmap(bitmap, activity, croppedImageName);

                String temp = CommonFunctions.getFileLocation(activity, croppedImageName).getAbsolutePath();
                Log.e("SavedImageImg_Path>>>", temp + "");
                imagePATH = temp;
                // Clearing first keeps a single photo in the upload even if the user crops several
                // times. tempPathImageName keeps every crop's path.
                arrayListimage.clear();
                arrayListimage.add(imagePATH);
                this.tempPathImageName.add(temp);

                isImageAvailable = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error the error text is shown as a toast and the image is marked as
            // unavailable.
            isImageAvailable = false;
            final Throwable cropError = UCrop.getError(result);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions. The second decodes with a
     * power-of-two sample size. The stream is opened twice because the first decode consumes it.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(this.getContentResolver().openInputStream(selectedImage), null, o);
        final int REQUIRED_SIZE = 800;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves while both halved sides would stay at least 800. For 4000 x 3000: 2000 x 1500
        // passes (scale 2), then 750 would be below 800, so it stops at scale 2 and decodes about
        // 2000 x 1500. Pictures under 1600 on either side keep scale 1.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(this.getContentResolver().openInputStream(selectedImage), null, o2);
    }


    /**
     * Shows a chooser dialog with animated camera and gallery options. Either option checks
     * storage with isSdPresent before launching, and dismisses the dialog whether or not it
     * launched.
     */
    public void cameraGallery_chooserDialog() {
        camera_dialog = new Dialog(activity);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.camera_chooser);
        camera_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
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
            public void onClick(View view) {
                if (CommonFunctions.isSdPresent()) {
                    TacPicture();
                }
                else {
                    Toast.makeText(activity, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                camera_dialog.dismiss();
            }
        });
        ll_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonFunctions.isSdPresent()) {
                    pickImage();
                }else {
                    Toast.makeText(activity, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                camera_dialog.dismiss();
            }
        });
        camera_dialog.show();
    }

    /**
     * Asks the camera to write the full picture to a file named by a new profileImageName. The
     * camera then returns no image data, and onActivityResult finds the picture by that name.
     */
    public void TacPicture() {
        Intent photoCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri;
        profileImageName = "";
        profileImageName = CommonFunctions.CreateImageName();
        Log.e("profileImageName", "profileImageName" + profileImageName);
        // From Lollipop on, a content Uri from FileProvider is passed. Its authority string has to
        // match a provider declared with that same authority, or getUriForFile throws. Older
        // versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fileUri = FileProvider.getUriForFile(activity, "com.info.balvinaymandir.provider", CommonFunctions.getFileLocation(activity, profileImageName));
        } else {
            fileUri = Uri.fromFile(CommonFunctions.getFileLocation(activity, profileImageName));
        }
        photoCapture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        photoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The size limit is passed as the string "1048576", which is 1024 * 1024 bytes.
        photoCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1024 * 1024));
        startActivityForResult(photoCapture, REQUEST_Camera_ACTIVITY_CODE);

    }

    /**
     * Lets the user pick any openable image. The returned Uri is read through the content resolver
     * in decodeUri.
     */
    public void pickImage() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(galleryIntent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    /**
     * Checks fields top to bottom and stops at the first failure, showing one snackbar and
     * returning false. The order of the checks decides which message the user sees. City, email,
     * nick name and address are not checked.
     */
    private boolean validate() {
        if (etName.getText().toString().equalsIgnoreCase("")) {
            etName.requestFocus();
            CommonFunctions.errorMessageSnackBar("Name is required", activity, etName);
            return false;
        }if (!Validations.isValidName(etName.getText().toString())) {
            etName.requestFocus();
            CommonFunctions.errorMessageSnackBar("Valid Name is required", activity, etName);
            return false;
        }
        else if (etMob.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Mobile Number is required", activity, etName);
            etMob.requestFocus();
            return false;
        }
       else if (etMob.getText().toString().length() < 10) {
            CommonFunctions.errorMessageSnackBar("Mobile Number Should be 10 Digits", activity, etName);
            etMob.requestFocus();
            return false;
        }
        else if (etBlood.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Blood Group is Required", activity, etBlood);
            return false;
        } else if (etPass.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Password is required", activity, etName);
            etPass.requestFocus();
            return false;
        } else if (etPass.getText().toString().length() < 6) {
            CommonFunctions.errorMessageSnackBar("Password must be at least 6 Digits", activity, etName);
            etConfirm.requestFocus();
            return false;
        } else if (etConfirm.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Confirm Password is required", activity, etName);
            etConfirm.requestFocus();
            return false;
        } else if (!etConfirm.getText().toString().equals(etPass.getText().toString())) {
            CommonFunctions.errorMessageSnackBar("Password mismatch", activity, etName);
            etConfirm.requestFocus();
            return false;
        }
        else if (!etPass.getText().toString().equals(etConfirm.getText().toString())) {
            CommonFunctions.errorMessageSnackBar("Password Mismatch", activity, etName);
            etPass.requestFocus();
            return false;
        } else if (selectedCountryId==null) {
            CommonFunctions.errorMessageSnackBar("Country is required", activity, etName);
            tvCountry.requestFocus();
            return false;
        }
            else if(selectedStateId==null) {
            CommonFunctions.errorMessageSnackBar("State is required", activity, etName);
            tvState.requestFocus();
            return false;
        }
        else if(etBatch.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Passing Year is required", activity, etName);
            etBatch.requestFocus();
            return false;
        }
        else if(etOccupation.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Occupation is required", activity, etName);
            etOccupation.requestFocus();
            return false;
        }
        else if(etArea.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Area of Work is required", activity, etName);
            etArea.requestFocus();
            return false;
        }
        else if(etSpecialization.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Specialization is required", activity, etName);
            etSpecialization.requestFocus();
            return false;
        }
        else if (etRefName.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Name is required", activity, etName);
            etRefName.requestFocus();
            return false;
        } else if (!Validations.isValidName(etRefName.getText().toString())) {
            etName.requestFocus();
            CommonFunctions.errorMessageSnackBar("Valid Name is required", activity, etName);
            return false;
        }
        else if (etRef1Mob.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Mobile number is required", activity, etName);
            etRefName.requestFocus();
            return false;
        } else if (etRef1Mob.getText().toString().length() < 10) {
            CommonFunctions.errorMessageSnackBar("Mobile number should be 10 digit", activity, etName);
            etRef1Mob.requestFocus();
            return false;
        }
        else if (selectedYearRef==null) {
            CommonFunctions.errorMessageSnackBar("Passing year is Required", activity, etRefBatch);
            return false;
        }
        else if (etRef2Name.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Name is required", activity, etName);
            etRef2Name.requestFocus();
            return false;
        } else if (!Validations.isValidName(etRef2Name.getText().toString())) {
            etName.requestFocus();
            CommonFunctions.errorMessageSnackBar("Valid name is required", activity, etName);
            return false;
        }
        else if (etRef2Mob.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.errorMessageSnackBar("Mobile number is required", activity, etName);
            etRef2Mob.requestFocus();
            return false;
        } else if (etRef2Mob.getText().toString().length() < 10) {
            CommonFunctions.errorMessageSnackBar("Mobile number should be 10 digit", activity, etName);
            etRef2Mob.requestFocus();
            return false;
        } else if(selectedYearRef2==null) {
            CommonFunctions.errorMessageSnackBar("Passing Year is required", activity, etRef2Batch);
            return false;
        }
        return true;
    }


    /**
     * Each picker dialog reads the model loaded by its request. If that model is still null, the
     * picker shows an error snackbar instead of opening.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.act_reg_tv_city:
                // Requires a state list to exist, not a selected state. After a country change,
                // stateList is only emptied, so this check still passes.
                if (stateList!=null)
                {
                    dialog=new Dialog(activity);
                    cities = new ArrayList<>();
                    cityId = new ArrayList<>();
                    dialog=new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_multi);
                    ListView listView = dialog.findViewById(R.id.dialog_rv);
                    TextView title=dialog.findViewById(R.id.dialog_title);
                    title.setText("Select City");
                    // After a state or country change, cityList is emptied in place rather than
                    // set to null. Until the new reply arrives, the dialog opens with no rows.
                    if (cityList!=null) {
                        for (int i = 0; i < cityList.getResponse().size(); i++) {
                            cities.add(cityList.getResponse().get(i).getName());
                            Log.e("StateName>>", cityList.getResponse().get(i).getName() + "<<");
                            cityId.add(cityList.getResponse().get(i).getId());
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                                R.layout.row_dialog, cities);
                        listView.setAdapter(arrayAdapter);
                        dialog.show();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped position indexes both cities and cityId, so the shown
                                // name and the sent id stay together.
                                dialog.dismiss();
                                tvCity.setText(cities.get(position));
                                selectedCityId=cityId.get(position);
                                selectedCityName=cities.get(position);
                                Log.e("selectedCityId>>",selectedCityId+"<<<");
                            }
                        });
                    }
                    else {
                        CommonFunctions.errorMessageSnackBar("No citites found",activity,tvCity);
                    }

                }
                else {
                    CommonFunctions.errorMessageSnackBar("Please select State first",activity,etName);
                }

                break;
            case R.id.act_reg_batch:
            {
                showYearDialog(0);
            }
                break;
            case R.id.act_reg_batch_ref:
            {
                showYearDialog(1);
            }
            break;
            case R.id.act_reg_batch_ref2:
            {
                showYearDialog(2);
            }
            break;

            case R.id.act_reg_area:

                // The area lists are rebuilt every time the dialog opens, from the profession
                // model loaded at startup.
                dialog=new Dialog(activity);
               final ArrayList<String> area=new ArrayList<>();
               final ArrayList<String> areaId=new ArrayList<>();
               if (areaWorkingList!=null)
               {
                   dialog.setContentView(R.layout.dialog_multi);
                   ListView listView = dialog.findViewById(R.id.dialog_rv);
                   TextView title=dialog.findViewById(R.id.dialog_title);
                   title.setText("Select Profession");
                   Log.e("InsideDialog>>",areaWorkingList.getResponse().size()+"");
                   for (int i = 0; i < areaWorkingList.getResponse().size(); i++) {
                       area.add(areaWorkingList.getResponse().get(i).getProfession_name());
                       areaId.add(areaWorkingList.getResponse().get(i).getId());
                   }
                   ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                           R.layout.row_dialog, area);
                   listView.setAdapter(arrayAdapter);
                   dialog.show();
                   listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                       @Override
                       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                           dialog.dismiss();
                           etArea.setText(area.get(position));
                           // Only the profession id is stored for the upload. The shown name goes
                           // into the field.
                           selectedProf=areaId.get(position);
                       }
                   });


               }
               else {
                   CommonFunctions.errorMessageSnackBar("Oops! Something went wrong. Please try again",activity,etName);
               }

                break;

            case R.id.act_reg_tv_state:
                // states are only known once a country was picked and its states were loaded
                if (countries!=null && stateList!=null) {
                    // The state rows come from stateList, which getStateApi fills after a country
                    // is picked.
                    states = new ArrayList<>();
                    stateId = new ArrayList<>();
                    dialog=new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_multi);
                    ListView listView = dialog.findViewById(R.id.dialog_rv);
                    TextView title=dialog.findViewById(R.id.dialog_title);
                    title.setText("Select State");
                    Log.e("InsideDialog>>",stateList.getResponse().size()+"");
                    for (int i = 0; i < stateList.getResponse().size(); i++) {
                        states.add(stateList.getResponse().get(i).getName());
                        Log.e("StateName>>", stateList.getResponse().get(i).getName() + "<<");
                        stateId.add(stateList.getResponse().get(i).getId());
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                            R.layout.row_dialog, states);
                    listView.setAdapter(arrayAdapter);
                    dialog.show();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            tvState.setText(states.get(position));
                            // A new state invalidates the previous city, so its id and name are
                            // cleared before the new city list is fetched.
                            selectedStateId = stateId.get(position);
                            selectedCityId = null;
                            selectedCityName = null;

                            SpannableStringBuilder builder =new SpannableStringBuilder();
                            builder.append("City");
                            int startCity=builder.length();
                            builder.append("*");
                            int endCity=builder.length();
                            builder.setSpan(new ForegroundColorSpan(Color.RED), startCity, endCity,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                            // Picking a state clears the picked and shown city and empties the
                            // cached cities, so the previous state's cities cannot be chosen while
                            // the new list loads.
                            tvCity.setText("");
                            tvCity.setHint(builder);
                            if (cityList!=null)
                            {
                                cityList.getResponse().clear();
                            }
                            // The city request runs right after the pick, and cityList is replaced
                            // when its reply arrives.
                            if (CommonFunctions.haveInternet(activity)) {
                                if (selectedStateId!=null)
                                {
                                    getCityApi(selectedStateId);

                                }
                                else {
                                    CommonFunctions.MaterialDialog("Please select state", activity);

                                }

                            } else {
                                CommonFunctions.MaterialDialog("No Internet Connection", activity);
                            }
                            Log.e("CountryId>>",selectedCountryId+"<<<");
                        }
                    });
                }
                else {
                    CommonFunctions.errorMessageSnackBar("Please select Country first",activity,etName);

                }

                break;
            case R.id.act_reg_tv_country:
                // Both country lists are set to fresh lists on every tap, even when countryList is
                // still null.
                countryId=new ArrayList<>();
                countries=new ArrayList<>();

                if (countryList!=null) {
                    dialog=new Dialog(activity);
                    dialog.setTitle("Select Country");
                    dialog.setContentView(R.layout.dialog_multi);
                    ListView listView = dialog.findViewById(R.id.dialog_rv);
                    for (int i = 0; i < countryList.getResponse().size(); i++) {
                        countries.add(countryList.getResponse().get(i).getName());
                        countryId.add(countryList.getResponse().get(i).getId());
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                            R.layout.row_dialog, countries);
                    listView.setAdapter(arrayAdapter);
                    dialog.show();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            tvCountry.setText(countries.get(position));
                            selectedCountryId = countryId.get(position);
                            selectedStateId = null;
                            selectedCityId = null;
                            selectedCityName = null;

                            // Picking a country resets the picked state and city, their labels and
                            // both cached lists before loading the states for the new country.
                            tvCity.setText("");
                            SpannableStringBuilder builder =new SpannableStringBuilder();
                            builder.append("City");
                            int startCity=builder.length();
                            builder.append("*");
                            int endCity=builder.length();
                            builder.setSpan(new ForegroundColorSpan(Color.RED), startCity, endCity,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvCity.setHint(builder);


                            SpannableStringBuilder builderState=new SpannableStringBuilder();
                            builderState.append("State");
                            int startState=builderState.length();
                            builderState.append("*");
                            int endState=builderState.length();
                            builderState.setSpan(new ForegroundColorSpan(Color.RED), startState, endState,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvState.setText(builderState);


                            if (cityList!=null)
                            {
                                cityList.getResponse().clear();
                            }
                            // Emptying stateList means the state picker opens with no rows until
                            // getStateApi replies for the new country.
                            if (stateList!=null)
                            {
                                stateList.getResponse().clear();
                            }

                            tvState.setHint("State");
                            if (CommonFunctions.haveInternet(activity)) {
                                if (selectedCountryId!=null)
                                {
                                    // Fetches the states of the chosen country. The reply replaces
                                    // stateList.
                                    getStateApi(selectedCountryId);
                                }
                                else {
                                    CommonFunctions.errorMessageSnackBar("Select Country",activity,etAdd);

                                }
                            } else {
                                CommonFunctions.MaterialDialog("No Internet Connection", activity);
                            }
                            Log.e("CountryId>>",selectedCountryId+"<<<");
                        }
                    });
                }
                else {
                    CommonFunctions.errorMessageSnackBar("Oops! Something went wrong. Please try again",activity,etName);
                }

                break;

            case R.id.act_reg_blood:
               // The eight blood groups are fixed here. Only the chosen text is stored, and it is
               // sent as typed text.
               final String[] bGroup={"O+","O-","A-","A+","B-","B+","AB-","AB+"};
               dialog=new Dialog(activity);
               dialog.setTitle("Select Blood Group");
                dialog.setContentView(R.layout.dialog_multi);
                ListView listView = dialog.findViewById(R.id.dialog_rv);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                        R.layout.row_dialog, bGroup);
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        etBlood.setText(bGroup[position]);

                    }
                });
                dialog.show();
                break;
            case R.id.act_reg_ref_btn_submit:

                // Nothing is sent unless every check in validate passes and a connection is
                // present.
                if (validate()){
                    if (CommonFunctions.haveInternet(activity)) {
                        runRegisterApi();
                    }else {
                        CommonFunctions.MaterialDialog("No Internet Connection", activity);
                    }
                }

                break;
            case R.id.act_reg_login:
                // Opens the login screen without finishing this one, so back returns to the form.
                startActivity(new Intent(activity,LoginActivity.class));
                break;

            case R.id.act_reg_iv_camera:
                cameraGallery_chooserDialog();
                break;

        }
    }

    /**
     * One year picker serves three fields. info 0 fills the member's own passing year, 1 the first
     * reference and 2 the second. Any other value shows the list but stores nothing.
     */
    private void showYearDialog(int info) {
        dialog=new Dialog(activity);
        ArrayList<String> years=new ArrayList<>();
        ArrayList<String> yearId=new ArrayList<>();
        if (yearList!=null)
        {
            dialog.setContentView(R.layout.dialog_multi);
            ListView listView = dialog.findViewById(R.id.dialog_rv);
            TextView title=dialog.findViewById(R.id.dialog_title);
            title.setText("Select Year");
            Log.e("InsideDialog>>",yearList.getResponse().size()+"");
            // The year rows are copied from the shared yearList, which is loaded once when the
            // screen opens.
            for (int i = 0; i < yearList.getResponse().size(); i++) {
                years.add(yearList.getResponse().get(i).getName());
                yearId.add(yearList.getResponse().get(i).getId());
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                    R.layout.row_dialog, years);
            listView.setAdapter(arrayAdapter);
            dialog.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (info==0)
                    {
                        etBatch.setText(years.get(position));
                        selectedYearId=yearId.get(position);
                    }
                    else if (info==1) {
                        etRefBatch.setText(years.get(position));
                        selectedYearRef=yearId.get(position);
                    }
                    else if (info==2) {
                        etRef2Batch.setText(years.get(position));
                        selectedYearRef2=yearId.get(position);
                    }

                }
            });
        }
        else {
            CommonFunctions.errorMessageSnackBar("Oops! Something went wrong. Please try again",activity,etName);
        }
    }

    /**
     * Loads the passing-year list once at startup. A reply with status "1" is parsed whole into
     * yearList. Any other status, or a null object as from a failed request, shows "Server Error"
     * and leaves yearList null.
     */
    private void getYearApi() {
        final Gson gson = new Gson();
        String url=UrlUtils.GETYEAR;
        Log.e("Get Year Url",url);
        Map<String, String> map = new HashMap<>();
        map.put(ParamUtils.Request,"batch");
        try {

            // aq.progress shows the dialog from AppDialogs while the request runs. The callback
            // runs on the main thread, so it can update fields and show snackbars.
            aq.progress(AppDialogs.GetDialog("Please wait...",activity)).ajax(url, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etMob);
                        return;
                    }
                    String responseJson = object.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            yearList = gson.fromJson(jsonObject.toString(), YearList.class);
                            Log.e("YEarListSize>>", yearList.getResponse().size() + "");

                        }
                        else {

                            CommonFunctions.errorMessageSnackBar("Server Error",activity, etMob);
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
     * Fetches the cities of one state. Status "1" replaces cityList. Status "0" reports "No Cities
     * Found" and leaves the emptied list in place, so the city picker opens with no rows.
     */
    private void getCityApi(String stateId) {
        final Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put(ParamUtils.Request,"city");
        map.put(ParamUtils.StateId,stateId);
        String url=UrlUtils.GETSCITY;
        Log.e("Get cITY Url",url);
        try {

            aq.progress(AppDialogs.GetDialog("Please wait...",activity)).ajax(url, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etMob);
                        return;
                    }
                    String responseJson = object.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            cityList = gson.fromJson(jsonObject.toString(), CityList.class);
                            Log.e("cityListSize>>", cityList.getResponse().size() + "");
                        }else if (jsonObject.optString("status").equalsIgnoreCase("0")) {

                            CommonFunctions.errorMessageSnackBar("No Cities Found",activity, etMob);
                            Log.e("ServerError",responseJson+"<<<");
                        }
                        else {

                            CommonFunctions.errorMessageSnackBar("Server Error",activity, etMob);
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
     * Loads the profession list shown by the area picker. It is requested once in onCreate, and
     * the picker reports an error while areaWorkingList is null.
     */
    private void getAreaWorkApi() {
        final Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put(ParamUtils.Request,"profession");
        String url=UrlUtils.GETPROFESSION;
        Log.e("Get Prof Url",url);
        try {
            aq.progress(AppDialogs.GetDialog("Please wait...",activity)).ajax(url, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etMob);
                        return;
                    }
                    String responseJson = object.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                           areaWorkingList = gson.fromJson(jsonObject.toString(), AreaWorkingList.class);
                            Log.e("Area>>", areaWorkingList.getResponse().size() + "");
                        } else {

                            CommonFunctions.errorMessageSnackBar("Server Error",activity, etMob);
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
     * Fetches the states of one country. A reply other than status "1" leaves stateList as it was,
     * which after a country change is an emptied list.
     */
    private void getStateApi(String countryId) {
        final Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put(ParamUtils.Request,"state");
        map.put(ParamUtils.CountryId,countryId);
        String url=UrlUtils.GETSTATE;
        Log.e("Get Country Url",url);
        try {

            aq.progress(AppDialogs.GetDialog("Please wait...",activity)).ajax(url, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etMob);
                        return;
                    }
                    String responseJson = object.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            stateList = gson.fromJson(jsonObject.toString(), StateList.class);
                            Log.e("StatelistSize>>", stateList.getResponse().size() + "");

                        }
                        else {

                            CommonFunctions.errorMessageSnackBar("Server Error",activity, etMob);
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
     * Runs the upload on a background thread through FileUploadTask, because uploadFile performs
     * blocking network I/O.
     */
    private void runRegisterApi() {
        new FileUploadTask().execute();
    }


    /**
     * Loads the country list once at startup. The country picker stays unusable until this reply
     * is parsed into countryList.
     */
    private void getCountryApi() {
        final Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put(ParamUtils.Request,"country");
        String url=UrlUtils.GETCOUNTRY;
        Log.e("Get Country Url",url);
        try {

            aq.progress(AppDialogs.GetDialog("Please wait...",activity)).ajax(url, map, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    if (object == null) {
                        CommonFunctions.errorMessageSnackBar("Server Error", activity, etMob);
                        return;
                    }
                    String responseJson = object.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        if (jsonObject.optString("status").equalsIgnoreCase("1")) {
                            countryList = gson.fromJson(jsonObject.toString(), CountryList.class);

                        }
                        else {

                            CommonFunctions.errorMessageSnackBar("Server Error",activity, etMob);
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
     * Builds one multipart POST to UrlUtils.REGISTER with every form value plus one file part per
     * path, and returns the reply as a single string. Called from doInBackground with
     * arrayListimage.
     */
    public String uploadFile(ArrayList<String> imgPaths) {

        File[]imageArray=new File[imgPaths.size()];
        for (int i=0;i<imgPaths.size();i++)
        {
            imageArray[i]=new File(imgPaths.get(i));
            Log.e("mutiple path of images..",i+"..."+imgPaths.get(i));
        }
        String upLoadServerUri = UrlUtils.REGISTER;
        Log.e("upLoadServerUri",upLoadServerUri);
        FileUploader multipart;  String response_string = "";
        try {
            multipart = new FileUploader(upLoadServerUri, "UTF-8");

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            multipart.addFormField("description", "Cool Pictures");
            multipart.addFormField("keywords", "Java,upload,Spring");
            // Ids from the dialogs are sent where the server expects references: country, state,
            // city, batch, profession and both reference years. Free text goes in as typed.
            multipart.addStringField(ParamUtils.Request, "register");
            multipart.addStringField(ParamUtils.FullName,etName.getText().toString());
            multipart.addStringField(ParamUtils.EMAIL,etMail.getText().toString());
            multipart.addStringField(ParamUtils.PHONE,etMob.getText().toString());
            multipart.addStringField(ParamUtils.PASSWORD,etPass.getText().toString());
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
            multipart.addStringField(ParamUtils.REF1_MOB,etRef1Mob.getText().toString());
            multipart.addStringField(ParamUtils.REF2_NAME,etRef2Name.getText().toString());
            multipart.addStringField(ParamUtils.REF2_MOB,etRef2Mob.getText().toString());
            multipart.addStringField(ParamUtils.STATUS, "0");
            multipart.addStringField(ParamUtils.CITY_NAME,selectedCityName);
            multipart.addStringField(ParamUtils.NICK_NAME,etNickName.getText().toString());
            multipart.addStringField(ParamUtils.BLOOD,etBlood.getText().toString());
            multipart.addStringField(ParamUtils.REF1_BATCH,selectedYearRef);
            multipart.addStringField(ParamUtils.REF2_BATCH,selectedYearRef2);
            // The push token is sent so the server can reach this device. It is null if the token
            // had not arrived by the time of submit.
            multipart.addStringField(ParamUtils.FIRE_TOKEN, firebase_token);

            File sourceFile = new File(imagePATH);
            // Each path becomes a part under the same IMAGE field. With no cropped photo the list
            // is empty and no file part is sent.
            for (int i=0;i<imgPaths.size();i++)
            {
                multipart.addFilePart(ParamUtils.IMAGE, imageArray[i]);
            }
            Log.e("Req_register", etMail.getText().toString());
            List<String> response = multipart.finish();
            Log.e("response", response + "");
            // List.toString wraps the reply lines in brackets joined by ", ". A one-line reply
            // {"status":"1"} becomes [{"status":"1"}], which is why onPostExecute parses a
            // JSONArray and reads index 0.
            response_string = response.toString();
            for (String line : response) {
            }
        } catch (IOException ex) {
        }
        return response_string;
    }

    /**
     * Shows a non-cancelable progress dialog and runs uploadFile off the main thread. It then acts
     * on the server's status in onPostExecute. The execute arguments are not used.
     */
    class FileUploadTask extends AsyncTask<String, Integer, String> {
        long totalSize;
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            if (pd == null) {
                pd = new ProgressDialog(activity);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }
        @Override
        protected String doInBackground(String... args) {
            Log.e("tempPathName11", arrayListimage.size() + "");
            String res = "";
            // Uploads whatever arrayListimage holds at this moment, which is at most the latest
            // cropped photo.
            res = uploadFile(arrayListimage);
            Log.e("tempPathImageName11", arrayListimage.size() + "");
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("ResultReg>>",result+"<<<");
            try {
                pd.dismiss();
                Log.e("imageresp ..", result);
                // An empty result means the upload failed before a reply was read.
                if (!result.equalsIgnoreCase("")) {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Status "1" opens the thank-you screen and finishes this one, so back does
                    // not return to the submitted form. Status "0" shows the server's msg text.
                    // Any other status only dismisses the dialog.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        Intent intent=new Intent(activity, ThankYouActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("status").equalsIgnoreCase("0")) {

                        CommonFunctions.errorMessageSnackBar(jsonObject.getString("msg"),activity, etMob);
                    }
                } else {
                    pd.dismiss();
                    CommonFunctions.errorMessageSnackBar("Please try again...",activity, etMob);
                }
            } catch (Exception e) {
                // JSON that fails to parse ends up here and is only logged. pd.dismiss runs before
                // the parsing, so the dialog is already closed.
                Log.e("exc..", e.toString());
            }
        }
    }


}
