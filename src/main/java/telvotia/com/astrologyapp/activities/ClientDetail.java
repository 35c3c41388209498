/*
 * Shows one client's details and that client's consultation records. The header fields come
 * straight from intent extras. The client and astrologer ids from the same extras are posted to
 * the ClientListByClientId endpoint, and the response becomes Subclients_Model rows in recordList.
 * Both the success and error callbacks end in showRecords, which sets a new SubclientsAdapter and
 * toggles between the list and an empty label.
 */
package telvotia.com.astrologyapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.SubclientsAdapter;
import telvotia.com.astrologyapp.activities.contants.Conts;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.model.Subclients_Model;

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
 * One client: the header comes from the extras AllClient/ViewAllClient send, the records (one per
 * consultation, with photos and problem history) from Api/ClientListByClientId.
 */
public class ClientDetail extends AppCompatActivity {

    TextView tvName, tvContact, tvAddress, tvDob, tvCategory, tvRelation, tvEmpty;
    RecyclerView recyclerView;
    List<Subclients_Model> recordList = new ArrayList<>();
    /**
     * Read from the intent in onCreate before getRecords runs. getParams reads them when Volley
     * builds the request body, and they are null if the extras were absent.
     */
    String clientId, astrologerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_detail);
        setTitle("Client detail");

        tvName = (TextView) findViewById(R.id.tv_cd_name);
        tvContact = (TextView) findViewById(R.id.tv_cd_contact);
        tvAddress = (TextView) findViewById(R.id.tv_cd_address);
        tvDob = (TextView) findViewById(R.id.tv_cd_dob);
        tvCategory = (TextView) findViewById(R.id.tv_cd_category);
        tvRelation = (TextView) findViewById(R.id.tv_cd_relation);
        tvEmpty = (TextView) findViewById(R.id.tv_cd_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_cd_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Extra keys are case-sensitive and mixed ("name" versus "DOB"); a missing extra gives
        // null, and the TextView then shows nothing.
        tvName.setText(getIntent().getStringExtra("name"));
        tvContact.setText(getIntent().getStringExtra("contact"));
        tvAddress.setText(getIntent().getStringExtra("address"));
        tvDob.setText(getIntent().getStringExtra("DOB"));
        tvCategory.setText(getIntent().getStringExtra("Category"));
        tvRelation.setText(getIntent().getStringExtra("Relation"));
        clientId = getIntent().getStringExtra("ClientId");
        astrologerId = getIntent().getStringExtra("AstrologerId");

        // Must run after clientId and astrologerId are assigned above, because the request body is
        // built from those fields.
        getRecords();
    }

    private void getRecords() {
        StringRequest request = new StringRequest(Request.Method.POST, Conts.ClientListByClientId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the whole raw response body under this tag.
                        Log.d("ClientListByClientId", response);
                        recordList.clear();
                        try {
                            // A body that is not a JSON array throws at once and leaves no
                            // records.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                // A "Message" other than "0" marks a no-data entry, not a record.
                                if (!"0".equals(o.optString("Message", "0"))) {
                                    // Reached for an entry such as {"Message":"1"}. An object with
                                    // no "Message" key defaults to "0" and is kept as a record.
                                    continue;
                                }
                                // optString returns an empty string for a missing key instead of
                                // throwing, so an object lacking some fields, for example Photo5
                                // to Photo8, still becomes a record. Only an element that is not
                                // an object makes getJSONObject throw; that stops the loop and
                                // keeps the earlier records.
                                recordList.add(new Subclients_Model(
                                        o.optString("Id"),
                                        o.optString("ClientId"),
                                        o.optString("ClientName"),
                                        o.optString("MobileNo"),
                                        o.optString("Address"),
                                        o.optString("DOB"),
                                        o.optString("TOB"),
                                        o.optString("Relation"),
                                        o.optString("Fees"),
                                        o.optString("Category"),
                                        o.optString("Photo1"),
                                        o.optString("Photo2"),
                                        o.optString("Photo3"),
                                        o.optString("Photo4"),
                                        o.optString("Photo5"),
                                        o.optString("Photo6"),
                                        o.optString("Photo7"),
                                        o.optString("Photo8")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called even after a parse failure, so the empty label or the partial
                        // list replaces the loading state.
                        showRecords();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed request shows the empty label instead of records from an earlier
                // response.
                recordList.clear();
                showRecords();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A null id is sent as an empty string, so the form body never holds a null value.
                params.put("ClientId", clientId == null ? "" : clientId);
                params.put("AstrologerId", astrologerId == null ? "" : astrologerId);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }

    private void showRecords() {
        // The response can arrive after the user has left; no adapter is set on an activity that
        // is finishing.
        if (isFinishing()) {
            return;
        }
        // A fresh adapter is built on every load, sharing the same recordList object.
        recyclerView.setAdapter(new SubclientsAdapter(this, recordList));
        tvEmpty.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(recordList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
