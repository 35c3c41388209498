/*
 * Shows panchang values for a date, an optional time and a city the user enters, using a remote
 * API. onCreate binds the views and calls getCity(), which downloads the list of city names. Once
 * that list is loaded, showAlertBox opens the input dialog. Its OK button calls getCity(String),
 * which resolves the typed city to coordinates and then asks for a language, and getPanchange
 * posts everything and fills the text views. The date, time and coordinates travel through public
 * static fields: the picker callbacks and the city lookup write them, and getPanchange's getParams
 * reads them, so getPanchange must only run after the date has been picked and a city has matched.
 */
package telvotia.com.astrologyapp.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanchangDetail extends AppCompatActivity {
    /**
     * A SpotsDialog held through the platform AlertDialog type; it is created once in onCreate and
     * reused for every panchang request.
     */
    private android.app.AlertDialog progressDialog;
    private TextView tvTithi, tvNakshatra, tvYog;
    private TextView tvKaran, tvAmanta, tvPurnimanta;
    private TextView tvSunSign, tvMoonSign, tvVikramSamvat;
    private TextView tvShaksamvat, tvSeasonritu, tvAyana;
    private TextView tvDishashool, tvMoonniwas, tvAbhijit;
    private TextView tvRahukaalStart, tvRahuKaalEnd, tvGulikStart;
    private TextView tvGulikEnd, tvYamghamntaEnd, tvYamghantStart;
    /**
     * Holds the OK button of the most recently inflated input dialog; it is replaced each time
     * showAlertBox runs.
     */
    Button btnreply;

    /**
     * Static, so the values outlive the activity and are shared by every instance; the static
     * picker callbacks write them and getPanchange reads them. They hold unpadded numbers, e.g.
     * day 5 of the third month gives bdayDay "5" and bdayMonth "3".
     */
    public static String bdob, bdayDay, bdayMonth, bdayYear, bdayhour, bdaymint;
    /**
     * Copied as strings from the matched place in getCity(String), then sent unchanged as the
     * longitude and Latitude parameters.
     */
    public static String latitude, longitude;




    /**
     * Reassigned each time showAlertBox inflates a new dialog; getCity(String) clears it when no
     * city matches.
     */
    AutoCompleteTextView actvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panchang_detail);


        progressDialog = new SpotsDialog(this, R.style.Custom);

        tvTithi = (TextView) findViewById(R.id.tv_tithi);
        tvNakshatra = (TextView) findViewById(R.id.tv_nakshatra);
        tvYog = (TextView) findViewById(R.id.tv_yog);
        tvKaran = (TextView) findViewById(R.id.tv_karan);

        tvAmanta = (TextView) findViewById(R.id.tv_month_amanta);
        tvPurnimanta = (TextView) findViewById(R.id.tv_month_purnimanta);
        tvSunSign = (TextView) findViewById(R.id.tv_sunsign);
        tvMoonSign = (TextView) findViewById(R.id.tv_moon_sign);

        tvVikramSamvat = (TextView) findViewById(R.id.tv_vikram_samrat);
        tvShaksamvat = (TextView) findViewById(R.id.tv_shaksamvat);
        tvSeasonritu = (TextView) findViewById(R.id.tv_season_ritu);
        tvAyana = (TextView) findViewById(R.id.tv_ayana);

        tvDishashool = (TextView) findViewById(R.id.tv_dishashool);
        tvMoonniwas = (TextView) findViewById(R.id.tv_moon_niwas);
        tvAbhijit = (TextView) findViewById(R.id.tv_abhijit);

        tvRahukaalStart = (TextView) findViewById(R.id.tv_rahu_start);
        tvRahuKaalEnd = (TextView) findViewById(R.id.tv_rahu_end);
        tvGulikStart = (TextView) findViewById(R.id.tv_gulik_start);
        tvGulikEnd = (TextView) findViewById(R.id.tv_gulik_end);
        tvYamghantStart = (TextView) findViewById(R.id.tv_yamghanta_start);
        tvYamghamntaEnd = (TextView) findViewById(R.id.tv_yamghanta_end);

        // Must be created before getCity() runs, because both getCity() and onBackPressed use it
        // without a null check.
        progressDialog_city = new ProgressDialog(this);

        getCity();// Get All City list;
    }


    //Create Alert Box  For user DOB

    AlertDialog Alrtdialog_main;
    /**
     * Stays null until a button in the language dialog sets it to "hi" or "en"; both buttons set
     * it before calling getPanchange.
     */
    String Language;
    ProgressDialog progressDialog_city;
    /**
     * Filled by getCity(); the adapter in showAlertBox wraps this list, and showAlertBox is only
     * reached after the list has been filled.
     */
    List<String> list_search = new ArrayList<String>();

    /**
     * Builds and shows the input dialog, which has date and time fields that open pickers, a city
     * field with suggestions, and OK and Cancel buttons. OK only starts a coordinate lookup; the
     * dialog closes only when a city matches or Cancel is pressed.
     */
    private void showAlertBox() {

        AlertDialog.Builder mbuilder = new AlertDialog.Builder(this, R.style.CustomStyle);
        View mView = ((LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_dob_place_detail, null);

        final EditText etAlertdob = (EditText) mView.findViewById(R.id.et_alert_dob);
        final EditText etAlerttob = (EditText) mView.findViewById(R.id.et_alert_tob);
        bdayhour = bdaymint = null; // a time picked on an earlier visit is not sent again
        actvCity = (AutoCompleteTextView) mView.findViewById(R.id.actv_city);

        ArrayAdapter<String> ad_search = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, list_search);

        // Suggestions from list_search appear as soon as one character has been typed.
        actvCity.setThreshold(1);
        actvCity.setAdapter(ad_search);

        btnreply = (Button) mView.findViewById(R.id.btn_alert_ok);
        Button btncancel = (Button) mView.findViewById(R.id.btn_alert_cancel);

        mbuilder.setView(mView);
        // Not cancelable, so the back key cannot close the dialog and leave the screen without
        // inputs; only Cancel or a successful match closes it.
        mbuilder.setCancelable(false);
        Alrtdialog_main = mbuilder.create();


        etAlertdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showcalendar(etAlertdob, PanchangDetail.this);
            }
        });

        etAlerttob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTimePicker(etAlerttob, PanchangDetail.this);
            }
        });

        btnreply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only the date and the city are required. The time may be left empty, and
                // getPanchange then falls back to fixed values.
                if (etAlertdob.getText().toString().equals("")) {
                    etAlertdob.setError("Enter Date");
                } else if (actvCity.getText().toString().equals("")) {
                    actvCity.setError("Enter City");
                } else {
                    // The trimmed text is sent to the server and also compared against each
                    // returned place_name.
                    getCity(actvCity.getText().toString().trim());
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alrtdialog_main.dismiss();
                // Cancelling the input also closes the screen, since it has nothing to show
                // without a date and a city.
                finish();

            }
        });


        Alrtdialog_main.show();
    }


    /**
     * Posts the typed city and scans the returned "geonames" array for the first place_name equal
     * to it, ignoring case. On a match it stores the coordinates, closes both dialogs and asks for
     * a language, which starts getPanchange. On no match it keeps the input dialog open for
     * another try.
     */
    private void getCity(final String citydata) {

        Configuration.hideKeyboardFrom(this);

        // A local, non-cancelable progress dialog; each outcome (match, no match, JSON error,
        // network error) dismisses it.
        final ProgressDialog dialog = new ProgressDialog(PanchangDetail.this);
        dialog.setCancelable(false);
        dialog.show();


        // Request for get  City Details

        StringRequest getCityRequest = new StringRequest(Request.Method.POST, "https://www.astrology-api.example/api/GetAllCity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject listresponse = new JSONObject(response);
                    JSONArray geonames = listresponse.getJSONArray("geonames");
                    boolean found = false;
                    for (int i = 0; i < geonames.length(); i++) {

                        JSONObject place = geonames.getJSONObject(i);
                        String place_name = place.getString("place_name");

                        // The comparison is whole-string, e.g. "pune" matches "Pune" but not
                        // "Pune, India", so the city must be picked or typed exactly.
                        if (citydata.equalsIgnoreCase(place_name)) {
                            found = true;
                            latitude = place.getString("latitude");
                            longitude = place.getString("longitude");

                            dialog.dismiss();
                            // The input dialog is closed only here, so a failed lookup leaves it
                            // on screen with the user's date still filled in.
                            Alrtdialog_main.dismiss();


                            // Neither choice can be skipped because the dialog is not cancelable.
                            // Hindi relabels the screen through settextLang before fetching, while
                            // English keeps the layout's own labels.
                            AlertDialog.Builder builder = new AlertDialog.Builder(PanchangDetail.this);
                            builder.setMessage("Choose Language")
                                    .setPositiveButton("Hindi", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Language = "hi";
                                            dialog.dismiss();
                                            settextLang(Language);
                                            getPanchange();

                                        }
                                    })
                                    .setNegativeButton("English", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            Language = "en";
                                            dialog.dismiss();
                                            getPanchange();

                                        }
                                    }).setCancelable(false).show();
                            // Stops at the first match, so any later place with the same name is
                            // ignored.
                            break;
                        }
                    }

                    if (!found) {
                        dialog.dismiss();
                        // Clears the city so the user has to enter a new one; the date and time
                        // fields keep their values.
                        actvCity.setText("");
                        AlertDialog.Builder builder = new AlertDialog.Builder(PanchangDetail.this);
                        builder.setCancelable(false)
                                .setMessage(" City not Found")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("error", e.getMessage());
                    dialog.dismiss();
                    Toast.makeText(PanchangDetail.this, "Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(PanchangDetail.this, "Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Sent as form fields of the POST body; the server's reply is read only through
                // geonames entries with place_name, latitude and longitude.
                Map<String, String> map = new HashMap<String, String>();
                map.put("city", citydata);
                map.put("place", "1");
                return map;
            }

        };
        AppController.getInstance().addToRequestQueue(getCityRequest);
    }



