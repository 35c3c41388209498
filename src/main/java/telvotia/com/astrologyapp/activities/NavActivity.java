/*
 * Hosts the post-login home: a DrawerLayout whose content area R.id.frame starts with
 * MainFragment. Drawer taps close the drawer and go to openDrawerItem. That method either swaps a
 * fragment into the frame through showInFrame, starts a separate activity, or logs out and
 * restarts at Login. The lifecycle and menu callbacks share one ActionBarDrawerToggle, which keeps
 * the home icon, the drawer state and the configuration in step.
 */
package telvotia.com.astrologyapp.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.fragment.AstroProfile;
import telvotia.com.astrologyapp.activities.fragment.BotNav;
import telvotia.com.astrologyapp.activities.fragment.EqueryFragment;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

/**
 * Home screen after login. R.id.frame holds MainFragment (the dashboard) and the fragments the
 * dashboard and the drawer open; the drawer also starts the stand-alone screens and logs out.
 */
public class NavActivity extends AppCompatActivity {

    DrawerLayout drawer;
    /**
     * Created in onCreate and used by onPostCreate, onConfigurationChanged and
     * onOptionsItemSelected, so it must exist before any of those run.
     */
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two string arguments describe opening and closing for accessibility; the app name is
        // used for both.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer closes before the action, so it is not left open over the new content
                // or activity.
                drawer.closeDrawer(GravityCompat.START);
                return openDrawerItem(item.getItemId());
            }
        });

        // On recreation the fragment manager restores the fragments itself; adding MainFragment
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, new MainFragment())
                    .commit();
        }
    }

    private boolean openDrawerItem(int id) {
        switch (id) {
            case R.id.nav_profile:
                showInFrame(new AstroProfile());
                return true;
            case R.id.nav_enquiry:
                showInFrame(new EqueryFragment());
                return true;
            case R.id.nav_match:
                startActivity(new Intent(this, MatchMakingActivity.class));
                return true;
            case R.id.nav_astrologers:
                startActivity(new Intent(this, BotNav.class));
                return true;
            case R.id.nav_search:
                startActivity(new Intent(this, FilterDemo.class));
                return true;
            case R.id.nav_howto:
                startActivity(new Intent(this, HowtoUseAppActivity.class));
                return true;
            case R.id.nav_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                return true;
            case R.id.nav_logout:
                new SessionManager(this).logoutUser();
                Intent intent = new Intent(this, Login.class);
                intent.putExtra("finish", true);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back
                // from Login cannot return here. finish() also ends this screen right away.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            default:
                // Returning false leaves the item unselected in the NavigationView, unlike the
                // handled items above.
                return false;
        }
    }

    private void showInFrame(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        // The back-stack entry lets Back return to the previous fragment, for example from the
        // profile to the dashboard, instead of leaving the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore, so the toggle icon matches whether the drawer was left open.
        toggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle recompute its icon after rotation or another configuration change.
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer; other items fall
        // through.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does Back pop the
        // fragment stack or leave.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
