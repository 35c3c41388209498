/*
 * Signs an astrologer in with a mobile number and password. The button handler checks that both
 * fields are non-empty and that a network is available. getLogin then posts them to the login API
 * through AppController's queue while a progress dialog spins. A Message of "0" in the JSON reply
 * stores the full profile in SessionManager and opens NavActivity; any other value keeps the user
 * here with a failure snackbar. When started with the "finish" extra, the activity replaces itself
 * with a fresh copy before wiring any listeners.
 */
package telvotia.com.astrologyapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity
{

    private EditText etPhno,etpswd;
    private Button btnLogin;
    private TextView tvNoAccount,tvForgetPassword;
    /**
     * Shown at the start of getLogin and dismissed in the response, parse-error and network-error
     * paths.
     */
    private AlertDialog progressDialog;

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etPhno=(EditText)findViewById(R.id.et_phno);
        etpswd=(EditText)findViewById(R.id.et_pass);
        session=new SessionManager(getApplicationContext());
        tvNoAccount=(TextView)findViewById(R.id.tv_noaccount);
        progressDialog=new SpotsDialog(Login.this,R.style.Custom);
        tvForgetPassword=(TextView) findViewById(R.id.tv_forgetPass);


        // Relaunch a fresh login screen when started with the "finish" flag
        if(getIntent().getBooleanExtra("finish",false))
        {
            // The new Intent carries no "finish" extra, so the fresh instance takes the normal
            // path; the return keeps this closing instance from wiring listeners.
            startActivity(new Intent(Login.this, Login.class));
            finish();
            return;
        }
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Login.this,ForgotPassword.class);
                startActivity(intent);
            }
        });
        btnLogin=(Button)findViewById(R.id.button);

        tvNoAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(Login.this,Register.class);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                final String phno=etPhno.getText().toString();

                final String pass=etpswd.getText().toString();
                // Runs on every press, before validation, so the keyboard closes even when the
                // fields are rejected.
                Configuration.hideKeyboardFrom(Login.this);
                // Only emptiness is checked: a value made of spaces passes and goes to the server
                // unchanged.
                if(!phno.isEmpty() && !pass.isEmpty())
                {
                    if(Configuration.hasNetworkConnection(Login.this))
                       getLogin(phno,pass,view);
                    else
                    {
                        // Retry opens a new Login and finishes this one instead of resending, so
                        // the typed number and password are not kept; Exit just finishes this
                        // screen.
                        new AlertDialog.Builder(Login.this)
                                .setMessage("Please check your network")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Login.this,Login.class));
                                        finish();
                                    }
                                })
                                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    finish();

                                    }
                                }).show();
                    }
                }
                else
                    Toast.makeText(Login.this, "Phno. and password can't be empty", Toast.LENGTH_SHORT).show();
            }

        });




    }






    /**
     * v is used only as the anchor view for the result snackbars.
     */
    private void getLogin(final String phno, final String pass , final View v)
    {
        progressDialog.show();
        String webApi="https://www.astro-portal.example/api/LoginAstroleger";

        StringRequest request = new StringRequest(Request.Method.POST, webApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    String MobileNo,message,AstroId,Name,Password,CategoryId,Address,Pincode,Fees,InTime,OutTime,ImageName,Description,Experience,Pdfstatus,PdfPath;

                    // The reply must be one JSON object; an array or non-JSON text lands in the
                    // catch block.
                    JSONObject obj = new JSONObject(response);



                            // getString throws when a key is missing, so both of these keys are
                            // required even for a failed login, and on success every key below
                            // must be present too.
                            MobileNo = obj.getString("MobileNo");
                            message = obj.getString("Message");


                            // Only the exact string "0" takes the success branch; the same value
                            // is also stored in the session as the message argument.
                            if(message.equals("0"))
                            {
                                AstroId = obj.getString("Id");
                                Name = obj.getString("Name");
                                Password=obj.getString("Password");
                                CategoryId = obj.getString("CategoryId");
                                Fees = obj.getString("Fees");
                                Address = obj.getString("Address");
                               Pincode = obj.getString("Pincode");
                                InTime=obj.getString("InTime");
                                OutTime = obj.getString("OutTime");
                               ImageName = obj.getString("ImageName");
                                Description=obj.getString("Description");
                                Experience = obj.getString("Experience");
                                Pdfstatus = obj.getString("PdfStatus");
                                PdfPath = obj.getString("PDFPath");
                                // The arguments are positional strings, so their order must match
                                // createLoginSession's parameter list; a swap would store values
                                // under the wrong names without any error.
                                session.createLoginSession(Name,MobileNo,AstroId,Address,Fees,ImageName,InTime,OutTime,message,Pincode,CategoryId,Password,Description,Experience,Pdfstatus,PdfPath);
                                Intent intent=new Intent(Login.this,NavActivity.class);
                                startActivity(intent);
                                Snackbar.make(v, "Login Successfully", Snackbar.LENGTH_LONG).show();
                            }
                            else {
                                etPhno.requestFocus();
                                Snackbar.make(v, "Login failed! Check Mobile no. or Password", Snackbar.LENGTH_LONG).show();
                            }
                    // Runs after either branch, so the spinner closes once a parseable reply
                    // arrives.
                    progressDialog.dismiss();
                }

                catch (JSONException e)
                {
                    // Shows the exception's own text, prefixed with "sms:".
                    Toast.makeText(Login.this, "sms:"+e, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    e.printStackTrace();

                }
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    // Appending a space turns a null getMessage() into the text "null ", so Log.d
                    // always receives a non-null message.
                    Log.d("eroor",error.getMessage()+" ");
                    progressDialog.dismiss();
                    Snackbar.make(v, "Login failed! Please try again later", Snackbar.LENGTH_LONG).show();
            }
        })
        {
            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {

                // Sent as form fields in the POST body; the logged line includes only the mobile
                // number.
                Map<String, String> params = new HashMap<>();
                params.put("Password",pass);
                params.put("MobileNo",phno);
                Log.d("astro parametr","MobileNo=" + phno);
                return params;
            }
        };

        // to add request in request queue
        AppController.getInstance().addToRequestQueue(request);
    }

}
