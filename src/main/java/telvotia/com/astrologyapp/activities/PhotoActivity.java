/*
 * Shows a list of photo strings passed in by the caller as a two-column vertical staggered grid
 * through PhotoAdapter, with a no-record message when the list is empty.
 */
package telvotia.com.astrologyapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.PhotoAdapter;

import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity {
    RecyclerView recyclerView_photo;
    TextView no_Record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        recyclerView_photo = findViewById(R.id.recyclerView_photo);
        no_Record = findViewById(R.id.no_Record);

        Bundle b = getIntent().getBundleExtra("BUNDLE");
        ArrayList<String> photoList = new ArrayList<String>();
        // Expects the intent's "BUNDLE" extra to carry a serializable string list under
        // "ARRAYLIST"; it replaces the empty list created above.
        photoList = (ArrayList<String>) b.getSerializable("ARRAYLIST");
        // Only the placeholder's visibility changes here; the grid is set up either way, so an
        // empty list shows the message alongside an empty grid.
        if (photoList.size()>0){
            no_Record.setVisibility(View.GONE);
        }
        else {
            no_Record.setVisibility(View.VISIBLE);
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView_photo.setLayoutManager(staggeredGridLayoutManager);
        PhotoAdapter photoAdapter = new PhotoAdapter(PhotoActivity.this, photoList);
        recyclerView_photo.setAdapter(photoAdapter);


    }
}
