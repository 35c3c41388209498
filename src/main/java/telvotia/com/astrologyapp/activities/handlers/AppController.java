package telvotia.com.astrologyapp.activities.handlers;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Application class: holds the one Volley queue every screen posts to and initialises Fresco.
 * When the system property "api.base" is set (e.g. http://127.0.0.1:8089), the scheme and host of
 * every request URL are replaced by it; the path is kept as sent. WebView pages go the same way
 * through rewrite.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private static final Pattern SCHEME_HOST = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*");
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Fresco.initialize(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * The URL with its scheme and host replaced by api.base (unchanged when that is unset); used for
     * every request and for WebView pages. Read each time so the setting can change while the app runs.
     */
    public static String rewrite(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        Matcher m = SCHEME_HOST.matcher(url);
        if (!m.find()) {
            return url;
        }
        return base + url.substring(m.end());
    }
}
