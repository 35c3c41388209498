/*
 * Sends the mobile number typed by the user to a password-reset endpoint and reports the result on
 * screen. Tapping the button checks only that the field is not empty, then queues a Volley POST
 * whose form body carries the number as MobileNo. A response whose JSON "Message" equals "0" shows
 * a confirmation snackbar; any other value opens a dialog asking for a registered number. A
 * response that is not valid JSON, a missing "Message" key, or a network error all show the same
 * failure snackbar.
 */
package telvotia.com.astrologyapp.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    /**
     * Anchor view for the snackbars, looked up in onCreate before any request can finish.
     */
    View view;
    Button button_submit;
    EditText editText_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        view=findViewById(R.id.forgetlayout);
        button_submit=(Button)findViewById(R.id.button_submit);
        editText_mobile=(EditText)findViewById(R.id.editText_mobile);

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts the characters in the field, so any non-empty text is sent
                // without checking its format.
                if (editText_mobile.length()>0){
                    hitForgetPassword();

                }else {
                    editText_mobile.setError("Enter Mobile");
                }

            }
        });

    }

    void hitForgetPassword()
    {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.starguide.example//api/ForgetPassword",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            // Any value other than "0", including an empty string, is treated as
                            // an unregistered number.
                            if (res.getString("Message").equals("0")) {
                                // The OK action has an empty handler, because the snackbar
                                // dismisses itself when its action is tapped.
                                Snackbar.make(view, "We will SMS you very shortly ", Snackbar.LENGTH_LONG)
                                        .setAction("OK", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        }).show();



                            } else {

                                new android.app.AlertDialog.Builder(ForgotPassword.this)
                                        .setMessage("Enter registered mobile number")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        }).show();

                            }
                        } catch (
                                JSONException e
                                )

                        {
                            e.printStackTrace();
                            Snackbar.make(view, "Request failed, please try again", Snackbar.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener()

                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Snackbar.make(view, "Request failed, please try again", Snackbar.LENGTH_LONG).show();
                    }
                }
        ) {

            // Volley calls this when it builds the request body, so the number is read from the
            // field then and sent as a form-encoded parameter.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("MobileNo", editText_mobile.getText().toString());

                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);

    }
}
