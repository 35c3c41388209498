/*
 * Exercises the horoscope, panchang, match making, numerology and advertising screens by driving
 * their dialogs as a user would. Each displayed field is compared with what the API returns when
 * the test posts the same form itself. Helpers pick dates and times through the real picker
 * dialogs, answer support AlertDialogs by message, and read text from an activity or a dialog.
 * Offline tests check that spinners close when a request fails. One test swaps in a local
 * HttpServer that replays scripted answers in order and records each request, so the number and
 * content of calls can be asserted.
 */
package telvotia.com.astrologyapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvotia.com.astrologyapp.activities.HoroResult;
import telvotia.com.astrologyapp.activities.MatchMakingActivity;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.NumereologyTab;
import telvotia.com.astrologyapp.activities.PanchangDetail;
import telvotia.com.astrologyapp.activities.fragment.Advertising;
import telvotia.com.astrologyapp.activities.fragment.ClientHoroscope;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ReadingJobsTest extends AppTestBase {

    /**
     * Logs in with a number from newMobile and starts the home screen, which most tests here use
     * as their entry point.
     */
    private static NavActivity home() throws Exception {
        loggedInAstrologer(newMobile());
        return start(NavActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the most recently shown dialog. The picker helpers read it right after clicking a
     * field, so the picker must be the latest one.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) dialog();
        // The month is passed 1-based and converted to DatePickerDialog's 0-based month, so 8
        // (August) becomes 7.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog d = (TimePickerDialog) dialog();
        // The hour is in 24-hour form. Picking 15:05 is later expected to read "03:05 PM" in the
        // field.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for the support AlertDialog with this message and taps its button. */
    private static void answer(String message, int button) {
        // Waits until the latest dialog is a showing support AlertDialog with this message. A
        // spinner or an earlier dialog may still be the latest one. A framework AlertDialog never
        // passes this instanceof check.
        waitUntil(message, () -> dialog() instanceof AlertDialog && dialog().isShowing()
                && dialogTexts().contains(message));
        ((AlertDialog) dialog()).getButton(button).performClick();
    }

    private static String text(Object from, int id) {
        // Accepts an Activity or a Dialog. Any other object causes a ClassCastException.
        View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static JSONObject reading(String path, String... form) throws Exception {
        String body = post(path, form);
        // Some endpoints reply with a JSON array and others with an object. For an array, only its
        // first element is used.
        return body.startsWith("[") ? new JSONArray(body).getJSONObject(0) : new JSONObject(body);
    }

    @Test
    public void dailyHoroscopeForASignInHindiAndEnglish() throws Exception {
        NavActivity nav = home();
        click(nav, R.id.ll_profile);
        ClientHoroscope signs = next(nav, ClientHoroscope.class);
        click(signs, R.id.ll_leo);
        HoroResult result = next(signs, HoroResult.class);
        // The positive button chooses Hindi, as the comparison with the "hi" reading and the Hindi
        // labels below show.
        answer("Choose Language", DialogInterface.BUTTON_POSITIVE);
        waitUntil("the horoscope", () -> !text(result, R.id.tv_horo_date).isEmpty());
        // Posted after the screen has shown its result, with the sign and language the screen is
        // expected to have sent.
        JSONObject hi = reading("/api/TodayHoroscope", "Id", "leo", "type", "hi");
        assertEquals(hi.getString("predictiondate"), text(result, R.id.tv_horo_date));
        int[] ids = {R.id.tv_horo_emo_detail, R.id.tv_horo_health_detail, R.id.tv_horo_pl_detail,
                R.id.tv_horo_profession_detail, R.id.tv_horo_luck_detail, R.id.tv_horo_travel_detail};
        // keys[i] is the JSON field shown in ids[i], so the two arrays must stay in the same
        // order.
        String[] keys = {"emotions", "health", "personallife", "profession", "luck", "travel"};
        for (int i = 0; i < ids.length; i++) assertEquals(hi.getString(keys[i]), text(result, ids[i]));
        assertEquals("भावनाएँ", text(result, R.id.Emotions_en));
        assertEquals("भविष्यवाणी की तारीख", text(result, R.id.Prediction_for_en));

        // The sign grid is still alive under the result screen, so the second tile is tapped on it
        // directly.
        click(signs, R.id.ll_picses);
        HoroResult english = next(signs, HoroResult.class);
        // The negative button chooses English.
        answer("Choose Language", DialogInterface.BUTTON_NEGATIVE);
        waitUntil("the English horoscope", () -> !text(english, R.id.tv_horo_luck_detail).isEmpty());
        JSONObject en = reading("/api/TodayHoroscope", "Id", "pisces", "type", "en");
        assertEquals(en.getString("luck"), text(english, R.id.tv_horo_luck_detail));
        assertEquals("Emotions", text(english, R.id.Emotions_en));
    }

    @Test
    public void everySignTileSendsItsSign() {
        ClientHoroscope signs = start(ClientHoroscope.class);
        int[] tiles = {R.id.ll_aries, R.id.ll_tarus, R.id.ll_gemini, R.id.ll_cancer, R.id.ll_leo, R.id.ll_virgo,
                R.id.ll_libra, R.id.ll_scorpio, R.id.ll_sagitarus, R.id.ll_capricon, R.id.ll_aqarius, R.id.ll_picses};
        String[] sent = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius",
                "capricorn", "aquarius", "pisces"};
        // Each tile must send the correctly spelled lower-case sign, even where its view id is
        // spelled otherwise; for example ll_tarus sends "taurus".
        for (int i = 0; i < tiles.length; i++) {
            click(signs, tiles[i]);
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // its own tile's launch.
            assertEquals(sent[i], shadowOf(signs).getNextStartedActivity().getStringExtra("horo"));
        }
    }

    @Test
    public void panchangForADateAndCityInHindi() throws Exception {
        NavActivity nav = home();
        click(nav, R.id.ll_astro);
        PanchangDetail panchang = next(nav, PanchangDetail.class);
        waitUntil("the date, time and place dialog", () -> dialogTexts().contains("Date, Time and Place"));
        Dialog form = dialog();
        // Picks 15 August 2024 at 23:10. These reappear below as Day, Month and Year, with hour 23
        // and Time 10 carrying the minutes.
        pickDate(form.findViewById(R.id.et_alert_dob), 2024, 8, 15);
        pickTime(form.findViewById(R.id.et_alert_tob), 23, 10);
        AutoCompleteTextView city = form.findViewById(R.id.actv_city);
        city.setText("Ja");
        // Two letters are enough to get suggestions, and exactly one, Jaipur, is expected.
        waitUntil("city suggestions", () -> city.getAdapter().getCount() == 1);
        assertEquals("Jaipur", city.getAdapter().getItem(0));
        city.setText("Jaipur");
        form.findViewById(R.id.btn_alert_ok).performClick();
        answer("Choose Language", DialogInterface.BUTTON_POSITIVE);
        waitUntil("the panchang", () -> !text(panchang, R.id.tv_tithi).isEmpty());
        // These coordinates and time zone are what the screen must have looked up for Jaipur and
        // sent.
        JSONObject p = reading("/api/Panchang", "Day", "15", "Month", "8", "Year", "2024", "hour", "23", "Time", "10",
                "longitude", "75.7873", "Latitude", "26.9124", "Tzone", "5.5", "Language", "hi");
        // A request at 12:50 must give a different reading. A match with the screen therefore
        // shows that the picked 23:10 was sent, not the 12:50 that the next test gets when no time
        // is picked.
        assertNotEquals(p.toString(), reading("/api/Panchang", "Day", "15", "Month", "8", "Year", "2024", "hour", "12",
                "Time", "50", "longitude", "75.7873", "Latitude", "26.9124", "Tzone", "5.5", "Language", "hi").toString());
        int[] ids = {R.id.tv_tithi, R.id.tv_nakshatra, R.id.tv_yog, R.id.tv_karan, R.id.tv_month_amanta,
                R.id.tv_month_purnimanta, R.id.tv_sunsign, R.id.tv_moon_sign, R.id.tv_vikram_samrat,
                R.id.tv_shaksamvat, R.id.tv_season_ritu, R.id.tv_ayana, R.id.tv_dishashool, R.id.tv_moon_niwas,
                R.id.tv_abhijit, R.id.tv_rahu_start, R.id.tv_rahu_end, R.id.tv_gulik_start, R.id.tv_gulik_end,
                R.id.tv_yamghanta_start, R.id.tv_yamghanta_end};
        // Field names in the same order as ids, each one naming the JSON value shown in the
        // matching view.
        String[] keys = {"tithi_name", "nak_name", "yog_name", "karan_name", "amanta", "paksha", "sun_sign",
                "moon_sign", "vikram_samvat", "shaka_samvat", "ritu", "ayana", "disha_shool", "moon_nivas",
                "abhijit_muhurtastart", "rahukaalstart", "rahukaalend", "guliKaalstart", "guliKaalend",
                "yamghantkaalstart", "yamghantkaalend"};
        for (int i = 0; i < ids.length; i++) assertEquals(keys[i], p.getString(keys[i]), text(panchang, ids[i]));
        assertEquals("तिथि", text(panchang, R.id.Tithi_en));
        assertEquals("2081", text(panchang, R.id.tv_vikram_samrat));
    }

    @Test
    public void panchangAsksForDateAndCityAndRejectsAnUnknownCity() throws Exception {
        PanchangDetail panchang = start(PanchangDetail.class);
        waitUntil("the date, time and place dialog", () -> dialogTexts().contains("Date, Time and Place"));
        Dialog form = dialog();
        TextView date = form.findViewById(R.id.et_alert_dob);
        AutoCompleteTextView city = form.findViewById(R.id.actv_city);
        // Validation runs in field order. With nothing filled, only the date is flagged, and the
        // city error appears once a date is set. No time is required.
        form.findViewById(R.id.btn_alert_ok).performClick();
        assertEquals("Enter Date", date.getError());
        pickDate(date, 2024, 1, 26);
        form.findViewById(R.id.btn_alert_ok).performClick();
        assertEquals("Enter City", city.getError());

        // An unknown city clears the field once the dialog is answered and leaves the form open
        // for another try.
        city.setText("Jai");
        form.findViewById(R.id.btn_alert_ok).performClick();
        answer("City not Found", DialogInterface.BUTTON_POSITIVE);
        assertEquals("", city.getText().toString());
        assertTrue(form.isShowing());

        // A lower-case name is accepted. No time was picked, so the comparison request uses hour
        // 12, minute 50 and Mumbai's coordinates.
        city.setText("mumbai");
        form.findViewById(R.id.btn_alert_ok).performClick();
        answer("Choose Language", DialogInterface.BUTTON_NEGATIVE);
        waitUntil("the panchang", () -> !text(panchang, R.id.tv_tithi).isEmpty());
        JSONObject p = reading("/api/Panchang", "Day", "26", "Month", "1", "Year", "2024", "hour", "12", "Time", "50",
                "longitude", "72.8777", "Latitude", "19.0760", "Tzone", "5.5", "Language", "en");
        assertEquals(p.getString("tithi_name"), text(panchang, R.id.tv_tithi));
        assertEquals(p.getString("rahukaalstart"), text(panchang, R.id.tv_rahu_start));
        assertEquals("Tithi", text(panchang, R.id.Tithi_en));
    }

    private static MatchMakingActivity matchMaking() throws Exception {
        NavActivity nav = home();
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_match, 0);
        MatchMakingActivity match = next(nav, MatchMakingActivity.class);
        // The screen opens with its births form. Callers then take that form as the latest dialog.
        waitUntil("the births dialog", () -> dialogTexts().contains("Boy (groom) details"));
        return match;
    }

    @Test
    public void matchMakingShowsBothColumns() throws Exception {
        MatchMakingActivity match = matchMaking();
        Dialog form = dialog();
        // The boy is 9 March 1994 at 15:05 in Delhi and the girl 23 November 1996 at 06:40 in
        // Pune. The comparison request sends these with zero-padded hours and minutes.
        pickDate(form.findViewById(R.id.male_dob), 1994, 3, 9);
        pickTime(form.findViewById(R.id.male_tob), 15, 5);
        ((TextView) form.findViewById(R.id.city)).setText("Delhi");
        pickDate(form.findViewById(R.id.female_dob), 1996, 11, 23);
        pickTime(form.findViewById(R.id.female_tob), 6, 40);
        ((TextView) form.findViewById(R.id.city_fe)).setText("Pune");
        // The field shows 12-hour time with AM/PM, although the request carries hour 15.
        assertEquals("03:05 PM", text(form, R.id.male_tob));
        form.findViewById(R.id.submit_btn).performClick();
        answer("Choose Language", DialogInterface.BUTTON_NEGATIVE);
        waitUntil("the match table", () -> !text(match, R.id.Ascendant).isEmpty());
        JSONObject m = reading("/api/MatchMaking", "m_day", "9", "m_month", "3", "m_year", "1994", "m_hour", "15",
                "m_min", "05", "m_lat", "28.6139", "m_lon", "77.2090", "m_tzone", "5.5", "f_day", "23",
                "f_month", "11", "f_year", "1996", "f_hour", "06", "f_min", "40", "f_lat", "18.5204",
                "f_lon", "73.8567", "f_tzone", "5.5", "language", "en");
        int[] male = {R.id.Ascendant, R.id.Naksahtra, R.id.Charan, R.id.Gan, R.id.NameAlphabet, R.id.Paya};
        int[] female = {R.id.Ascendant_f, R.id.Naksahtra_f, R.id.Charan_f, R.id.Gan_f, R.id.NameAlphabet_f, R.id.Paya_f};
        String[] keys = {"ascendant", "Naksahtra", "Charan", "Gan", "namealphabet", "paya"};
        for (int i = 0; i < keys.length; i++) {
            // One response holds both people. Male fields use the key with "1" appended and female
            // fields the bare key, for example ascendant1 and ascendant.
            assertEquals(keys[i] + "1", m.getString(keys[i] + "1"), text(match, male[i]));
            assertEquals(keys[i], m.getString(keys[i]), text(match, female[i]));
        }
        assertEquals("Male", text(match, R.id.male_en));
        // A successful submit closes the births form.
        assertFalse(form.isShowing());
    }

    @Test
    public void matchMakingNamesTheMissingFieldAndAnUnknownCity() throws Exception {
        matchMaking();
        Dialog form = dialog();
        int[] fields = {R.id.male_dob, R.id.male_tob, R.id.city, R.id.female_dob, R.id.female_tob, R.id.city_fe};
        String[] errors = {"Choose Date", "Choose Time", "Enter City", "Choose Date", "Choose Time", "Enter City"};
        // Each submit must flag the first empty field in the order male date, time and city, then
        // the female ones. The loop then fills that field so the next submit reaches the following
        // one.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.submit_btn).performClick();
            TextView field = form.findViewById(fields[i]);
            assertEquals(errors[i], field.getError());
            // Dates and times are typed directly, bypassing the pickers, and both cities become
            // "Atlantis".
            field.setText(i == 0 || i == 3 ? "1/1/2000" : i == 1 || i == 4 ? "10:30 AM" : "Atlantis");
        }
        form.findViewById(R.id.submit_btn).performClick();
        // Only the male city is named, because it is looked up first.
        answer("City not Found 'Atlantis'", DialogInterface.BUTTON_POSITIVE);
        ((TextView) form.findViewById(R.id.city)).setText("Kolkata");
        form.findViewById(R.id.submit_btn).performClick();
        // With the male city fixed, the female city is still Atlantis, so the same message returns
        // and the form stays open.
        answer("City not Found 'Atlantis'", DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isShowing());
    }

    /** Serves the app's requests, answering the i-th with answers[i] (null: HTTP 500); keeps each path and form. */
    private static HttpServer fake(List<String> sent, String... answers) throws IOException {
        // Port 0 makes the system choose a free port, which is read back below for the base URL.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            // The answer is chosen by how many requests came before, counted before this one is
            // recorded. Past the end of answers, or on a null entry, the reply is HTTP 500.
            String answer = sent.size() < answers.length ? answers[sent.size()] : null;
            // Records the path and query, then "?" and the form body. The list is read on the test
            // thread while the server's thread appends to it.
            sent.add(x.getRequestURI() + "?" + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that the response has no body.
            x.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        s.start();
        // Sets api.base to this server's address, which the test expects the app to use for its
        // requests.
        System.setProperty("api.base", "http://127.0.0.1:" + s.getAddress().getPort());
        return s;
    }

    @Test
    public void horoscopeAndPanchangCloseTheirSpinnerWhenOffline() {
        try {
            start(HoroResult.class, new Intent(RuntimeEnvironment.getApplication(), HoroResult.class).putExtra("horo", "leo"));
            // Going offline after the start but before the language is chosen makes the horoscope
            // request itself fail.
            online(false);
            assertEquals("Something went wrong!Try Again",
                    spinnerClosed("the horoscope", () -> answer("Choose Language", DialogInterface.BUTTON_NEGATIVE)));
            // Starting the panchang offline makes its city list load fail, and that spinner must
            // close as well.
            spinnerClosed("the city list", () -> start(PanchangDetail.class));
            online(true);
            start(PanchangDetail.class);
            waitUntil("the date, time and place dialog", () -> dialogTexts().contains("Date, Time and Place"));
            Dialog form = dialog();
            pickDate(form.findViewById(R.id.et_alert_dob), 2024, 1, 26);
            ((TextView) form.findViewById(R.id.actv_city)).setText("Pune");
            // Offline between filling the form and pressing OK, the city lookup fails and the form
            // must stay open.
            online(false);
            spinnerClosed("the city lookup", () -> form.findViewById(R.id.btn_alert_ok).performClick());
            assertTrue(form.isShowing());
            online(true);
            form.findViewById(R.id.btn_alert_ok).performClick();
            waitUntil("the language dialog", () -> dialogTexts().contains("Choose Language"));
            // Going offline only after the language dialog appears means just the panchang request
            // fails.
            online(false);
            spinnerClosed("the panchang", () -> answer("Choose Language", DialogInterface.BUTTON_NEGATIVE));
        } finally {
            online(true);
        }
    }

    @Test
    public void matchMakingEndsEachLookupOnceAndTakesTheFirstMatchingPlace() throws Exception {
        matchMaking();
        Dialog form = dialog();
        int[] fields = {R.id.male_dob, R.id.male_tob, R.id.city, R.id.female_dob, R.id.female_tob, R.id.city_fe};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(i % 3 == 0 ? "1/1/2000" : i % 3 == 1 ? "10:30 AM" : "Pune");
        }
        // Pimpri with latitude 1 comes first, then Pune with 18.52, then PUNE with 0. Taking the
        // first matching name gives 18.52 for both people, whereas simply taking the first entry
        // would give 1.
        String places = "{\"geonames\":[{\"place_name\":\"Pimpri\",\"latitude\":\"1\",\"longitude\":\"1\"},"
                + "{\"place_name\":\"Pune\",\"latitude\":\"18.52\",\"longitude\":\"73.85\"},"
                + "{\"place_name\":\"PUNE\",\"latitude\":\"0\",\"longitude\":\"0\"}]}";
        List<String> sent = new CopyOnWriteArrayList<>();
        // In turn: a server error, no place, the places for each of the two cities, a server error.
        HttpServer api = fake(sent, null, "{\"geonames\":[]}", places, places, null);
        try {
            // First submit: the lookup gets HTTP 500, and its spinner must close after that single
            // failure.
            assertEquals("Something Wrong",
                    spinnerClosed("the city lookup", () -> form.findViewById(R.id.submit_btn).performClick()));
            // Second submit: an empty geonames list leads to the not-found message for Pune.
            form.findViewById(R.id.submit_btn).performClick();
            answer("City not Found 'Pune'", DialogInterface.BUTTON_POSITIVE);
            // Third submit: both city lookups get places, and the match-making request then
            // receives the final 500.
            form.findViewById(R.id.submit_btn).performClick();
            spinnerClosed("the match making", () -> answer("Choose Language", DialogInterface.BUTTON_NEGATIVE));
            // Exactly five requests show that each lookup ran once and nothing was retried. The
            // fifth is the match-making form, carrying Pune's latitude for both people.
            assertEquals(sent.toString(), 5, sent.size());
            assertTrue(sent.get(4), sent.get(4).contains("m_lat=18.52") && sent.get(4).contains("f_lat=18.52"));
            // Only one not-found dialog may have been shown across all three submits.
            assertEquals(1, ShadowDialog.getShownDialogs().stream()
                    .filter(d -> texts(d.getWindow().getDecorView()).contains("City not Found")).count());
        } finally {
            api.stop(0);
            online(true);
        }
    }

    @Test
    public void numerologyReportSectionsExpandAndCollapse() throws Exception {
        NavActivity nav = home();
        click(nav, R.id.ll_last);
        NumereologyTab tab = next(nav, NumereologyTab.class);
        RecyclerView sections = tab.findViewById(R.id.rv_numereology_report);
        // Three sections are expected. Section 1 starts collapsed, with its title shown and its
        // body hidden.
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals("Favourable time for you", tapSection(sections, 1, false));
        assertFalse(screen(tab).contains("Sagittarius"));
        // The first tap expands section 1 only, so the "Worship Jupiter" text is still absent.
        tapSection(sections, 1, true);
        assertTrue(screen(tab).contains("Sun remains in Sagittarius"));
        assertFalse(screen(tab).contains("Worship Jupiter"));
        // A second tap on the same title collapses the section again.
        tapSection(sections, 1, true);
        assertFalse(screen(tab).contains("Sagittarius"));
    }

    /** Taps (or only reads) the title of a report section as shown now; lets the row animation end. */
    private static String tapSection(RecyclerView sections, int position, boolean tap) {
        // The holder exists only while that row is laid out. idleFor then advances two seconds of
        // looper time so the expand or collapse animation has ended before the title is read.
        TextView title = sections.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_expand_title);
        if (tap) title.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return title.getText().toString();
    }

    @Test
    public void advertisingPlanShowsItsDiscount() throws Exception {
        NavActivity nav = home();
        click(nav, R.id.ll_ads);
        Advertising ads = next(nav, Advertising.class);
        RecyclerView months = ads.findViewById(R.id.rv_months_with_dist);
        // The month list starts hidden and appears after the selector is tapped.
        assertEquals(View.GONE, months.getVisibility());
        click(ads, R.id.iv_select);
        assertEquals(View.VISIBLE, months.getVisibility());
        assertEquals(4, months.getAdapter().getItemCount());
        // After scrolling to position 2, the first laid-out child is expected to be the 3-month
        // row. Tapping it must show its discount as a toast.
        months.scrollToPosition(2);
        idle();
        View row = months.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("3 months"));
        tap(months, row);
        assertEquals("30% Off", ShadowToast.getTextOfLatestToast());
    }
}
