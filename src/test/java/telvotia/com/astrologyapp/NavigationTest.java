/*
 * Checks navigation from the logged-in home screen and that detail screens show the extras they
 * were started with. The drawer test registers a new astrologer, starts NavActivity and fires menu
 * items in turn. Profile and enquiry swap the fragment in R.id.frame, while the remaining items
 * each start an activity. Logout comes last because it finishes the home screen. The other tests
 * start screens directly with hand-built intents and search the rendered text for the supplied
 * values.
 */
package telvotia.com.astrologyapp;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import org.junit.Test;

import telvotia.com.astrologyapp.activities.ClientDetail;
import telvotia.com.astrologyapp.activities.FilterDemo;
import telvotia.com.astrologyapp.activities.HowtoUseAppActivity;
import telvotia.com.astrologyapp.activities.Login;
import telvotia.com.astrologyapp.activities.MainFragment;
import telvotia.com.astrologyapp.activities.MatchMakingActivity;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.NumereologyTab;
import telvotia.com.astrologyapp.activities.PrivacyActivity;
import telvotia.com.astrologyapp.activities.SearchProfileActivity;
import telvotia.com.astrologyapp.activities.fragment.AstroProfile;
import telvotia.com.astrologyapp.activities.fragment.BotNav;
import telvotia.com.astrologyapp.activities.fragment.EqueryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home after login, its drawer, and the screens the missing classes add. */
public class NavigationTest extends AppTestBase {

    /**
     * Returns whatever fragment the home screen currently hosts in its content frame. Fragment
     * items replace this fragment instead of opening an activity.
     */
    private static Fragment inFrame(NavActivity nav) {
        return nav.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static void pick(NavActivity nav, int item) {
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitUntil("drawer action", () -> true);
    }

    @Test
    public void drawerOpensEveryScreen() throws Exception {
        loggedInAstrologer(newMobile());
        NavActivity nav = start(NavActivity.class);
        // Before any drawer pick, the frame holds MainFragment.
        assertTrue(inFrame(nav) instanceof MainFragment);

        pick(nav, R.id.nav_profile);
        assertTrue(inFrame(nav) instanceof AstroProfile);
        pick(nav, R.id.nav_enquiry);
        assertTrue(inFrame(nav) instanceof EqueryFragment);

        // Each pair is a menu item and the activity it must start. Logout is placed last, since it
        // ends the home screen.
        Object[][] screens = {{R.id.nav_match, MatchMakingActivity.class}, {R.id.nav_astrologers, BotNav.class},
                {R.id.nav_search, FilterDemo.class}, {R.id.nav_howto, HowtoUseAppActivity.class},
                {R.id.nav_privacy, PrivacyActivity.class}, {R.id.nav_logout, Login.class}};
        for (Object[] s : screens) {
            pick(nav, (Integer) s[0]);
            @SuppressWarnings("unchecked")
            Activity opened = next(nav, (Class<? extends Activity>) s[1]);
            // A started screen must still be open, except Login, which may already be finishing.
            assertTrue(s[1] + " did not open", !opened.isFinishing() || s[1] == Login.class);
        }
        // After logout the home screen itself is finishing.
        assertTrue(nav.isFinishing());
    }

    @Test
    public void clientDetailShowsTheClientItWasOpenedFor() {
        // AstrologerId and ClientId are supplied but not searched for. Only the six visible values
        // are asserted.
        Intent intent = new Intent().putExtra("name", "Ravi Kumar").putExtra("address", "5 Lake Road")
                .putExtra("contact", "9811122233").putExtra("AstrologerId", "1").putExtra("ClientId", "77")
                .putExtra("DOB", "1990-04-12").putExtra("Category", "Tarot").putExtra("Relation", "Self");
        String shown = screen(start(ClientDetail.class, intent));
        for (String value : new String[]{"Ravi Kumar", "5 Lake Road", "9811122233", "1990-04-12", "Tarot", "Self"}) {
            assertTrue(value + " not shown in:\n" + shown, shown.contains(value));
        }
    }

    @Test
    public void searchProfileAndNumerologyOpen() {
        // The image extra points at the API server's base URL. Of the many extras, only name,
        // designation and phone are looked for on screen.
        Intent intent = new Intent().putExtra("name", "Meera Joshi").putExtra("id", "3").putExtra("des", "Tarot reader")
                .putExtra("image", server.baseUrl() + "/images/default.png").putExtra("desig", "Tarot, Vaastu")
                .putExtra("address", "Jaipur").putExtra("exp", "5").putExtra("phone", "9822233344")
                .putExtra("intime", "10:00 AM").putExtra("outtime", "05:00 PM").putExtra("pooja", "P")
                .putExtra("payment", "OP").putExtra("fee", "300");
        String shown = screen(start(SearchProfileActivity.class, intent));
        for (String value : new String[]{"Meera Joshi", "Tarot, Vaastu", "9822233344"}) {
            assertTrue(value + " not shown in:\n" + shown, shown.contains(value));
        }
        // Started with no extras, the screen must still set up its pager with exactly one page.
        NumereologyTab numerology = start(NumereologyTab.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) numerology.findViewById(R.id.viewpager_num))
                .getAdapter().getCount());
    }
}
