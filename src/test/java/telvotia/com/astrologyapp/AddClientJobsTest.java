/*
 * Robolectric tests for adding clients: the paid-subscription gate, one add through each
 * category's form, a family member added to a found number, and failures while offline. Before
 * each test, a listener on the app's Volley queue records every queued request's form body and
 * every finished request. This lets sent() report exactly which fields the app posted to an
 * endpoint. Helpers drive PreviousClient's number lookup, the category dialog, the date and time
 * pickers and the camera, and each new client is confirmed by looking its number up again.
 */
package telvotia.com.astrologyapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import telvotia.com.astrologyapp.activities.MainFragment;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.PaytoRegister;
import telvotia.com.astrologyapp.activities.PreviousClient;
import telvotia.com.astrologyapp.activities.handlers.AppController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddClientJobsTest extends AppTestBase {
    /**
     * The listener may run on a thread other than the test's, hence thread-safe collections; this
     * list keeps completion order.
     */
    private final List<Request<?>> finished = new CopyOnWriteArrayList<>();
    /**
     * Form body per request, keyed by the request object itself and captured at queue time.
     */
    private final Map<Request<?>, Map<String, String>> bodies = new ConcurrentHashMap<>();

    /**
     * getRequestQueue is reached through reflection and setAccessible, so the listener lands on
     * the same queue the app sends through.
     */
    @Before
    public void recordRequests() throws Exception {
        Method queue = AppController.class.getDeclaredMethod("getRequestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.invoke(AppController.getInstance())).addRequestEventListener((r, event) -> {
            // The body is recorded when the request is queued and looked up by sent() only once
            // the same request object appears in finished.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) bodies.put(r, form(r));
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(r);
        });
    }

    /**
     * With an unpaid astrologer, the lock shows and Add Client opens the Registration Required
     * dialog and then PaytoRegister. There, category checkboxes and plan buttons change the
     * amount, and Pay sends the total but the subscription fails.
     */
    @Test
    public void unpaidAddClientOpensSubscriptionWhichFails() throws Exception {
        loggedInAstrologer(newMobile());
        NavActivity nav = start(NavActivity.class);
        // Waiting for the PaymentStatus answer first means the lock icon already reflects the
        // server's reply.
        waitUntil("PaymentStatus", () -> sent("PaymentStatus") != null);
        assertEquals(View.VISIBLE, nav.findViewById(R.id.lock_image).getVisibility());

        click(nav, R.id.LinearLayout_addClientt);
        assertTrue(dialogTexts(), dialogTexts().contains("Registration Required"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_info_ok).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PaytoRegister);

        click(nav, R.id.checkBox_palm);
        // Per the asserted amounts: Palmistry alone is 500 and adding Vaastu makes 1100. The
        // three-year plan gives 5500, five times 1100, and dropping Palmistry leaves 3000, five
        // times Vaastu's 600.
        waitUntil("Palmistry price", () -> amount(nav).equals("500"));
        click(nav, R.id.checkBox_vaastu);
        waitUntil("Vaastu price added", () -> amount(nav).equals("1100"));
        click(nav, R.id.rb_3year);
        assertEquals("5500", amount(nav));
        click(nav, R.id.checkBox_palm);
        waitUntil("Palmistry taken off", () -> amount(nav).equals("3000"));
        click(nav, R.id.btn_pay);
        waitUntil("AddFeesToAstro", () -> sent("AddFeesToAstro") != null);
        assertEquals("subscription failed", ShadowToast.getTextOfLatestToast());
        // The posted total is the amount on screen when Pay was tapped.
        assertEquals("3000", sent("AddFeesToAstro").get("TotalFees"));

        // Back leaves PaytoRegister. Reopening it must start from a fresh selection, since
        // Horoscope on the two-year plan alone is expected to give 800.
        nav.onBackPressed();
        shadowOf(getMainLooper()).idle();
        click(nav, R.id.LinearLayout_addClientt);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_info_ok).performClick();
        shadowOf(getMainLooper()).idle();
        click(nav, R.id.rb_2year);
        click(nav, R.id.checkBox_horo);
        waitUntil("a second visit's amount for 2 years", () -> amount(nav).equals("800"));
    }

    /**
     * Palmistry form: a camera photo of a hand is attached, then each required field is left empty
     * in turn to check its message. The posted Photo1 must be real encoded image data.
     */
    @Test
    public void palmistryAddsClientWithHandPhotos() throws Exception {
        NavActivity nav = previousClient();
        String mobile = newMobile();
        newClientForm(nav, mobile, "Palmistry");
        // The looked-up number is carried into the form's phone field.
        assertEquals(mobile, text(nav, R.id.client_phno));
        capture(nav, R.id.client_lhand_front);
        assertTrue(((ImageView) nav.findViewById(R.id.client_lhand_front)).getDrawable() instanceof BitmapDrawable);
        // The prefilled phone is cleared so that fillInOrder can check its message at its place in
        // the sequence.
        type(nav, R.id.client_phno, "");
        fillInOrder(nav, R.id.client_reg_btn,
                R.id.client_name, "Enter name", "Meena Sharma",
                R.id.client_dob, "Enter Date Of Birth", "5/3/1990",
                R.id.client_address, "Enter address", "4 Lake Road",
                R.id.client_phno, "Enter Phno", mobile,
                R.id.client_pob, "enter place of birth", "Jaipur",
                R.id.client_tob, "enter time of birth", "06:15 AM",
                R.id.client_date, "enter date", "2/1/2025",
                R.id.client_fees, "enter fees", "500",
                R.id.client_solution, "Enter Solution", "Wear a ruby");
        waitUntil("AddClient answered", () -> sent("AddClient") != null);
        // A length over 100 only shows that image data was encoded instead of the short text sent
        // for empty slots.
        assertTrue(sent("AddClient").get("Photo1").length() > 100);
        addedAndFound(nav, mobile, "Meena Sharma");
    }

    @Test
    public void horoscopeAddsClient() throws Exception {
        NavActivity nav = previousClient();
        String mobile = newMobile();
        newClientForm(nav, mobile, "Horoscope");
        type(nav, R.id.hclient_phno, "");
        fillInOrder(nav, R.id.hclient_reg_btn,
                R.id.hclient_name, "Enter name", "Ravi Kumar",
                R.id.hclient_dob, "Enter Date of Birth", "14/8/1985",
                R.id.hclient_address, "Enter address", "9 Hill Street",
                R.id.hclient_phno, "Enter Phno", mobile,
                R.id.hclient_pob, "enter place of birth", "Pune",
                R.id.hclient_tob, "enter time of birth", "11:40 AM",
                R.id.hclient_date, "enter date", "3/1/2025",
                R.id.hclient_fees, "enter fees", "700",
                R.id.hclient_solution, "Enter Solution", "Chant daily");
        waitUntil("AddClient answered", () -> sent("AddClient") != null);
        // The form takes day, month and year through the picker, while the request carries month
        // first, then day, then year.
        assertEquals("8/14/1985", sent("AddClient").get("DOB"));
        addedAndFound(nav, mobile, "Ravi Kumar");
    }

    /**
     * Tarot form: the number is corrected inside the form, and the client must then be found under
     * the corrected number, not the one first searched.
     */
    @Test
    public void tarotCardAddsClientUnderTheNumberInItsForm() throws Exception {
        NavActivity nav = previousClient();
        String searched = newMobile(), corrected = newMobile();
        newClientForm(nav, searched, "Tarot");
        type(nav, R.id.client_tarrot_phno, "");
        fillInOrder(nav, R.id.client_tarrot_reg_btn,
                R.id.client_tarrot_name, "Enter name", "Kiran Das",
                R.id.client_tarrot_dob, "Enter date of birth", "1/12/1992",
                R.id.client_tarrot_address, "Enter address", "7 Park Lane",
                R.id.client_tarrot_phno, "Enter Phno", corrected,
                R.id.client_tarrot_pob, "enter place of birth", "Delhi",
                R.id.client_tarrot_tob, "enter time of birth", "09:05 AM",
                R.id.client_tarrot_date, "enter date", "4/1/2025",
                R.id.client_tarrot_fees, "enter fees", "300",
                R.id.client_tarrot_solution, "Enter Solution", "Meditate");
        waitUntil("AddClient answered", () -> sent("AddClient") != null);
        assertEquals("12/1/1992", sent("AddClient").get("DOB"));
        waitUntil("success", () -> dialogTexts().contains("Client Successfully added"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        NavActivity home = next(nav, NavActivity.class);
        showPreviousClient(home);
        search(home, corrected);
        waitUntil("client found", () -> listed(home).contains("Kiran Das"));
    }

    @Test
    public void vaastuAddsClientWithSitePhotoInTheTappedSlot() throws Exception {
        NavActivity nav = previousClient();
        String mobile = newMobile();
        newClientForm(nav, mobile, "Vaastu");
        capture(nav, R.id.vclient_photo3);
        assertTrue(((ImageView) nav.findViewById(R.id.vclient_photo3)).getDrawable() instanceof BitmapDrawable);
        type(nav, R.id.vclient_phno, "");
        fillInOrder(nav, R.id.vclient_reg_btn,
                R.id.vclient_name, "Enter name", "Suresh Patel",
                R.id.vclient_address, "Enter address", "22 Ring Road",
                R.id.vclient_phno, "Enter Phno", mobile,
                R.id.vclient_landtype, "enter landtype", "Residential plot",
                R.id.vclient_facing, "enter facing", "North",
                R.id.vclient_date, "enter date", "5/1/2025",
                R.id.vclient_fees, "enter fees", "900",
                R.id.vclient_solution, "Enter Solution", "Move the door");
        waitUntil("AddClient answered", () -> sent("AddClient") != null);
        // Slots left empty are sent as the text no image, while the captured photo goes into the
        // tapped third slot.
        assertEquals("no image", sent("AddClient").get("Photo1"));
        assertTrue(sent("AddClient").get("Photo3").length() > 100);
        addedAndFound(nav, mobile, "Suresh Patel");
    }

    @Test
    public void numerologyAddsClient() throws Exception {
        NavActivity nav = previousClient();
        String mobile = newMobile();
        newClientForm(nav, mobile, "Numerology");
        type(nav, R.id.nclient_phno, "");
        fillInOrder(nav, R.id.nclient_reg_btn,
                R.id.nclient_name, "Enter name", "Anita Roy",
                R.id.nclient_dob, "Enter Date of Birth", "20/6/1979",
                R.id.nclient_address, "Enter address", "3 Canal Road",
                R.id.nclient_phno, "Enter Phno", mobile,
                R.id.nclient_pob, "enter place of birth", "Kolkata",
                R.id.nclient_tob, "enter time of birth", "08:00 AM",
                R.id.nclient_date, "enter date", "6/1/2025",
                R.id.nclient_fees, "enter fees", "400",
                R.id.nclient_solution, "Enter Solution", "Lucky number 7");
        // No request body is checked here; success is judged by the dialog and the later lookup.
        addedAndFound(nav, mobile, "Anita Roy");
    }

    /**
     * The h1000dp qualifier gives a 1000dp-tall screen, so more of the found client's rows and
     * controls are laid out at once.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void foundNumberListsItsClientsAndAddsAnotherFamilyMember() throws Exception {
        String astroId = loggedInAstrologer(newMobile());
        String mobile = newMobile();
        // Seeds a client for the number through the API, so the lookup has a match before the app
        // is opened.
        post("/api/AddClient", "AstrologerId", astroId, "MobileNo", mobile, "Name", "Asha Verma",
                "Relation", "Self", "CategoryId", "2", "Date", "1/1/2025");
        NavActivity nav = start(NavActivity.class);
        showPreviousClient(nav);
        search(nav, mobile);
        waitUntil("match listed", () -> listed(nav).contains("Asha Verma"));

        click(nav, R.id.imageView_addClient);
        pickCategory("Horoscope");
        ((Spinner) nav.findViewById(R.id.spinner)).setSelection(5);
        enterAll(nav, R.id.hclient_name, "Rohan Verma", R.id.hclient_dob, "2/2/2010", R.id.hclient_address, "5 Main Road",
                R.id.hclient_pob, "Delhi", R.id.hclient_tob, "07:30 AM", R.id.hclient_date, "7/1/2025",
                R.id.hclient_fees, "700", R.id.hclient_solution, "Study");
        click(nav, R.id.hclient_reg_btn);
        addedAndFound(nav, mobile, "Rohan Verma");
        String list = listed(nav);
        assertTrue(list, list.contains("Asha Verma") && list.contains("Son"));
    }

    @Test
    public void addClientWhenServerIsUnreachableSaysSomethingWrongAndKeepsTheForm() throws Exception {
        NavActivity nav = previousClient();
        String mobile = newMobile();
        newClientForm(nav, mobile, "Numerology");
        enterAll(nav, R.id.nclient_name, "Dev Rao", R.id.nclient_dob, "2/2/1990", R.id.nclient_address, "1 Fort Road",
                R.id.nclient_pob, "Pune", R.id.nclient_tob, "07:30 AM", R.id.nclient_date, "7/1/2025",
                R.id.nclient_fees, "400", R.id.nclient_solution, "Rest");
        // The form is filled while online and only the submit runs offline; finally restores the
        // connection even if the wait fails.
        online(false);
        try {
            click(nav, R.id.nclient_reg_btn);
            waitUntil("failure", () -> dialogTexts().contains("Oops! Something Wrong. Try again later"));
        } finally {
            online(true);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // After OK, the same Numerology form stays in the frame with its typed values kept.
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame)
                instanceof telvotia.com.astrologyapp.activities.fragment.Numereology);
        assertEquals("Dev Rao", ((TextView) nav.findViewById(R.id.nclient_name)).getText().toString());
    }

    /**
     * Offline lookup: once the typing pause has passed, the failed lookup must take its wait
     * dialog down, and the latest dialog is checked to be that SpotsDialog.
     */
    @Test
    public void lookupThatFailsTakesItsWaitDialogDown() throws Exception {
        NavActivity nav = previousClient();
        online(false);
        try {
            type(nav, R.id.et_phno, newMobile());
            // Sleeps in real time and advances the looper clock inside spinnerClosed, as search()
            // does, so the typing pause has passed either way.
            Thread.sleep(600);
            spinnerClosed("the lookup", // after the typing pause
                    () -> org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1)));
            assertTrue(ShadowDialog.getLatestDialog() instanceof dmax.dialog.SpotsDialog);
        } finally {
            online(true);
        }
    }

    /** Home with PreviousClient in R.id.frame, put there the way MainFragment's paid branch does. */
    private static NavActivity previousClient() throws Exception {
        // A fresh astrologer per call keeps each test's clients apart.
        loggedInAstrologer(newMobile());
        NavActivity nav = start(NavActivity.class);
        showPreviousClient(nav);
        return nav;
    }

    private static void showPreviousClient(NavActivity nav) {
        // addToBackStack lets Back return to the fragment underneath, as in the paid home flow.
        nav.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PreviousClient())
                .addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();
    }

    /** Types the number and lets the typing pause that starts the lookup go by. */
    private static void search(NavActivity nav, String mobile) throws InterruptedException {
        type(nav, R.id.et_phno, mobile);
        Thread.sleep(600);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An unknown number: "No Client Found", Yes, then the category's form from the category dialog. */
    private static void newClientForm(NavActivity nav, String mobile, String category) throws Exception {
        search(nav, mobile);
        // An unknown number gets the No Client Found dialog, and its positive button leads on to
        // the category dialog.
        waitUntil("No Client Found", () -> dialogTexts().contains("Oops! No Client Found."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        pickCategory(category);
    }

    /** Taps the category's row in the category dialog (its rows listen through a RecyclerTouchListener). */
    private static void pickCategory(String name) {
        // The dialog's list fills asynchronously, so the test waits for the name before scanning
        // rows; each row is itself a TextView.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_RecyclerView);
        waitUntil(name + " listed", () -> texts(rv).contains(name));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row).getText().toString().equals(name)) {
                tap(rv, row);
                return;
            }
        }
        // Reached when the name shows in the list's text but is not the whole text of any laid-out
        // row.
        throw new AssertionError("no row " + name);
    }

    /** Taps the photo tile, picks the camera and returns the thumbnail a camera app gives back. */
    private static void capture(NavActivity nav, int tile) {
        // Granting the camera permission up front skips the request, so the first list item starts
        // the capture intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(nav, tile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(nav).getNextStartedActivityForResult().intent;
        // Confirms that the first item started a camera capture, not a gallery pick, before its
        // thumbnail is handed back.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(nav).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
    }

    /** Fills a field as the user does: dates and times through the pickers, other text by typing. */
    private static void enter(NavActivity nav, int id, String value) {
        // d/m/yyyy values go through the date picker with the month minus one, because the picker
        // counts months from 0, so month 3 is passed as 2. hh:mm AM values go through the time
        // picker, and anything else is typed.
        TextView field = nav.findViewById(id);
        if (value.matches("\\d+/\\d+/\\d{4}")) {
            field.performClick();
            String[] d = value.split("/");
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0]));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (value.matches("\\d\\d:\\d\\d AM")) {
            field.performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(Integer.parseInt(value.substring(0, 2)), Integer.parseInt(value.substring(3, 5)));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            field.setText(value);
        }
        shadowOf(getMainLooper()).idle();
        // The field must show the input exactly, so the pickers have to format back to the same
        // d/m/yyyy or hh:mm AM form.
        assertEquals(value, field.getText().toString());
    }

    private static void enterAll(NavActivity nav, Object... idValue) {
        // Arguments alternate id and value; an odd count fails on the last index.
        for (int i = 0; i < idValue.length; i += 2) enter(nav, (int) idValue[i], (String) idValue[i + 1]);
    }

    /** Taps submit once per required field, in the form's order: that field's message shows, then it is filled in; the last tap sends. */
    private static void fillInOrder(NavActivity nav, int submit, Object... fieldMessageValue) {
        // Arguments come in triples of field id, expected error and value. Each submit must stop
        // on the next empty field, so fields must be listed in the form's checking order.
        for (int i = 0; i < fieldMessageValue.length; i += 3) {
            click(nav, submit);
            TextView field = nav.findViewById((int) fieldMessageValue[i]);
            assertEquals(fieldMessageValue[i + 1], String.valueOf(field.getError()));
            enter(nav, (int) fieldMessageValue[i], (String) fieldMessageValue[i + 2]);
        }
        click(nav, submit);
    }

    /** The success dialog, its OK back to home, then the client listed when its number is looked up. */
    private static void addedAndFound(NavActivity nav, String mobile, String name) throws Exception {
        waitUntil("success", () -> dialogTexts().contains("Client Successfully added"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MainFragment);
        showPreviousClient(nav);
        search(nav, mobile);
        waitUntil(name + " found", () -> listed(nav).contains(name));
    }

    /** The rows PreviousClient shows, after a frame has laid them out. */
    private static String listed(NavActivity nav) {
        // A short clock advance lets the list lay out its rows before their texts are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(nav.findViewById(R.id.cardView));
    }

    private static String text(NavActivity nav, int id) {
        return ((TextView) nav.findViewById(id)).getText().toString();
    }

    private static String amount(NavActivity nav) {
        return ((TextView) nav.findViewById(R.id.textView_amount)).getText().toString();
    }

    /** The form fields, as queued, of the last answered request to the endpoint, or null. */
    private Map<String, String> sent(String endpoint) {
        // Searches newest first so that the latest answer wins, and compares URL endings without
        // case.
        for (int i = finished.size() - 1; i >= 0; i--) {
            if (finished.get(i).getUrl().toLowerCase().endsWith("/" + endpoint.toLowerCase())) {
                // Returns the body recorded when this request was queued, or null if it was queued
                // before the listener existed.
                return bodies.get(finished.get(i));
            }
        }
        return null;
    }

    /**
     * Decodes a URL-encoded form body into a map. A pair without = maps to an empty value, a null
     * body gives an empty map, and a repeated key keeps its last value.
     */
    private static Map<String, String> form(Request<?> r) {
        Map<String, String> out = new HashMap<>();
        try {
            byte[] body = r.getBody();
            for (String kv : body == null ? new String[0] : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] p = kv.split("=", 2);
                out.put(URLDecoder.decode(p[0], "UTF-8"), p.length < 2 ? "" : URLDecoder.decode(p[1], "UTF-8"));
            }
        } catch (Exception e) {
            // Any failure to read or decode a body becomes an assertion error raised inside the
            // listener.
            throw new AssertionError(e);
        }
        return out;
    }
}
