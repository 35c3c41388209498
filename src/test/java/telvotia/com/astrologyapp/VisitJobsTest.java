/*
 * Robolectric tests that drive NavActivity through a stored client's record and check the results
 * both on screen and by posting straight to the server's endpoints. Each test logs in an
 * astrologer, stores a client through storeClient with a category id, and reaches the record (a
 * BlankFragment in R.id.frame) through openClient's search. From there a test adds follow-up
 * visits, answers the palmistry questionnaire (AskQuestions) or fills in tarot questions
 * (TarrotQuestions), then reopens the client to read back what was stored. After clicks, the main
 * looper is idled or waited on, so that posted work and server replies are delivered before
 * anything is asserted.
 */
package telvotia.com.astrologyapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import telvotia.com.astrologyapp.activities.MainFragment;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.PreviousClient;
import telvotia.com.astrologyapp.activities.TarrotQuestions;
import telvotia.com.astrologyapp.activities.fragment.AskQuestions;
import telvotia.com.astrologyapp.activities.fragment.AskedQuestions;
import telvotia.com.astrologyapp.activities.fragment.BlankFragment;
import telvotia.com.astrologyapp.activities.handlers.Configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Follow-up visits of a stored client, and the palmistry / tarot questions. */
public class VisitJobsTest extends AppTestBase {

    /**
     * Category "1" is the palmistry path: after the visit is submitted, the app asks whether to
     * save mudrika details, and answering Yes leads into the questionnaire.
     */
    @Test
    public void palmistryVisitIsStoredAndItsQuestionnaireListedAsAsked() throws Exception {
        String mobile = newMobile();
        String astro = loggedInAstrologer(newMobile());
        storeClient(astro, mobile, "1");
        NavActivity nav = openClient(mobile);
        String s = screen(nav);
        // These are the values storeClient sends, with "3/1/2024" being its visit Date and "₹ 500"
        // its Fee.
        for (String t : new String[] {"Ravi Kumar", mobile, "Self", "3/1/2024", "₹ 500", "Wear a ruby", "Career stuck"}) {
            assertTrue(t + " in\n" + s, s.contains(t));
        }
        // The single row comes from the visit that AddClient created along with the client.
        assertEquals(1, history(nav).getAdapter().getItemCount());

        click(nav, R.id.add_Problem_tv);
        click(nav, R.id.edit_cat);
        pickCategory("Palmistry");
        click(nav, R.id.et_newdate);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 5, 15);
        press("OK");
        click(nav, R.id.et_newtime);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(15, 5);
        press("OK");
        type(nav, R.id.et_newfees, "700");
        type(nav, R.id.et_newsolution, "Wear it on Friday");
        type(nav, R.id.et_new_problem, "Sleepless nights");
        click(nav, R.id.submit);
        // The success toast is checked only after the follow-up dialog appears, because both come
        // from the same server reply.
        waitUntil("the follow-up question", () -> dialogTexts().contains("save mudrika details"));
        assertEquals("Successfully updated", ShadowToast.getTextOfLatestToast());
        // The list reloads asynchronously after the update, so the test waits for the second row
        // rather than checking at once.
        waitUntil("two visits listed", () -> history(nav).getAdapter().getItemCount() == 2);
        String h = texts(history(nav));
        assertTrue(h, h.contains("Sleepless nights") && h.contains("Wear it on Friday") && h.contains("15/6/2024")
                && h.contains("700") && h.contains("Palmistry"));
        // UpdateClient sends the client's details back: the time of birth must stay a time.
        JSONArray clients = new JSONArray(post("/Api/ClientListByAstro", "AstrologerId", astro));
        // The visit update sends the client's details again, so the stored TOB must still equal
        // storeClient's "07:30 AM". Index 0 is the first client the server lists for this
        // astrologer.
        assertEquals("07:30 AM", clients.getJSONObject(0).getString("TOB"));

        press("Yes");
        assertTrue(frame(nav) instanceof AskQuestions);
        // The ticked c2 box is what makes "Left hand" appear later (see
        // questionnaireSendsOnlyTheTickedAnswers), and c5 supplies the "Yes" checked on the
        // asked-questions screen.
        click(nav, R.id.c2);
        click(nav, R.id.c5);
        click(nav, R.id.buttonNext);
        waitUntil("quiz answer", () -> dialogTexts().contains("Quiz sent successfully."));
        press("Ok");
        assertTrue(frame(nav) instanceof MainFragment);

