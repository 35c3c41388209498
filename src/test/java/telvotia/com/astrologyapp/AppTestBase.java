package telvotia.com.astrologyapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import com.squareup.picasso.PicassoProvider;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the web API stand-in on a free port and points the app at it through api.base. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    private static final AtomicInteger numbers = new AtomicInteger(1000);

    @BeforeClass
    public static void startServer() throws Exception {
        // Robolectric gives the app no native-library folder: Fresco's SoLoader runs in its own test mode.
        com.facebook.soloader.SoLoader.setInTestMode();
        server = ApiServer.start(0);
        online(true);
    }

    /** Robolectric creates no content provider of the manifest: make Picasso's, as Android would at start. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "telvotia.com.astrologyapp.com.squareup.picasso");
        setNetwork(true);
    }

    /** Wi-Fi up or down, with the type names a device reports (Robolectric's default networks have none). */
    protected static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean up = connected && type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, info);
            if (up) shadowOf(cm).setActiveNetworkInfo(info);
        }
        if (!connected) shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Sends the app's requests to the stand-in server, or (offline) to a closed port. */
    protected static void online(boolean up) {
        System.setProperty("api.base", up ? server.baseUrl() : "http://127.0.0.1:1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.base");
    }

    /** A mobile number no other test used. */
    protected static String newMobile() {
        return "98765" + (10000 + numbers.incrementAndGet());
    }

    /** Runs the main looper until the condition holds (Volley answers arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs action, then the main looper task by task (idle() would not return while a SpotsDialog
     * spins) until the dialog the action opened has closed; returns the latest toast.
     */
    protected static String spinnerClosed(String what, Runnable action) {
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        long end = System.currentTimeMillis() + 15000;
        while (ShadowDialog.getShownDialogs().size() == shown || ShadowDialog.getLatestDialog().isShowing()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + " spinner to close");
            if (shadowOf(Looper.getMainLooper()).isIdle()) LockSupport.parkNanos(5_000_000);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form straight to the stand-in server (to put data in place before a screen opens). */
    protected static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers an astrologer on the server and stores the login session Login would store. */
    protected static String loggedInAstrologer(String mobile) throws Exception {
        post("/api/RegAstrology", "Name", "Asha Rao", "MobileNo", mobile, "Password", "secret1",
                "Address", "12 MG Road", "Pincode", "302001", "CategoryId", "1,2", "Fees", "500,700",
                "Message", "Palm reading,Birth chart", "InTime", "10:00 AM", "OutTime", "06:00 PM",
                "RegFees", "", "Pooja", "P", "OnlinePayment", "0", "Description", "Vedic astrologer",
                "ImageName", "", "ImageType", "", "Experience", "8", "StrImage", "");
        org.json.JSONObject p = new org.json.JSONObject(
                post("/api/LoginAstroleger", "MobileNo", mobile, "Password", "secret1"));
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(p.getString("Name"),
                p.getString("MobileNo"), p.getString("Id"), p.getString("Address"), p.getString("Fees"),
                p.getString("ImageName"), p.getString("InTime"), p.getString("OutTime"), p.getString("Message"),
                p.getString("Pincode"), p.getString("CategoryId"), p.getString("Password"),
                p.getString("Description"), p.getString("Experience"), p.getString("PdfStatus"),
                p.getString("PDFPath"));
        return p.getString("Id");
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    /** Every visible text and hint below the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            out.append(t.getText()).append('\n');
            if (t.getHint() != null) out.append(t.getHint()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Texts of the dialog shown last, or "" when none is showing. */
    protected static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) fail("no view " + activity.getResources().getResourceEntryName(id));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on target, sent to the list so a row listener (RecyclerTouchListener) sees it as on a device. */
    protected static void tap(ViewGroup list, View target) {
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (View v = target; v != list; v = (View) v.getParent()) {
            x += v.getLeft() - v.getScrollX();
            y += v.getTop() - v.getScrollY();
        }
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
