/*
 * Robolectric tests of the astrologer's client and enquiry screens, which log in a fresh
 * astrologer, seed the server by posting forms straight to it, then open screens and check visible
 * texts, started intents, dialogs and toasts. Screens load over Volley on other threads, so each
 * check first loops the main looper with waitUntil until the expected text or adapter appears.
 * Helpers build the client form posts, look up a client's id from the server's list and find or
 * tap list rows by the text they show. Every astrologer gets a new mobile number, so one test's
 * data never shows in another's lists; empty-list cases log in yet another new astrologer, whose
 * stored session replaces the previous one.
 */
package telvotia.com.astrologyapp;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import telvotia.com.astrologyapp.activities.ClientDetail;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.PhotoActivity;
import telvotia.com.astrologyapp.activities.ViewAllClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clients of a day, all clients, a client's records with photos and problems, enquiries. */
@Config(qualifiers = "h1600dp") // tall enough that every record row is laid out
public class ClientListJobsTest extends AppTestBase {
    /** A tiny PNG, as a palm photo sent in base64. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Visit date as the forms' date picker writes it (d/M/yyyy). */
    private static String day(LocalDate d) {
        // Day first with no zero padding: 5 March 2024 becomes "5/3/2024".
        return d.getDayOfMonth() + "/" + d.getMonthValue() + "/" + d.getYear();
    }

    /** Date of birth as the forms send it (M/d/yyyy). */
    private static String born(LocalDate d) {
        // Month first with no padding: 5 March 2024 becomes "3/5/2024"; the literal "3/14/1990"
        // used below follows this order.
        return d.getMonthValue() + "/" + d.getDayOfMonth() + "/" + d.getYear();
    }

    /** Stores a consultation on the server as the client forms do; clientId "" makes a new client. */

    private static void addClient(String astro, String clientId, String mobile, String name, String born,
                                  String catId, String visit, String problem, String... more) throws Exception {
        // An ArrayList copy is needed because Arrays.asList alone is fixed-size and ClientId and
        // the extra pairs are appended. Keys and values alternate, as post reads them two at a
        // time. Fee and Solution are fixed, and later assertions look for "500 ₹" and "Wear a
        // ruby".
        List<String> kv = new ArrayList<>(Arrays.asList("AstrologerId", astro, "CategoryId", catId,
                "MobileNo", mobile, "Name", name, "Address", "7 Lake Road", "DOB", born, "POB", "Jaipur",
                "TOB", "10:30 AM", "NickName", "", "OtherDetail", problem, "Problem", problem, "Date", visit,
                "Time", "", "Fee", "500", "Solution", "Wear a ruby", "Relation", "Self"));
        // With no ClientId the server creates a new client; with one, the visit becomes another
        // record of that client.
        if (!clientId.isEmpty()) kv.addAll(Arrays.asList("ClientId", clientId));
        // more must hold an even count of key/value entries in the same order, such as the Facing,
        // LandType and Photo fields of a palm record.
        kv.addAll(Arrays.asList(more));
        post("/api/AddClient", kv.toArray(new String[0]));
    }

