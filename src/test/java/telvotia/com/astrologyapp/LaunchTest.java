/*
 * Finds the launcher activity by querying the package manager for MAIN/LAUNCHER intents in this
 * package, then starts the first result with that intent. The test checks that the et_phno,
 * et_pass and button views are shown, without naming the activity class.
 */
package telvotia.com.astrologyapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {
    @Test
    public void launcherShowsLoginFields() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity login = start(Class.forName(launcher).asSubclass(Activity.class), main);
        assertTrue(login.findViewById(R.id.et_phno).isShown());
        assertTrue(login.findViewById(R.id.et_pass).isShown());
        assertTrue(login.findViewById(R.id.button).isShown());
    }
}
