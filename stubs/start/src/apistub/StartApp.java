package apistub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: starts the web API stand-in (ApiServer) on a free local port, points the
 * app at it through AppController's api.base setting, launches the launcher Activity named in
 * the manifest under Robolectric (the app's host on this machine), writes a screenshot of the
 * screen it shows to target/start-screen.png and its texts to target/start-screen.txt, then stops
 * the server. Run by build/start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void beforeApplication() {
        // Robolectric gives the app no native-library folder: Fresco's SoLoader runs in its own test mode.
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Test
    public void start() throws Exception {
        // Robolectric creates no content provider of the manifest: make Picasso's, as Android would.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "telvotia.com.astrologyapp.com.squareup.picasso");
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            try (PrintWriter out = new PrintWriter("target/start-screen.txt", "UTF-8")) {
                out.println("Screen: " + launcher.getName() + " (API stand-in at " + server.baseUrl() + ")");
                printTexts(root, out);
            }
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            out.println("[field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