    /**
     * Returns the ClientId of the first entry in the server's client list whose Name matches
     * exactly, and fails the test when none does.
     */
    private static String clientIdOf(String astro, String name) throws Exception {
        JSONArray a = new JSONArray(post("/Api/ClientListByAstro", "AstrologerId", astro));
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString("Name").equals(name)) return a.getJSONObject(i).getString("ClientId");
        }
        throw new AssertionError("no client " + name);
    }

    /** A finger tap on the row showing text (the lists open rows through RecyclerTouchListener). */
    private static void tapRow(RecyclerView rv, String text) {
        // Only rows currently laid out as children are searched, which is why the class asks for a
        // tall screen; the first matching row wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (!texts(row).contains(text)) continue;
            // The tap goes through the RecyclerView as touch events, because calling performClick
            // on the row would not reach the list's touch listener.
            tap(rv, row);
            return;
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * The client list shows inside NavActivity itself, so the tests read screen(nav) rather than a
     * newly started activity.
     */
    private static NavActivity openClients() {
        NavActivity nav = start(NavActivity.class);
        click(nav, R.id.ll_clientList);
        return nav;
    }

    @Test
    public void clientsBornOnTheDayAreListedOrNoData() throws Exception {
        String astro = loggedInAstrologer(newMobile());
        // Born today, so this client belongs in the date-of-birth list.
        addClient(astro, "", newMobile(), "Ravi Kumar", born(LocalDate.now()), "2", day(LocalDate.now()), "Career");
        // Visited today but born nine days earlier, so this client must stay off the list: it is
        // chosen by birth date, not visit date.
        addClient(astro, "", newMobile(), "Old Visitor", born(LocalDate.now().minusDays(9)), "2", day(LocalDate.now()), "Health");
        // A client with no date of birth, listed after today's: must not hide today's list.
        addClient(astro, "", newMobile(), "No Date", "", "2", day(LocalDate.now()), "Travel");

        NavActivity nav = openClients();
        // Until the list's answer arrives the screen has no names, so the assertions wait for the
        // first client to appear.
        waitUntil("today's clients", () -> screen(nav).contains("Ravi Kumar"));
        String shown = screen(nav);
        assertTrue(shown, shown.contains("Clients by date of birth"));
        assertFalse(shown, shown.contains("Old Visitor"));
        assertFalse(shown, shown.contains("No clients for this date"));
        tapRow(nav.findViewById(R.id.rv_client_list), "Ravi Kumar");
        // next fails unless ClientDetail was the activity the tap started last.
        assertTrue(screen(next(nav, ClientDetail.class)).contains("Ravi Kumar"));

        // A new astrologer with no clients; the fresh NavActivity below loads the list for this
        // session.
        loggedInAstrologer(newMobile());
        NavActivity empty = openClients();
        waitUntil("no data", () -> screen(empty).contains("No clients for this date"));
    }

    @Test
    public void allClientsOpenAClientWithItsRecords() throws Exception {
        String astro = loggedInAstrologer(newMobile());
        String mobile = newMobile();
        // A category 1 record with palm fields and one photo, dated thirty days back.
        addClient(astro, "", mobile, "Meena Shah", "3/14/1990", "1", day(LocalDate.now().minusDays(30)), "Marriage",
                "Facing", "facing", "LandType", "landtype", "Photo1", PHOTO, "Type1", "jpg", "Name1", "111");
        // Reusing the looked-up ClientId makes this a second record of the same client instead of
        // a second client.
        addClient(astro, clientIdOf(astro, "Meena Shah"), mobile, "Meena Shah", "3/14/1990", "2",
                day(LocalDate.now().minusDays(3)), "Job change");
        addClient(astro, "", newMobile(), "Arun Das", "3/14/1990", "5", day(LocalDate.now().minusDays(4)), "Study");

        NavActivity nav = openClients();
        click(nav, R.id.btn_view_allClient);
        ViewAllClient all = next(nav, ViewAllClient.class);
        waitUntil("all clients", () -> screen(all).contains("Meena Shah") && screen(all).contains("Arun Das"));

        tapRow(all.findViewById(R.id.rv_all_client_list), "Meena Shah");
        ClientDetail detail = next(all, ClientDetail.class);
        waitUntil("records", () -> screen(detail).contains("Problems"));
        // Exactly two records: the separately added client's visit must not count.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_cd_records)).getAdapter().getItemCount());
        String palm = texts(row(detail, R.id.rv_cd_records, "Palmistry"));
        // The posted fee of 500 is shown followed by the rupee sign.
        assertTrue(palm, palm.contains("Meena Shah") && palm.contains(mobile) && palm.contains("500 \u20B9"));
        // row throws when nothing matches, so this call alone asserts that the Horoscope row
        // exists.
        row(detail, R.id.rv_cd_records, "Horoscope");
        assertFalse(screen(detail).contains("No records"));

        loggedInAstrologer(newMobile());
        ViewAllClient none = start(ViewAllClient.class);
        waitUntil("no clients", () -> screen(none).contains("No clients found"));
    }

    /** ClientDetail for the named client, opened with the extras the client lists send. */
    private static ClientDetail detailOf(String astro, String name) throws Exception {
        // Sends the same three extras the client lists pass, so records open without tapping
        // through a list.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ClientDetail.class)
                .putExtra("name", name).putExtra("ClientId", clientIdOf(astro, name)).putExtra("AstrologerId", astro);
        ClientDetail detail = start(ClientDetail.class, in);
        // The adapter is set only once the records answer has arrived.
        waitUntil("records", () -> ((RecyclerView) detail.findViewById(R.id.rv_cd_records)).getAdapter() != null);
        return detail;
    }

    /** The record row of the client detail list that shows text. */
    private static View row(android.app.Activity a, int list, String text) {
        // Searches only laid-out rows, like tapRow; on failure the message carries the whole
        // screen text to show what was there.
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + screen(a));
    }

    @Test
    public void recordPhotosOpenAndZoom() throws Exception {
        String astro = loggedInAstrologer(newMobile());
        String mobile = newMobile();
        addClient(astro, "", mobile, "Kiran Joshi", "3/14/1990", "1", day(LocalDate.now()), "Palm lines",
                "Facing", "facing", "LandType", "landtype", "Photo1", PHOTO, "Type1", "jpg", "Name1", "11",
                "Photo2", PHOTO, "Type2", "jpg", "Name2", "12");
        addClient(astro, clientIdOf(astro, "Kiran Joshi"), mobile, "Kiran Joshi", "3/14/1990", "2", day(LocalDate.now()), "Chart");
        ClientDetail detail = detailOf(astro, "Kiran Joshi");

        // A record with no photos keeps its photo button hidden.
        assertEquals(View.GONE, row(detail, R.id.rv_cd_records, "Horoscope").findViewById(R.id.photo_btn).getVisibility());
        row(detail, R.id.rv_cd_records, "Palmistry").findViewById(R.id.photo_btn).performClick();
        PhotoActivity photos = next(detail, PhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recyclerView_photo);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(screen(photos).contains("No photos found"));
        // Clicking the image of the second grid cell must open a zoom dialog holding the photo
        // view.
        grid.getChildAt(1).findViewById(R.id.image23).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(zoom.findViewById(R.id.photo_view6));

        // A palm record sent without photos has none to show.
        addClient(astro, clientIdOf(astro, "Kiran Joshi"), mobile, "Kiran Joshi", "3/14/1990", "1", day(LocalDate.now()), "Again",
                "Facing", "facing", "LandType", "landtype");
        // Opened anew so the list includes the photo-less palm record.
        ClientDetail again = detailOf(astro, "Kiran Joshi");
        RecyclerView rv = again.findViewById(R.id.rv_cd_records);
        // The last laid-out row is taken as the newest record; its click must only toast and start
        // no activity.
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.photo_btn).performClick();
        assertEquals("No Photos Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void problemButtonShowsThatRecordsHistory() throws Exception {
        String astro = loggedInAstrologer(newMobile());
        String mobile = newMobile();
        // Dates are given as literal day-first strings so the history dialog's date can be matched
        // exactly.
        addClient(astro, "", mobile, "Sunil Verma", "3/14/1990", "2", "5/3/2024", "Lost job");
        addClient(astro, clientIdOf(astro, "Sunil Verma"), mobile, "Sunil Verma", "3/14/1990", "3", "9/4/2024", "Exam fear");
        ClientDetail detail = detailOf(astro, "Sunil Verma");

        row(detail, R.id.rv_cd_records, "Tarot").findViewById(R.id.problem_btn).performClick();
        // The history arrives asynchronously, so the dialog's text is awaited rather than read at
        // once.
        waitUntil("history", () -> dialogTexts().contains("Problem history"));
        String shown = dialogTexts();
        // Only the clicked record's problem, solution and date may show; the other record's
        // problem must not.
        assertTrue(shown, shown.contains("Exam fear") && shown.contains("Wear a ruby") && shown.contains("9/4/2024"));
        assertFalse(shown, shown.contains("Lost job"));
    }

    private static NavActivity openEnquiries() {
        NavActivity nav = start(NavActivity.class);
        NavigationView drawer = nav.findViewById(R.id.nav_view);
        // Runs the drawer item's handler as a tap on it would; idle then runs the work it posted.
        drawer.getMenu().performIdentifierAction(R.id.nav_enquiry, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return nav;
    }

    private static String enquiry(String astro, String name, String phone) throws Exception {
        // The Id from the server's JSON reply lets a test delete that enquiry directly.
        return new org.json.JSONObject(post("/Api/Addenquery", "AstrologerId", astro, "ClientName", name,
                "ClientEmail", "x@mail.example", "ClientPhone", phone, "ClientMessage", "Need a reading for " + name))
                .getString("Id");
    }

    @Test
    public void enquiriesAreListedAndDeleted() throws Exception {
        // An enquiry for a different astrologer, which must not appear in the second astrologer's
        // list.
        String other = loggedInAstrologer(newMobile());
        enquiry(other, "Someone Else", "9000000001");
        String astro = loggedInAstrologer(newMobile());
        String priya = enquiry(astro, "Priya Nair", "9000000002");
        enquiry(astro, "Dev Anand", "9000000003");
        enquiry(astro, "Lata Rao", "9000000004");

        NavActivity nav = openEnquiries();
        waitUntil("enquiries", () -> screen(nav).contains("Dev Anand"));
        String shown = screen(nav);
        assertTrue(shown, shown.contains("Priya Nair") && shown.contains("Need a reading for Dev Anand"));
        assertFalse(shown, shown.contains("Someone Else"));

        // Back from another screen, the enquiries load again: each is listed once.
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back reloads the enquiries; a count of three proves the reload did not append
        // duplicates.
        nav.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = nav.findViewById(R.id.recyclerView_enquery);
        waitUntil("enquiries again", () -> again.getAdapter() != null);
        assertEquals(3, again.getAdapter().getItemCount());

        row(nav, R.id.recyclerView_enquery, "Dev Anand").findViewById(R.id.delete_icon).performClick();
        waitUntil("row gone", () -> !screen(nav).contains("Dev Anand"));
        // Checks the deletion reached the server, not just the screen.
        String left = post("/Api/EnqueryList", "AstrologerId", astro);
        assertFalse(left, left.contains("Dev Anand"));

        // Deleted meanwhile elsewhere: the server refuses, and the rows must stay in step with the list.
        post("/api/DeleteEnquery", "Id", priya);
        // This enquiry is already gone on the server, so its delete is refused and its row must
        // stay.
        row(nav, R.id.recyclerView_enquery, "Priya Nair").findViewById(R.id.delete_icon).performClick();
        // After the refused delete, this delete must remove this enquiry's own row, not a
        // neighbour's, proving rows and list stayed aligned.
        row(nav, R.id.recyclerView_enquery, "Lata Rao").findViewById(R.id.delete_icon).performClick();
        waitUntil("Lata's row gone", () -> !screen(nav).contains("Lata Rao"));
        assertTrue(screen(nav).contains("Priya Nair"));

        // Another new astrologer, with no enquiries, for the empty message.
        loggedInAstrologer(newMobile());
        NavActivity none = openEnquiries();
        waitUntil("no enquiries", () -> screen(none).contains("No enquiries found"));
    }

    @Test
    public void callButtonDialsTheEnquirersNumber() throws Exception {
        String astro = loggedInAstrologer(newMobile());
        enquiry(astro, "Hari Om", "9811122233");
        NavActivity nav = openEnquiries();
        waitUntil("enquiry", () -> screen(nav).contains("Hari Om"));

        row(nav, R.id.recyclerView_enquery, "Hari Om").findViewById(R.id.tv_phone).performClick();
        // Without CALL_PHONE the first tap only requests the permission, which Robolectric records
        // as a started request activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(nav).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(nav).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same tap must start ACTION_CALL with a tel: URI of
        // the posted phone number.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(nav, R.id.recyclerView_enquery, "Hari Om").findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811122233", call.getDataString());
    }
}
