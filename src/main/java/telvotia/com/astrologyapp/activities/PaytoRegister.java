/*
 * Builds a subscription screen where the user ticks categories and a period, keeps a running fee
 * total in payamount, and submits it. Each checkbox click fetches the full category price list and
 * adds or removes the matching price. Each price change or period change redraws the amount
 * through showAmount. The pay button posts the amount currently shown in tvAmount, so the total
 * must be on screen before paying. On success it replaces this fragment in the frame container
 * with a PreviousClient fragment.
 */
package telvotia.com.astrologyapp.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaytoRegister extends Fragment {
    private RadioButton rboneyear;
    private RadioButton rbtwoyear;
    private RadioButton rbfiveyear;
    private RadioGroup radioGroup;
    private TextView tvAmount;
    private TextView tvDiscountAmount;
    private TextView tvTotalAmount;
    private TextView tvApplyreff;
    private Button btnpay;
    private TextView tvCancel;

    private TextView tvOk;

    private TextView tvCategory;
    private CheckBox cbPalmistry;
    private CheckBox cbHoroscope;
    private CheckBox cbVaastu;
    private CheckBox cbNumerology;
    private CheckBox cbTarrot;
    SessionManager sessionManager;

    // one total per screen: a new visit starts from 0
    public int payamount = 0;
    /**
     * Overwritten with each entry's CategoryId as getPriceByCategory scans the list, so after a
     * response it holds the last scanned entry's id, not necessarily the matched one. Being
     * static, it is shared by every instance of this fragment.
     */
    public static String categoryId;

    public PaytoRegister() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_payto_register, container, false);

        btnpay = rootView.findViewById(R.id.btn_pay);
        tvApplyreff = rootView.findViewById(R.id.tv_apply_refeeral);

        cbPalmistry = rootView.findViewById(R.id.checkBox_palm);
        cbHoroscope = rootView.findViewById(R.id.checkBox_horo);
        cbVaastu = rootView.findViewById(R.id.checkBox_vaastu);
        cbTarrot = rootView.findViewById(R.id.checkBox_tarrot);
        cbNumerology = rootView.findViewById(R.id.checkBox_num);
        sessionManager = new SessionManager(getActivity());

        rboneyear = rootView.findViewById(R.id.rb_1year);
        rbtwoyear = rootView.findViewById(R.id.rb_2year);
        rbfiveyear = rootView.findViewById(R.id.rb_3year);
        radioGroup = rootView.findViewById(R.id.radioGroup_year);

        tvAmount = rootView.findViewById(R.id.textView_amount);

        tvDiscountAmount = rootView.findViewById(R.id.textView_dist_amount);
        tvTotalAmount = rootView.findViewById(R.id.textView_total_amount);
        tvOk = rootView.findViewById(R.id.textView_ok);

        // Changing the period fires no request; it only multiplies the stored payamount again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAmount();
            }
        });

        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPayment();

            }
        });

        // Category numbers sent per box are palmistry 1, horoscope 2, tarot 3, vaastu 4 and
        // numerology 5, and they must match CategoryId values returned by the server. The check
        // state is read after the click has toggled it, so ticking adds the price (sign 1) and
        // unticking subtracts it (sign -1).
        cbPalmistry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) cbPalmistry).isChecked()) {
                    getPriceByCategory(String.valueOf(1), 1);
                }
                else {
                    getPriceByCategory(String.valueOf(1), -1);
                }
            }
        });

        cbHoroscope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) cbHoroscope).isChecked()) {
                    getPriceByCategory(String.valueOf(2), 1);
                }
                else {
                    getPriceByCategory(String.valueOf(2), -1);
                }
            }
        });
        cbVaastu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) cbVaastu).isChecked()) {
                    getPriceByCategory(String.valueOf(4), 1);


                }
                else {
                    getPriceByCategory(String.valueOf(4), -1);
                }
            }
        });

        cbNumerology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) cbNumerology).isChecked()) {
                    getPriceByCategory(String.valueOf(5), 1);



                }
                else {
                    getPriceByCategory(String.valueOf(5), -1);

                }
            }
        });

        cbTarrot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) cbTarrot).isChecked()) {
                    getPriceByCategory(String.valueOf(3), 1);


                }
                else {
                    getPriceByCategory(String.valueOf(3), -1);

                }
            }
        });


        return rootView;
    }

    /**
     * Posts the subscription with fixed AddFeesId and Year values, plus TotalFees taken from
     * tvAmount's text, which is whatever showAmount last displayed. AstrologerId comes from the
     * stored session details. The request is queued asynchronously and its result is handled in
     * the listener below.
     */
    private void doPayment() {
        final String astroId = (String) sessionManager.getUserDetails().get("id");

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://www.astro-service.example/api/AddFeesToAstro", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String result=jObj.getString("Message");

                    // Only an exact "success" Message moves on; any other message shows a toast
                    // and leaves the screen as it is. A missing Message key or an unparsable body
                    // lands in the catch and is only logged.
                    if (result.equals("success") ) {
                        Fragment fragment = new PreviousClient();
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Replacing the fragment in R.id.frame removes this screen, and its
                        // running total goes with it.
                        transaction.replace(R.id.frame, fragment);
                        transaction.commit();
                    } else {
                        Toast.makeText(getActivity(), "subscription failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network or server errors produce no toast and no navigation.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("AddFeesId", "Palmistry");
                params.put("Year", "1");
                // The amount is sent exactly as displayed, without being recomputed or reparsed.
                params.put("TotalFees", tvAmount.getText().toString());
                params.put("AstrologerId", astroId);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(strReq);

    }

    // the ticked fees times the selected period; one year's until a period is picked
    private void showAmount() {
        // With no button checked the id is -1, so the lookup finds no view and indexOfChild gives
        // -1, which falls to the default case.
        View radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        int idx = radioGroup.indexOfChild(radioButton);
        // The multiplier depends on the button's position in the group, not its id: position 1
        // doubles and position 2 multiplies by five. For example, with payamount 600 the first
        // button shows 600, the second 1200 and the third 3000. Reordering the layout's children
        // changes the prices.
        switch (idx) {
            case 1:
                tvAmount.setText(String.valueOf(payamount * 2));
                break;
            case 2:
                tvAmount.setText(String.valueOf(payamount * 5));
                break;

            default:
                tvAmount.setText(String.valueOf(payamount));
                break;
        }
    }

    /**
     * Downloads the whole category list on each call and applies sign times the price of every
     * entry whose CategoryId equals radioTxt; with no match the total stays as it is. Responses
     * arrive asynchronously, so quick repeated clicks are applied in the order their responses
     * arrive.
     */
    private void getPriceByCategory(final String radioTxt, final int sign) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.astro-service.example/api/GetAllCategoryType", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = (JSONObject) jsonArray.get(i);
                        categoryId= json_data.getString("CategoryId");

                        if (categoryId.equals(radioTxt)) {
                            String id=json_data.getString("Id");
                            String category=json_data.getString("Category");
                            // Strips a ".00" suffix so Integer.valueOf can parse the value:
                            // "1500.00" becomes "1500", and with sign -1 payamount drops by 1500.
                            String amount=json_data.getString("Amount").replace(".00","");
                            // a checked category's price is added to payamount, an unchecked one's taken off
                            payamount=payamount+sign*Integer.valueOf(amount);

                            // Redraws the amount so the selected period's multiplier applies to
                            // the new total.
                            showAmount();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On failure, payamount and the displayed amount stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


}
