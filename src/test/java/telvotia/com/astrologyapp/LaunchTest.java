package telvotia.com.astrologyapp;

import org.junit.Test;

import telvotia.com.astrologyapp.activities.Login;

import static org.junit.Assert.assertNotNull;

public class LaunchTest extends AppTestBase {
    @Test
    public void launcherShowsLoginFields() {
        Login login = start(Login.class);
        assertNotNull(login.findViewById(R.id.et_phno));
        assertNotNull(login.findViewById(R.id.et_pass));
        assertNotNull(login.findViewById(R.id.button));
    }
}
