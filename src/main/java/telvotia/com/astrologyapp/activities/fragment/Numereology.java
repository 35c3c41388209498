/*
 * Collects a client's details on a numerology form, validates the required fields, and posts them
 * with Volley to the same AddClient endpoint as a form-encoded request. onCreateView reads the
 * category, phone and client id arguments, binds the views, and attaches pickers to the date and
 * time fields. Submitting snapshots every field, including the nickname, into instance strings,
 * then validate gates the call to submitClient. The server's reply, or a network error, is shown
 * through showDialog. On success, that dialog's OK button swaps this fragment for MainFragment.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import telvotia.com.astrologyapp.activities.MainFragment;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Numereology extends Fragment {

    /**
     * etNickname is bound here and its text is captured on submit, unlike a form that reads the
     * nickname only when building parameters.
     */
    private EditText etName, etPhone, etDOB, etTOB, etPOB, etAddres, etNickname, etOtherDetail, etDate, etTime, etFees, etSolutioin;
    private ImageView ivLeftFront, ivLeftBack, ivRightBack, ivRightFront;
    private Button btnSubmitClienrData;
    private String mobno, catid, relation;
    /**
     * The value "0" sends no ClientId, and any other value is included as ClientId.
     */
    String clientid;
    private SessionManager sessionManager;
    Spinner spinner;
    /**
     * These are per-click copies of the form. fess holds the fee text that is sent as Fee.
     */
    String phno, name, dob, tob, pob, add, nickname, otherdetail, date, time, fess, solution;

    public Numereology() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_numereology, container, false);
        // The arguments must exist and should contain Catid, phno and clientid.
        catid = getArguments().getString("Catid");
        mobno = getArguments().getString("phno");
        clientid = getArguments().getString("clientid");
        sessionManager = new SessionManager(getActivity());
        etPhone = (EditText) view.findViewById(R.id.nclient_phno);
        // The phone number argument prefills the phone field, and the user can still edit it
        // before submitting.
        etPhone.setText(mobno);

        etName = (EditText) view.findViewById(R.id.nclient_name);
        etDOB = (EditText) view.findViewById(R.id.nclient_dob);
        etPOB = (EditText) view.findViewById(R.id.nclient_pob);
        etTOB = (EditText) view.findViewById(R.id.nclient_tob);
        etAddres = (EditText) view.findViewById(R.id.nclient_address);
        etNickname = (EditText) view.findViewById(R.id.nclient_nickname);
        etOtherDetail = (EditText) view.findViewById(R.id.nclient_otherdetail);
        etDate = (EditText) view.findViewById(R.id.nclient_date);
        etTime = (EditText) view.findViewById(R.id.nclient_time);
        etFees = (EditText) view.findViewById(R.id.nclient_fees);
        etSolutioin = (EditText) view.findViewById(R.id.nclient_solution);
        btnSubmitClienrData = (Button) view.findViewById(R.id.nclient_reg_btn);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        // The spinner lists the relations array resource, and its selection is sent as Relation.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.relations));
        spinner.setAdapter(adapter);

        // Date and time-of-birth fields are filled through Configuration pickers when tapped.
        etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showcalendar(etDOB,getActivity());
            }
        });

        etTOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showTimePicker(etTOB,getActivity());
            }
        });

        // The session date and time fields use the same pickers.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showcalendar(etDate,getActivity());
            }
        });

        etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showTimePicker(etTime,getActivity());
            }
        });

        btnSubmitClienrData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken on every click, so a retry after a failure resends the
                // current contents of the fields.
                phno = etPhone.getText().toString();
                name = etName.getText().toString();
                dob = etDOB.getText().toString();
                tob = etTOB.getText().toString();
                pob = etPOB.getText().toString();
                add = etAddres.getText().toString();
                nickname = etNickname.getText().toString();
                otherdetail = etOtherDetail.getText().toString();
                date = etDate.getText().toString();
                time = etTime.getText().toString();
                fess = etFees.getText().toString();


                solution = etSolutioin.getText().toString();
                relation = spinner.getSelectedItem().toString();

                // The keyboard is hidden and the request is sent only when every required field is
                // non-empty.
                if (validate()) {
                    //hide keyboard
                    Configuration.hideKeyboardFrom(getActivity());
                    submitClient( phno,  name,  dob,  tob,  pob,  add,  nickname,  otherdetail,  date,  time,  fess,  solution);
                }}
        });

        return view;
    }

    private void submitClient(String phno, String name, String dob, String tob, String pob, String add, String nickname, String otherdetail, String date, String time, String fess, String solution) {
        // AstrologerId is taken from the session details under the key id.
        String astroId = sessionManager.getUserDetails().get("id");
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        // The non-cancellable progress dialog is closed only by the success or error listener.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Volley calls getParams when it builds the POST body. By then submitClient has returned,
        // so astroId, catid, clientid and relation are read at that later point.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.astro-service.example/api/AddClient", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("add_client", response.toString());

                progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);

                    // Only Result equal to success counts. Clearing happens before the dialog is
                    // shown, so the form is already empty when the check icon appears.
                    if (jObj.getString("Result").equals("success")) {
                        clearfields();
                        showDialog("Client Successfully added","0");

                    } else {
                        // A reply whose Result is not success shows this message with the cross
                        // icon, and the user's input is kept.
                        showDialog("Oops! failed , Try again later","1");
                    }

                } catch (JSONException e) {
                    // Unparseable JSON or a missing Result key ends up here and shows the generic
                    // failure dialog.
                    e.printStackTrace();

                    progressDialog.dismiss();
                    showDialog("Oops! Something Wrong. Try again later","1");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection errors and error status codes close the progress dialog and show the
                // failure dialog.
                progressDialog.dismiss();
                showDialog("Oops! Something Wrong. Try again later","1");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting params to following url
                Map<String, String> params = new HashMap<String, String>();
                params.put("AstrologerId", astroId);
                params.put("CategoryId",catid);
                params.put("MobileNo", phno);
                params.put("Name", name);
                params.put("Address", add);
                // the date of birth is sent with its first two parts swapped
                String dobc = "";
                // Emptiness is checked on the widget, while the split uses the dob snapshot. Three
                // slash-separated parts are required: 05/03/1988 becomes 03/05/1988, and fewer
                // parts throw ArrayIndexOutOfBoundsException.
                if(!etDOB.getText().toString().equals("")) {
                    String d[] = dob.split("/");
                    dobc = d[1] + "/" + d[0] + "/" + d[2];
                }
                params.put("DOB", dobc);
                params.put("POB", pob);
                params.put("TOB", tob);
                params.put("NickName", nickname);
                params.put("OtherDetail", otherdetail);
                // Problem repeats the other-detail text, so both keys carry the same value.
                params.put("Problem", otherdetail);
                params.put("Date", date);
                params.put("Time", time);
                params.put("Fee", fess);
                params.put("Solution", solution);
                params.put("Relation",relation);
                Log.d("astro parametr", String.valueOf(params));
                // ClientId is added only when clientid isn't "0".
                if(clientid.equals("0")){
                    return params;
                }else {
                    params.put("ClientId",clientid);
                    return params;
                }

            }

        }
                ;
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void clearfields() {
        // These ten fields are emptied. Address, nickname and the spinner selection stay as they
        // are.
        EditText[] ets = {etName, etPhone, etDOB, etTOB, etPOB,  etOtherDetail, etDate, etTime, etFees, etSolutioin};

        for(EditText et : ets){
            et.setText("");
        }
    }
    /**
     * Fields are checked in the order name, DOB, address, phone, place of birth, time of birth,
     * date, fees, solution. The check ends at the first empty one, which alone gets an error and
     * focus. Nickname, other detail and time are optional here.
     */
    private boolean validate() {

        boolean hasAllFields = true;

        if (name.length() == 0) {
            etName.setError("Enter name");
            etName.requestFocus();
            hasAllFields = false;
        } else if (etDOB.getText().toString().length() == 0) {
            etDOB.setError("Enter Date of Birth");
            etDOB.requestFocus();
            hasAllFields = false;
        } else if (add.length() == 0) {
            etAddres.setError("Enter address");
            etAddres.requestFocus();
            hasAllFields = false;
        } else if (phno.length() == 0) {
            etPhone.setError("Enter Phno");
            etPhone.requestFocus();
            hasAllFields = false;
        } else if (pob.length() == 0) {
            etPOB.setError("enter place of birth");
            etPOB.requestFocus();
            hasAllFields = false;
        } else if (tob.length() == 0) {
            etTOB.setError("enter time of birth");
            etTOB.requestFocus();
            hasAllFields = false;
        } else if (date.length() == 0) {
            etDate.setError("enter date");
            etDate.requestFocus();
            hasAllFields = false;
        } else if (fess.length() == 0) {
            etFees.setError("enter fees");
            etFees.requestFocus();
            hasAllFields = false;
        } else if (solution.length() == 0) {
            etSolutioin.setError("Enter Solution");
            etSolutioin.requestFocus();
            hasAllFields = false;
        }

        return hasAllFields;
    }

    /**
     * res "0" shows the check icon and enables navigation on OK. Any other value shows the cross
     * icon and only closes the dialog.
     */
    void showDialog(String msg,String res) {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.succes_update_dialog, null);
        dialogBuilder.setView(dialogView);

        ImageView imageView = (ImageView) dialogView.findViewById(R.id.imageView);
        if(res.equals("0")) {
            imageView.setImageResource(R.drawable.check);
        }else
        {
            imageView.setImageResource(R.drawable.cross);
        }

        TextView text = (TextView) dialogView.findViewById(R.id.msg_tv);
        Button btnOK = (Button) dialogView.findViewById(R.id.ok_btn);
        //set txt for dialog
        text.setText(msg);

        dialogBuilder.setView(dialogView);
        // Because the dialog can't be cancelled, the user has to press OK to continue.
        dialogBuilder.setCancelable(false);
        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (!res.equals("0")) return; // after a failure the form stays, with its input
                // After a success, a fresh MainFragment replaces the content of R.id.frame without
                // adding a back-stack entry.
                MainFragment fragment = new MainFragment();
                FragmentTransaction fts = getActivity().getSupportFragmentManager().beginTransaction();
                fts.replace(R.id.frame, fragment).disallowAddToBackStack();
                fts.commit();
            }
        });
        alertDialog.show();
    }
}