/**
 * Static, so it works with any Context and writes the shared static fields instead of instance
 * state. It opens the picker at today's date. DatePicker months count from 0, hence the +1: the
 * third month arrives as selectedmonth 2 and is shown as "5/3/" followed by the year, with
 * bdayMonth set to "3".
 */
public static void showcalendar(final EditText edtDob, Context ctx) {
        Calendar mcurrentDate = Calendar.getInstance();
        final int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(ctx,
                R.style.DateCustomStyle, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                edtDob.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);
                bdob = edtDob.getText().toString();
                bdayDay = String.valueOf(selectedday);
                bdayMonth = String.valueOf(selectedmonth + 1);
                bdayYear = String.valueOf(selectedyear);
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();


    }

    /**
     * Opens a 24-hour picker at the current time and stores the result in the shared static
     * fields. Neither number is zero-padded, e.g. 9 hours 5 minutes is shown as "9:5" and stored
     * as "9" and "5".
     */
    public static void showTimePicker(final TextView etTime, Context ctx) {

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                etTime.setText(selectedHour + ":" + selectedMinute);
                bdayhour = String.valueOf(selectedHour);
                bdaymint = String.valueOf(selectedMinute);
            }
        }, hour, minute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    /**
     * Shows the spots dialog and posts the date, time, coordinates, fixed time zone and language.
     * It expects a JSON array. Each element overwrites all 21 value views, so when there are
     * several elements the last one wins, and an empty array leaves the views unchanged.
     */
    private void getPanchange() {
        progressDialog.show();


        // Request for get Panchang details

        StringRequest getPanchangRequest = new StringRequest(Request.Method.POST, "https://www.astrology-api.example/api/Panchang", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply must be a top-level array; an object or any other text throws
                    // JSONException and ends in the error toast.
                    JSONArray listresponse = new JSONArray(response);
                    for (int i = 0; i < listresponse.length(); i++) {

                        JSONObject jsonObj = (JSONObject) listresponse.get(i);
                        // getString throws when a key is missing. The element's values are all
                        // read before any view is set, so a missing key leaves that element's
                        // views untouched while earlier elements' values stay on screen.
                        String tithi_name = jsonObj.getString("tithi_name");
                        String nak_name = jsonObj.getString("nak_name");
                        String yog_name = jsonObj.getString("yog_name");
                        String karan_name = jsonObj.getString("karan_name");
                        String amanta = jsonObj.getString("amanta");
                        String paksha = jsonObj.getString("paksha");
                        String sun_sign = jsonObj.getString("sun_sign");
                        String moon_sign = jsonObj.getString("moon_sign");
                        String vikram_samvat = jsonObj.getString("vikram_samvat");
                        String shaka_samvat = jsonObj.getString("shaka_samvat");
                        String ritu = jsonObj.getString("ritu");
                        String ayana = jsonObj.getString("ayana");
                        String disha_shool = jsonObj.getString("disha_shool");
                        String moon_nivas = jsonObj.getString("moon_nivas");
                        String abhijit_muhurtastart = jsonObj.getString("abhijit_muhurtastart");
                        String rahukaalstart = jsonObj.getString("rahukaalstart");
                        String rahukaalend = jsonObj.getString("rahukaalend");
                        String guli_kaalstart = jsonObj.getString("guliKaalstart");
                        String guli_kaalend = jsonObj.getString("guliKaalend");
                        String yamghantkaalstart = jsonObj.getString("yamghantkaalstart");
                        String yamghantkaalend = jsonObj.getString("yamghantkaalend");

                        tvTithi.setText(tithi_name);
                        tvNakshatra.setText(nak_name);
                        tvYog.setText(yog_name);
                        tvKaran.setText(karan_name);
                        tvAmanta.setText(amanta);
                        tvPurnimanta.setText(paksha);
                        tvSunSign.setText(sun_sign);
                        tvMoonSign.setText(moon_sign);
                        tvVikramSamvat.setText(vikram_samvat);
                        tvShaksamvat.setText(shaka_samvat);
                        tvSeasonritu.setText(ritu);
                        tvAyana.setText(ayana);
                        tvDishashool.setText(disha_shool);
                        tvMoonniwas.setText(moon_nivas);
                        tvAbhijit.setText(abhijit_muhurtastart);
                        tvRahukaalStart.setText(rahukaalstart);
                        tvRahuKaalEnd.setText(rahukaalend);
                        tvGulikStart.setText(guli_kaalstart);
                        tvGulikEnd.setText(guli_kaalend);
                        tvYamghantStart.setText(yamghantkaalstart);
                        tvYamghamntaEnd.setText(yamghantkaalend);

                        progressDialog.dismiss();

                    }
                    // Covers the empty-array case, where the loop body never runs, so the spots
                    // dialog is still closed.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(PanchangDetail.this, "Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(PanchangDetail.this, "Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Volley calls this when it builds the request body, so it reads the static fields
                // as they are at that moment, after the language has been chosen.
                Map<String, String> map = new HashMap<String, String>();

                map.put("Day", bdayDay);
                map.put("Month", bdayMonth);
                map.put("Year", bdayYear);
                // the picked hour and minute; 12 and 50 when no time was picked
                map.put("hour", bdayhour == null ? "12" : bdayhour);
                map.put("Time", bdaymint == null ? "50" : bdaymint);
                map.put("longitude", longitude);
                map.put("Latitude", latitude);
                // The time zone is fixed at 5.5 whatever coordinates the matched city has.
                map.put("Tzone", "5.5");
                map.put("Language", Language);
                return map;
            }

        };
        AppController.getInstance().addToRequestQueue(getPanchangRequest);
    }


    //   Get All City detail
    void getCity() {

        // Loads the full list of city names with a GET request, keeping only entries whose
        // "Message" is "0", and then opens the input dialog. This is the first network step and
        // runs once from onCreate.
        progressDialog_city.setMessage("Loading...");
        progressDialog_city.setCanceledOnTouchOutside(false);
        // Cancelling the loading dialog, whether by its own back handling or through
        // onBackPressed, closes the screen; the request still completes, and the isFinishing check
        // below then skips the input dialog.
        progressDialog_city.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {


                finish();

            }
        });
        progressDialog_city.show();




        // Request for get All City details

        StringRequest getCityrequest = new StringRequest(Request.Method.GET, "https://www.astrology-api.example//api/GetCity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clearing first keeps names from doubling if the list is loaded again into
                    // the same adapter-backed list.
                    list_search.clear();
                    JSONArray listresponse = new JSONArray((response));
                    for (int i = 0; i < listresponse.length(); i++) {

                        JSONObject jsonObj = listresponse.getJSONObject(i);
                        String Code = jsonObj.getString("Message");
                        // Entries whose Message is anything other than "0" are skipped, so they
                        // never appear as suggestions.
                        if (Code.equals("0")) {
                            list_search.add(jsonObj.getString("Name"));
                        }
                    }
                    progressDialog_city.dismiss();
                    // After a cancel the activity is already finishing, and showing a dialog on
                    // its window at that point would fail.
                    if (!PanchangDetail.this.isFinishing()) {
                        showAlertBox();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a failed load no input dialog is opened, so the screen stays empty until
                    // the user leaves.
                    progressDialog_city.dismiss();
                    Toast.makeText(PanchangDetail.this, "Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog_city.dismiss();
                Toast.makeText(PanchangDetail.this, "Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(getCityrequest);

    }

    @Override
    public void onBackPressed() {

        // While the city list is loading, back cancels that dialog, and its cancel listener
        // finishes the activity; otherwise the default back behaviour applies.
        if (progressDialog_city.isShowing()) {
            progressDialog_city.cancel();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Looks up the 24 label views and, only when lang is "hi", replaces their text with Hindi
     * labels; any other value leaves the layout's labels as they are. getCity(String) calls it
     * only from the Hindi button, just before getPanchange.
     */
    void settextLang(String lang) {

        TextView tithiLabel = (TextView) findViewById(R.id.Tithi_en);
        TextView todayLabel = (TextView) findViewById(R.id.tv_panchang_date);
        TextView nakshatraLabel = (TextView) findViewById(R.id.Nakshtra_en);
        TextView yogLabel = (TextView) findViewById(R.id.Yog_en);
        TextView karanLabel = (TextView) findViewById(R.id.Karan_en);
        TextView monthAmantaLabel = (TextView) findViewById(R.id.MonthAmanta_en);
        TextView monthPurnimantaLabel = (TextView) findViewById(R.id.Month_Purnimanta_en);
        TextView sunSignLabel = (TextView) findViewById(R.id.Sun_Sign_en);
        TextView moonSignLabel = (TextView) findViewById(R.id.MoonSign_en);
        TextView vikramSamvatLabel = (TextView) findViewById(R.id.Vikram_Samvat_en);
        TextView shakSamvatLabel = (TextView) findViewById(R.id.Shak_Samvat_en);
        TextView seasonLabel = (TextView) findViewById(R.id.Season_Ritu_en);
        TextView ayanaLabel = (TextView) findViewById(R.id.Ayana_en);
        TextView dishaShoolLabel = (TextView) findViewById(R.id.Disha_Shool_en);
        TextView moonNiwasLabel = (TextView) findViewById(R.id.Moon_Niwas_en);
        TextView abhijitMuhurtaLabel = (TextView) findViewById(R.id.AhijitMuhurta_en);
        TextView auspiciousTimingLabel = (TextView) findViewById(R.id.AuspiciousTiming_en);
        TextView inauspiciousTimingLabel = (TextView) findViewById(R.id.InasuspiciousTiming_en);
        TextView rahuKaalLabel = (TextView) findViewById(R.id.RahuKal_en);
        TextView gulikKaalLabel = (TextView) findViewById(R.id.GulikKal_en);
        TextView yamghantaLabel = (TextView) findViewById(R.id.Yamghanta_en);
        TextView rahuToLabel = (TextView) findViewById(R.id.to1);
        TextView gulikToLabel = (TextView) findViewById(R.id.to2);
        TextView yamghantaToLabel = (TextView) findViewById(R.id.to3);

        if (lang.equals("hi")) {

            tithiLabel.setText("तिथि");
            todayLabel.setText("आज");
            nakshatraLabel.setText("नक्षत्र");
            yogLabel.setText("योग");
            karanLabel.setText("करण");
            monthAmantaLabel.setText("महीना आमंत्रा");
            monthPurnimantaLabel.setText("महीना पुरानी");
            sunSignLabel.setText("कुण्डली");
            moonSignLabel.setText("राशि");
            vikramSamvatLabel.setText("विक्रम संवत");
            shakSamvatLabel.setText("शक संवत");
            seasonLabel.setText("ऋतू");
            ayanaLabel.setText("अयाना");
            dishaShoolLabel.setText("डिश शूल");
            moonNiwasLabel.setText("चंद्रमा निवास");
            abhijitMuhurtaLabel.setText("अभिजीत मुहूर्त");
            auspiciousTimingLabel.setText("शुभ समय");
            inauspiciousTimingLabel.setText("अशुभ समय");
            rahuKaalLabel.setText("राहु काल");
            gulikKaalLabel.setText("गुलि काल");
            yamghantaLabel.setText("यमघंट काल");
            rahuToLabel.setText("से");
            gulikToLabel.setText("से");
            yamghantaToLabel.setText("से");

        }
    }
}
