/*
 * Drives the astrologer directory, search, help and privacy screens under Robolectric against the
 * shared ApiServer. Four astrologers are registered once, before any test runs. Each test then
 * opens a screen, usually by firing a drawer item on a logged-in home screen, waits for the list
 * or page, and checks its rows, dialogs or fetched HTML. The row helper lays the RecyclerView out
 * at a fixed large size so that every row exists as a child before names are read. The search and
 * chip helpers run main-looper work so that a filter has been applied before the list is read. Two
 * tests change the server version or switch online off, and both undo the change in a finally
 * block.
 */
package telvotia.com.astrologyapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.filter.widget.FilterItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import apistub.ApiServer;
import telvotia.com.astrologyapp.activities.FilterDemo;
import telvotia.com.astrologyapp.activities.HowtoUseAppActivity;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.PrivacyActivity;
import telvotia.com.astrologyapp.activities.SearchProfileActivity;
import telvotia.com.astrologyapp.activities.adapters.AstroAdapterMod;
import telvotia.com.astrologyapp.activities.fragment.BotNav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public directory of astrologers (BotNav, FilterDemo) and the help and privacy pages. */
public class DirectoryJobsTest extends AppTestBase {

    /**
     * The four names in registration order. Tests compare whole lists against this string, so with
     * no filter active the rows are expected in exactly this order.
     */
    private static final String ALL = "Kavya Sharma,Rohan Verma,Neha Gupta,Irfan Khan";

    /**
     * Runs once for the class, so every test sees the same four rows. Each entry varies only the
     * fields the filters key on: mobile, pincode, category ids (Neha Gupta's "4,5" later reads
     * "Vaastu, Numerology"), Pooja "P" and payment "OP". A value of "0" means the flag is absent.
     */
    @BeforeClass
    public static void registerAstrologers() throws Exception {
        // name, mobile, pincode, categories, Pooja, OnlinePayment
        String[][] astrologers = {
                {"Kavya Sharma", "9000000001", "110001", "1", "P", "0"},
                {"Rohan Verma", "9000000002", "400001", "3", "0", "OP"},
                {"Neha Gupta", "9000000003", "560001", "4,5", "0", "0"},
                {"Irfan Khan", "9000000004", "302001", "2,3", "P", "OP"}};
        for (String[] a : astrologers) {
            // Password, address, fees, hours and experience are identical for everyone. The "Main
            // Road" search relies on this, because it is expected to match all four rows.
            post("/api/RegAstrology", "Name", a[0], "MobileNo", a[1], "Password", "secret1",
                    "Address", "1 Main Road", "Pincode", a[2], "CategoryId", a[3], "Fees", "300,400",
                    "Message", "Reading,Reading", "InTime", "10:00 AM", "OutTime", "06:00 PM",
                    "RegFees", "", "Pooja", a[4], "OnlinePayment", a[5], "Description", "Astrologer",
                    "ImageName", "", "ImageType", "", "Experience", "5", "StrImage", "");
        }
    }

    /**
     * Logs in as Kavya Sharma and starts the home screen. It then invokes the menu item directly
     * on the NavigationView's menu, with no drawer opened or animated. The home screen and the
     * expected type go to next, whose result the tests use as the opened screen.
     */
    private static Activity fromDrawer(int item, Class<? extends Activity> type) throws Exception {
        loggedInAstrologer("9000000001"); // Kavya Sharma, already registered
        NavActivity nav = start(NavActivity.class);
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(nav, type);
    }

    /** Names shown in the list's rows, in order, comma-separated (laid out tall enough for every row). */
    private static String names(RecyclerView list) {
        // Runs pending main-thread work first, so that adapter updates posted by a load or filter
        // are bound before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring exactly 480 by 4000 pixels makes the list tall enough to lay out all four
        // rows. With a short height, getChildCount would count only the visible rows and some
        // names would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder out = new StringBuilder();
        // After this layout, child order is on-screen order. Names are joined with no trailing
        // comma, so two rows give "Rohan Verma,Irfan Khan".
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return out.toString();
    }

    // ---- Astrologers (BotNav) ----

