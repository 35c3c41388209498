/*
 * Shows a list of astrologer records fetched as a JSON array from a web service and lets the user
 * narrow it, either by typing in a search box or by picking chips in a filter bar. Volley POST
 * responses are parsed into Astro objects in mAllAstros, which is the source every filter reads
 * from. Text filtering is delayed by a Handler runnable, and chip filtering goes through the
 * FilterListener callbacks. Both paths build a new list and hand it to mAdapter.filterList, while
 * clearing the search or the chips restores the full list. onCreate must set up the views, the
 * filter bar and the adapter before the requests and listeners that use them.
 */
package telvotia.com.astrologyapp.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.AstroAdapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.model.Astro;
import telvotia.com.astrologyapp.activities.model.SpinnerData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.yalantis.filter.adapter.FilterAdapter;
import com.yalantis.filter.animator.FiltersListItemAnimator;
import com.yalantis.filter.listener.FilterListener;
import com.yalantis.filter.widget.Filter;
import com.yalantis.filter.widget.FilterItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the filter bar's listener, so chip changes arrive through onFiltersSelected,
 * onFilterSelected and onNothingSelected.
 */
public class FilterDemo extends AppCompatActivity implements FilterListener<Tag> {

    private RecyclerView mRecyclerView;
    private SearchView searchView;
    private Filter<Tag> mFilter;
    private String[] mTitles;

    /**
     * Chip colours, read by index alongside mTitles, so the array needs at least as many entries
     * as there are titles.
     */
    private int[] mColors;

    /**
     * Master list of every parsed record; the filters never change it, they only copy matches out
     * of it.
     */
    private List<Astro> mAllAstros;

    /**
     * Replaced by listdata once records arrive, so the filter methods always work on whichever
     * adapter was attached last.
     */
    private AstroAdapter mAdapter;
    ProgressDialog progressDialog_list;
    /**
     * Wait in milliseconds between a keystroke and the delayed search check.
     */
    long delay = 1000;
    /**
     * Time of the most recent non-empty query change, compared against the clock by
     * input_finish_checker.
     */
    long last_text_edit = 0;
    Handler handler = new Handler();
    /**
     * Latest query text, read later by the delayed runnable rather than passed to it.
     */
    String search;
    /**
     * Holds the pincode of the last record parsed; each parsed record passes it twice to the Astro
     * constructor.
     */
    String astropin;


