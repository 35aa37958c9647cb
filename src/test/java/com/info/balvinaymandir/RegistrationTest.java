/*
 * Drives the registration screen as a member would and checks what reaches the shared test server.
 * The first test fills every field from the login screen's register link and reads the stored
 * member back by phone. The second submits after each single fix, so each snackbar shows which
 * check the form runs next. The third makes one lookup fail on opening. The server stores the sent
 * form fields as they arrive, so these asserts read the app's own parameter names and the ids it
 * sends.
 */
package com.info.balvinaymandir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.info.balvinaymandir.Activity.LoginActivity;
import com.info.balvinaymandir.Activity.RegistrationActivity;
import com.info.balvinaymandir.Activity.ThankYouActivity;

import org.junit.Test;

import java.util.Map;

public class RegistrationTest extends ScreenTest {

    @Test
    public void registrationSendsTheFormAndThanksTheMember() {
        // The login screen is only the way in: tapping its register link starts the form, and
        // follow reopens that intent as the registration screen.
        RegistrationActivity form = follow(openLogin(), RegistrationActivity.class);
        type(form, R.id.act_reg_name, "Asha Kulkarni");
        type(form, R.id.act_reg_nick_name, "Asha");
        type(form, R.id.act_reg_mobile, "9800000004");
        type(form, R.id.act_reg_email, "asha@example.com");
        // choose keeps tapping the picker until the lookup list has loaded, so picks made right
        // after launch do not race the request.
        choose(form, R.id.act_reg_blood, "A+");
        type(form, R.id.act_reg_pass, "asha123");
        type(form, R.id.act_reg_confirm, "asha123");
        type(form, R.id.act_reg_address, "4 Lake View");
        choose(form, R.id.act_reg_tv_country, "United States");
        choose(form, R.id.act_reg_tv_state, "California");
        choose(form, R.id.act_reg_tv_city, "San Jose");
        choose(form, R.id.act_reg_batch, "2005");
        type(form, R.id.act_reg_occ, "Architect");
        choose(form, R.id.act_reg_area, "Business");
        type(form, R.id.act_reg_spec, "Interiors");
        type(form, R.id.act_reg_ref_name, "Anil Joshi");
        type(form, R.id.act_reg_ref_num, "9000000001");
        choose(form, R.id.act_reg_batch_ref, "2000");
        type(form, R.id.act_reg_ref_name_two, "Sunita Rao");
        type(form, R.id.act_reg_ref_num_two, "9000000002");
        choose(form, R.id.act_reg_batch_ref2, "2010");
        click(form, R.id.act_reg_ref_btn_submit);

        // Waiting for the thank-you screen makes sure the signUp request has finished before the
        // server is read.
        follow(form, ThankYouActivity.class);
        // member finds the stored map by phone, ignoring case, and returns it as the server keeps
        // it.
        Map<String, String> member = SERVER.member("9800000004");
        assertEquals("Asha Kulkarni", member.get("full_name"));
        assertEquals("asha123", member.get("password"));
        // Picked rows reach the server as ids from its data, while the city's name is also sent as
        // typed, in city_name.
        assertEquals("4", member.get("city"));
        assertEquals("San Jose", member.get("city_name"));
        assertEquals("3", member.get("batch_id"));
        assertEquals("4", member.get("profession_id"));
        assertEquals("2", member.get("reference_1_batch"));
        assertEquals("4", member.get("reference_2_batch"));
        assertEquals("A+", member.get("blood_group"));
        // After a successful sign-up the form closes itself as it opens the thank-you screen.
        assertTrue(form.isFinishing());
    }

