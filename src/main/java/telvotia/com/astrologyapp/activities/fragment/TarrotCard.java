/*
 * Collects a client's details in a form, checks the required fields, and posts them to a remote
 * AddClient endpoint through the app's shared Volley queue. onCreateView reads the category id,
 * phone number and client id from the fragment arguments, binds the views and wires the date and
 * time pickers from Configuration. The submit button copies each field's text into the String
 * fields, and validate and the request's getParams read those copies, so they must be filled
 * before submitClient runs. The server's reply is shown in a modal dialog whose OK button opens
 * NavActivity after a success.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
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

public class TarrotCard extends Fragment
{
    private EditText etName, etPhone, etDOB, etTOB, etPOB, etAddres,
    etOtherDetail, etDate, etTime, etFees,etSolutioin;
    private Button btnSubmitClienrData;
    Spinner spinner;
    /**
     * These are copies of the form taken at each submit click; validate and getParams read them
     * rather than the views.
     */
    String phno,nick_name,clientid,name, dob, tob, pob, address, otherdetail, date, time, fees, solution,mobno,catid;
    private SessionManager sessionManager;
    EditText client_tarrot_nickname;
    String relation;
    public TarrotCard() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tarrot_card, container, false);
        sessionManager = new SessionManager(getActivity());
        // The fragment expects "Catid", "phno" and "clientid" in its arguments; clientid is later
        // dereferenced by equals in getParams.
        catid = getArguments().getString("Catid");
        mobno = getArguments().getString("phno");
        clientid = getArguments().getString("clientid");
        Log.d("clientid",clientid);
        etPhone = v.findViewById(R.id.client_tarrot_phno);
        // The field is pre-filled from the argument; the request sends the field's text.
        etPhone.setText(mobno);
        etName =  v.findViewById(R.id.client_tarrot_name);
        etDOB =  v.findViewById(R.id.client_tarrot_dob);
        etPOB =  v.findViewById(R.id.client_tarrot_pob);
        etTOB =  v.findViewById(R.id.client_tarrot_tob);
        client_tarrot_nickname =  v.findViewById(R.id.client_tarrot_nickname);
        etAddres =  v.findViewById(R.id.client_tarrot_address);
        etOtherDetail = v.findViewById(R.id.client_tarrot_ot);
        etDate =  v.findViewById(R.id.client_tarrot_date);
        etTime =  v.findViewById(R.id.client_tarrot_time);
        etFees =  v.findViewById(R.id.client_tarrot_fees);
        etSolutioin =  v.findViewById(R.id.client_tarrot_solution);
        btnSubmitClienrData =  v.findViewById(R.id.client_tarrot_reg_btn);
        spinner = v.findViewById(R.id.spinner);
        // The choices come from the relations string array, and the selected item's text is sent
        // as Relation.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.relations));
        spinner.setAdapter(adapter);
        // The date picker writes day/month/year text into the field, and getParams reorders that
        // text before sending.
        etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showcalendar(etDOB,getActivity());
            }
        });
        // The shared picker fills the time fields with 12-hour text such as "03:05 PM".
        etTOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showTimePicker(etTOB,getActivity());
            }
        });

        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showcalendar(etDate,getActivity());
            }
        });
        etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showTimePicker(etTime, getActivity());
            }
        });
        btnSubmitClienrData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied first because validate checks these copies and getParams
                // sends them.
                phno = etPhone.getText().toString();
                name = etName.getText().toString();
                dob = etDOB.getText().toString();
                tob = etTOB.getText().toString();
                pob = etPOB.getText().toString();
                address = etAddres.getText().toString();
                otherdetail = etOtherDetail.getText().toString();
                date = etDate.getText().toString();
                time = etTime.getText().toString();
                fees = etFees.getText().toString();
                solution = etSolutioin.getText().toString();
                nick_name= client_tarrot_nickname.getText().toString();
                // getSelectedItem needs the spinner to hold an item, and the relations array
                // supplies the items.
                relation = spinner.getSelectedItem().toString();
                // The keyboard is hidden and the request is sent only when no required field is
                // empty.
                if (validate()) {

                    Configuration.hideKeyboardFrom(getActivity());
                    submitClient();
                }

            }
        });
        return v;
    }

    /**
     * Shows a blocking progress dialog, then queues a POST whose form body is built by getParams.
     * Volley calls back either onResponse or onErrorResponse, and each path dismisses the progress
     * dialog before it shows the result dialog.
     */
    public void submitClient() {

        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading");
        progress.setCancelable(false);
        progress.show();

        // The logged-in astrologer's id from the session is sent as AstrologerId with each client.
        final String astroId = sessionManager.getUserDetails().get("id");

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.astro-api.example/api/AddClient", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("add_client", response);

                progress.dismiss();
                try {
                    JSONObject jobj = new JSONObject(response);

                    // A reply counts as a success only when it is JSON whose Result is exactly
                    // "success". Any other value is a failure, and a reply that is not JSON or has
                    // no Result throws JSONException into the catch block.
                    if (jobj.getString("Result").equals("success")) {
                        // Only the fields in clearfields' array are blanked, so the address and
                        // nick name keep their text and the spinner keeps its selection.
                        clearfields();

                        // Type "0" selects the check icon and makes OK open NavActivity.
                        showDialog("Client Successfully added","0");

                    } else {
                        showDialog("Oops! Something Wrong. Try again","1");
                        // Fields are cleared only after a success, so after any failure the user
                        // can resubmit unchanged input.
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progress.dismiss();
                    showDialog("Oops! Something Wrong. Try again later","1");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Both network failures and HTTP error statuses arrive here.
                progress.dismiss();

                showDialog("Oops! Something Wrong. Try again later","1");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it encodes the POST body, so it sends the String
                // fields as they were copied at the last submit click.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AstrologerId", astroId);
                params.put("CategoryId",catid);
                params.put("MobileNo",phno);
                params.put("Name", name);
                params.put("Address", address);
                // The picker writes day/month/year, and this sends month/day/year: "5/3/1990"
                // splits into "5", "3" and "1990" and goes out as "3/5/1990". The DOB text must
                // have the picker's three slash-separated parts.
                String d[] = dob.split("/");
                params.put("DOB", d[1] + "/" + d[0] + "/" + d[2]);
                params.put("POB",pob);
                params.put("TOB",tob);
                params.put("NickName",nick_name);
                params.put("OtherDetail",otherdetail);
                // The same other-detail text is sent under both OtherDetail and Problem.
                params.put("Problem",otherdetail);
                params.put("Date",date);
                params.put("Fee",fees);
                params.put("Time",time);
                params.put("Solution",solution);
                params.put("Relation",relation);
                // A clientid of "0" leaves ClientId out of the body; any other value is sent as
                // ClientId.
                if (clientid.equals("0")){
                    Log.d("datatsaa_pram", params.toString());
                    return params;

                }else {

                    params.put("ClientId",clientid);
                    Log.d("datatsaa_pram", params.toString());
                    return params;
                }

            }
        };

        AppController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Runs only after a successful reply and blanks just the fields listed in this array.
     */
    private void clearfields()
    {
        EditText[] etArray = {etName, etPhone, etDOB, etTOB, etPOB, etOtherDetail,
                etDate, etTime, etFees,this.etSolutioin};

        for (EditText obj : etArray) {
            obj.setText("");
        }
    }


    // FUNCTION TO VALIDATE FORM FIELDS

    private boolean validate() {
        // The fields are checked in a fixed order and the check stops at the first empty one, so
        // only that field gets an error and focus. Nick name, other detail, time and relation are
        // never required.
        boolean valid = true;
        if (name.length() == 0) {
            etName.setError("Enter name");
            etName.requestFocus();
            valid = false;
        }else if(etDOB.getText().toString().length()==0){

            etDOB.setError("Enter date of birth");
            etDOB.requestFocus();
            valid=false;
        } else if (address.length() == 0) {
            etAddres.setError("Enter address");
            etAddres.requestFocus();
            valid = false;
        } else if (phno.length() == 0) {
            etPhone.setError("Enter Phno");
            etPhone.requestFocus();
            valid = false;
        } else if (pob.length() == 0) {
            etPOB.setError("enter place of birth");
            etPOB.requestFocus();
            valid = false;
        } else if (tob.length() == 0) {
            etTOB.setError("enter time of birth");
            etTOB.requestFocus();
            valid = false;
        } else if (date.length() == 0) {
            etDate.setError("enter date");
            etDate.requestFocus();
            valid = false;
        }

        else if (fees.length() == 0) {
            etFees.setError("enter fees");
            etFees.requestFocus();
            valid = false;
        }
        else if (solution.length() == 0) {
            etSolutioin.setError("Enter Solution");
            etSolutioin.requestFocus();
            valid = false;
        }


        return valid;
    }

    /**
     * Builds a dialog from succes_update_dialog that shows the given message. Type "0" shows the
     * check icon and any other value shows the cross. The dialog is not cancelable, so back
     * presses and outside taps don't close it and only OK does.
     */
    void showDialog(String message,String type){

        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.succes_update_dialog, null);
        builder.setView(dialogView);
        ImageView iv = dialogView.findViewById(R.id.imageView);
        if (type.equals("0")){

            iv.setImageResource(R.drawable.check);

        }
        else{

            iv.setImageResource(R.drawable.cross);
        }

      final TextView    msg_tv =  dialogView.findViewById(R.id.msg_tv);
        final Button ok_btn = dialogView.findViewById(R.id.ok_btn);
        msg_tv.setText(message);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // OK opens NavActivity after a success; after a failure the form stays, with its input.
                if (type.equals("0"))
                    startActivity(new Intent(getActivity(), NavActivity.class));

            }
        });


        dialog.show();
    }



}
