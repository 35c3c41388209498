/*
 * Collects birth date, time and city for a male and a female, and shows a side-by-side table of
 * values returned by a remote match-making service. Startup loads a list of city names through
 * getCity(), which feeds autocomplete in an input dialog. On submit, the dates and times are split
 * into fields and each typed city is resolved to latitude and longitude by getCity(String,
 * AutoCompleteTextView), male first and then female. A language choice then triggers
 * hitMatchMaking. Every step runs in a Volley callback and passes data on through the activity's
 * fields, so hitMatchMaking is reached only after all of them are filled.
 */
package telvotia.com.astrologyapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;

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

public class MatchMakingActivity extends AppCompatActivity {

    /**
     * The input dialog built by showDialog. It is a field so the close button and the female-city
     * success path can dismiss it.
     */
    AlertDialog alertdialog;
    Button submit_btn;
    /**
     * Male and female city inputs. The city lookup compares against their view ids (R.id.city,
     * R.id.city_fe) to decide which person a result belongs to.
     */
    AutoCompleteTextView city,city_fe;
    boolean male_city=false,fe_city=false;
    long delay = 1000;
    long last_text_edit = 0;
    Handler handler = new Handler();
    Runnable input_finish_checker,input_finish_checker2;
    /**
     * City names from the startup GET. The list is filled before showDialog runs, and showDialog
     * builds one adapter over it for both city fields.
     */
    List<String> list_search=new ArrayList<>();
    /**
     * Progress dialog for the startup list request. It is a field so onBackPressed can check it
     * and cancel it.
     */
    ProgressDialog cityprogressDialog;
    /**
     * Set to "hi" or "en" by the language chooser before hitMatchMaking runs. It is sent as the
     * language parameter and passed to setlanguagelayout.
     */
    String language;
    /**
     * Request inputs shared across callbacks. The m_ and f_ date and time parts come from the
     * submit handler, and lati/logi and lati_f/logi_f come from the city lookup. getParams in
     * hitMatchMaking reads all of them.
     */
    String m_day,m_mm,m_yy,m_hh,m_mi,f_dd,f_mm,f_yy,f_hh,f_mi,lati,logi,lati_f,logi_f,citydata,citydata2;
    /**
     * Result cells come in pairs. The plain view is filled from the response key ending in "1",
     * and the _f view from the same key without it.
     */
    TextView Ascendant,Ascendant_f;
    TextView Varna,Varna_f;
    TextView Vashya,Vashya_f;
    TextView Yoni,Yoni_f;
    TextView Nadi,Nadi_f;
    TextView SignLord,Sign_Lord_f;
    TextView Sign,Sign_f;
    TextView Naksahtra,Naksahtra_f;
    TextView Naksahtra_Lord,Naksahtra_Lord_f;
    TextView Charan,Charan_f;
    TextView Yog,Yog_f;
    TextView Karan,Karan_f;
    TextView Tithi,Tithi_f;
    TextView Yunja,Yunja_f;
    TextView NameAlphabet,NameAlphabet_f;
    TextView Paya,Paya_f;
    TextView Gan,Gan_f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_making);
        Ascendant = (TextView) findViewById(R.id.Ascendant);
       Ascendant_f = (TextView) findViewById(R.id.Ascendant_f);
       Varna = (TextView) findViewById(R.id.Varna);
       Varna_f = (TextView) findViewById(R.id.Varna_f);
       Vashya = (TextView) findViewById(R.id.Vashya);
       Vashya_f = (TextView) findViewById(R.id.Vashya_f);
       Yoni = (TextView) findViewById(R.id.Yoni);
       Yoni_f = (TextView) findViewById(R.id.Yoni_f);
       Nadi = (TextView) findViewById(R.id.Nadi);
       Nadi_f = (TextView) findViewById(R.id.Nadi_f);
       SignLord = (TextView) findViewById(R.id.SignLord);
       Sign_Lord_f = (TextView) findViewById(R.id.Sign_Lord_f);
       Sign = (TextView) findViewById(R.id.Sign);
       Sign_f = (TextView) findViewById(R.id.Sign_f);
       Naksahtra = (TextView) findViewById(R.id.Naksahtra);
       Naksahtra_f = (TextView) findViewById(R.id.Naksahtra_f);
       Naksahtra_Lord = (TextView) findViewById(R.id.Naksahtra_Lord);
       Naksahtra_Lord_f = (TextView) findViewById(R.id.Naksahtra_Lord_f);
       Charan = (TextView) findViewById(R.id.Charan);
       Charan_f = (TextView) findViewById(R.id.Charan_f);
       Yog = (TextView) findViewById(R.id.Yog);
       Yog_f = (TextView) findViewById(R.id.Yog_f);
       Karan = (TextView) findViewById(R.id.Karan);
       Karan_f = (TextView) findViewById(R.id.Karan_f);
       Tithi = (TextView) findViewById(R.id.Tithi);
       Tithi_f = (TextView) findViewById(R.id.Tithi_f);
       Yunja = (TextView) findViewById(R.id.Yunja);
       Yunja_f = (TextView) findViewById(R.id.Yunja_f);
       NameAlphabet = (TextView) findViewById(R.id.NameAlphabet);
       NameAlphabet_f = (TextView) findViewById(R.id.NameAlphabet_f);
       Paya = (TextView) findViewById(R.id.Paya);
       Paya_f = (TextView) findViewById(R.id.Paya_f);
       Gan = (TextView) findViewById(R.id.Gan);
       Gan_f = (TextView) findViewById(R.id.Gan_f);

        // The dialog must exist before getCity() shows it and before onBackPressed checks it.
        cityprogressDialog = new ProgressDialog(this);
        getCity();
    }
    /**
     * Builds the input dialog. It is called only from the city-list success handler, after
     * list_search has been filled.
     */
    void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MatchMakingActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.matchmaking_dialog, null);
         Button close_btn =(Button) view.findViewById(R.id.close_btn);
        submit_btn =(Button) view.findViewById(R.id.submit_btn);
        final TextInputEditText male_dob =(TextInputEditText) view.findViewById(R.id.male_dob);
        final TextInputEditText female_dob =(TextInputEditText) view.findViewById(R.id.female_dob);
        final TextInputEditText male_tob =(TextInputEditText) view.findViewById(R.id.male_tob);
        final TextInputEditText female_tob =(TextInputEditText) view.findViewById(R.id.female_tob);
        city =(AutoCompleteTextView) view.findViewById(R.id.city);
        city_fe =(AutoCompleteTextView) view.findViewById(R.id.city_fe);
        // One adapter serves both fields. A threshold of 1 makes suggestions appear after the
        // first typed character.
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, list_search);
        city_fe.setThreshold(1);
        city_fe.setAdapter(adapter);
        city.setThreshold(1);
        city.setAdapter(adapter);

        builder.setView(view);
        // Not cancelable, so back and outside taps leave it open. The close button is the only way
        // out, and it also ends the activity.
        builder.setCancelable(false);
        alertdialog = builder.show();

            // The date and time fields open pickers from Configuration, which write the chosen
            // value into the field. The submit handler later splits these strings.
            female_dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Configuration.showcalendar(female_dob,MatchMakingActivity.this);
                }
            });
            male_dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Configuration.showcalendar(male_dob,MatchMakingActivity.this);
                }
            });
            male_tob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Configuration.showTimePicker(male_tob,MatchMakingActivity.this);
                }
            });
            female_tob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Configuration.showTimePicker(female_tob,MatchMakingActivity.this);
                }
            });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the input dialog gone there is nothing left to do on this screen, so the
                // activity finishes as well.
                alertdialog.dismiss();
                finish();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the fields in a fixed order: male date, time and city, then female date,
                // time and city. Only the first empty field is marked, and nothing is sent until
                // all six hold text.
                if (male_dob.getText().toString().equals("")){
                    male_dob.setError("Choose Date");
                }else if (male_tob.getText().toString().equals("")){
                    male_tob.setError("Choose Time");
                }else   if (city.getText().toString().equals("")){
                    city.setError("Enter City");
                }else if (female_dob.getText().toString().equals("")){
                    female_dob.setError("Choose Date");
                }else if (female_tob.getText().toString().equals("")){
                    female_tob.setError("Choose Time");
                }else   if (city_fe.getText().toString().equals("")){
                    city_fe.setError("Enter City");
                }else {

                    // The date text is split on "/" and read as day, month and year in that order.
                    // Text with fewer than three parts throws ArrayIndexOutOfBoundsException here.
                    String arrOfStr[] = male_dob.getText().toString().split("/");
                    m_day=arrOfStr[0];
                    m_mm=arrOfStr[1];
                    m_yy=arrOfStr[2];

                    String arrOfStr_f[] = female_dob.getText().toString().split("/");
                    f_dd=arrOfStr_f[0];
                    f_mm=arrOfStr_f[1];
                    f_yy=arrOfStr_f[2];

                    // The time text is split on ":", so "03:05 PM" gives "03" and "05 PM". The
                    // AM/PM marker stays in m_mi, where getParams looks for it.
                    String arrOfStr_h[] = male_tob.getText().toString().split(":");
                    m_hh=arrOfStr_h[0];
                    m_mi=arrOfStr_h[1];
                    String arrOfStr_h_f[] = female_tob.getText().toString().split(":");
                    f_hh=arrOfStr_h_f[0];
                    f_mi=arrOfStr_h_f[1];

                    // Starts only the male lookup. Its success path starts the female lookup, so
                    // the two requests never run at the same time.
                    getCity(city.getText().toString().trim(),city);
                }


            }

        });
    }

    /**
     * Resolves one typed city to coordinates by matching it against the "geonames" array from a
     * POST. editText decides what follows. A male match stores lati/logi and calls this method
     * again for the female field. A female match stores lati_f/logi_f, closes the input dialog and
     * asks for a language.
     */
    private void getCity(final String citydata,final AutoCompleteTextView editText){
        Configuration.hideKeyboardFrom(MatchMakingActivity.this);
        final ProgressDialog dialog = new ProgressDialog(MatchMakingActivity.this);
        // Blocks input while the lookup runs. Every success, not-found or error path dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        // Sends the trimmed city text and place=1 as form parameters (see getParams below).
        StringRequest postRequest = new StringRequest(Request.Method.POST,"http://www.astro-api.example/api/GetAllCity",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject object = new JSONObject(response);
                            // Throws JSONException if "geonames" is missing; the catch below
                            // closes the progress dialog.
                            JSONArray arr = object.getJSONArray("geonames");
                            // Records whether any entry matched, so the not-found branch runs only
                            // after the whole array has been scanned.
                            boolean found = false;

                            for (int p = 0; p < arr.length(); p++) {

                                JSONObject jsonObject= (JSONObject) arr.get(p);
                                String city_value=jsonObject.getString("place_name");

                                // Case-insensitive comparison with the trimmed input; for example,
                                // input "abc" matches place_name "ABC". The first matching entry
                                // wins, and the break below stops the scan.
                                if (citydata.equalsIgnoreCase(city_value)){
                                    found = true;

                                    if (editText.getId()==R.id.city){
                                        male_city=true;
                                        lati=jsonObject.getString("latitude");
                                        logi=jsonObject.getString("longitude");
                                        // Closed before the female lookup starts, because that
                                        // nested call opens its own progress dialog.
                                        dialog.dismiss();
                                        // Reads city_fe directly and trims it the same way as the
                                        // male city text.
                                        getCity(city_fe.getText().toString().trim(),city_fe);


                                    } else if (editText.getId()==R.id.city_fe){
                                        fe_city=true;
                                        lati_f=jsonObject.getString("latitude");
                                        logi_f=jsonObject.getString("longitude");

                                        // The input dialog closes only once both cities have
                                        // resolved. After a not-found result it stays open, so the
                                        // user can correct a name and submit again, which reruns
                                        // both lookups.
                                        alertdialog.dismiss();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MatchMakingActivity.this);
                                        builder.setMessage("Choose Language")
                                                .setCancelable(false)
                                                .setPositiveButton("Hindi", new DialogInterface.OnClickListener() {
                                                    // The female lookup's progress dialog stays up
                                                    // behind the chooser and is closed here.
                                                    // setlanguagelayout runs before hitMatchMaking so
                                                    // the headings match the language sent in the
                                                    // request.
                                                    public void onClick(final DialogInterface dialogInterface, int id) {
                                                        language="hi";
                                                        setlanguagelayout(language);
                                                        dialogInterface.dismiss();
                                                        dialog.dismiss();
                                                        hitMatchMaking();
                                                    }
                                                })
                                                .setNegativeButton("English", new DialogInterface.OnClickListener() {
                                                    // Same steps as the Hindi button, with "en".
                                                    public void onClick(final DialogInterface dialogInterface, int id) {
                                                        language="en";
                                                        setlanguagelayout(language);
                                                        dialogInterface.dismiss();

                                                        dialog.dismiss();
                                                        hitMatchMaking();
                                                    }
                                                });
                                        builder.show();
                                    }
                                    break;
                                }
                            }
                            if (!found) {
                                // When the male field fails, the female lookup never starts. The
                                // input dialog stays open for correction.
                                dialog.dismiss();

                                if (editText.getId()==R.id.city){
                                    male_city=false;
                                } else if (editText.getId()==R.id.city_fe){
                                    fe_city=false;
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(MatchMakingActivity.this);
                                // The message shows the field's current text, not the trimmed
                                // value that was searched.
                                builder.setCancelable(false)
                                        .setMessage(" City not Found '"+editText.getText()+"'")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            // The parameter named dialog here is the alert itself.
                                            // It shadows the progress dialog, which was already
                                            // dismissed above.
                                            public void onClick(final DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        } catch (JSONException e) {


                            // Covers a missing "geonames" array and any entry that lacks
                            // place_name, latitude or longitude. The input dialog stays open.
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(MatchMakingActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures end the same way as bad JSON: the progress
                        // dialog closes, a toast appears and the input dialog stays open.
                        dialog.dismiss();
                        Toast.makeText(MatchMakingActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams(){
                Map<String, String>  params = new HashMap<String, String>();
                params.put("city", citydata);
                params.put("place", "1");
                return params;
            }


        };

        AppController.getInstance().addToRequestQueue(postRequest);
    }
    /**
     * Fetches the match-making result and fills the table. It is called only from the language
     * chooser, after both cities have resolved, so every field that getParams reads is already
     * set.
     */
    void hitMatchMaking(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user waits until a result or an error arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://www.astro-api.example//api/MatchMaking",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("response", response.toString());
                        try {
                            // Each getString throws JSONException when its key is missing. Cells
                            // filled before the missing key keep their new text, and the error
                            // dialog below then ends the activity.
                            JSONObject object = new JSONObject(response);
                            // Key case differs from row to row ("ascendant1", "Varna1", "sign1",
                            // "yunja1"), so each name must match the server's key exactly.
                            Ascendant.setText(object.getString("ascendant1"));
                            Ascendant_f.setText(object.getString("ascendant"));

                            Varna.setText(object.getString("Varna1"));
                            Varna_f.setText(object.getString("Varna"));

                            Vashya.setText(object.getString("Vashya1"));
                            Vashya_f.setText(object.getString("Vashya"));

                            Yoni.setText(object.getString("Yoni1"));
                            Yoni_f.setText(object.getString("Yoni"));

                            Gan.setText(object.getString("Gan1"));
                            Gan_f.setText(object.getString("Gan"));

                            Nadi.setText(object.getString("Nadi1"));
                            Nadi_f.setText(object.getString("Nadi"));

                            SignLord.setText(object.getString("SignLord1"));
                            Sign_Lord_f.setText(object.getString("SignLord"));

                            Sign.setText(object.getString("sign1"));
                            Sign_f.setText(object.getString("sign"));

                            Naksahtra.setText(object.getString("Naksahtra1"));
                            Naksahtra_f.setText(object.getString("Naksahtra"));

                            Naksahtra_Lord.setText(object.getString("NaksahtraLord1"));
                            Naksahtra_Lord_f.setText(object.getString("NaksahtraLord"));

                            Charan.setText(object.getString("Charan1"));
                            Charan_f.setText(object.getString("Charan"));

                            Yog.setText(object.getString("Yog1"));
                            Yog_f.setText(object.getString("Yog"));

                            Karan.setText(object.getString("Karan1"));
                            Karan_f.setText(object.getString("Karan"));

                            Tithi.setText(object.getString("Tithi1"));
                            Tithi_f.setText(object.getString("Tithi"));

                            Yunja.setText(object.getString("yunja1"));
                            Yunja_f.setText(object.getString("yunja"));

                            NameAlphabet.setText(object.getString("namealphabet1"));
                            NameAlphabet_f.setText(object.getString("namealphabet"));

                            Paya.setText(object.getString("paya1"));
                            Paya_f.setText(object.getString("paya"));

                            // Dismissed only after every cell has been set.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // A malformed result closes the activity once the user taps ok. The
                            // network-error path below instead leaves the table on screen.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MatchMakingActivity.this);
                            builder.setMessage("Something Wrong")
                                    .setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();

                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a toast appears. The input dialog was already dismissed, so nothing
                        // on this screen starts the request again.
                        progressDialog.dismiss();
                        Toast.makeText(MatchMakingActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Date parts are sent exactly as split. For m_hour, "03:05 PM" gives 3 % 12 + 12 =
                // 15 and "12:40 PM" gives 0 + 12 = 12. Without "PM" the hour text is sent as
                // typed. An hour that is not a number, paired with "PM", throws
                // NumberFormatException from parseInt.
                params.put("m_day", m_day);
                params.put("m_month",  m_mm);
                params.put("m_year",  m_yy);
                // The picker shows a 12-hour clock ("03:05 PM"); the hour goes back to 0-23 here.
                params.put("m_hour",  m_mi.contains("PM") ? String.valueOf(Integer.parseInt(m_hh) % 12 + 12) : m_hh);
                // Keeps digits only. For example, "05 PM" becomes "05".
                params.put("m_min",  m_mi.replaceAll("[^0-9]", ""));
                // Coordinates are sent as the strings the lookup returned, with no parsing.
                params.put("m_lat",  lati);
                params.put("m_lon",  logi);
                // Both time zones are fixed at 5.5 hours, whatever coordinates were found.
                params.put("m_tzone",  "5.5");
                params.put("f_day",  f_dd);
                params.put("f_month",  f_mm);
                params.put("f_year",  f_yy);
                // Same hour conversion as m_hour; for example, "11:20 PM" gives 11 % 12 + 12 = 23.
                params.put("f_hour", f_mi.contains("PM") ? String.valueOf(Integer.parseInt(f_hh) % 12 + 12) : f_hh);
                params.put("f_min",  f_mi.replaceAll("[^0-9]", ""));
                params.put("f_lat",  lati_f);
                params.put("f_lon",  logi_f);
                params.put("f_tzone",  "5.5");
                // The chooser sets language just before it calls hitMatchMaking.
                params.put("language",language);
              Log.d("hashmap",params.toString());
                return params;

            }
        };

        AppController.getInstance().addToRequestQueue(postRequest);
    }
    /**
     * Loads the names offered by autocomplete. The response must be a JSON array of objects that
     * each have "Message" and "Name", and only entries whose Message is the string "0" are kept.
     * Success shows the input dialog. Any failure closes the progress dialog and shows a toast,
     * and no input dialog appears.
     */
    void getCity(){
        cityprogressDialog.setMessage("Loading...");
        cityprogressDialog.setCanceledOnTouchOutside(false);
        // Cancelling this dialog with the back key during loading ends the activity.
        cityprogressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        cityprogressDialog.show();
        // Initialize a new StringRequest instance
        StringRequest cityListRequest = new StringRequest(
                Request.Method.GET,
                "http://www.astro-api.example//api/GetCity",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // Cleared first, so another load would not add the names twice.
                            list_search.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length() ; i++) {
                                JSONObject jsn = jsonArray.getJSONObject(i);
                                if (jsn.getString("Message").equals("0")){
                                    list_search.add(jsn.getString("Name"));
                                }
                            }

                            cityprogressDialog.dismiss();
                            // If the user left while the list was loading, the activity is
                            // finishing and the input dialog is not built.
                            if (!isFinishing()) {
                                showDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cityprogressDialog.dismiss();
                            Toast.makeText(MatchMakingActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cityprogressDialog.dismiss();
                        Toast.makeText(MatchMakingActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // Add StringRequest to the RequestQueue
        AppController.getInstance().addToRequestQueue(cityListRequest);



    }
    @Override
    public void onBackPressed() {
        if (cityprogressDialog.isShowing()) {
            cityprogressDialog.cancel();
        }
        finish();
    }
    /**
     * Sets the heading labels for both columns, giving each row the same heading in both. It looks
     * the views up again on every call rather than caching them.
     */
    void setlanguagelayout(String language){

        TextView match_matching_en = (TextView)findViewById(R.id.match_Matching_en);
        TextView male_en = (TextView)findViewById(R.id.male_en);
        TextView ascendant_en = (TextView)findViewById(R.id.ascendant_en);
        TextView Varna_en = (TextView)findViewById(R.id.Varna_en);

        TextView Vashya_en = (TextView)findViewById(R.id.Vashya_en);
        TextView Yoni_en = (TextView)findViewById(R.id.Yoni_en);
        TextView Nadi_en = (TextView)findViewById(R.id.Nadi_en);
        TextView SignLord_en = (TextView)findViewById(R.id.SignLord_en);

        TextView Sign_en = (TextView)findViewById(R.id.sign_en);
        TextView Naksahtra_en = (TextView)findViewById(R.id.Naksahtra_en);
        TextView NaksahtraLord_en = (TextView)findViewById(R.id.NaksahtraLord_en);
        TextView Charan_en = (TextView)findViewById(R.id.Charan_en);

        TextView Yog_en = (TextView)findViewById(R.id.Yog_en);
        TextView Karan_en = (TextView)findViewById(R.id.Karan_en);
        TextView Tithi_en = (TextView)findViewById(R.id.Tithi_en);
        TextView Yunja_en = (TextView)findViewById(R.id.Yunja_en);

        TextView NameAlphabet_en = (TextView)findViewById(R.id.NameAlphabet_en);
        TextView Paya_en = (TextView)findViewById(R.id.Paya_en);
        TextView Gan_en = (TextView)findViewById(R.id.Gan_en);

        TextView female_en = (TextView)findViewById(R.id.female_en_f);
        TextView ascendant_en_f = (TextView)findViewById(R.id.ascendant_en_f);
        TextView Varna_en_f = (TextView)findViewById(R.id.Varna_en_f);

        TextView Vashya_en_f = (TextView)findViewById(R.id.Vashya_en_f);
        TextView Yoni_en_f = (TextView)findViewById(R.id.Yoni_en_f);
        TextView Nadi_en_f = (TextView)findViewById(R.id.Nadi_en_f);
        TextView SignLord_en_f = (TextView)findViewById(R.id.SignLord_en_f);

        TextView Sign_en_f = (TextView)findViewById(R.id.sign_en_f);
        TextView Naksahtra_en_f = (TextView)findViewById(R.id.Naksahtra_en_f);
        TextView NaksahtraLord_en_f = (TextView)findViewById(R.id.NaksahtraLord_en_f);
        TextView Charan_en_f = (TextView)findViewById(R.id.Charan_en_f);

        TextView Yog_en_f = (TextView)findViewById(R.id.Yog_en_f);
        TextView Karan_en_f = (TextView)findViewById(R.id.Karan_en_f);
        TextView Tithi_en_f = (TextView)findViewById(R.id.Tithi_en_f);
        TextView Yunja_en_f = (TextView)findViewById(R.id.Yunja_en_f);

        TextView NameAlphabet_en_f = (TextView)findViewById(R.id.NameAlphabet_en_f);
        TextView Paya_en_f = (TextView)findViewById(R.id.Paya_en_f);
        TextView Gan_en_f = (TextView)findViewById(R.id.Gan_en_f);
     if (language.equals("en")){

         male_en.setText("Male");
         ascendant_en.setText("Ascendant");
         Varna_en.setText("Varna");

         Vashya_en.setText("Vashya");
         Yoni_en.setText("Yoni");
         Nadi_en.setText("Nadi");
         SignLord_en.setText("Sign Lord");

         Sign_en.setText("Sign");
         Naksahtra_en.setText("Naksahtra");
         NaksahtraLord_en.setText("Naksahtra Lord");
         Charan_en.setText("Charan");

         Yog_en.setText("Yog");
         Karan_en.setText("Karan");
         Tithi_en.setText("Tithi");
         Yunja_en.setText("Yunja");

         NameAlphabet_en.setText("Name Alphabet");
         Paya_en.setText("Paya");
         Gan_en.setText("Gan");


         female_en.setText("Female");
         ascendant_en_f.setText("Ascendant");
         Varna_en_f.setText("Varna");

         Vashya_en_f.setText("Vashya");
         Yoni_en_f.setText("Yoni");
         Nadi_en_f.setText("Nadi");
         SignLord_en_f.setText("Sign Lord");

         Sign_en_f.setText("Sign");
         Naksahtra_en_f.setText("Naksahtra");
         NaksahtraLord_en_f.setText("Naksahtra Lord");
         Charan_en_f.setText("Charan");

         Yog_en_f.setText("Yog");
         Karan_en_f.setText("Karan");
         Tithi_en_f.setText("Tithi");
         Yunja_en_f.setText("Yunja");

         NameAlphabet_en_f.setText("Name Alphabet");
         Paya_en_f.setText("Paya");
         Gan_en_f.setText("Gan");
    }else {

         male_en.setText("\u092a\u0941\u0930\u0941\u0937");
         ascendant_en.setText("\u092a\u094d\u0930\u092c\u0932");
         Varna_en.setText("\u0935\u093e\u0930\u094d\u0928\u093e");

         Vashya_en.setText("\u091f\u0940\u0915\u093e");
         Yoni_en.setText("\u092f\u094b\u0928\u093f");
         Nadi_en.setText("\u0928\u093e\u095c\u0940");
         SignLord_en.setText("\u0926\u0947\u0935\u0924\u093e \u091a\u093f\u0939\u094d\u0928");

         Sign_en.setText("\u091a\u093f\u0939\u094d\u0928");
         Naksahtra_en.setText("\u0928\u0915\u094d\u0937\u0924\u094d\u0930");
         NaksahtraLord_en.setText("\u0928\u0915\u094d\u0937\u0924\u094d\u0930 \u0926\u0947\u0935\u0924\u093e");
         Charan_en.setText("\u091a\u0930\u0923");

         Yog_en.setText("\u092f\u094b\u0917");
         Karan_en.setText("\u0915\u0930\u0923");
         Tithi_en.setText("\u0924\u093f\u0925\u093f");
         Yunja_en.setText("\u092f\u0941\u0902\u091c\u093e");

         NameAlphabet_en.setText("\u0928\u093e\u092e \u0905\u0915\u094d\u0937\u0930");
         Paya_en.setText("\u092a\u093e\u092f\u093e");
         Gan_en.setText("\u0917\u0923");


         female_en.setText("\u092e\u0939\u093f\u0932\u093e");
         ascendant_en_f.setText("\u092a\u094d\u0930\u092c\u0932");
         Varna_en_f.setText("\u0935\u093e\u0930\u094d\u0928\u093e");

         Vashya_en_f.setText("\u091f\u0940\u0915\u093e");
         Yoni_en_f.setText("\u092f\u094b\u0928\u093f");
         Nadi_en_f.setText("\u0928\u093e\u095c\u0940");
         SignLord_en_f.setText("\u0926\u0947\u0935\u0924\u093e \u091a\u093f\u0939\u094d\u0928");

         Sign_en_f.setText("\u091a\u093f\u0939\u094d\u0928");
         Naksahtra_en_f.setText("\u0928\u0915\u094d\u0937\u0924\u094d\u0930");
         NaksahtraLord_en_f.setText("\u0928\u0915\u094d\u0937\u0924\u094d\u0930 \u0926\u0947\u0935\u0924\u093e");
         Charan_en_f.setText("\u091a\u0930\u0923");

         Yog_en_f.setText("\u092f\u094b\u0917");
         Karan_en_f.setText("\u0915\u0930\u0923");
         Tithi_en_f.setText("\u0924\u093f\u0925\u093f");
         Yunja_en_f.setText("\u092f\u0941\u0902\u091c\u093e");

         NameAlphabet_en_f.setText("\u0928\u093e\u092e \u0905\u0915\u094d\u0937\u0930");
         Paya_en_f.setText("\u092a\u093e\u092f\u093e");
         Gan_en_f.setText("\u0917\u0923");
     }

}
}
