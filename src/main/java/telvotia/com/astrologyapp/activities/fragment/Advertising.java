/*
 * Shows a hidden horizontal row of fixed discount offers that appears when the select image is
 * tapped, and toasts an offer's discount when its row is tapped. getAdvertising adds four
 * hard-coded AdvertiseModel entries to the same list the adapter was built over, then sends a
 * change notification, and the touch listener looks rows up in that list by position.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.AdsAdapter;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.model.AdvertiseModel;

import java.util.ArrayList;
import java.util.List;

public class Advertising extends AppCompatActivity {
    private AdsAdapter adsAdapter;
    private ImageView ivSelect;
    private RecyclerView recyclerView;
    /**
     * Shared by AdsAdapter and the touch listener: the adapter is created over it, and tapped rows
     * are read from it by position.
     */
    private  List<AdvertiseModel> advertiseModelList=new ArrayList<>();
    private String ADSURL = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        recyclerView=(RecyclerView)findViewById(R.id.rv_months_with_dist);
        // Starts hidden, and only the ivSelect click below makes it visible; nothing hides it
        // again.
        recyclerView.setVisibility(View.GONE);
        ivSelect=(ImageView)findViewById(R.id.iv_select);
        adsAdapter = new AdsAdapter(advertiseModelList);
        // The third argument reverses the layout, so the first entry (6 months) sits at the end
        // edge and later entries are placed toward the start edge.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL,true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adsAdapter);

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The adapter position equals the index in advertiseModelList even with the
                // reversed layout, so tapping the 4 months row shows 40% Off.
                AdvertiseModel selected_month = advertiseModelList.get(position);
                Toast.makeText(Advertising.this, ""+selected_month.getDiscount(), Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Runs after setAdapter, so the notification in getAdvertising reaches an adapter that is
        // already attached.
        getAdvertising();
    }
    private void getAdvertising() {
        AdvertiseModel advertiseModel = new AdvertiseModel("6 months","50% Off");
        advertiseModelList.add(advertiseModel);
         advertiseModel = new AdvertiseModel("4 months","40% Off");
        advertiseModelList.add(advertiseModel);
         advertiseModel = new AdvertiseModel("3 months","30% Off");
        advertiseModelList.add(advertiseModel);
         advertiseModel = new AdvertiseModel("2 months","20% Off");
        advertiseModelList.add(advertiseModel);
        // The entries went straight into the shared list, so the adapter has to be told the data
        // changed before the rows appear.
        adsAdapter.notifyDataSetChanged();

    }
}
