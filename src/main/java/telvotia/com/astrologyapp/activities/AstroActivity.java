/*
 * Fetches the registered astrologers from the server and shows them in a RecyclerView, or an
 * empty-state label when there are none. onCreateView inflates the layout, wires the views and
 * starts the request. The Volley callbacks refill the shared astroList and call showList, which
 * builds a fresh AstroAdapter and switches between the list and the label. The request goes
 * through AppController's queue, so its scheme and host may be replaced by the api.base property.
 */
package telvotia.com.astrologyapp.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.AstroAdapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.model.Astro;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public list of registered astrologers (the home tab of BotNav). Loads them the way
 * FilterDemo.listdata() does; a row tap (AstroAdapter) opens SearchProfileActivity.
 */
public class AstroActivity extends Fragment {

    RecyclerView recyclerView;
    TextView tvEmpty;
    /**
     * Filled only by the response callbacks, which run on the main thread. Each callback clears it
     * first, so a repeated load replaces the rows rather than appending to them.
     */
    List<Astro> astroList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_astro_list, container, false);
        recyclerView = rootView.findViewById(R.id.rv_astro_list);
        tvEmpty = rootView.findViewById(R.id.tv_astro_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called on every view creation, so returning to the fragment after its view was destroyed
        // fetches the list again.
        loadAstrologers();
        return rootView;
    }

    private void loadAstrologers() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://www.starguide.example/api/RegAstrologerDetail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        astroList.clear();
                        try {
                            // The body must be a top-level JSON array; anything else throws here
                            // and leaves the list empty.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);
                                // getString throws when a key is missing, which ends the loop at
                                // that item: rows parsed before it stay and later rows are
                                // dropped. For example, a third object with no "Fees" key leaves
                                // two astrologers on screen.
                                String id = j.getString("Id");
                                String name = j.getString("Name");
                                String poojari = j.getString("Pooja");
                                String address = j.getString("Address");
                                String category = j.getString("Category");
                                String phone = j.getString("MobileNo");
                                String experience = j.getString("Experience");
                                String onlinepay = j.getString("OnlinePayment");
                                String image = j.getString("ImageName");
                                String astropin = j.getString("Pincode");
                                String intime = j.getString("InTime");
                                String outTime = j.getString("OutTime");
                                String description = j.getString("Description");
                                String fees = j.getString("Fees");

                                // Each astrologer starts with an empty tag list.
                                astroList.add(new Astro(fees, id, description, astropin,
                                        name, category, new ArrayList<Tag>(), image, address,
                                        phone, experience, intime, outTime, astropin, poojari, onlinepay));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a parse failure too, so the screen always ends with either
                        // the parsed rows or the empty label.
                        showList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // A failed request shows the empty label rather than rows from an earlier
                        // load.
                        astroList.clear();
                        showList();
                    }
                });

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    private void showList() {
        // The response can arrive after the fragment is detached or its view destroyed. Touching
        // the views or calling getActivity then would act on a dead screen, so the result is
        // dropped.
        if (!isAdded() || getView() == null) {
            return;
        }
        // A new adapter is built on each load instead of notifying the old one; it receives the
        // same list object.
        recyclerView.setAdapter(new AstroAdapter(getActivity(), astroList));
        tvEmpty.setVisibility(astroList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(astroList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
