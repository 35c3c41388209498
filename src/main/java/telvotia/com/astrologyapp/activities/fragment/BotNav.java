/*
 * Hosts a bottom navigation bar over the frame_botm_ll container, and checks a remote version code
 * at start-up. With a network, onCreate starts the version request; without one, it shows a
 * blocking Retry/Exit dialog. In both cases it then wires the navigation listener and shows an
 * AstroActivity fragment. Navigation goes through loadFragment. When the server's code differs
 * from the local one, getCurrentVersion hands over to showUpdateDialog, and both of that dialog's
 * buttons finish the activity.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.AstroActivity;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BotNav extends AppCompatActivity {

    private TextView mTextMessage;
    Dialog dialog;
    BottomNavigationView navigation;
    /**
     * VersionCode is the local version that getCurrentVersion compares with the server's
     * "VersionCode" value by exact string equality.
     */
    String currentVersion, latestVersion, VersionCode = "1.7", newVersion;
    SessionManager sessionManager;
    private static int SPLASH_TIME_OUTT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bot_nav);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        sessionManager = new SessionManager(this);
        // The network check only chooses between the request and the offline dialog; the listener
        // and first fragment below are set up either way.
        if (Configuration.hasNetworkConnection(BotNav.this)) {
            getCurrentVersion();
        } else {
            new AlertDialog.Builder(BotNav.this)
                    .setMessage("Please check your network")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry starts a new instance of this activity and finishes the
                            // current one, so the network check runs again from the start.
                            startActivity(new Intent(BotNav.this, BotNav.class));
                            finish();
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        AstroActivity nextFrag = new AstroActivity();
                        // "Astro" is not "other", so loadFragment adds no back-stack entry for
                        // this replacement.
                        loadFragment(nextFrag, "Astro");
                        break;
                    case R.id.navigation_dashboard:
                        // The dashboard and notification items only move the highlight; the
                        // container keeps its current fragment.
                        return true;
                    case R.id.navigation_notifications:
                        return true;
                    default:
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_botm_ll, new AstroActivity());
                        transaction.commit();
                        // An unknown item still gets a fresh AstroActivity, but returning false
                        // leaves its icon unselected.
                        return false;
                }
                return true;
            }
        });

        // Runs on every onCreate, so the container holds AstroActivity before any item is tapped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_botm_ll, new AstroActivity());
        transaction.commit();

    }


    /**
     * Replaces the container's fragment and pushes the change onto the back stack only when id is
     * exactly "other"; a null fragment is ignored.
     */
    private void loadFragment(Fragment fragment, String id) {

        if (fragment == null) {
            return;
        }

        // The count, the listener and the transaction all use the support manager.
        final FragmentManager fragmentManager = getSupportFragmentManager();

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_botm_ll, fragment);
        // Read before the commit takes effect, so count is the stack depth before this
        // replacement.
        final int count = fragmentManager.getBackStackEntryCount();
        if (id.equals("other"))
            transaction.addToBackStack(id);
        transaction.commit();
        // Each call adds a listener that stays until its condition holds. Example with "other":
        // count is 0, the commit makes the depth 1 and nothing happens; Back returns it to 0, so
        // the listener pops "other", removes itself and checks the first menu item.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() <= count) {
                    fragmentManager.popBackStack("other", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.removeOnBackStackChangedListener(this);
                    //set your desired menu icon here
                    navigation.getMenu().getItem(0).setChecked(true);
                }
            }
        });
    }

    private void getCurrentVersion() {
        // The progress dialog cannot be cancelled, so the user waits until one of the two
        // listeners dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, "https://www.astro-shop.example/api/VersionCode", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    progressDialog.dismiss();
                    // Example: {"VersionCode":"1.8"} differs from "1.7" and opens the update
                    // dialog; "1.70" would too, since strings are compared, not numbers.
                    if (!jsonObject.getString("VersionCode").equals(VersionCode)) {
                        showUpdateDialog();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    new android.support.v7.app.AlertDialog.Builder(BotNav.this)
                            .setMessage("Oops! Something Wrong, Please restart App.")
                            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setCancelable(false).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the progress dialog; no message is shown and
                // the screen stays usable.
                progressDialog.dismiss();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BotNav.this, R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle("A New Update is Available");
        alertDialogBuilder.setMessage("You've the latest version available to download. Downloading the latest update you will get the latest feature,improvement and bug fixes.");
        alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the Play Store page for this app's own package name, then finishes the
                // activity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en_IN")));
                dialog.dismiss();
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also finishes, and the dialog is not cancelable, so either choice closes
                // this screen.
                finish();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();

    }

}
