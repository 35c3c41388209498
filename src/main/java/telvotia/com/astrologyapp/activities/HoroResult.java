/*
 * Shows one day's horoscope for the sign passed in the "horo" intent extra. Creating the screen
 * binds the detail text views and opens a language prompt. Nothing is fetched until a language
 * button is pressed. Hindi first relabels the section headings, and then both choices call
 * getHoro, which posts the sign and language code to the horoscope API through AppController's
 * queue and writes the returned fields into the views. One progress dialog is shared by the
 * request callbacks and onBackPressed, so pressing back while loading cancels the spinner, and
 * cancelling it leaves the screen.
 */
package telvotia.com.astrologyapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroResult extends AppCompatActivity {
    /**
     * Detail views filled by getHoro's success branch; they keep their layout text until a
     * response element with status "True" arrives.
     */
    private TextView tvEmotion,tvHoroDate,tvPresonallife,tvProfession,tvLuck,tvTravel,tvHealth;
    TextView textView_language;
    /**
     * Created once in onCreate and reused by every getHoro call, by its callbacks and by
     * onBackPressed, which uses isShowing() to choose between cancelling it and finishing.
     */
    private AlertDialog progressDialog;
    private String horoSign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horo_result);
        progressDialog=new SpotsDialog(HoroResult.this,R.style.Custom);
        tvHealth=(TextView) findViewById(R.id.tv_horo_health_detail);
        tvEmotion=(TextView) findViewById(R.id.tv_horo_emo_detail);
        tvPresonallife=(TextView) findViewById(R.id.tv_horo_pl_detail);
        tvProfession=(TextView) findViewById(R.id.tv_horo_profession_detail);
        tvLuck=(TextView) findViewById(R.id.tv_horo_luck_detail);
        tvTravel=(TextView) findViewById(R.id.tv_horo_travel_detail);
        tvHoroDate=(TextView) findViewById(R.id.tv_horo_date);
        // Sent unchanged as the Id form parameter; getStringExtra returns null when the extra is
        // absent.
        horoSign=getIntent().getStringExtra("horo");
        // The request starts from this dialog's buttons, so the views must be bound above before
        // this call.
        showDialog();
    }
    private void getHoro(final String horoSign, final String type) {
        // Outside touches are ignored, but back still cancels the dialog through onBackPressed.
        // The listener below then calls onBackPressed again, which now finds the dialog hidden and
        // finishes the activity.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                onBackPressed();
            }
        });
        progressDialog.show();

        String webApi="http://www.astro-portal.example/api/TodayHoroscope";

        // Volley delivers both listeners on the main thread, so they can set the views directly.
        StringRequest request = new StringRequest(Request.Method.POST, webApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    // The body must be a JSON array; an object or plain text throws JSONException
                    // and ends in the catch block's toast.
                    JSONArray array = new JSONArray(response);

                    // Every element is applied in turn. If several carry status "True", the last
                    // one's text stays on screen, and each other element shows its own toast.
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject object = (JSONObject) array.get(i);
                        // The match is case-sensitive, so "true" takes the error branch. A missing
                        // key throws and skips any remaining elements.
                        if(object.getString("status").equals("True"))
                        {
                            String predictiondate = object.getString("predictiondate");
                            String sunSign = object.getString("sunsign");
                            String emotions = object.getString("emotions");
                            String health = object.getString("health");
                            String personallife = object.getString("personallife");
                            String profession = object.getString("profession");
                            String travel = object.getString("travel");
                            String luck = object.getString("luck");
                            tvHealth.setText(health);
                            tvEmotion.setText(emotions);
                            tvPresonallife.setText(personallife);
                            tvProfession.setText(profession);
                            tvLuck.setText(luck);
                            tvTravel.setText(travel);
                            tvHoroDate.setText(predictiondate);
                            progressDialog.dismiss();
                        }
                        else {

                            progressDialog.dismiss();
                            Toast.makeText(HoroResult.this,"Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Covers an empty array, where the loop never runs and no toast appears;
                    // dismissing a dialog that is already hidden has no effect.
                    progressDialog.dismiss();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(HoroResult.this,"Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network failure, timeout or a non-2xx HTTP status; the views keep
                // whatever text they had.
                progressDialog.dismiss();
                Toast.makeText(HoroResult.this,"Something went wrong!Try Again", Toast.LENGTH_SHORT).show();
            }
        })
        {
            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                // Both values go as form fields in the POST body; type is "hi" or "en", as chosen
                // in showDialog.
                Map<String, String> params = new HashMap<>();
                params.put("Id",horoSign);
                params.put("type",type);
                return params;
            }
        };
        // to add request in request queue
        AppController.getInstance().addToRequestQueue(request);
    }

    void showDialog()
    {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        alertDialogBuilder.setMessage("Choose Language");


       // The prompt can't be dismissed without a choice, because dismissing it would leave the
       // screen with no request and empty details.
       alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Hindi", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only this branch relabels the headings; the English branch keeps whatever text
                // the layout defines for them.
                setTextView_language("hi");
                getHoro(horoSign,"hi");
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                getHoro(horoSign,"en");
                dialog.dismiss();
            }
        });

        android.support.v7.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onBackPressed()
    {

        // While loading, back only cancels the spinner, whose cancel listener then finishes the
        // screen; otherwise it finishes directly.
        if(progressDialog.isShowing())
            progressDialog.cancel();
        else
            finish();
    }
    /**
     * Looks up the heading views on each call and sets Hindi text when type is exactly "hi"; any
     * other value, including "en", gives English headings.
     */
    void setTextView_language(String type){
        TextView Emotions=(TextView) findViewById(R.id.Emotions_en);
        TextView PersonalLife=(TextView)findViewById(R.id.Personal_Life_en);
        TextView Profession=(TextView)findViewById(R.id.Profession_en);
        TextView Luck=(TextView) findViewById(R.id.Luck_en);
        TextView Travel=(TextView) findViewById(R.id.Travel_en);
        TextView Health=(TextView) findViewById(R.id.Health_en);
        TextView Prediction_for=(TextView) findViewById(R.id.Prediction_for_en);

        if(type.equals("hi"))
        {
            Prediction_for.setText("भविष्यवाणी की तारीख");
            Emotions.setText("भावनाएँ");
            PersonalLife.setText("व्यक्तिगत जीवन");
            Profession.setText("व्यवसाय");
            Luck.setText("भाग्य");
            Travel.setText("यात्रा");
            Health.setText("स्वास्थ्य");
        }
        else
        {
            Prediction_for.setText("Prediction for");
            Emotions.setText("Emotions");
            PersonalLife.setText("Personal Life");
            Profession.setText("Profession");
            Luck.setText("Luck");
            Travel.setText("Travel");
            Health.setText("Health");
        }

    }
}
