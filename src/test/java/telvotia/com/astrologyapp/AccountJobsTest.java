/*
 * Robolectric tests that drive the account screens end to end: each test starts an activity, types
 * and taps through its views, waits for the asynchronous answer, and checks texts, errors, dialogs
 * and snackbars. Several tests also read back what was stored by posting to the server's endpoints
 * directly. The helpers at the end wrap the repeated steps: filling the registration form, picking
 * times, photos and list items, opening My profile, and reading errors and photo widths. Many
 * steps call idle() afterwards so that main-looper work posted by a click runs before the next
 * assertion.
 */
package telvotia.com.astrologyapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import telvotia.com.astrologyapp.activities.ForgotPassword;
import telvotia.com.astrologyapp.activities.Login;
import telvotia.com.astrologyapp.activities.MainFragment;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.Register;
import telvotia.com.astrologyapp.activities.fragment.AstroProfile;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, log in, forgot password, my profile and password, log out. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Full path from Login to home: reach Register through the no-account link, give two of the
     * five expertise chips a fee, attach a gallery photo and register. Then log in with the same
     * number and check that My profile shows what was entered.
     */
    @Test
    public void registerThroughTheAppThenLogInReachesHome() throws Exception {
        Login login = start(Login.class);
        click(login, R.id.tv_noaccount);
        Register reg = next(login, Register.class);
        RecyclerView chips = reg.findViewById(R.id.recyclerView);
        // The chips are filled only after the categories load, so the test waits for all five rows
        // before touching any of them.
        waitUntil("expertise chips", () -> chips.getChildCount() == 5);
        assertTrue(screen(reg).contains("Palmistry\nHoroscope\nTarot\nVaastu\nNumerology"));

        // Positions 0 and 2 are Palmistry and Tarot in the order asserted above, which is why the
        // profile later expects exactly those two.
        addFee(chips, 0, "500", "Palm reading");
        addFee(chips, 2, "300", "Card spread");

        // The gallery path needs the storage permission, so the grant is fed straight into
        // onRequestPermissionsResult before the picked image is returned.
        click(reg, R.id.astro_upload_btn);
        pickItem(0); // "Select photo from gallery"
        reg.onRequestPermissionsResult(Register.REQUEST_WRITE_PERMISSION,
                new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        returnPicked(reg, new Intent().setData(galleryPhoto()));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.astro_image).getVisibility());

        String mobile = newMobile();
        fillRegister(reg, mobile);
        click(reg, R.id.cb_puja); // both boxes start ticked: untick Pooja, keep online payment
        click(reg, R.id.astro_reg_btn);
        waitUntil("registered", () -> dialogTexts().contains("Successfully registered"));
        // Reads the list of registered astrologers and keeps the Pooja and online-payment flags of
        // the one with this test's number. An empty result means that number was never stored.
        JSONArray all = new JSONArray(post("/api/RegAstrologerDetail"));
        String flags = "";
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.getString("MobileNo").equals(mobile)) flags = a.getString("Pooja") + "|" + a.getString("OnlinePayment");
        }
        // With Pooja unticked and online payment kept, the stored flags are expected to be 0 and
        // OP.
        assertEquals("0|OP", flags);

        type(login, R.id.et_phno, mobile);
        type(login, R.id.et_pass, "secret1");
        click(login, R.id.button);
        // Home is started only after the login answer arrives, so the test polls for a started
        // activity before next() takes it.
        waitUntil("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        NavActivity nav = next(login, NavActivity.class);
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MainFragment);
        assertTrue(screen(nav).contains("Add Client\nAll Clients"));

        // What was registered is what My profile shows: the chosen expertise, the hours and the photo.
        View profile = openProfile(nav);
        // Specialisations are expected joined by a comma with no space, in chip order.
        waitUntil("specialisations", () -> text(profile, R.id.tv_desig).equals("Palmistry,Tarot"));
        // Times read back in 12-hour form with two-digit hours: 10:00 and 18:30 picked at
        // registration show as 10:00 AM and 06:30 PM.
        assertEquals("10:00 AM|06:30 PM", text(profile, R.id.et_intime) + "|" + text(profile, R.id.et_outtime));
        // The profile is expected to show the photo 400 pixels wide, not at the 40 pixels of the
        // picked image. photoWidth is polled until a loaded image appears.
        waitUntil("photo", () -> photoWidth(profile) == 400);
    }

    /**
     * Runs each Register validation rule one field at a time, then the missing-expertise snackbar.
     * Finally it checks that a complete form for a number already in use is refused by the server.
     */
    @Test
    public void registerRulesGiveTheirMessagesAndAMobileRegistersOnce() throws Exception {
        String taken = newMobile();
        // Setting this number up as an existing astrologer first is what makes the last submit end
        // in Already registered.
        loggedInAstrologer(taken);
        Register reg = start(Register.class);
        RecyclerView chips = reg.findViewById(R.id.recyclerView);
        waitUntil("expertise chips", () -> chips.getChildCount() == 5);
        fillRegister(reg, taken);
        // refused() keeps every other field valid, so each message belongs to the one field
        // changed. Eight digits fail the phone rule, and five characters fall short of the 6 to 15
        // password length.
        refused(reg, R.id.astro_phno, "98765432", "Enter Valid Phone no.");
        refused(reg, R.id.astro_pass, "abc12", "Password should be 6 - 15 length");
        refused(reg, R.id.astro_name, "", "Enter Name");
        refused(reg, R.id.astro_experience, "", "Enter Experience");
        refused(reg, R.id.astro_address, "", "Enter Address");
        // Five pincode digits are refused, whereas the six that fillRegister typed were accepted.
        refused(reg, R.id.astro_pincode, "30200", "Enter Pincode");
        refused(reg, R.id.tp_intine, "", "Enter Consultant Time");
        refused(reg, R.id.tp_outtime, "", "Enter Consultant Time");
        // Every field is valid now but no chip has a fee yet, so the only complaint left is the
        // missing expertise.
        click(reg, R.id.astro_reg_btn);
        assertEquals("Choose Expertise Area", snackbar(reg));

        click(reg, R.id.astro_upload_btn);
        pickItem(1); // "Capture photo from camera": the system asks for the camera permission
        // Granting the camera permission through the callback lets Register start the capture
        // intent. The answer carries a bitmap in the data extra.
        reg.onRequestPermissionsResult(Register.MY_PERMISSIONS_REQUEST_CAMERA,
                new String[] {android.Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        returnPicked(reg, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.astro_image).getVisibility());

        // One chip with a fee is enough to pass the expertise check, so this submit reaches the
        // server.
        addFee(chips, 1, "700", "Birth chart");
        click(reg, R.id.astro_reg_btn);
        waitUntil("refusal", () -> dialogTexts().contains("Already registered"));
    }

    /**
     * An empty field gets a toast, while a wrong password and an unreachable server both end in
     * snackbars, and none of these starts another activity.
     */
    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        String mobile = newMobile();
        loggedInAstrologer(mobile);
        Login login = start(Login.class);
        type(login, R.id.et_phno, mobile);
        click(login, R.id.button);
        // Only the number has been typed at this point, so the password is the empty field.
        assertEquals("Phno. and password can't be empty", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phno, "");
        type(login, R.id.et_pass, "secret1");
        click(login, R.id.button);
        // A count of two shows that the second click toasted again, rather than the first toast
        // simply still being the latest.
        assertEquals(2, ShadowToast.shownToastCount()); // the same message for the other empty field
        type(login, R.id.et_phno, mobile);
        type(login, R.id.et_pass, "secret2");
        click(login, R.id.button);
        waitUntil("refusal", () -> snackbar(login).equals("Login failed! Check Mobile no. or Password"));
        // getNextStartedActivity also removes the entry it returns, so null here means the refused
        // login started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        online(false); // the server cannot be reached
        // The finally block restores the connection even if a wait times out, so later tests are
        // not left offline.
        try {
            spinnerClosed("the login", () -> login.findViewById(R.id.button).performClick());
            waitUntil("failure shown", () -> snackbar(login).equals("Login failed! Please try again later"));
            assertEquals("", dialogTexts()); // the wait dialog is gone
        } finally {
            online(true);
        }
    }

    /**
     * ForgotPassword checks for an empty field locally, answers an unregistered number with a
     * dialog, and answers a registered one with a snackbar.
     */
    @Test
    public void forgotPasswordAnswersARegisteredAndAnUnknownNumber() throws Exception {
        String mobile = newMobile();
        loggedInAstrologer(mobile);
        Login login = start(Login.class);
        click(login, R.id.tv_forgetPass);
        ForgotPassword forgot = next(login, ForgotPassword.class);
        click(forgot, R.id.button_submit);
        // The error is read from the EditText itself. String.valueOf turns a missing error into
        // the text null, which would fail this comparison.
        assertEquals("Enter Mobile", String.valueOf(((EditText) forgot.findViewById(R.id.editText_mobile)).getError()));

        // A second fresh number, unlike the one set up above, has no account behind it.
        type(forgot, R.id.editText_mobile, newMobile());
        click(forgot, R.id.button_submit);
        waitUntil("unknown number", () -> dialogTexts().contains("Enter registered mobile number"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the alert is dismissed, the registered number goes through the same submit and is
        // expected to get the SMS message as a snackbar.
        type(forgot, R.id.editText_mobile, mobile);
        click(forgot, R.id.button_submit);
        waitUntil("sms promise", () -> snackbar(forgot).equals("We will SMS you very shortly "));
    }

    /**
     * Opens My profile for the seeded astrologer and checks every shown field against the expected
     * stored values. It then edits them all, including the times and the photo, saves, and reads
     * them back on a fresh home screen.
     */
    @Test
    public void myProfileShowsTheStoredDetailsAndSavesChanges() throws Exception {
        String mobile = newMobile();
        loggedInAstrologer(mobile);
        NavActivity nav = start(NavActivity.class);
        View p = openProfile(nav);
        waitUntil("specialisations", () -> text(p, R.id.tv_desig).equals("Palmistry,Horoscope"));
        // details() joins name, mobile, address, pincode, in-time, out-time, description and
        // experience with bars, so one comparison covers all eight fields in that order.
        assertEquals("Asha Rao|" + mobile + "|12 MG Road|302001|10:00 AM|06:00 PM|Vedic astrologer|8", details(p));
        waitUntil("photo", () -> photoWidth(p) == 64); // the server's stand-in photo

        type(nav, R.id.et_name, "Asha R. Rao");
        type(nav, R.id.et_add, "7 Civil Lines");
        type(nav, R.id.et_pin, "302017");
        // 9:15 and 17:45 are expected back as 09:15 AM and 05:45 PM in the final check.
        pickTime(nav, R.id.et_intime, 9, 15);
        pickTime(nav, R.id.et_outtime, 17, 45);
        type(nav, R.id.et_des, "Palmist and tarot reader");
        type(nav, R.id.et_exp, "9");
        // Tapping the photo starts the picker directly; unlike on Register, no choice dialog or
        // permission step is handled here.
        click(nav, R.id.iv_pp);
        returnPicked(nav, new Intent().setData(galleryPhoto()));
        click(nav, R.id.btn_profileupdate);
        waitUntil("saved", () -> dialogTexts().contains("Successfully Updated"));
        // OK on the success dialog is expected to start a new NavActivity. The profile is reopened
        // there, so the checked values come from a fresh load rather than the views just edited.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        NavActivity again = next(nav, NavActivity.class);
        View q = openProfile(again);
        waitUntil("new details", () -> details(q).equals(
                "Asha R. Rao|" + mobile + "|7 Civil Lines|302017|09:15 AM|05:45 PM|Palmist and tarot reader|9"));
        // The changed photo is expected at 400 pixels wide, against 64 before the change.
        waitUntil("new photo", () -> photoWidth(q) == 400);
    }

    /**
     * Checks the two password rules in order, then changes specialisations through the category
     * list. It saves them together with a valid new password and confirms both on the server.
     */
    @Test
    public void passwordChangeNeedsTheOldOneAndAMatchAndGoesWithNewSpecialisations() throws Exception {
        String mobile = newMobile();
        loggedInAstrologer(mobile);
        NavActivity nav = start(NavActivity.class);
        View p = openProfile(nav);
        waitUntil("specialisations", () -> text(p, R.id.tv_desig).equals("Palmistry,Horoscope"));
        click(nav, R.id.btn_changepassword);
        // secret9 is not the seeded password, so the old-password rule fails first even though the
        // new pair matches.
        setPasswords(nav, "secret9", "newpass1", "newpass1");
        click(nav, R.id.btn_profileupdate);
        assertEquals("Wrong Old Password", error(p, R.id.textlayout_old));
        setPasswords(nav, "secret1", "newpass1", "newpass2");
        click(nav, R.id.btn_profileupdate);
        // With the old password right, the mismatch between the new and confirm fields is reported
        // on the confirm layout.
        assertEquals("No Matched Password", error(p, R.id.textlayout_confirm));
        // After a mismatch, both new-password fields are expected to be emptied, so their joined
        // text is empty.
        assertEquals("", text(p, R.id.text_input_password_new) + text(p, R.id.text_input_password_confirm));

        // Tapping the specialisation field asks for confirmation before the editable category list
        // appears.
        click(nav, R.id.et_catg);
        assertTrue(dialogTexts().contains("Do you want change Specialization."));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list shows only after the dialog's click has been processed on the main looper.
        idle();
        RecyclerView cats = p.findViewById(R.id.catg_type);
        waitUntil("category list", () -> cats.getChildCount() == 5);
        tap(cats, row(cats, 1).findViewById(R.id.checkBox)); // Horoscope off
        tap(cats, row(cats, 2).findViewById(R.id.checkBox)); // Tarot on, with its fee
        saveFee(row(cats, 2), "350", "Card spread");
        tap(cats, row(cats, 0).findViewById(R.id.fee_et)); // Palmistry's fee changed
        saveFee(row(cats, 0), "550", "Palm reading");

        setPasswords(nav, "secret1", "newpass1", "newpass1");
        click(nav, R.id.btn_profileupdate);
        waitUntil("saved", () -> dialogTexts().contains("Successfully Updated"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        View q = openProfile(next(nav, NavActivity.class));
        waitUntil("new specialisations", () -> text(q, R.id.tv_desig).equals("Palmistry,Tarot"));
        // The astrologer id comes from the session. The regex requires Palmistry's 550 to appear
        // before Tarot's 350 anywhere in the returned JSON text.
        assertTrue(post("/api/CategoryOfAstro", "AstrologerId", new SessionManager(nav).getUserDetails().get("id"))
                .matches(".*\"Price\":\"550\".*\"Price\":\"350\".*"));
        // A direct login with the new password proves the change reached the server and not just
        // the form.
        assertTrue(post("/api/LoginAstroleger", "MobileNo", mobile, "Password", "newpass1").contains("\"Message\":\"0\""));
    }

    /**
     * Starts with no specialisation on the server, ticks Tarot, forces its row to bind again, and
     * checks that both the tick and the fee survive into the saved categories.
     */
    @Test
    public void aFirstSpecialisationKeepsItsTickWhenItsRowIsBoundAgainAndIsSaved() throws Exception {
        String id = loggedInAstrologer(newMobile());
        // Posting empty category, price and description values is how the test leaves the
        // astrologer with no specialisation, making Tarot the first one.
        post("/api/UpdateAstroCategory", "AstrologerId", id, "CategoryId", "", "Price", "", "FeesDescription", "");
        NavActivity nav = start(NavActivity.class);
        View p = openProfile(nav);
        click(nav, R.id.et_catg);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        RecyclerView cats = p.findViewById(R.id.catg_type);
        waitUntil("category list", () -> cats.getChildCount() == 5);
        tap(cats, row(cats, 2).findViewById(R.id.checkBox)); // Tarot on
        cats.getAdapter().notifyItemChanged(2); // bound again, as when scrolled off and back
        idle();
        // The checkbox is read from the row as bound again, so a tick held only by the old view
        // state would show as unticked here.
        assertTrue(((android.widget.CheckBox) row(cats, 2).findViewById(R.id.checkBox)).isChecked());
        // Tapping the fee field opens the fee layout that saveFee requires to be visible.
        tap(cats, row(cats, 2).findViewById(R.id.fee_et));
        saveFee(row(cats, 2), "350", "Card spread");
        click(nav, R.id.btn_profileupdate);
        waitUntil("saved", () -> dialogTexts().contains("Successfully Updated"));
        String saved = post("/api/CategoryOfAstro", "AstrologerId", id);
        // The response text is the assertion message, so a failing run shows what was actually
        // saved.
        assertTrue(saved, saved.contains("\"Name\":\"Tarot\"") && saved.contains("\"Price\":\"350\""));
    }

    /**
     * Logging out from the drawer should finish home, drop the stored session id and start Login
     * with a cleared task. Login launched with that intent is expected to finish itself and start
     * another Login, whose screen is checked.
     */
    @Test
    public void logOutClearsTheSessionAndShowsLogin() throws Exception {
        loggedInAstrologer(newMobile());
        NavActivity nav = start(NavActivity.class);
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        idle();
        assertTrue(nav.isFinishing());
        // A new SessionManager instance finding no id shows that the clearing outlived the
        // activity's own instance.
        assertNull(new SessionManager(nav).getUserDetails().get("id"));
        Intent toLogin = shadowOf(nav).getNextStartedActivity();
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0); // home is gone from the back stack
        // Starts Login from the exact intent logout produced, so its flags and extras are what the
        // relaunch sees.
        Login relaunch = start(Login.class, toLogin);
        assertTrue(relaunch.isFinishing());
        Login login = next(relaunch, Login.class);
        assertTrue(screen(login).contains("Astrologer Login"));
    }

    // ---- helpers ----

    private static void fillRegister(Register reg, String mobile) {
        // Fills every Register field with valid values; the times go through the real time picker
        // so the fields get the app's own formatting.
        type(reg, R.id.astro_name, "Meera Joshi");
        type(reg, R.id.astro_phno, mobile);
        type(reg, R.id.astro_pass, "secret1");
        type(reg, R.id.astro_experience, "5");
        type(reg, R.id.astro_address, "4 Lake Road");
        type(reg, R.id.astro_pincode, "302001");
        type(reg, R.id.et_des, "Palmist");
        pickTime(reg, R.id.tp_intine, 10, 0);
        pickTime(reg, R.id.tp_outtime, 18, 30);
    }

    /**
     * Sets one field to a bad value, submits, and checks that field's error and that no dialog
     * opened. It then restores the good text and clears the error.
     */
    private static void refused(Register reg, int id, String bad, String message) {
        TextView field = reg.findViewById(id);
        String good = field.getText().toString();
        field.setText(bad);
        click(reg, R.id.astro_reg_btn);
        assertEquals(message, String.valueOf(field.getError()));
        assertEquals("", dialogTexts());
        // Restoring matters because refused() calls run in sequence, and a leftover bad value
        // would make the next submit stop on this field instead.
        field.setText(good);
        field.setError(null);
    }

    /**
     * Opens My profile from the drawer and returns the root view of the AstroProfile fragment,
     * failing if the frame holds anything else.
     */
    private static View openProfile(NavActivity nav) {
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        idle();
        Fragment f = nav.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(f instanceof AstroProfile);
        return f.getView();
    }

    private static String details(View p) {
        StringBuilder out = new StringBuilder(text(p, R.id.et_name));
        for (int id : new int[] {R.id.et_mob, R.id.et_add, R.id.et_pin, R.id.et_intime, R.id.et_outtime, R.id.et_des, R.id.et_exp}) {
            out.append('|').append(text(p, id));
        }
        return out.toString();
    }

    /**
     * Returns -1 until the image view holds a Picasso bitmap drawable, so a placeholder or an
     * image still loading never matches a width.
     */
    private static int photoWidth(View p) {
        ImageView photo = p.findViewById(R.id.iv_pp);
        // Picasso hands finished loads over in batches, on a 200 ms delay of the app's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Checking the class name separates a loaded Picasso image from any other BitmapDrawable
        // the view may show first.
        return photo.getDrawable() instanceof BitmapDrawable && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")
                ? ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() : -1;
    }

    private static void setPasswords(Activity a, String old, String fresh, String confirm) {
        type(a, R.id.text_input_password_old, old);
        type(a, R.id.text_input_password_new, fresh);
        type(a, R.id.text_input_password_confirm, confirm);
    }

    /**
     * Reads the error from the TextInputLayout rather than its EditText; a missing error becomes
     * the text null.
     */
    private static String error(View p, int layoutId) {
        return String.valueOf(((TextInputLayout) p.findViewById(layoutId)).getError());
    }

    /**
     * Gives null for a position the layout manager has not laid out, so callers must use rows that
     * are on screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The row's fee layout must already be open. The submit stores the fee and description, and
     * idle lets the list update before the next step.
     */
    private static void saveFee(View row, String fee, String about) {
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_fee).getVisibility());
        ((TextView) row.findViewById(R.id.fee_et)).setText(fee);
        ((TextView) row.findViewById(R.id.Description_et)).setText(about);
        row.findViewById(R.id.button_submit).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a chip, checks the fee dialog's rules, then fills it. */
    private static void addFee(RecyclerView chips, int position, String fee, String about) {
        View row = chips.getLayoutManager().findViewByPosition(position);
        tap(chips, row.findViewById(R.id.tv_cat_name));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("Category Fee"));
        EditText feeField = d.findViewById(R.id.alt_price);
        EditText aboutField = d.findViewById(R.id.alt_msg);
        // Each submit with a value missing must leave the dialog open with an error on that field,
        // and the fee is checked before the description.
        d.findViewById(R.id.btn_comp_reply).performClick();
        assertEquals("Enter Fee", String.valueOf(feeField.getError()));
        feeField.setText(fee);
        d.findViewById(R.id.btn_comp_reply).performClick();
        assertEquals("Enter Fee Description", String.valueOf(aboutField.getError()));
        aboutField.setText(about);
        d.findViewById(R.id.btn_comp_reply).performClick();
        idle();
        assertTrue(!d.isShowing());
        // A visible delete icon on the chip shows that it now carries a fee.
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_icon).getVisibility());
    }

    /**
     * Opens the field's time picker, sets the time and confirms; idle lets the field's text update
     * before anything reads it.
     */
    private static void pickTime(Activity a, int id, int hour, int minute) {
        click(a, id);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Clicks an item of the latest support AlertDialog's list. As used above, position 0 is the
     * gallery and position 1 is the camera.
     */
    private static void pickItem(int which) {
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, which, which);
        idle();
    }

    /** Hands the activity the answer of the picker app it started last. */
    private static void returnPicked(Activity a, Intent data) {
        // Pairs the result with the exact intent the activity started, so the request code routed
        // back matches the one it asked with.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /** A small PNG the gallery offers under a content Uri. */
    private static Uri galleryPhoto() throws Exception {
        // A blank 40 by 30 image encoded as real PNG bytes, so the app has decodable data to read
        // from the Uri.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        byte[] png = out.toByteArray();
        // nanoTime keeps each Uri unique, so two photos in one test never share a registered
        // stream.
        Uri uri = Uri.parse("content://gallery.example/images/" + System.nanoTime());
        // A supplier rather than one stream means each open of the Uri reads the bytes from the
        // start.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /**
     * Gives an empty string when no snackbar view is in the window, so waitUntil can poll an
     * equality check before one appears.
     */
    private static String snackbar(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? "" : t.getText().toString();
    }

    /**
     * Runs everything already due on the main looper without advancing its clock, so delayed tasks
     * stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
