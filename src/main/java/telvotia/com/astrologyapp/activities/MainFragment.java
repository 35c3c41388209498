/*
 * Builds the astrologer's home dashboard of tiles inside the activity's R.id.frame container. Some
 * tiles start separate activities. Others replace the container with a fragment on the back stack
 * and record that page name through SessionManager.set_page. While the view is created,
 * paymentstatus asks the server for the astrologer's payment state; when the server answers, it
 * sets Status and the lock image. The add-client tile reads Status: only "paid" opens
 * PreviousClient, and every other state, including no answer yet, shows a notice that offers
 * PaytoRegister.
 */
package telvotia.com.astrologyapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.fragment.Advertising;
import telvotia.com.astrologyapp.activities.fragment.AllClient;
import telvotia.com.astrologyapp.activities.fragment.ClientHoroscope;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment {
    View view;
    LinearLayout llclients, lladdclient, llprofile, llastro, lllast,lladvertise;
    SessionManager sessionManager;
    ImageView lock_image;
    /**
     * Stays null until paymentstatus gets a parseable reply, then holds "paid" or "not paid".
     */
    String Status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_main, container, false);
        llprofile = (LinearLayout) view.findViewById(R.id.ll_profile);
        lladvertise=(LinearLayout) view.findViewById(R.id.ll_ads);
        lladdclient = (LinearLayout) view.findViewById(R.id.LinearLayout_addClientt);
        llclients = (LinearLayout) view.findViewById(R.id.ll_clientList);
        llastro = (LinearLayout) view.findViewById(R.id.ll_astro);
        lllast = (LinearLayout) view.findViewById(R.id.ll_last);
        lock_image=(ImageView) view.findViewById(R.id.lock_image);
        sessionManager = new SessionManager(getActivity());
        // Marks the dashboard as the current page each time its view is rebuilt, including on
        // return from a tile's fragment.
        sessionManager.set_page("main");
        // The request is asynchronous, so this method returns the view before Status is set; taps
        // in that window take the not-paid path.
        paymentstatus();


        // Pops every entry on the activity's fragment back stack, so building the dashboard drops
        // the history of previously opened tiles.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        llprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ClientHoroscope.class);
                startActivity(intent);

            }
        });
        lladvertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Advertising.class);
                startActivity(intent);
            }
        });
        lladdclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status stays null until the payment status request has answered
                if("paid".equals(Status)) {

                    // Opens PreviousClient in the shared container and adds it to the back stack
                    // so back returns to this dashboard; the page name is then updated to match.
                    PreviousClient previousClient = new PreviousClient();
                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.frame, previousClient);
                    fm.addToBackStack(null);
                    fm.commit();
                    sessionManager.set_page("PreviousClient");
                }
                else
                {
                    // The notice uses a custom layout whose OK and Cancel are plain TextViews, so
                    // each listener must dismiss the dialog itself.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.add_client_notice, null);
                    TextView tv_btn_info_ok=(TextView) dialogView.findViewById(R.id.tv_btn_info_ok);
                    TextView tv_btn_info_cancel=(TextView) dialogView.findViewById(R.id.tv_btn_info_cancel);

                    alertDialog.setView(dialogView);
                    // Built before the listeners so they can capture it; it is shown only after
                    // both listeners are attached.
                    final AlertDialog alertDialog1 = alertDialog.create();
                    tv_btn_info_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same container and back-stack pattern as the paid path, but leading
                            // to PaytoRegister; the notice is dismissed after the transaction is
                            // committed.
                            PaytoRegister paytoRegister=new PaytoRegister();
                            FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                            fm.replace(R.id.frame, paytoRegister);
                            fm.addToBackStack(null);
                            fm.commit();
                            sessionManager.set_page("PaytoRegister");
                            alertDialog1.dismiss();
                        }
                    });
                    tv_btn_info_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog1.dismiss();
                        }
                    });
                    alertDialog1.show();

                }
            }
        });
        llclients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The client list opens whatever the payment state, unlike the add-client tile.
                AllClient allclient = new AllClient();
                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.frame, allclient);
                fm.addToBackStack(null);
                fm.commit();
                sessionManager.set_page("AllClient");
            }
        });
        llastro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PanchangDetail.class);
                startActivity(intent);
            }
        });
        lllast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NumereologyTab.class);
                startActivity(intent);
            }
        });
        return view;
    }
    void paymentstatus()
    {

        // Read from the session map under "id"; the cast requires the stored value to be a String.
        final String astroId=(String)sessionManager.getUserDetails().get("id");
        StringRequest request = new StringRequest(Request.Method.POST, "http://www.astro-portal.example/Api/PaymentStatus", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    JSONObject obj = new JSONObject(response);
                    Log.d("dadaas", response);
                    String status=obj.getString("Status");
                    // Only "0" locks the tile; any other status string, such as "1", counts as
                    // paid and hides the lock.
                    if(status.equals("0")) {
                        lock_image.setVisibility(View.VISIBLE);
                        Status="not paid";
                    }
                    else {
                        lock_image.setVisibility(View.GONE);
                        Status="paid";
                    }
                }
                catch (JSONException e)
                {
                    // A reply without a Status key leaves Status and the lock image as they were.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored the same way, leaving Status and the lock image as they
            // were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The astrologer id is the only form field sent.
                Map<String, String> params = new HashMap<>();
                params.put("AstrologerId",astroId);
                return params;
            }
        };
        // to add request in request queue
        AppController.getInstance().addToRequestQueue(request);

    }
}
