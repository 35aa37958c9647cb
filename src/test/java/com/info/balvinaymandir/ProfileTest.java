/*
 * Robolectric tests of the profile screen. They cover submitting an edit, picking, cropping and
 * uploading a photo, checking each field's validation message in order, and staying usable when
 * lookup services fail. openProfile logs in, calls answered(), and opens the profile through item1
 * of the search screen's menu. Results are checked against SERVER's stored member data, the saved
 * USER_DETAIL JSON, and snackbar texts.
 */
package com.info.balvinaymandir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.info.balvinaymandir.Activity.FilterActivity;
import com.info.balvinaymandir.Activity.ProfileActivity;
import com.info.balvinaymandir.AppUtil.SharedPrefUtility;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ProfileTest extends ScreenTest {

    @Test
    public void profileUpdateIsSentAndReplacesTheSavedLogin() {
        ProfileActivity profile = openProfile();
        assertEquals("Anil Joshi", text(profile, R.id.act_reg_name));
        assertEquals("Pune", text(profile, R.id.act_reg_tv_city));
        type(profile, R.id.act_reg_address, "7 Hill Road");
        click(profile, R.id.act_reg_ref_btn_submit);

        // Success is signalled by the screen finishing. Both the server's copy and the saved
        // USER_DETAIL must then hold the new address, so an update that skips refreshing the saved
        // login fails here.
        waitUntil("the profile to close", profile::isFinishing);
        assertEquals("7 Hill Road", SERVER.member("9000000001").get("address"));
        assertTrue(SharedPrefUtility.getSharedPrefer(profile, "USER_DETAIL").contains("\"address\":\"7 Hill Road\""));
    }

    /**
     * Runs in Robolectric's native graphics mode so that the picked PNG goes through real image
     * handling.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAndCroppedPhotoIsUploadedAndServed() throws IOException {
        // as on a device, the public Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ProfileActivity profile = openProfile();
        // The camera option is checked only for its output Uri, which must sit under the app's
        // provider authority; the test then switches to the gallery path.
        click(profile, R.id.act_reg_iv_camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera).performClick();
        Uri photo = next(profile).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.info.balvinaymandir.provider", photo.getAuthority());
        click(profile, R.id.act_reg_iv_camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();

        Intent gallery = next(profile);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A PNG is copied to a temporary file and returned as the gallery result. The profile must
        // then start UCropActivity for it.
        File picked = File.createTempFile("picked", ".png");
        Files.copy(new File("stubs/server/news/news1.png").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = next(profile);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // UCrop is not run. The test writes the picked file to the requested output Uri itself and
        // returns that Uri as the crop result.
        Files.copy(picked.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        click(profile, R.id.act_reg_ref_btn_submit);

        waitUntil("the profile to close", profile::isFinishing);
        // The member's thumb_image on the server names a file that must be downloadable,
        // non-empty, from app/uploads/.
        String image = SERVER.member("9000000001").get("thumb_image");
        try (InputStream served = new URL(SERVER.url() + "app/uploads/" + image).openStream()) {
            assertTrue(served.readAllBytes().length > 0);
        }
    }

    @Test
    public void profileChecksEachFieldInOrder() {
        ProfileActivity profile = openProfile();
        // Each rule holds a field id, the value to type and the expected snackbar, listed in the
        // order the screen checks them. A name containing a digit fails the letters-and-spaces
        // rule, and a five-digit reference number is rejected.
        Object[][] rules = {
                {R.id.act_reg_name, "", "Name is required"},
                {R.id.act_reg_name, "Anil 2", "Valid Name is required"},
                {R.id.act_reg_blood, "", "Blood Group is Required"},
                {R.id.act_reg_mobile, "", "Mobile Number is required"},
                {R.id.act_reg_address, "", "Address is required"},
                {R.id.act_reg_batch, "", "Batch Number is required"},
                {R.id.act_reg_occ, "", "Occupation is required"},
                {R.id.act_reg_area, "", "Area of Work is required"},
                {R.id.act_reg_spec, "", "Specialization is required"},
                {R.id.act_reg_ref_name, "", "Reference Name is required"},
                {R.id.act_reg_ref_num, "", "Reference Number is required"},
                {R.id.act_reg_ref_num, "98765", "Invalid first reference Number"},
                {R.id.act_reg_batch_ref, "", "Passing year is Required"},
                {R.id.act_reg_ref_name_two, "", "Second Reference Name is required"},
                {R.id.act_reg_ref_num_two, "", "Second Reference Number is required"},
                {R.id.act_reg_ref_num_two, "98765", "Invalid second reference Number"},
                {R.id.act_reg_email, "anil@", "Invalid Email Id"},
        };
        for (Object[] rule : rules) {
            int field = (Integer) rule[0];
            // The field's original value is put back after each rule. Otherwise the earlier broken
            // field would keep producing its own message and hide every later rule.
            String saved = text(profile, field);
            type(profile, field, (String) rule[1]);
            click(profile, R.id.act_reg_ref_btn_submit);
            assertSnackbar(profile, (String) rule[2]);
            type(profile, field, saved);
        }
    }

    @Test
    public void profileFormStaysUsableWhenALookupFails() {
        // With getCountry failing, opening the profile shows "Server Error", and tapping the
        // country field shows the generic message because no list was loaded.
        SERVER.fail("getCountry");
        ProfileActivity profile = openProfile();
        assertSnackbar(profile, "Server Error");
        click(profile, R.id.act_reg_tv_country);
        assertSnackbar(profile, "Oops! Something went wrong!");

        // With getBatch and getState failing, the batch field gives the generic message. After
        // choosing an area and a country, the state load reports "Server Error", and tapping the
        // state field still asks for a country first.
        SERVER.fail("getBatch", "getState");
        profile = openProfile();
        assertSnackbar(profile, "Server Error");
        click(profile, R.id.act_reg_batch);
        assertSnackbar(profile, "Oops! Something went wrong!");
        choose(profile, R.id.act_reg_area, "Teaching");
        choose(profile, R.id.act_reg_tv_country, "India");
        assertSnackbar(profile, "Server Error");
        click(profile, R.id.act_reg_tv_state);
        assertSnackbar(profile, "Please select Country first");
    }

    /**
     * answered() is called after logging in and before the menu click that opens the profile.
     */
    private static ProfileActivity openProfile() {
        FilterActivity search = loggedIn();
        answered();
        shadowOf(search).clickMenuItem(R.id.item1);
        return follow(search, ProfileActivity.class);
    }
}