    private ArrayList<SpinnerData> categories;
    private ArrayList<String> categoryNames;
    /**
     * Current chip selection, reused when the search box is cleared so the chip filter is applied
     * again.
     */
    ArrayList<Tag> tagslist=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_layout);

        searchView = (SearchView) findViewById(R.id.tb_sv);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.list);
        progressDialog_list = new ProgressDialog(this);
        // Fresco is initialised with downsampling before the list adapter loads any images.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build();
        //Initialize fresco with config above
        Fresco.initialize(this, config);

        mColors = getResources().getIntArray(R.array.colors);
        mTitles = getResources().getStringArray(R.array.job_titles);
        // The adapter and listener must be set before build, because build creates the chips from
        // the adapter.
        mFilter = (Filter<Tag>) findViewById(R.id.filter);
        mFilter.setAdapter(new Adapter(getTags()));
        mFilter.setListener(this);
        mFilter.setNoSelectedItemText(getString(R.string.str_all_selected));
        mFilter.build();

        mAllAstros = new ArrayList<>();

        mAdapter = new AstroAdapter(FilterDemo.this, mAllAstros);

        // With no network, Retry launches a fresh instance of this screen and finishes the current
        // one, so the network check runs again; Exit just finishes.
        if (Configuration.hasNetworkConnection(this)) {
            listdata();
        } else {
            new AlertDialog.Builder(FilterDemo.this)
                    .setMessage("Please check your network")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(FilterDemo.this, FilterDemo.class));
                            finish();
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FilterDemo.this.finish();
                        }
                    })
                    .show();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new FiltersListItemAnimator());

        // Issues a second request to the same endpoint, and it also clears and refills mAllAstros;
        // whichever response arrives last decides the list contents.
        GetAllClass();
          // Assigned before the query listener is attached, because that listener posts this
          // runnable. Each keystroke posts its own copy and none are removed, so each copy
          // re-checks the clock when it fires.
          input_finish_checker = new Runnable() {
            public void run() {

                // Runs only if at least 500 ms have passed since the last edit. For example, with
                // edits at 0 and 700 ms, the first copy fires at 1000 and 1000 > 1200 fails, so it
                // is skipped; the second fires at 1700 > 1200 and filters.
                if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                    // String.matches needs the whole string to match, so this branch covers
                    // digits-only queries. Those filter only at more than 9 digits or exactly 6
                    // digits; for example, "123" does nothing, but "12a" goes to the plain text
                    // filter.
                    if (search.matches("^[0-9]+")) {
                        if (search.matches("^[0-9]+") && search.length() > 9) {
                            // Looks like a mobile number
                            filter(search);
                        } else if (search.matches("^[0-9]+") && search.length() == 6) {
                            // Looks like a pincode
                            filter(search);
                        }
                    } else {
                        filter(search);
                    }
                }
            }
        };
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The query is stored here because the delayed runnable reads it when it fires.
                search = "" + s;

                    if (s.length() > 0) {
                        last_text_edit = System.currentTimeMillis();
                        handler.postDelayed(input_finish_checker, delay);
                    } else
                    {

                      // An empty query reapplies the current chips if any are selected, otherwise
                      // it shows every record.
                      if(tagslist.size()!=0)
                        {
                            filter(tagslist);
                        } else {
                          mAdapter.setAstros(mAllAstros);
                          mAdapter.notifyDataSetChanged();

                        }
                    }

                return true;
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(FilterDemo.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the adapter's current list, which may be filtered, rather
                // than mAllAstros.
                final Astro astro = mAdapter.getAstros().get(position);
                Bundle bundle = new Bundle();


                bundle.putString("name", astro.getName());
                bundle.putString("category", astro.getSpecialization());
                bundle.putString("imgurl", astro.getImgurl());
                bundle.putString("phno", astro.getPhno());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Builds a new list from mAllAstros and passes it to the adapter. A query of more than 9
     * digits is matched only against the phone number. Anything else, including a 6-digit pincode,
     * is lowercased and matched with contains against the name, specialization, pincode, address,
     * online-pay flag and pooja flag. For example, "560001" can match through the pincode field.
     */
    private void filter(String search) {
        Log.d("datata", search);

        ArrayList<Astro> filteredList = new ArrayList<>();

        for (Astro item : mAllAstros) {

            if (search.matches("^[0-9]+") && search.length() > 9) {
                if (item.getPhno().contains(search.toLowerCase())) {

                    filteredList.add(item);
                }

            } else if (item.getName().toLowerCase().contains(search.toLowerCase()) ||
                    item.getSpecialization().toLowerCase().contains(search.toLowerCase()) ||
                    item.getAstropincode().contains(search.toLowerCase()) ||
                    item.getAddress().toLowerCase().contains(search.toLowerCase()) ||
                    item.getSpecialization().contains(search.toLowerCase())||
                    item.getOnlinepay().contains(search.toLowerCase())||
                    item.getPooga().contains(search.toLowerCase())){

                filteredList.add(item);
            }

        }

        mAdapter.filterList(filteredList);
    }

    /**
     * Takes the union of matches over all selected chips. A record matches a chip when its
     * specialization contains the chip text. The special chip "Poojari" instead matches pooja "P",
     * and "Accept Online Payment" matches online payment "OP".
     */
    private void filter(ArrayList<Tag> filter) {
        ArrayList<Astro> tempList = new ArrayList<>();

        // The loop runs tag by tag, so a record matching two chips is added twice; the results are
        // grouped by chip order.
        for (int j = 0; j < filter.size(); j++) {
            for (Astro item : mAllAstros) {
                if (item.getSpecialization().toLowerCase().contains(filter.get(j).getText().toLowerCase())||
                        item.getSpecialization().contains(filter.get(j).getText().toLowerCase())
                        ) {
                    Log.d("datatesting", item.getAddress());
                    tempList.add(item);
                } else
                {
                    String tagText=filter.get(j).getText();
                    if (tagText.equals("Poojari"))
                    {
                        if (item.getPooga().equalsIgnoreCase("P"))
                        {
                            Log.d("datatesting", item.getAddress());
                            tempList.add(item);
                        }
                    } else if (tagText.equals("Accept Online Payment"))
                    {
                        if (item.getOnlinepay().equalsIgnoreCase("OP"))
                        {
                            Log.d("datatesting", item.getAddress());
                            tempList.add(item);
                        }
                    }

                }

            }
        }

        // LinkedHashSet removes those repeats while keeping the first-seen order. An empty
        // selection gives an empty list.
        mAdapter.filterList(new ArrayList<>(new LinkedHashSet<>(tempList)));
    }

    /**
     * Computes item moves and changes between two lists using Astro.equals for both identity and
     * content, then sends the updates to mAdapter so the animator can run.
     */
    private void calculateDiff(final List<Astro> oldList, final List<Astro> newList) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
            }
        })
                .dispatchUpdatesTo(mAdapter);
    }

    /**
     * Pairs each title with the colour at the same index. It needs mTitles to be loaded first, and
     * needs mColors to be at least as long, or indexing throws.
     */
    private List<Tag> getTags() {
        final List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            tags.add(new Tag(mTitles[i], mColors[i]));
        }
        return tags;
    }

    Runnable input_finish_checker;

    @Override
    public void onNothingSelected() {
        // Clearing the selection sets a fresh list instead of keeping the last chips.
        tagslist = new ArrayList<>(); // no chip is selected now: clearing the search shows everyone

        if (mRecyclerView != null) {
            mAdapter.setAstros(mAllAstros);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts to the astrologer endpoint and parses each element of the returned array into an
     * Astro. getString throws JSONException when a key is missing, which ends parsing; records
     * added before that point stay in mAllAstros.
     */
    private void GetAllClass() {
final ProgressDialog progressDialog=new ProgressDialog(FilterDemo.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        categories =new ArrayList<>();
        categoryNames = new ArrayList<String>();

        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://www.starguide.example/api/RegAstrologerDetail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clearing first means a repeated response replaces the list instead
                            // of appending duplicates.
                            mAllAstros.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                final JSONObject astroJson = jsonArray.getJSONObject(i);
                                final String id = astroJson.getString("Id");
                                final String name = astroJson.getString("Name");
                                final String catid = astroJson.getString("CategoryId");
                                final String poojari = astroJson.getString("Pooja");
                                final String address = astroJson.getString("Address");
                                final String category = astroJson.getString("Category");
                                final String phone = astroJson.getString("MobileNo");
                                final String experience = astroJson.getString("Experience");
                                final String onlinepay = astroJson.getString("OnlinePayment");
                                final String image = astroJson.getString("ImageName");
                                astropin = astroJson.getString("Pincode");
                                final String intime = astroJson.getString("InTime");
                                final String outTime = astroJson.getString("OutTime");
                                final String description = astroJson.getString("Description");
                                final String fees = astroJson.getString("Fees");
                                List<Tag> images = new ArrayList<>();

                                Astro astro = new Astro(fees, id, description, astropin,
                                        name, category, images, image, address,
                                        phone, experience, intime, outTime, astropin, poojari, onlinepay);

                                mAllAstros.add(astro);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                    }
                } );

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);


    }


    /**
     * Same request and parsing as GetAllClass, but shown behind a progress dialog; cancelling that
     * dialog finishes the screen.
     */
    private void listdata() {
        progressDialog_list.setMessage("Loading...");
        progressDialog_list.setCanceledOnTouchOutside(false);
        progressDialog_list.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        progressDialog_list.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://www.starguide.example/api/RegAstrologerDetail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            mAllAstros.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                final JSONObject astroJson = jsonArray.getJSONObject(i);
                                final String id = astroJson.getString("Id");
                                final String name = astroJson.getString("Name");
                                final String catid = astroJson.getString("CategoryId");
                                final String poojari = astroJson.getString("Pooja");
                                final String address = astroJson.getString("Address");
                                final String category = astroJson.getString("Category");
                                final String phone = astroJson.getString("MobileNo");
                                final String experience = astroJson.getString("Experience");
                                final String onlinepay = astroJson.getString("OnlinePayment");
                                final String image = astroJson.getString("ImageName");
                                astropin = astroJson.getString("Pincode");
                                final String intime = astroJson.getString("InTime");
                                final String outTime = astroJson.getString("OutTime");
                                final String description = astroJson.getString("Description");
                                final String fees = astroJson.getString("Fees");
                                List<Tag> images = new ArrayList<>();

                                Astro astro = new Astro(fees, id, description, astropin,
                                        name, category, images, image, address,
                                        phone, experience, intime, outTime, astropin, poojari, onlinepay);

                                mAllAstros.add(astro);


                                // A new adapter is built and attached for each parsed record. If
                                // the array is empty, the adapter from onCreate stays in place.
                                mAdapter = new AstroAdapter(FilterDemo.this, mAllAstros);

                                mRecyclerView.setLayoutManager(new LinearLayoutManager(FilterDemo.this));
                                mRecyclerView.setAdapter(mAdapter);
                                mRecyclerView.setItemAnimator(new FiltersListItemAnimator());


                            }
                            // The dialog is dismissed after a full parse and also on parse failure
                            // or network error, so it never stays up after a response.
                            progressDialog_list.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog_list.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // getMessage can be null, in which case the log shows "null___|".
                        Log.d("Error :=====>", error.getMessage() + "___|");
                        progressDialog_list.dismiss();

                    }
                });

        AppController.getInstance().addToRequestQueue(postRequest);


    }

    /**
     * Returns the records that carry any of the given tags' text, in mAllAstros order. The
     * contains check keeps each record once, even when it matches several tags.
     */
    private List<Astro> findByTags(List<Tag> tags) {


        final List<Astro> astros = new ArrayList<>();

        for (Astro astro : mAllAstros) {

            for (Tag tag : tags) {

                if (astro.hasTag(tag.getText()) && !astros.contains(astro))
                    astros.add(astro);

            }

        }

        return astros;
    }

    @Override
    public void onFiltersSelected(ArrayList<Tag> filters) {




        // Stored so that clearing the search box later reapplies this selection.
        this.tagslist=filters;
        filter(filters);
    }

    @Override
    public void onFilterSelected(Tag item) {



        // Compares against the first eight titles, so job_titles needs at least eight entries. The
        // first title clears all chips. Titles two to six run the text filter with the title
        // itself. The last two pass "P" and "OP", which the text filter lowercases and matches
        // with contains.
        if (item.getText().equals(mTitles[0])) {
            mFilter.deselectAll();
            mFilter.collapse();
        }
        if (item.getText().equals(mTitles[1])) {
            filter(item.getText());
            mFilter.collapse();
        }
        if (item.getText().equals(mTitles[2])) {
            filter(item.getText());
            mFilter.collapse();
        }
        if (item.getText().equals(mTitles[3])) {
            filter(item.getText());
            mFilter.collapse();
        }
        if (item.getText().equals(mTitles[4])) {
            filter(item.getText());
            mFilter.collapse();
        }
        if (item.getText().equals(mTitles[5])) {
            filter(item.getText());
            mFilter.collapse();
        }
        if (item.getText().equals(mTitles[6])) {
            filter("P");
            mFilter.collapse();
        }
        if (item.getText().equals(mTitles[7])) {

            filter("OP");

            mFilter.collapse();
        }

    }

    @Override
    public void onFilterDeselected(Tag item) {

    }

    @Override
    public void onBackPressed() {

        // While the loading dialog is up, Back cancels it, and its cancel listener then finishes
        // the screen; otherwise Back behaves normally.
        if (progressDialog_list.isShowing())
        {
            progressDialog_list.cancel();
        } else   {
            super.onBackPressed();
        }
    }

    /**
     * Builds each chip view for the filter bar from the tag list passed in onCreate.
     */
    class Adapter extends FilterAdapter<Tag> {

        Adapter(List<? extends Tag> items) {
            super(items);
        }

        @Override
        public FilterItem createView(int position, Tag item) {

            final FilterItem filterItem = new FilterItem(FilterDemo.this);

            // Unselected chips draw their outline and text in the first colour. Once checked, each
            // chip fills with its own colour at mColors[position] and shows white text, so mColors
            // must cover every position.
            filterItem.setStrokeColor(mColors[0]);
            filterItem.setTextColor(mColors[0]);
            filterItem.setCornerRadius(14);
            filterItem.setCheckedTextColor(ContextCompat.getColor(FilterDemo.this, android.R.color.white));
            filterItem.setColor(ContextCompat.getColor(FilterDemo.this, android.R.color.white));
            filterItem.setCheckedColor(mColors[position]);
            filterItem.setText(item.getText());
            // Each chip starts unselected, matching the "all selected" text set on the filter bar.
            filterItem.deselect();

            return filterItem;
        }

    }
}