    @Test
    public void astrologersListOpensAProfile() throws Exception {
        BotNav botNav = (BotNav) fromDrawer(R.id.nav_astrologers, BotNav.class);
        RecyclerView list = botNav.findViewById(R.id.rv_astro_list);
        // The wait lasts until rows exist and the Loading dialog has gone. The empty dialog text
        // afterwards also shows that no update prompt was raised, which a different server version
        // would cause.
        waitUntil("astrologers and version", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !dialogTexts().contains("Loading..."));
        assertEquals("", dialogTexts());
        String shown = names(list);
        for (String name : ALL.split(",")) assertTrue(name + " missing from " + shown, shown.contains(name));

        // The record is read from the API itself, so the expected photo name comes from the server
        // rather than from the test.
        JSONObject neha = astrologer("Neha Gupta");
        // The row is picked by its index in the laid-out order. Display order is not assumed to
        // match registration order.
        list.getChildAt(Arrays.asList(shown.split(",")).indexOf("Neha Gupta")).performClick();
        SearchProfileActivity profile = next(botNav, SearchProfileActivity.class);
        String page = screen(profile);
        assertTrue(page, page.contains("Neha Gupta"));
        // Category ids 4 and 5 from registration must appear as these two names on the profile
        // page.
        assertTrue(page, page.contains("Vaastu, Numerology"));
        assertTrue(page, page.contains("9000000003"));
        SimpleDraweeView photo = profile.findViewById(R.id.profile_image);
        assertTrue(photo.getController().toString(), photo.getController().toString().contains(neha.getString("ImageName")));
    }