    @Test
    public void registrationChecksEachFieldInOrderThenShowsTheServersMessage() {
        RegistrationActivity form = launch(RegistrationActivity.class);
        // On an empty form the name is checked first; each later call proves the checks before it
        // now pass.
        submitExpecting(form, "Name is required");
        type(form, R.id.act_reg_name, "Asha 2");
        // A digit in the name is rejected even though the field is filled.
        submitExpecting(form, "Valid Name is required");
        type(form, R.id.act_reg_name, "Asha Kulkarni");
        submitExpecting(form, "Mobile Number is required");
        type(form, R.id.act_reg_mobile, "98000");
        submitExpecting(form, "Mobile Number Should be 10 Digits");
        type(form, R.id.act_reg_mobile, "9000000001");
        submitExpecting(form, "Blood Group is Required");
        choose(form, R.id.act_reg_blood, "O-");
        submitExpecting(form, "Password is required");
        type(form, R.id.act_reg_pass, "abc12");
        submitExpecting(form, "Password must be at least 6 Digits");
        type(form, R.id.act_reg_pass, "abc123");
        submitExpecting(form, "Confirm Password is required");
        type(form, R.id.act_reg_confirm, "abc124");
        submitExpecting(form, "Password mismatch");
        type(form, R.id.act_reg_confirm, "abc123");
        submitExpecting(form, "Country is required");
        choose(form, R.id.act_reg_tv_country, "United States");
        choose(form, R.id.act_reg_tv_state, "California");
        // a new country wants its own state, and a new state its own city
        choose(form, R.id.act_reg_tv_country, "India");
        // Choosing India after California cleared the state, so the check that had passed fails
        // again.
        submitExpecting(form, "State is required");
        choose(form, R.id.act_reg_tv_state, "Maharashtra");
        choose(form, R.id.act_reg_tv_city, "Pune");
        choose(form, R.id.act_reg_tv_state, "Gujarat");
        // Gujarat cleared the city picked for Maharashtra, yet the next error is the year, so the
        // city is optional.
        submitExpecting(form, "Passing Year is required");
        choose(form, R.id.act_reg_batch, "1995");
        submitExpecting(form, "Occupation is required");
        type(form, R.id.act_reg_occ, "Teacher");
        submitExpecting(form, "Area of Work is required");
        choose(form, R.id.act_reg_area, "Teaching");
        submitExpecting(form, "Specialization is required");
        type(form, R.id.act_reg_spec, "Maths");
        // The same "Name is required" now belongs to the first reference, so only the order of the
        // messages tells the two fields apart.
        submitExpecting(form, "Name is required");
        type(form, R.id.act_reg_ref_name, "Ravi 2");
        submitExpecting(form, "Valid Name is required");
        type(form, R.id.act_reg_ref_name, "Ravi Shah");
        submitExpecting(form, "Mobile number is required");
        type(form, R.id.act_reg_ref_num, "123");
        submitExpecting(form, "Mobile number should be 10 digit");
        type(form, R.id.act_reg_ref_num, "9000000012");
        // The reference's messages differ in case from the member's, which is why the exact text
        // is asserted.
        submitExpecting(form, "Passing year is Required");
        choose(form, R.id.act_reg_batch_ref, "2005");
        submitExpecting(form, "Name is required");
        type(form, R.id.act_reg_ref_name_two, "Meera Patil");
        submitExpecting(form, "Mobile number is required");
        type(form, R.id.act_reg_ref_num_two, "9000000011");
        submitExpecting(form, "Passing Year is required");
        choose(form, R.id.act_reg_batch_ref2, "2000");
        // every field is valid now; the mobile number is already a member's
        submitExpecting(form, "Mobile number already registered");
        type(form, R.id.act_reg_mobile, "9800000005");
        click(form, R.id.act_reg_ref_btn_submit);
        follow(form, ThankYouActivity.class);
        assertEquals("2", SERVER.member("9800000005").get("state"));
        // Null, not empty: the server stores every field it receives, so the app left the cleared
        // city out of the request.
        assertNull(SERVER.member("9800000005").get("city"));
    }

    @Test
    public void registrationShowsAnErrorWhenALookupFails() {
        // getBatch now answers HTTP 500 until serverAnswersAgain resets the server after the test.
        SERVER.fail("getBatch");
        RegistrationActivity form = launch(RegistrationActivity.class);
        assertSnackbar(form, "Server Error");
    }

    /**
     * assertSnackbar also waits for the snackbar to leave, so the next submit's message is the
     * only one on screen.
     */
    private static void submitExpecting(RegistrationActivity form, String message) {
        click(form, R.id.act_reg_ref_btn_submit);
        assertSnackbar(form, message);
    }

    /**
     * Returns the login screen itself, whose next started intent is the registration screen.
     */
    private static LoginActivity openLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.act_login_register);
        return login;
    }
}
