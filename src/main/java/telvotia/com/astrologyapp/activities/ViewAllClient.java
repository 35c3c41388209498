/*
 * Lists the clients of the signed-in astrologer, fetched from the ClientListByAstro endpoint, and
 * opens ClientDetail for a tapped row. onCreate binds the views, starts the request and attaches
 * the row touch listener. The response handler fills clientModelList, switches between the list
 * and an empty-state frame, and hands the list to the adapter. Taps index that same list by
 * position, so row and entry stay matched only while the list holds what the adapter was built
 * with.
 */
package telvotia.com.astrologyapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.AllClientAdapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;
import telvotia.com.astrologyapp.activities.model.ClientModelNew;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAllClient extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Shared state: filled in the response handler, wrapped by the adapter and indexed by the tap
     * handler.
     */
    private ArrayList<ClientModelNew> clientModelList = new ArrayList<>();
    private AllClientAdapter allClientAdapter;
    private SessionManager sessionManager;
    /**
     * Empty-state view, shown when the request fails, the reply cannot be parsed or no element
     * qualifies as a row.
     */
    FrameLayout frame_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_client);
        sessionManager = new SessionManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_all_client_list);
        frame_nodata = (FrameLayout) findViewById(R.id.frame_nodata);
        clientModelList = new ArrayList<>();

        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The client list is fetched only here, once per onCreate.
        getallClient();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                // position is used directly as an index into clientModelList, the same list the
                // adapter wraps, so the tapped row and the entry read here match.
                ClientModelNew client = clientModelList.get(position);
                String name = client.getName();
                String address = client.getAddress();
                String mobile = client.getMobileNo();

                // ClientDetail reads these extras by key; the mobile number travels under contact,
                // not MobileNo.
                Intent intent = new Intent(ViewAllClient.this, ClientDetail.class);

                intent.putExtra("name", name);
                intent.putExtra("address", address);
                intent.putExtra("contact", mobile);

                intent.putExtra("AstrologerId", client.getAstrologerId());
                intent.putExtra("ClientId", client.getClientId());
                intent.putExtra("DOB", client.getDOB());
                intent.putExtra("Category", client.getCategory());
                intent.putExtra("Relation", client.getRelation());

                startActivity(intent);
            }

            // Long press does nothing.
            @Override
            public void onLongClick(View view, int position) {


            }
        }));

    }

    //GET All Client
    private void getallClient() {
        // The astrologer id is stored in the session under the key id. It is read once here and
        // captured for getParams.
        final String astroId = sessionManager.getUserDetails().get("id");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astroportal.example//Api/ClientListByAstro",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {


                            JSONArray jsonArraymain = new JSONArray(response);

                            // Cleared before refilling, so a second response does not append
                            // duplicates to rows already shown.
                            clientModelList.clear();
                            for (int i = 0; i < jsonArraymain.length(); i++) {


                                JSONObject jsonObject = (JSONObject) jsonArraymain.get(i);
                                Log.d("ViewAllClient",jsonObject.toString());
                                String msg = jsonObject.getString("Message");
                                // Only elements whose Message is exactly "0" become rows; any
                                // other element is skipped. A reply whose one element carries a
                                // different Message leaves the list empty, which shows the
                                // empty-state frame below.
                                if (msg.equals("0")) {

                                // getString throws JSONException on a missing key. That ends the
                                // whole loop and also skips the adapter below; the catch shows the
                                // empty-state frame.
                                String astrologerId = jsonObject.getString("AstrologerId");
                                String clientId = jsonObject.getString("ClientId");
                                String name = jsonObject.getString("Name");
                                String mobileNo = jsonObject.getString("MobileNo");
                                String dob = jsonObject.getString("DOB");
                                String pob = jsonObject.getString("POB");
                                String tob = jsonObject.getString("TOB");
                                String address = jsonObject.getString("Address");
                                String category = jsonObject.getString("Category");
                                String relation = jsonObject.getString("Relation");
                                // Same value as msg, stored in the model.
                                String message = jsonObject.getString("Message");


                                ClientModelNew clientModelNew = new ClientModelNew(astrologerId,
                                        clientId,
                                        name,
                                        mobileNo,
                                        dob,
                                        pob,
                                        tob,
                                        address,
                                        category,
                                        relation,
                                        message);
                                clientModelList.add(clientModelNew);


                            }
                        }

                            // Built on every successful parse but attached only when the list has
                            // rows.
                            allClientAdapter = new AllClientAdapter(clientModelList);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ViewAllClient.this);
                            // With reverse layout and stack-from-end both set, the last client in
                            // the reply is drawn first, at the top.
                            mLayoutManager.setReverseLayout(true);
                            mLayoutManager.setStackFromEnd(true);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());



                            // An empty list hides the RecyclerView and shows the frame, and no
                            // adapter is set in that case.
                            if(clientModelList.size()==0){
                                frame_nodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                clientModelList.clear();
                            }else{
                                frame_nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerView.setAdapter(allClientAdapter);
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                            frame_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network error shows the empty-state frame in place of the list.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        frame_nodata.setVisibility(View.VISIBLE);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // astroId was read when getallClient ran, so a session change after that point
                // does not reach this request.
                map.put("AstrologerId", astroId);
                Log.d("astro parametr", String.valueOf(map));
                return map;
            }
        };


        //Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