    @Test
    public void anotherServerVersionAsksToUpdate() throws Exception {
        // The version is reset to null in finally, so the prompt cannot leak into later tests even
        // when an assertion fails.
        ApiServer.setVersion("1.8");
        try {
            // Each button is tried on a fresh BotNav. Either answer finishes the screen, but only
            // the positive one starts a VIEW intent to the store listing.
            for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                BotNav botNav = start(BotNav.class);
                waitUntil("update dialog", () -> dialogTexts().contains("A New Update is Available"));
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(botNav.isFinishing());
                Intent store = shadowOf(botNav).getNextStartedActivity();
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    assertEquals(Intent.ACTION_VIEW, store.getAction());
                    assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
                } else {
                    // The negative button closes the screen without starting anything.
                    assertEquals(null, store);
                }
            }
        } finally {
            ApiServer.setVersion(null);
        }
    }

    // ---- Search astrologers (FilterDemo) ----

    private static void search(FilterDemo demo, String text) throws InterruptedException {
        ((SearchView) demo.findViewById(R.id.tb_sv)).setQuery(text, false);
        // The code waits both in real time and in paused-looper time, so query handling delayed
        // either way has run before rows are read. Calling idle alone would not run messages
        // posted with a delay.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void chip(FilterDemo demo, String text) {
        // The first child of the filter widget is taken as the strip that holds the chips. A chip
        // is matched by its exact label, and an unknown label fails the test instead of doing
        // nothing.
        ViewGroup strip = (ViewGroup) ((ViewGroup) demo.findViewById(R.id.filter)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View v = strip.getChildAt(i);
            if (v instanceof FilterItem && ((FilterItem) v).getText().toString().equals(text)) {
                v.performClick();
                // Idles so the filter change reaches the adapter before the caller reads rows.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    private static FilterDemo openSearch() throws Exception {
        FilterDemo demo = (FilterDemo) fromDrawer(R.id.nav_search, FilterDemo.class);
        RecyclerView list = demo.findViewById(R.id.list);
        // The count is only a lower bound, because the server may hold more astrologers than the
        // four registered here.
        waitUntil("astrologers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        return demo;
    }

    @Test
    public void searchNarrowsByNameMobileAndPincode() throws Exception {
        FilterDemo demo = openSearch();
        RecyclerView list = demo.findViewById(R.id.list);
        // No dialog should remain once the list has loaded.
        assertEquals("", dialogTexts());
        for (String name : ALL.split(",")) assertTrue(names(list).contains(name));
        // The name match ignores case, so "kavya" finds Kavya Sharma.
        search(demo, "kavya");
        assertEquals("Kavya Sharma", names(list));
        search(demo, "12345"); // digits that are neither a mobile number nor a pincode: no change
        assertEquals("Kavya Sharma", names(list));
        // Ten digits equal to Rohan Verma's mobile number select only him.
        search(demo, "9000000002");
        assertEquals("Rohan Verma", names(list));
        // Six digits equal to Neha Gupta's pincode select only her.
        search(demo, "560001");
        assertEquals("Neha Gupta", names(list));
        search(demo, "Main Road"); // every address is "1 Main Road"
        assertEquals(ALL, names(list));
        // An empty query restores every row in registration order.
        search(demo, "");
        assertEquals(ALL, names(list));
    }

    @Test
    public void chipsNarrowBySpecialisationPoojaAndPayment() throws Exception {
        FilterDemo demo = openSearch();
        RecyclerView list = demo.findViewById(R.id.list);
        // Tarot keeps Rohan Verma (category 3) and Irfan Khan (2 and 3), so Tarot corresponds to
        // id 3 in this data.
        chip(demo, "Tarot");
        assertEquals("Rohan Verma,Irfan Khan", names(list));
        chip(demo, "Horoscope"); // Irfan Khan has both: listed once
        // The order changes once two chips are on, so this assertion pins the ordering the filter
        // produces, not registration order.
        assertEquals("Irfan Khan,Rohan Verma", names(list));
        // Tapping a selected chip again deselects it. With no chip left, every row returns.
        chip(demo, "Tarot");
        chip(demo, "Horoscope");
        assertEquals(ALL, names(list));
        // Poojari keeps only the astrologers registered with Pooja "P".
        chip(demo, "Poojari");
        assertEquals("Kavya Sharma,Irfan Khan", names(list));
        chip(demo, "Poojari");
        // This chip keeps only the astrologers registered with OnlinePayment "OP".
        chip(demo, "Accept Online Payment");
        assertEquals("Rohan Verma,Irfan Khan", names(list));
        // "All" clears the remaining chip.
        chip(demo, "All");
        assertEquals(ALL, names(list));
        // Text search still applies after the chips have been cleared.
        search(demo, "Neha");
        assertEquals("Neha Gupta", names(list));
        search(demo, "");
        assertEquals(ALL, names(list));
    }

    @Test
    public void searchWithoutNetworkOffersRetryAndExit() throws Exception {
        // The screen checks connectivity on start. The positive button finishes it and opens a new
        // FilterDemo, which shows the same dialog again because the network is still off. The
        // negative button then finishes that second screen.
        setNetwork(false);
        FilterDemo demo = start(FilterDemo.class);
        assertTrue(dialogTexts(), dialogTexts().contains("Please check your network"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(demo.isFinishing());
        FilterDemo again = next(demo, FilterDemo.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void failedListLoadDismissesLoading() throws Exception {
        // Unlike setNetwork, this lets the screen show its ProgressDialog before the list request
        // fails. The dialog must still be dismissed afterwards. Online is restored in finally.
        online(false);
        try {
            start(FilterDemo.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog);
            waitUntil("loading dialog to go", () -> !loading.isShowing());
        } finally {
            online(true);
        }
    }

    @Test
    public void modAdapterMakesAstrologerRows() {
        // An empty list and a bare FrameLayout parent are enough to inflate one row. Only the
        // ivimgurl view binding is checked.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.application);
        assertTrue(new AstroAdapterMod(parent.getContext(), new ArrayList<>()).onCreateViewHolder(parent, 0).ivimgurl != null);
    }

    // ---- How to use, Privacy policy ----

    /** Opens the drawer item, checks its WebView loads the page from the server, and that the wait dialog goes. */
    private static void pageLoads(int item, Class<? extends Activity> type, int webView, String path, String title)
            throws Exception {
        Activity page = fromDrawer(item, type);
        // The wait dialog must already be up right after opening, before any page-finished
        // callback.
        assertTrue(dialogTexts().contains("Please wait Loading..."));
        WebView view = page.findViewById(webView);
        // Robolectric's WebView records the URL but fetches nothing. The test therefore opens that
        // URL itself to check the content type and the heading.
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(server.baseUrl() + path, url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("text/html; charset=utf-8", c.getContentType());
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h1>" + title + "</h1>"));
        // The app's own WebViewClient is called by hand, because the shadow never reports a
        // finished page. This callback is expected to close the wait dialog.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals("", dialogTexts());
    }

    @Test
    public void helpAndPrivacyPagesLoadFromTheServer() throws Exception {
        // The help page is a viewer path on the API server. The target PDF address is passed
        // inside it as the url query parameter.
        pageLoads(R.id.nav_howto, HowtoUseAppActivity.class, R.id.pdf_view,
                "/gview?embedded=true&url=http://www.astro-portal.example/SiteCss/img/HelpFile.pdf", "How to Use the App");
        pageLoads(R.id.nav_privacy, PrivacyActivity.class, R.id.webView, "/Home/privacypolicy", "Privacy Policy");
    }

    @Test
    public void leavingThePrivacyPageWhileItLoadsClosesTheWaitDialog() {
        // The activity is built directly rather than through the drawer, so its wait dialog is
        // still showing when it is torn down.
        org.robolectric.android.controller.ActivityController<PrivacyActivity> page =
                org.robolectric.Robolectric.buildActivity(PrivacyActivity.class).setup();
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Pausing, stopping and destroying while loading must close the wait dialog on the way
        // out.
        page.pause().stop().destroy();
        org.junit.Assert.assertFalse(wait.isShowing());
    }

    /**
     * Scans the full list from the detail endpoint for an exact name. The first match is returned,
     * and no match fails the test with that name.
     */
    private static JSONObject astrologer(String name) throws Exception {
        JSONArray all = new JSONArray(post("/api/RegAstrologerDetail"));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("Name").equals(name)) return all.getJSONObject(i);
        }
        throw new AssertionError(name);
    }
}
