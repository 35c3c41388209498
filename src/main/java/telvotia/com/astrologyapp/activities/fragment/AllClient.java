/*
 * Lists the logged-in astrologer's clients whose DOB equals a day picked on a week strip, starting
 * with today, and opens a client's detail screen when a row is tapped. onCreateView posts the
 * session's id to the client-list endpoint, and the reply fills clientModelList, after which
 * date() filters it for today. Each later pick on the date picker reruns dateFilter, which
 * rebuilds dateList and sets a fresh adapter over it. clientModelList holds every fetched client,
 * dateList only the rows on screen, and row clicks index dateList.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.ClientDetail;
import telvotia.com.astrologyapp.activities.ViewAllClient;
import telvotia.com.astrologyapp.activities.adapters.AllClientAdapter;
import telvotia.com.astrologyapp.activities.contants.Conts;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;
import telvotia.com.astrologyapp.activities.model.ClientModelNew;
import telvotia.com.astrologyapp.activities.view.WeekDatePicker;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class AllClient extends Fragment {
    private WeekDatePicker datePicker;
    private Button btnAllClient;
    private LinearLayout llClientData,llClientNoData;
    private TextView tvClientName,tvClientPhno,tvClientPOB,tvClientDOB,tvClientTOB,tvClientOT;
    private AlertDialog progressDialog;
    /**
     * Every client from the last parsed reply; it is cleared before each parse.
     */
    private List<ClientModelNew> clientModelList =new ArrayList<>();
    /**
     * The subset of clientModelList whose DOB matches the chosen day; both the adapter and row
     * clicks read it by position.
     */
    private List<ClientModelNew> dateList =new ArrayList<>();
    private  SessionManager sessionManager;
    private RecyclerView recyclerView;
    private AllClientAdapter allClientAdapter;
    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor has to stay.
     */
    public AllClient() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_all_client, container, false);
        progressDialog = new SpotsDialog(getActivity(),R.style.Custom);
        sessionManager=new SessionManager(getActivity());
        btnAllClient=(Button)rootView.findViewById(R.id.btn_view_allClient);
        llClientNoData=(LinearLayout)rootView.findViewById(R.id.ll_nodata);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.rv_client_list);
        // Volley queues the request and delivers the reply later on the main thread, by which time
        // the touch listener and picker below are in place; recyclerView and llClientNoData, which
        // the reply handlers use, are looked up above.
        getClientList();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener
                (getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions refer to dateList, the filtered list the current adapter was built
                // over, not to clientModelList.
                ClientModelNew client =dateList.get(position);
                Intent intent = new Intent(getActivity(), ClientDetail.class);
                intent.putExtra("name",client.getName());
                intent.putExtra("address",client.getAddress());
                intent.putExtra("contact",client.getMobileNo());
                intent.putExtra("AstrologerId",client.getAstrologerId());
                intent.putExtra("ClientId",client.getClientId());
                intent.putExtra("DOB",client.getDOB());
                intent.putExtra("Category",client.getCategory());
                intent.putExtra("Relation",client.getRelation());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        datePicker = (WeekDatePicker) rootView.findViewById(R.id.date_picker);
        // plusDays(0) leaves the date as today.
        datePicker.setDateIndicator(LocalDate.now().plusDays(0),true);
        // Passes no lower limit and passes today as the upper one.
        datePicker.setLimits(null,LocalDate.now());
        datePicker.setOnDateSelectedListener(new WeekDatePicker.OnDateSelected() {
            @Override
            public void onDateSelected(LocalDate date) {
                // The picked day is formatted as yyyy-MM-dd, the same pattern date() uses, because
                // dateFilter matches DOB strings by exact equality.
                dateFilter(DateTimeFormatter.ofPattern("yyyy-MM-dd").format(date));
            }
        });
        btnAllClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),ViewAllClient.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Filters for today with the same yyyy-MM-dd pattern as the picker listener, so the first list
     * shown matches what picking today would show; SimpleDateFormat uses the device's default time
     * zone.
     */
    public void date() {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = s.format(currentTime);
        dateFilter(currentdate);
    }

    private void getClientList() {
        progressDialog.show();
        // The astrologer id comes from the stored session under the key id and is captured for
        // getParams.
        HashMap<String, String> user = sessionManager.getUserDetails();
        final String id = user.get("id");
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Conts.GETCLIENTBYASTROID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String DOB="";
                String AstrologerId="";
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    Log.d("response", response);
                    // Cleared before refilling so that a repeated fetch does not duplicate
                    // clients.
                    clientModelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jb = (JSONObject) jsonArray.get(i);
                        // getString throws JSONException when a key is missing, which abandons the
                        // whole parse; entries added before the bad one stay in clientModelList,
                        // but date() is never reached, so only the no-data view shows.
                        DOB = jb.getString("DOB");
                        AstrologerId = jb.getString("AstrologerId");
                        String ClientId = jb.getString("ClientId");
                        String Name = jb.getString("Name");
                        String MobileNo = jb.getString("MobileNo");
                        DOB = jb.getString("DOB");
                        String POB = jb.getString("POB");
                        String TOB = jb.getString("TOB");
                        String Address = jb.getString("Address");
                        String Category = jb.getString("Category");
                        String Relation = jb.getString("Relation");
                        String Message = jb.getString("Message");
                        ClientModelNew client=new ClientModelNew(AstrologerId,ClientId,Name,MobileNo,DOB,POB,TOB,Address,Category,Relation,Message);
                        clientModelList.add(client);
                        progressDialog.dismiss();
                    }
                    // Also covers an empty array, where the loop body never runs; date() then
                    // finds no match and shows the no-data view.
                    progressDialog.dismiss();
                    // Applies today's filter once the full list is available.
                    date();
                }catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    llClientNoData.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, clientModelList keeps whatever it already held and
                // only the no-data view is shown.
                progressDialog.dismiss();
                llClientNoData.setVisibility(View.VISIBLE);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body.
                Map<String, String> param = new HashMap<String, String>();
                param.put("AstrologerId",id);
                Log.d("astro parametr", String.valueOf(param));
                return param;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Rebuilds dateList from clientModelList and replaces the adapter. Blank DOBs are skipped, and
     * a client is kept only when its DOB string equals date character for character, so any other
     * written form of the same day is not listed.
     */
    void dateFilter(String    date) {
        try {
          // Cleared first so each pick shows only that day's matches.
          dateList.clear();
            int i;
            
            boolean status=false;
            for (i = 0; i < clientModelList.size(); i++) {
                String dob =clientModelList.get(i).getDOB();
                // An empty DOB can never equal a yyyy-MM-dd date, so such clients are passed over.
                if (dob.equals("")) {
                    progressDialog.dismiss();
                    status=false;
                }else {
                    ClientModelNew client = clientModelList.get(i);
                    if (dob.equals(date)) {
                        String AstrologerId = client.getAstrologerId();
                        String ClientId = client.getClientId();
                        String Name = client.getName();
                        String MobileNo = client.getMobileNo();
                        String DOB1 = client.getDOB();
                        String POB = client.getPOB();
                        String TOB = client.getTOB();
                        String Address = client.getAddress();
                        String Category = client.getCategory();
                        String Relation = client.getRelation();
                        String Message = client.getMessage();
                        // Each match is copied field by field into a new ClientModelNew instead of
                        // the same object being added to dateList.
                        ClientModelNew cm=new ClientModelNew(AstrologerId,ClientId,Name,MobileNo,DOB1,POB,TOB,Address,Category,Relation,Message);
                        dateList.add(cm);
                        progressDialog.dismiss();
                        // A single match is enough to show the list and hide the no-data view.
                        recyclerView.setVisibility(View.VISIBLE);
                        llClientNoData.setVisibility(View.GONE);
                        status=true;
                    } else {
                        progressDialog.dismiss();
                    }
                }
            }
            // With no match the no-data view is shown; the recycler keeps the visibility set by
            // earlier calls, and its new adapter is empty.
            if(dateList.isEmpty()){
                llClientNoData.setVisibility(View.VISIBLE);
            }

            // Each call sets a new adapter and layout manager instead of notifying the old
            // adapter.
            allClientAdapter = new AllClientAdapter(dateList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(allClientAdapter);

        } catch (Exception e) {
            // Any runtime exception while filtering or binding shows the no-data view and a toast
            // with the exception's message.
            llClientNoData.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "error "+e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

}
