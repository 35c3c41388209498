/*
 * Screen that only inflates the institute registration layout; in code it adds no listeners,
 * requests or other behaviour.
 */
package telvotia.com.astrologyapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import telvotia.com.astrologyapp.R;

public class InstituteRegisteration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_registeration);
    }
}
