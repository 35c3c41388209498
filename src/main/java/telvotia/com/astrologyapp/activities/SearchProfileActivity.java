package telvotia.com.astrologyapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.fragment.Profile;

/**
 * Public profile of one astrologer, opened from an AstroAdapter row. The page itself is the
 * Profile fragment (name, specialisations, phone, photo).
 */
public class SearchProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_profile);

        String name = getIntent().getStringExtra("name");
        setTitle(name == null ? "" : name);

        if (savedInstanceState == null) {
            String image = getIntent().getStringExtra("image");
            Bundle args = new Bundle();
            args.putString("name", name);
            args.putString("category", getIntent().getStringExtra("desig"));
            args.putString("phno", getIntent().getStringExtra("phone"));
            // Profile parses imgurl with Uri.parse, which throws on null.
            args.putString("imgurl", image == null ? "" : image);

            Profile profile = new Profile();
            profile.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_profile, profile)
                    .commit();
        }
    }
}