        // A fresh activity and search make the asked questions come from the server rather than
        // from the form just filled in.
        NavActivity again = openClient(mobile);
        click(again, R.id.btn_asked_ques);
        assertTrue(frame(again) instanceof AskedQuestions);
        waitUntil("asked questions", () -> screen(again).contains("Left hand"));
        String a = screen(again);
        assertTrue(a, a.contains("Which is the dominant hand of the client?")
                && a.contains("Is the client already wearing a ring (mudrika)?") && a.contains("Yes"));
    }

    /**
     * Category "3" is the tarot path: the questions are entered as free text, each paired with an
     * answer.
     */
    @Test
    public void tarotQuestionsAreStoredAndListedAsAsked() throws Exception {
        String mobile = newMobile();
        storeClient(loggedInAstrologer(newMobile()), mobile, "3");
        NavActivity nav = openClient(mobile);
        click(nav, R.id.btn_asked_ques);
        // The empty state is checked first, so the final assertFalse proves the stored questions
        // replaced it.
        waitUntil("no record yet", () -> screen(nav).contains("No Record Found"));
        nav.onBackPressed();
        // Idling applies the back-stack pop before the next button is looked up on the record
        // screen.
        shadowOf(Looper.getMainLooper()).idle();

        click(nav, R.id.btn_ask_ques);
        assertTrue(frame(nav) instanceof TarrotQuestions);
        type(nav, R.id.ques1, "Will I change jobs?");
        type(nav, R.id.ans1, "Yes by spring");
        type(nav, R.id.ques2, "Is the new house lucky?");
        type(nav, R.id.ans2, "Mostly");
        click(nav, R.id.btn_tarrot_submit);
        waitUntil("sent", () -> dialogTexts().contains("Successfully sent."));
        press("OK");
        assertTrue(frame(nav) instanceof MainFragment);

        NavActivity again = openClient(mobile);
        click(again, R.id.btn_asked_ques);
        waitUntil("asked questions", () -> screen(again).contains("Mostly"));
        String a = screen(again);
        assertTrue(a, a.contains("Will I change jobs?") && a.contains("Yes by spring") && a.contains("Is the new house lucky?"));
        assertFalse(a, a.contains("No Record Found"));
    }

    /** Date and Time are the visit's own: none picked is sent empty, not null (right after start) or a stale pick. */
    @Test
    public void visitIsStoredWithTheDateAndTimeOfItsForm() throws Exception {
        // Two visits are sent from one form: the first has a date but no time, and the second has
        // a time but no date. Each must carry only its own values.
        String mobile = newMobile();
        String astro = loggedInAstrologer(newMobile());
        storeClient(astro, mobile, "2");
        NavActivity nav = openClient(mobile);
        // Configuration.intime is static state shared across screens, so clearing it here
        // reproduces a start in which no time has been picked yet.
        Configuration.intime = null; // as right after the app starts: no time picked anywhere yet
        click(nav, R.id.add_Problem_tv);
        click(nav, R.id.edit_cat);
        pickCategory("Horoscope");
        click(nav, R.id.et_newdate);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 6, 2);
        press("OK");
        type(nav, R.id.et_newfees, "300");
        click(nav, R.id.submit);
        waitUntil("first visit stored", () -> dialogTexts().contains("Successfully sent"));
        press("OK");

        // The form stays on the record after OK. The category is picked again, and the date field
        // is left untouched this time.
        click(nav, R.id.edit_cat);
        pickCategory("Horoscope");
        click(nav, R.id.et_newtime);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 15);
        press("OK");
        type(nav, R.id.et_newfees, "400");
        click(nav, R.id.submit);
        waitUntil("second visit stored", () -> dialogTexts().contains("Successfully sent"));
        // Visits are listed by MappingId. Three are expected: AddClient's own at index 0, then the
        // two sent here at indexes 1 and 2 in order.
        JSONArray visits = new JSONArray(post("/Api/GetProblemlistofClient", "ClientId", clientRow(astro, mobile).getString("MappingId")));
        assertEquals(3, visits.length());
        assertEquals("2/7/2024", visits.getJSONObject(1).getString("VisitDate"));
        // The second form never had a date picked, so it must be stored empty rather than reusing
        // the first form's 2/7/2024.
        assertEquals("", visits.getJSONObject(2).getString("VisitDate"));
        assertEquals("400", visits.getJSONObject(2).getString("Fees"));
    }

    /**
     * The record is built by hand for a ClientId and MappingId of "0", which the server refuses.
     * The UI must then show an error dialog and no success toast.
     */
    @Test
    public void refusedUpdateShowsSomethingWrongWithoutSuccessToast() throws Exception {
        loggedInAstrologer(newMobile());
        NavActivity nav = start(NavActivity.class);
        // Opened as PreviousClient opens it, for a consultation the server does not have.
        Bundle args = new Bundle();
        // Keys and values alternate in one flat array, so its length must stay even or the loop
        // below reads past its end.
        String[] kv = {"mobno", newMobile(), "ClientId", "0", "MappingId", "0", "name", "Gone Client", "relation", "Self",
                "oldfees", "100", "oldsolution", "-", "DOB", "1/1/1980", "olddate", "1/1/2024", "category", "2",
                "NickName", "", "problem", "-", "address", "-", "POB", "Delhi", "TOB", "06:00 AM"};
        for (int i = 0; i < kv.length; i += 2) args.putString(kv[i], kv[i + 1]);
        BlankFragment record = new BlankFragment();
        record.setArguments(args);
        // Replacing the frame directly skips the search, so no server lookup can fail before the
        // update is tried.
        nav.getSupportFragmentManager().beginTransaction().replace(R.id.frame, record).commit();
        shadowOf(Looper.getMainLooper()).idle();
        click(nav, R.id.add_Problem_tv);
        click(nav, R.id.edit_cat);
        pickCategory("Horoscope");
        type(nav, R.id.et_newfees, "100");
        click(nav, R.id.submit);
        waitUntil("refusal", () -> dialogTexts().contains("Something Wrong"));
        // Null means no toast was shown at all during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
        press("Ok");
        assertTrue(frame(nav) instanceof MainFragment);
    }

    /** Changing or clearing a questionnaire answer sends only what is ticked when it is sent. */
    @Test
    public void questionnaireSendsOnlyTheTickedAnswers() throws Exception {
        // A box ticked and then unticked must not be sent, and only boxes ticked at send time
        // count.
        String mobile = newMobile();
        String astro = loggedInAstrologer(newMobile());
        storeClient(astro, mobile, "1");
        NavActivity nav = openClient(mobile);
        click(nav, R.id.btn_ask_ques);
        click(nav, R.id.c1);
        click(nav, R.id.c2);
        // Clicking c9 twice leaves it unticked. As the next two asserts show, ticking c2 after c1
        // also leaves c1 unticked.
        click(nav, R.id.c9);
        click(nav, R.id.c9);
        assertTrue(((CheckBox) nav.findViewById(R.id.c2)).isChecked());
        assertFalse(((CheckBox) nav.findViewById(R.id.c1)).isChecked());
        click(nav, R.id.buttonNext);
        waitUntil("quiz answer", () -> dialogTexts().contains("Quiz sent successfully."));
        // Stored answers are read by ClientId (not MappingId), together with the category and the
        // astrologer.
        JSONArray qa = new JSONArray(post("/api/QuesAndAns", "Id", clientRow(astro, mobile).getString("ClientId"),
                "CategoryId", "1", "AstrologerId", astro));
        assertEquals(qa.toString(), 1, qa.length());
        // The one row is c2's answer.
        assertEquals("Left hand", qa.getJSONObject(0).getString("Answer"));
    }

    /** Nothing is sent without a first question; a send retried after a network failure stores each question once. */
    @Test
    public void tarotFormNeedsAFirstQuestionAndRetriesWithoutDuplicates() throws Exception {
        // The first submit has an answer but no first question and must raise no dialog. The
        // second fails offline, and the third must store the question exactly once.
        String mobile = newMobile();
        String astro = loggedInAstrologer(newMobile());
        storeClient(astro, mobile, "3");
        NavActivity nav = openClient(mobile);
        click(nav, R.id.btn_ask_ques);
        type(nav, R.id.ans1, "An answer alone");
        click(nav, R.id.btn_tarrot_submit);
        // An empty string from dialogTexts means no dialog is showing, so nothing was sent.
        assertEquals("", dialogTexts());

        type(nav, R.id.ques1, "Will the shop do well?");
        // The finally block restores the network even when the wait fails, so the tests that
        // follow are not left offline.
        online(false); // the network is down
        try {
            click(nav, R.id.btn_tarrot_submit);
            waitUntil("the failed send", () -> dialogTexts().isEmpty());
        } finally {
            online(true);
        }
        click(nav, R.id.btn_tarrot_submit);
        waitUntil("sent", () -> dialogTexts().contains("Successfully sent."));
        JSONArray qa = new JSONArray(post("/api/QuesAndAns", "Id", clientRow(astro, mobile).getString("ClientId"),
                "CategoryId", "3", "AstrologerId", astro));
        // One row, despite two submits of the same question.
        assertEquals(qa.toString(), 1, qa.length());
    }

    /** A visit saved without picking a category goes under the record's own category. */
    @Test
    public void visitWithoutAPickedCategoryIsStoredUnderTheRecordsOwn() throws Exception {
        String mobile = newMobile();
        String astro = loggedInAstrologer(newMobile());
        storeClient(astro, mobile, "2");
        NavActivity nav = openClient(mobile);
        // The category dialog is never opened, so the visit must fall back to the record's
        // category.
        click(nav, R.id.add_Problem_tv);
        type(nav, R.id.et_newfees, "250");
        click(nav, R.id.submit);
        waitUntil("visit stored", () -> dialogTexts().contains("Successfully sent"));
        JSONArray visits = new JSONArray(post("/Api/GetProblemlistofClient", "ClientId", clientRow(astro, mobile).getString("MappingId")));
        // The client was stored with category "2", and the server names that category "Horoscope".
        // Index 1 is the visit added here.
        assertEquals("Horoscope", visits.getJSONObject(1).getString("Category"));
    }

    /** The questionnaire's answer arriving after the user went back to the record is dropped, not a crash. */
    @Test
    public void questionnaireAnsweredAfterGoingBackIsDropped() throws Exception {
        String mobile = newMobile();
        storeClient(loggedInAstrologer(newMobile()), mobile, "1");
        NavActivity nav = openClient(mobile);
        click(nav, R.id.btn_ask_ques);
        click(nav, R.id.c1);
        // performClick without idling leaves the server reply pending while the back press pops
        // the questionnaire.
        nav.findViewById(R.id.buttonNext).performClick();
        nav.onBackPressed();
        waitUntil("the record again", () -> frame(nav) instanceof BlankFragment && history(nav).getAdapter() != null);
        // The real-time sleep lets the background request finish, and idling then delivers its
        // callback to a screen that is already gone.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogTexts(), dialogTexts().contains("Quiz sent"));
    }

    // ---- helpers ----

    private static void storeClient(String astro, String mobile, String categoryId) throws Exception {
        // Every client gets the same details, and only the category varies. These values are the
        // ones the first test later expects to see on screen.
        post("/api/AddClient", "AstrologerId", astro, "CategoryId", categoryId, "MobileNo", mobile,
                "Name", "Ravi Kumar", "Address", "4 Civil Lines", "DOB", "12/5/1990", "POB", "Jaipur",
                "TOB", "07:30 AM", "NickName", "Ravi", "OtherDetail", "Career stuck", "Problem", "Career stuck",
                "Date", "3/1/2024", "Time", "10:00 AM", "Fee", "500", "Solution", "Wear a ruby", "Relation", "Self");
    }

    private static JSONObject clientRow(String astro, String mobile) throws Exception {
        // The first matching row is used. Its MappingId keys the visit list, and its ClientId keys
        // the stored answers.
        return new JSONArray(post("/Api/GetClientByMobileNo", "AstrologerId", astro, "MobileNo", mobile)).getJSONObject(0);
    }

    /** Home, then the client search as the paid branch puts it, then the found client's record. */
    private static NavActivity openClient(String mobile) throws Exception {
        // The search screen is put on the back stack, so pressing back from the record returns to
        // it.
        NavActivity nav = start(NavActivity.class);
        nav.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PreviousClient())
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        type(nav, R.id.et_phno, mobile);
        // The sleep gives the search request real time to run, and advancing the looper clock by
        // one second runs any delayed main-thread work.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView found = nav.findViewById(R.id.cardView);
        waitUntil("the client found", () -> found.getChildCount() > 0);
        // The first result row is tapped, which expects it to be the client with this mobile
        // number.
        tap(found.getChildAt(0));
        assertTrue("client record opens", frame(nav) instanceof BlankFragment);
        // The record counts as loaded only once the history list has an adapter.
        waitUntil("problem history", () -> history(nav).getAdapter() != null);
        return nav;
    }

    private static Fragment frame(NavActivity nav) {
        // This is the fragment currently shown in the activity's main container, which tests
        // compare by type to know which screen is up.
        return nav.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static RecyclerView history(NavActivity nav) {
        // The record screen's visit history list.
        return nav.findViewById(R.id.recyclerView);
    }

    private static void pickCategory(String name) {
        // The row text must match exactly. Only rows the RecyclerView has laid out as children are
        // searched, and fail ends the test when no row matches.
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rows = d.findViewById(R.id.dialog_RecyclerView);
        waitUntil("categories", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.textView);
            if (row.getText().toString().equals(name)) {
                tap(row);
                return;
            }
        }
        fail("no category " + name);
    }

    /** A finger tap at the middle of the view, through its window. */
    private static void tap(View v) {
        // Idling first lets pending layout finish, so the view has its final position before the
        // tap is sent through its window.
        shadowOf(Looper.getMainLooper()).idle();
        tap((ViewGroup) v.getRootView(), v);
    }

    /** Presses the button with that text in the dialog shown last. */
    private static void press(String text) {
        // An absent button fails the test and shows the texts of the dialog instead.
        Button b = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (b == null) fail("no button " + text + " in\n" + dialogTexts());
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View v, String text) {
        // The search is depth-first, and the first match wins. The case-insensitive match lets
        // "Ok" find an "OK" button, and isShown skips buttons that are hidden.
        if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().equalsIgnoreCase(text)) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
