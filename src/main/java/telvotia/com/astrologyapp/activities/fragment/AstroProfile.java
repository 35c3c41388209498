/*
 * Shows and edits an astrologer's profile. Fields are first filled from the session, then
 * refreshed from the server by hitProfile. In parallel, hit_getAllCatg loads every category and
 * then calls hit_getSelectedCatg, which marks the categories this astrologer already offers and
 * fills the category list. The user can edit details, pick a new photo (encoded into strImage by
 * onActivityResult), change the password, and set a fee and description per category through the
 * list's checkboxes. The update button either sends categories first and then chains into
 * hitUpdate, or checks passwords, or calls hitUpdate directly; the three category lists carry
 * state between the network callbacks and the row handlers.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.NavActivity;
import telvotia.com.astrologyapp.activities.adapters.ProfileCatg_Adapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;
import telvotia.com.astrologyapp.activities.model.Profile_catg_Model;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AstroProfile extends Fragment {

    /**
     * Bound in onCreateView; their text is read when the update button builds the hitUpdate
     * arguments.
     */
    EditText etName, etMobile, etAddress, etPincode, etIntime, etOutTime,et_catg,et_des,et_exp;
    Button btn_changepassword, btnUpdateProfile;
    SessionManager sessionManager;
    /**
     * Request code passed to startActivityForResult for the image chooser and checked again in
     * onActivityResult; results with any other code are ignored.
     */
    int SELECT_PICTURE = 12;
    ImageView ivProfilepic;
    TextView tvName, tvSpec;
    CardView crd_change_password;
    /**
     * Built on the same activity as sessionManager; this is the instance hitProfile writes the
     * server profile into and re-reads.
     */
    private SessionManager session;
    /**
     * Encoded picked image; while it is empty hitUpdate sends ImagePath, otherwise it sends
     * StrImage with type and name.
     */
    String strImage = "";
    /**
     * Becomes true once the change-password card is opened and is not set back to false anywhere
     * in this class, so every later update runs the password checks.
     */
    Boolean clicked;
    /**
     * Session snapshot read at creation and replaced after a successful hitProfile, so later reads
     * of "pass" and "id" see the server values.
     */
    HashMap<String, String> user;
    /**
     * Taken from the session at creation; AstroId is sent as AstrologerId by both category
     * requests.
     */
    String phno, AstroId;
    Bitmap bitmap;
    TextInputEditText text_input_password_confirm, text_input_password_new, text_input_password_old;
    TextInputLayout textlayout_old, textlayout_new, textlayout_confirm;
    TextView tv_membervalid;

    AlertDialog alert;
    /**
     * Server image name stored by hitProfile; hitUpdate falls back to it when no new photo was
     * picked.
     */
    String imagePath = "";

    /**
     * Every category from hit_getAllCatg; entries the astrologer already offers are replaced with
     * their fee, description and a checked flag. Backs the list adapter, and row handlers index it
     * by adapter position.
     */
    ArrayList<Profile_catg_Model> list_Cat = new ArrayList<>();
    /**
     * Categories the server reports for this astrologer, rebuilt on each hit_getSelectedCatg
     * response.
     */
    ArrayList<Profile_catg_Model> selected_list_Cat = new ArrayList<>();
    /**
     * Categories sent by hit_UpdateAstroCategory. On the first row tap it is pointed at the same
     * list object as selected_list_Cat, so edits made through either name change both.
     */
    ArrayList<Profile_catg_Model> selected_list_Cat_modifed = new ArrayList<>();

    RecyclerView catg_recycle;

    /**
     * Set only by the "Yes" answer of the specialization dialog; it routes the update button
     * through hit_UpdateAstroCategory before hitUpdate.
     */
    Boolean category_update_check = false;

    /**
     * Comma-joined names of the selected categories, cleared and rebuilt on each
     * hit_getSelectedCatg response.
     */
    StringBuilder category_data = new StringBuilder();

    /**
     * Starts with the password card closed, so the update button takes the plain path until
     * btn_changepassword is tapped.
     */
    public AstroProfile() {
        clicked = false;
    }

    /**
     * Binds views, queues the profile and category requests, fills the fields from the session and
     * wires every listener. The session text shown here is replaced by server values when
     * hitProfile succeeds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_astro_profile, container, false);
        ivProfilepic = view.findViewById(R.id.iv_pp);
        sessionManager = new SessionManager(getActivity());
        tvName = view.findViewById(R.id.tv_pname);
        tvSpec = view.findViewById(R.id.tv_desig);
        etName = view.findViewById(R.id.et_name);
        et_exp = view.findViewById(R.id.et_exp);
        et_des = view.findViewById(R.id.et_des);
        tv_membervalid = view.findViewById(R.id.tv_membervalid);
        etMobile = view.findViewById(R.id.et_mob);
        catg_recycle = view.findViewById(R.id.catg_type);
        // Shown read-only because hitProfile looks the profile up by this number.
        etMobile.setEnabled(false);
        etAddress = view.findViewById(R.id.et_add);
        etPincode = view.findViewById(R.id.et_pin);
        etIntime = view.findViewById(R.id.et_intime);
        etOutTime = view.findViewById(R.id.et_outtime);
        et_catg = view.findViewById(R.id.et_catg);
        btnUpdateProfile = view.findViewById(R.id.btn_profileupdate);
        btn_changepassword = view.findViewById(R.id.btn_changepassword);
        crd_change_password = view.findViewById(R.id.crd_change_password);
        session = new SessionManager(getActivity());
        user = sessionManager.getUserDetails();
        phno = user.get("phno");
        AstroId = user.get("id");
        // Queued back to back without waiting for each other; their responses update different
        // views.
        hitProfile();

        hit_getAllCatg();


        text_input_password_confirm = (TextInputEditText) view.findViewById(R.id.text_input_password_confirm);
        text_input_password_old = (TextInputEditText) view.findViewById(R.id.text_input_password_old);
        text_input_password_new = (TextInputEditText) view.findViewById(R.id.text_input_password_new);

        textlayout_old = (TextInputLayout) view.findViewById(R.id.textlayout_old);
        textlayout_new = (TextInputLayout) view.findViewById(R.id.textlayout_new);
        textlayout_confirm = (TextInputLayout) view.findViewById(R.id.textlayout_confirm);

        final String pass = user.get("pass");
        String name = user.get("name");
        String astropin = user.get("astropin");
        String astroadd = user.get("astroadd");
        String intime = user.get("intime");
        final String catid = user.get("catid");
        String outtime = user.get("outtime");
        String imgurl = user.get("imgurl");
        // Both time fields open a picker through Configuration.showTimePicker, handing it the
        // field to fill.
        etIntime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showTimePicker(etIntime, getActivity());
            }
        });
        etOutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showTimePicker(etOutTime, getActivity());
            }
        });

        // Only "Yes" reveals the category list and flags the category update; "No" leaves both
        // unchanged, and setCancelable(false) means the dialog closes only through a button.
        et_catg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new AlertDialog.Builder(getActivity())
                        .setMessage("Do you want change Specialization.")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                catg_recycle.setVisibility(View.VISIBLE);
                                category_update_check = true;
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });

        // Shows the session image first; hitProfile reloads it from the server's image name on
        // success.
        Picasso.get().load(imgurl).into(ivProfilepic);
        // Opens the system chooser for any image type; the pick comes back through
        // onActivityResult under SELECT_PICTURE.
        ivProfilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);

            }
        });

        // Session values shown until hitProfile overwrites them with server data.
        et_des.setText(user.get("des"));
        et_exp.setText(user.get("exp"));
        tvName.setText(name);
        etName.setText(name);
        etMobile.setText(phno);
        etPincode.setText(astropin);
        etAddress.setText(astroadd);
        etIntime.setText(intime);
        etOutTime.setText(outtime);

        // Shows the password card and hides its own button, so the card cannot be requested twice;
        // clicked makes the next update validate passwords.
        btn_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = true;
                crd_change_password.setVisibility(View.VISIBLE);
                btn_changepassword.setVisibility(View.GONE);
            }
        });

        // Traces: category flagged with the card closed sends categories, then hitUpdate on
        // success; card open with a wrong old password only shows an error; card open with
        // matching passwords and a category flag sends categories first and then the new password;
        // nothing flagged sends hitUpdate with the stored password.
        btnUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (category_update_check && !clicked) {

                    hit_UpdateAstroCategory();


                } else if (clicked) {
                    // The old password is compared with the session copy, which after hitProfile
                    // is the server's Password field.
                    if (!text_input_password_old.getText().toString().equals(user.get("pass"))) {
                        textlayout_old.setErrorEnabled(true);
                        textlayout_old.setError("Wrong Old Password");
                    } else if (!text_input_password_new.getText().toString().equals(text_input_password_confirm.getText().toString())) {
                        textlayout_new.setErrorEnabled(true);
                        textlayout_confirm.setErrorEnabled(true);
                        textlayout_new.setError("No Matched Password");
                        textlayout_confirm.setError("No Matched Password");
                        text_input_password_new.setText("");
                        text_input_password_confirm.setText("");
                        text_input_password_new.requestFocus();
                    } else if (category_update_check)
                        hit_UpdateAstroCategory();
                    else
                        hitUpdate(etName.getText().toString(), text_input_password_new.getText().toString(), etAddress.getText().toString(), etPincode.getText().toString(), etIntime.getText().toString(), etOutTime.getText().toString(),et_des.getText().toString(),et_exp.getText().toString());
                } else
                    hitUpdate(etName.getText().toString(), user.get("pass"), etAddress.getText().toString(), etPincode.getText().toString(), etIntime.getText().toString(), etOutTime.getText().toString(),et_des.getText().toString(),et_exp.getText().toString());
            }
        });


        // Each row tap attaches fresh listeners to that row's checkbox and submit button. Android
        // views hold one such listener each, so a later tap on the same row replaces the earlier
        // ones, with the new tap's position captured.
        catg_recycle.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), catg_recycle, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(final View view, final int position) {

                final CheckBox checkBox = view.findViewById(R.id.checkBox);
                final LinearLayout layout_fee = view.findViewById(R.id.layout_fee);
                final EditText fee_et = view.findViewById(R.id.fee_et);
                final EditText Description_et = view.findViewById(R.id.Description_et);
                final Button button = view.findViewById(R.id.button_submit);

                // Assigns the reference, not a copy: both fields now name one list.
                selected_list_Cat_modifed = selected_list_Cat;


                // Any change shows the fee panel and rewrites the list_Cat entry at this position
                // with the new checked state, keeping its id, name, fee and description.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        layout_fee.setVisibility(View.VISIBLE);
                        list_Cat.set(position, new Profile_catg_Model(list_Cat.get(position).getId(), list_Cat.get(position).getCategory(), list_Cat.get(position).getFee(), list_Cat.get(position).getDes(), b));


                        // Unchecking hides the panel again and drops the row's category from the
                        // pending list, so hit_UpdateAstroCategory no longer sends it.
                        if (!b) {
                            layout_fee.setVisibility(View.GONE);


                            for (int i = 0; i < selected_list_Cat_modifed.size(); i++) {

                                if (selected_list_Cat_modifed.get(i).getId().equals(list_Cat.get(position).getId())) {

                                    selected_list_Cat_modifed.remove(i);

                                }

                            }


                        }


                    }
                });

                // Submitting hides the panel and requires a fee; the description may be empty.
                // Example: pending ids [3, 7], row id 7 is replaced in place at index 1; row id 9
                // reaches i = 1, the last index, without a match and is appended, giving [3, 7,
                // 9].
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout_fee.setVisibility(View.GONE);
                        String ca_id = list_Cat.get(position).getId();

                        String ca_name = list_Cat.get(position).getCategory();


                        String fee_et_text = fee_et.getText().toString();
                        String Description_et_text = Description_et.getText().toString();


                        // With an empty fee only an error is shown on the field and nothing is
                        // stored, although the panel is already hidden.
                        if (fee_et_text.equals(""))
                            fee_et.setError("Enter Fee");
                        else {
                            // Unchecked rows store nothing on submit.
                            if (checkBox.isChecked()) {
                                // With an empty list the entry is added here; the loop below then
                                // matches it at i = 0 and replaces it with an equal entry.
                                if (selected_list_Cat_modifed.isEmpty())
                                    selected_list_Cat_modifed.add(new Profile_catg_Model(ca_id, ca_name, fee_et_text, Description_et_text, true));

                                for (int i = 0; i < selected_list_Cat_modifed.size(); i++) {

                                    if (selected_list_Cat_modifed.get(i).getId().equals(list_Cat.get(position).getId())) {

                                        Profile_catg_Model profile_catg_model = new Profile_catg_Model(ca_id, ca_name, fee_et_text, Description_et_text, true);


                                        // Remove followed by add at the same index keeps the order
                                        // that the three joined strings of hit_UpdateAstroCategory
                                        // follow.
                                        selected_list_Cat_modifed.remove(i);
                                        selected_list_Cat_modifed.add(i, profile_catg_model);

                                        break;

                                    } else if (i == selected_list_Cat_modifed.size() - 1) {

                                        Profile_catg_Model profile_catg_model = new Profile_catg_Model(ca_id, ca_name, fee_et_text, Description_et_text, true);

                                        selected_list_Cat_modifed.add(profile_catg_model);

                                        break;
                                    }
                                }
                            }
                        }

                    }
                });

            }

            // Long presses on a row do nothing.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return view;
    }




    /**
     * Acts only on an OK result for SELECT_PICTURE. The URI is shown at once; then the bitmap is
     * decoded and the image encoded through Configuration.encodePath. On IOException, bitmap and
     * strImage keep their earlier values, so strImage stays empty if no photo was encoded before.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                ivProfilepic.setImageURI(selectedImageUri);
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                    strImage = Configuration.encodePath(selectedImageUri.toString(), getActivity());
                    ivProfilepic.setImageBitmap(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and POSTs the profile as form fields. Message "0"
     * shows the success dialog; any other value shows the failure dialog. A network error shows a
     * maintenance dialog, and a JSON parse error closes the progress dialog without any message.
     */
    void hitUpdate(final String name, final String Password, final String Address, final String Pincode, final String InTime, final String OutTime, final String Description, final String Experience) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astroportal.example//api/UpdateAstro",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A "Message" of "0" is read as success by every request in this
                            // class.
                            String flag = jsonObject.getString("Message");
                            if (flag.equals("0")) {
                                showDialog("Successfully Updated", "0");

                            } else
                                showDialog("Failed Updated", "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage("Server currently under maintenance, please try again later")
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Exit closes the dialog and performs back navigation on the host
                                // activity.
                                getActivity().onBackPressed();
                            }
                        }).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Reads the id from the user map, which a successful hitProfile may have
                // refreshed.
                params.put("Id", user.get("id"));
                params.put("Name", name);
                params.put("Password", Password);
                params.put("Address", Address);
                params.put("Pincode", Pincode);
                params.put("InTime", InTime);
                params.put("OutTime", OutTime);
                params.put("Description", Description);
                params.put("Experience", Experience);


                // With no new picture, the stored name is sent with its first 22 characters
                // dropped; for example, a 30-character name sends its last 8 characters. A name of
                // 22 characters or fewer sends an empty ImagePath.
                if (strImage.equals("")) {
                    if (imagePath.length() > 22)
                        params.put("ImagePath", imagePath.substring(22));
                    else
                        params.put("ImagePath", "");

                    Log.d("datata_param", params.keySet().toString());
                } else {
                    // A new picture sends its encoded data with a fixed "jpg" type and the current
                    // time in milliseconds as the name, so each upload gets a fresh name.
                    params.put("StrImage", strImage);
                    params.put("ImageType", "jpg");
                    params.put("ImageName", System.currentTimeMillis() + "");

                    Log.d("datata_param", params.keySet().toString());
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Type "0" shows the check icon and any other type the cross. The dialog cannot be cancelled;
     * its OK button dismisses it and starts NavActivity, so success and failure both leave this
     * screen.
     */
    void showDialog(String message, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.succes_update_dialog, null);
        builder.setView(view);
        ImageView iv = view.findViewById(R.id.imageView);

        if (type.equals("0"))
            iv.setImageResource(R.drawable.check);
        else
            iv.setImageResource(R.drawable.cross);


        TextView tv = view.findViewById(R.id.msg_tv);
        Button btn_ok = view.findViewById(R.id.ok_btn);
        tv.setText(message);

        builder.setView(view);

        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), NavActivity.class));
            }
        });

        dialog.show();
    }

    /**
     * POSTs the session mobile number. On Message "0" it stores every returned field in the
     * session, re-reads user, and refreshes the views and photo. Any other message, a parse error
     * or a network error just closes the progress dialog, leaving the session values on screen.
     */
    void hitProfile() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astroportal.example//api/AstrodetailByMobileno",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String pass, add, pincode, id, name, message, exp, des, catid, fees, intime, outtime, image_url, phno;
                            message = jsonObject.getString("Message");

                            if (message.equals("0")) {

                                id = jsonObject.getString("Id");
                                name = jsonObject.getString("Name");
                                pass = jsonObject.getString("Password");
                                catid = jsonObject.getString("CategoryId");
                                fees = jsonObject.getString("Fees");
                                add = jsonObject.getString("Address");
                                pincode = jsonObject.getString("Pincode");
                                intime = jsonObject.getString("InTime");
                                outtime = jsonObject.getString("OutTime");
                                image_url = jsonObject.getString("ImageName");
                                // Kept for hitUpdate, which sends it as ImagePath when no new
                                // photo is chosen.
                                imagePath = image_url;

                                des = jsonObject.getString("Description");
                                exp = jsonObject.getString("Experience");
                                phno = jsonObject.getString("MobileNo");
                                // Arguments are positional, so their order must follow
                                // createLoginSession's parameter order or fields land under the
                                // wrong keys.
                                session.createLoginSession(name, phno, id, add, fees, image_url, intime, outtime, message, pincode, catid, pass, des, exp);
                                // show what the server holds (the session may predate the last update)
                                user = session.getUserDetails();
                                tvName.setText(name);
                                etName.setText(name);
                                etAddress.setText(add);
                                etPincode.setText(pincode);
                                etIntime.setText(intime);
                                etOutTime.setText(outtime);
                                et_des.setText(des);
                                et_exp.setText(exp);
                                Picasso.get().load(image_url).into(ivProfilepic);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Reads the number from user at send time, normally the session value loaded in
                // onCreateView.
                params.put("MobileNo", user.get("phno"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * GETs all categories as a JSON array of Id and Name objects and rebuilds list_Cat as
     * unchecked entries with empty fee and description. Network errors are ignored, so the list
     * stays empty.
     */
    void hit_getAllCatg() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.astroportal.example/api/GetAllCategory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            list_Cat.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject c = jsonArray.getJSONObject(i);

                                Profile_catg_Model model = new Profile_catg_Model(c.getString("Id"), c.getString("Name"), "", "", false);
                                list_Cat.add(model);
                            }

                            // Called only after list_Cat is filled, because hit_getSelectedCatg
                            // matches selected ids against it.
                            hit_getSelectedCatg();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });


        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * POSTs the astrologer id and collects the categories marked with Message "0". It then writes
     * their names into the header and category field, merges them into list_Cat, and attaches a
     * new adapter. Network errors are ignored.
     */
    void hit_getSelectedCatg() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.astroportal.example//api/CategoryOfAstro",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        selected_list_Cat.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject c = jsonArray.getJSONObject(i);

                                if (c.getString("Message").equals("0")) {
                                    Profile_catg_Model model = new Profile_catg_Model(c.getString("CategoryId"), c.getString("Name"), c.getString("Price"), c.getString("FeesDescription"), true);
                                    selected_list_Cat.add(model);
                                }
                            }

                            // Example: names A, B, C give "A,B,C"; one name gives "A"; none gives
                            // an empty string in both views.
                            category_data.setLength(0);
                            for (int i = 0; i < selected_list_Cat.size(); i++) {

                                if (i == selected_list_Cat.size() - 1)
                                    category_data.append(selected_list_Cat.get(i).getCategory());
                                else {
                                    category_data.append(selected_list_Cat.get(i).getCategory());
                                    category_data.append(",");
                                }
                            }


                            tvSpec.setText(category_data.toString());

                            et_catg.setText(category_data.toString());

                            // Each selected category replaces the list_Cat entry with the same id,
                            // carrying the server fee and description with the checked flag, so
                            // the rows show current values.
                            if (selected_list_Cat.size() != 0) {
                                for (int i = 0; i < selected_list_Cat.size(); i++) {

                                    for (int j = 0; j < list_Cat.size(); j++) {

                                        if (list_Cat.get(j).getId().equals(selected_list_Cat.get(i).getId())) {

                                            Profile_catg_Model profile_catg_model = new Profile_catg_Model(selected_list_Cat.get(i).getId(), selected_list_Cat.get(i).getCategory(), selected_list_Cat.get(i).getFee(), selected_list_Cat.get(i).getDes(), true);

                                            list_Cat.remove(j);
                                            list_Cat.add(j, profile_catg_model);
                                        }

                                    }
                                }
                            }


                            // A new layout manager and adapter are set on each response, so the
                            // list shows list_Cat as it stands after the merge.
                            catg_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
                            catg_recycle.setHasFixedSize(true);

                            // adapter
                            ProfileCatg_Adapter recyclerAdapter = new ProfileCatg_Adapter(getActivity(), list_Cat);
                            catg_recycle.setAdapter(recyclerAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("AstrologerId", AstroId);

                Log.d("astroid", AstroId);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Joins the pending categories' ids, fees and descriptions into three parallel comma-separated
     * strings in list order, so entries line up by position. Example: (4, "500", "x") and (9,
     * "300", "y") give "4,9", "500,300" and "x,y"; an empty list sends three empty strings.
     */
    void hit_UpdateAstroCategory() {

        final StringBuilder stringBuilder_catid = new StringBuilder();
        final StringBuilder stringBuilder_fee = new StringBuilder();
        final StringBuilder stringBuilder_des = new StringBuilder();


        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading...");
        progressDialog.show();


        for (int i = 0; i < selected_list_Cat_modifed.size(); i++) {
            Log.d("catgf", selected_list_Cat_modifed.get(i).getCategory());

            if (i == selected_list_Cat_modifed.size() - 1) {
                stringBuilder_catid.append(selected_list_Cat_modifed.get(i).getId());
                stringBuilder_fee.append(selected_list_Cat_modifed.get(i).getFee());
                stringBuilder_des.append(selected_list_Cat_modifed.get(i).getDes());
            } else {
                stringBuilder_catid.append(selected_list_Cat_modifed.get(i).getId());
                stringBuilder_fee.append(selected_list_Cat_modifed.get(i).getFee());
                stringBuilder_des.append(selected_list_Cat_modifed.get(i).getDes());
                stringBuilder_catid.append(",");
                stringBuilder_fee.append(",");
                stringBuilder_des.append(",");
            }

        }
        Log.d("datat", stringBuilder_catid.toString() + "\n" + stringBuilder_fee.toString() + "\n" + stringBuilder_des.toString());


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astroportal.example//api/UpdateAstroCategory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("data_check", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("Message");
                            // On success it chains into hitUpdate: the new password is sent if the
                            // card was opened and the stored one otherwise, so the profile is
                            // updated only after the categories are accepted.
                            if (flag.equals("0")) {
                                progressDialog.dismiss();

                                hitUpdate(etName.getText().toString(), clicked ? text_input_password_new.getText().toString() : user.get("pass"), etAddress.getText().toString(), etPincode.getText().toString(), etIntime.getText().toString(), etOutTime.getText().toString(),et_des.getText().toString(),et_exp.getText().toString());


                            } else {
                                // A rejected category update shows the failure dialog and skips
                                // hitUpdate.
                                progressDialog.dismiss();
                                showDialog("Failed Updated", "1");
                            }

                        } catch (JSONException e) {
                            // A response that is not JSON closes the progress dialog with no
                            // message.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors close the progress dialog without a message, and hitUpdate is not
                // called.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("AstrologerId", AstroId);
                params.put("CategoryId", stringBuilder_catid.toString());
                params.put("Price", stringBuilder_fee.toString());
                params.put("FeesDescription", stringBuilder_des.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
