/*
 * Tests the search flow after a login: the filter screen and what it sends, the results list and
 * its filtering on the device, a member's details with their fallbacks, the member list, and the
 * error snackbar when requests fail. Most tests begin from loggedIn, which signs in the seeded
 * member 9000000001. Lookups are chosen through the same picker helper as registration. Results
 * are reached by following intents, which are parceled on the way.
 */
package com.info.balvinaymandir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.info.balvinaymandir.Activity.FilterActivity;
import com.info.balvinaymandir.Activity.FilterResultActivity;
import com.info.balvinaymandir.Activity.MemberDetailActivity;
import com.info.balvinaymandir.Activity.MemberListActivity;
import com.info.balvinaymandir.Adapter.MemberListAdapter;
import com.info.balvinaymandir.Model.MemberList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends ScreenTest {

    @Test
    public void searchSendsTheFiltersAndTheDeviceToken() {
        FilterActivity search = loggedIn();
        // This is the token the app sends after login; the wait proves it reached the server
        // through refresh_tokens.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitUntil("the device token on the server", () -> token.equals(SERVER.member("9000000001").get("device_token")));
        AutoCompleteTextView city = search.findViewById(R.id.act_filter_et_city);
        // The city field is free text with suggestions. Waiting for the loaded list keeps the
        // request from landing after the text is typed.
        waitUntil("the city suggestions", () -> city.getAdapter() != null && city.getAdapter().getCount() == 4);

        type(search, R.id.act_filter_et_fname, "anil");
        type(search, R.id.act_filter_et_city, "Pune");
        choose(search, R.id.act_filter_et_year, "2000");
        choose(search, R.id.act_filter_et_special, "Engineering");
        // The picked area shows in the field as its name.
        assertEquals("Engineering", text(search, R.id.act_filter_et_special));
        click(search, R.id.act_filter_btn_search);

        Intent results = next(search);
        assertEquals(FilterResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("anil", results.getStringExtra("name"));
        assertEquals("Pune", results.getStringExtra("city"));
        // Batch and area go to the results as ids, and the city as the typed text; "2" is the id
        // the server data gives the 2000 row.
        assertEquals("2", results.getStringExtra("batch"));
        assertEquals("1", results.getStringExtra("spec"));
    }

    @Test
    public void searchScreenAsksBeforeClosingAndLinksTheSponsor() {
        FilterActivity search = loggedIn();
        click(search, R.id.act_filter_pow);
        // The sponsor strip starts a view intent for this address.
        assertEquals("http://www.sponsor.example/", next(search).getDataString());
        search.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back does not close the screen at once; it asks in an alert dialog.
        assertEquals("Do You Want to Close App!", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void resultsListTheMatchingMembersAndFilterThemOnTheDevice() {
        // The server matches part of the name in any case: "o" is in both "Anil Joshi" and "Sunita
        // Rao".
        FilterResultActivity results = results("o");
        RecyclerView list = results.findViewById(R.id.act_res_rv);
        List<View> rows = rows(list, 2);
        assertEquals("Anil Joshi", rowText(rows.get(0), R.id.row_mem_tv_name));
        // Row texts carry fixed prefixes: "Batch : " before the year, and "Occ - " before the area
        // name in the specialization row.
        assertEquals("Batch : 2000", rowText(rows.get(0), R.id.row_mem_tv_batch));
        assertEquals("Sunita Rao", rowText(rows.get(1), R.id.row_mem_tv_name));
        assertEquals("Occ - Medicine", rowText(rows.get(1), R.id.row_mem_tv_spec));

        // This filtering runs on the device over the loaded rows: "pediatrics" is only Sunita's
        // specialization.
        type(results, R.id.act_mem_list_et_search, "pediatrics");
        assertEquals("Sunita Rao", rowText(rows(list, 1).get(0), R.id.row_mem_tv_name));
        type(results, R.id.act_mem_list_et_search, "");
        rows(list, 2);
    }

    @Test
    public void noResultShowsTheServersMessage() {
        // With no match the server answers status 0 with this msg, and the results screen shows it
        // as given.
        assertSnackbar(results("zzz"), "No member found");
    }

    @Test
    public void memberDetailShowsEveryFieldWithItsFallbacks() {
        FilterResultActivity results = results("sunita");
        rows(results.findViewById(R.id.act_res_rv), 1).get(0).performClick();
        MemberDetailActivity detail = follow(results, MemberDetailActivity.class);

        assertEquals("Sunita Rao", text(detail, R.id.act_det_name));
        assertEquals("sunita@example.com", text(detail, R.id.act_det_tv_email));
        assertEquals("9000000002", text(detail, R.id.act_det_tv_mob));
        // The server sends a blank field as "", and the detail screen shows "N.A" in its place.
        assertEquals("N.A", text(detail, R.id.act_det_tv_address));
        assertEquals("India", text(detail, R.id.act_det_country));
        assertEquals("Gujarat", text(detail, R.id.act_det_state));
        assertEquals("Ahmedabad", text(detail, R.id.act_det_city));
        assertEquals("2010", text(detail, R.id.act_det_year));
        assertEquals("Pediatrics", text(detail, R.id.act_det_spec));
        assertEquals("Doctor", text(detail, R.id.act_det_occ));
        assertEquals("Medicine", text(detail, R.id.act_det_area));
        assertEquals("Anil Joshi", text(detail, R.id.act_det_ref_name));
        assertEquals("9000000001", text(detail, R.id.act_det_ref_num));
        assertEquals("2000", text(detail, R.id.act_det_year_ref));
        // For a missing second reference, name and number keep these texts, while its year shows
        // "N.A".
        assertEquals("Name", text(detail, R.id.act_det_ref2_name));
        assertEquals("Reference Number", text(detail, R.id.act_det_ref2_num));
        assertEquals("N.A", text(detail, R.id.act_det_year_ref1));
    }

    @Test
    public void memberListShowsTheMembersAndOpensSearch() {
        MemberListActivity members = launch(MemberListActivity.class);
        assertNotNull(((Toolbar) members.findViewById(R.id.act_mem_toolbar)).getNavigationIcon());
        RecyclerView list = members.findViewById(R.id.act_mem_list_rv);
        // Only a lower bound is waited for, then the full count is kept to check that clearing the
        // search restores it.
        waitUntil("the member list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        int all = list.getAdapter().getItemCount();
        // The search also matches the city, which only Sunita's row holds.
        type(members, R.id.act_mem_list_et_search, "ahmedabad");
        assertEquals("Sunita Rao", rowText(rows(list, 1).get(0), R.id.row_mem_tv_name));
        type(members, R.id.act_mem_list_et_search, "");
        assertEquals(all, list.getAdapter().getItemCount());

        // The menu's item2 opens the search screen.
        shadowOf(members).clickMenuItem(R.id.item2);
        assertEquals(FilterActivity.class.getName(), next(members).getComponent().getClassName());
    }

    @Test
    public void memberFilterMatchesAnyShownFieldInAnyCase() {
        Gson gson = new Gson();
        List<MemberList> members = new ArrayList<>();
        members.add(gson.fromJson("{full_name:'Anil Joshi', specialization:'Bridges', batch_year:'2000', profession_name:'Engineering',"
                + " occupation:'Civil engineer', city_name:'Pune', country_name:'India', state_name:'Maharashtra'}", MemberList.class));
        members.add(gson.fromJson("{full_name:'Sunita Rao', specialization:'Pediatrics', batch_year:'2010', profession_name:'Medicine',"
                + " occupation:'Doctor', city_name:'Ahmedabad', country_name:'United States', state_name:'Gujarat'}", MemberList.class));
        // a member whose earlier fields are missing is still found by a later one
        members.add(gson.fromJson("{full_name:'Ravi Shah', city_name:'Surat'}", MemberList.class));
        // The adapter is built straight from parsed models, with no screen, so the filter alone is
        // tested.
        MemberListAdapter adapter = new MemberListAdapter(RuntimeEnvironment.getApplication(), members);

        // Each query hits one member through a different field: name, specialization, year, area,
        // occupation, city, country and state.
        String[][] matches = {{"JOSHI", "Anil Joshi"}, {"pediat", "Sunita Rao"}, {"2000", "Anil Joshi"},
                {"medic", "Sunita Rao"}, {"civil", "Anil Joshi"}, {"ahmed", "Sunita Rao"}, {"united", "Sunita Rao"},
                {"maha", "Anil Joshi"}, {"surat", "Ravi Shah"}};
        for (String[] match : matches) {
            adapter.filter(match[0]);
            assertEquals(match[0], 1, adapter.getItemCount());
            // After filtering, members.get(0) is the match, so the adapter filters the very list
            // it was given.
            assertEquals(match[0], match[1], members.get(0).getFullName());
        }
        // "in" is in Anil's "India" and "Engineering" and in Sunita's "Medicine", but not in
        // Ravi's name or city.
        adapter.filter("in");
        assertEquals(2, adapter.getItemCount());
        adapter.filter("nobody");
        assertEquals(0, adapter.getItemCount());
        adapter.filter("");
        // Clearing the query brings back all three, so the adapter keeps the full list apart from
        // the one it shows.
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void searchResultsAndMemberListShowAnErrorWhenTheServiceFails() {
        // Login is not in the list, so it still succeeds; each screen below then meets its own
        // failing request.
        SERVER.fail("refresh_tokens", "getBatch", "adSearch", "getCustomerList");
        FilterActivity search = loggedIn();
        assertSnackbar(search, "Server Error");
        click(search, R.id.act_filter_btn_search);
        // The results screen is opened only after the search screen's own error has gone, so each
        // snackbar is asserted alone.
        assertSnackbar(follow(search, FilterResultActivity.class), "Server Error");
        assertSnackbar(launch(MemberListActivity.class), "Server Error");
    }

    /** Searches by name from the search screen and opens the results. */
    private static FilterResultActivity results(String name) {
        // Logs in afresh each call, so each test that uses it starts on a new search screen.
        FilterActivity search = loggedIn();
        type(search, R.id.act_filter_et_fname, name);
        click(search, R.id.act_filter_btn_search);
        return follow(search, FilterResultActivity.class);
    }
}
