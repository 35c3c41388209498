package telvotia.com.astrologyapp.activities.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.EnquerylistAdapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;
import telvotia.com.astrologyapp.activities.model.Enquery_Model;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists enquiries for the logged-in astrologer, whose id comes from the session key "id".
 */
public class EqueryFragment extends Fragment {
    View view;
    /**
     * The list is a field, cleared by each response before filling, so a view recreated in the
     * same instance (e.g. back from another screen) lists each enquiry once.
     */
    List<Enquery_Model> list = new ArrayList<>();
    RecyclerView recyclerView_enquery;
    TextView tvNoEnquiries;

    String astroId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_equery, container, false);
        init();
        recyclerView_enquery.setLayoutManager(new LinearLayoutManager(getActivity()));
        hitEnqueryApi();

        return view;
    }

    void init() {
        recyclerView_enquery = (RecyclerView) view.findViewById(R.id.recyclerView_enquery);
        tvNoEnquiries = (TextView) view.findViewById(R.id.textView);
        SessionManager sessionManager = new SessionManager(getActivity());
        recyclerView_enquery = (RecyclerView) view.findViewById(R.id.recyclerView_enquery);
        HashMap<String, String> user = sessionManager.getUserDetails();
        this.astroId = user.get("id");
    }

    void hitEnqueryApi() {
        // Sends AstrologerId as a POST form parameter and expects a JSON array in reply.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astro-shop.example//Api/EnqueryList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Log.d("EnqueryList", response);
                        // Only elements whose Message is "0" become rows. Any other value shows
                        // tvNoEnquiries instead. Visibility is set for each element, so the last
                        // element decides it.
                        if (!jsonObject.getString("Message").equals("0")) {
                            tvNoEnquiries.setVisibility(View.VISIBLE);
                        } else {
                            tvNoEnquiries.setVisibility(View.GONE);
                            // getString throws if any key is missing. That aborts the loop, so no
                            // adapter is set even though earlier rows are already in the list; the
                            // catch shows tvNoEnquiries instead.
                            Enquery_Model model = new Enquery_Model(jsonObject.getString("Id"),
                                    jsonObject.getString("AstrologerId"),
                                    jsonObject.getString("ClientName"),
                                    jsonObject.getString("ClientEmail"),
                                    jsonObject.getString("ClientPhone"),
                                    jsonObject.getString("ClientMessage"),
                                    jsonObject.getString("Message"),
                                    jsonObject.getString("Date"));
                            list.add(model);
                        }

                    }
                    // An empty array still sets an empty adapter and leaves tvNoEnquiries's
                    // visibility unchanged.
                    EnquerylistAdapter adapter = new EnquerylistAdapter(getActivity(), list);
                    recyclerView_enquery.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvNoEnquiries.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            // On an error no adapter is set, and tvNoEnquiries is shown in place of the list.
            @Override
            public void onErrorResponse(VolleyError error) {
                tvNoEnquiries.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("AstrologerId",  astroId);
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
