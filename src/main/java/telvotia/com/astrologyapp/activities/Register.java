/*
 * Runs a registration form that collects profile details, consultation hours, fee and message
 * pairs for categories loaded from the server, and an optional photo, then validates the input and
 * sends it as a Volley POST. Categories arrive asynchronously into catList, and tapping one opens
 * a fee dialog whose values go into three parallel lists (alcattid, alfeesses, almsgges) kept
 * index-aligned by addCategoryFee and the delete handler. The photo flow runs permission requests,
 * then onActivityResult, then saveImage, and sets strImage, imagName and imgType, which getParams
 * reads when Volley builds the request body. The static time fields and strings are shared with
 * the nested time-picker fragment, which has no reference to the activity.
 */
package telvotia.com.astrologyapp.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.CategoryAdapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.model.SpinnerData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.florent37.shapeofview.shapes.BubbleView;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Register extends AppCompatActivity implements View.OnClickListener {

    /**
     * Folder name appended to the external storage root by saveImage; it is created on first save
     * if absent.
     */
    private static final String IMAGE_DIRECTORY = "/Jyotish";
    /**
     * Permission request codes matched in onRequestPermissionsResult; they differ from the GALLERY
     * and CAMERA activity request codes so the two callbacks cannot be confused.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 123;
    public static final int REQUEST_WRITE_PERMISSION = 124;
    public static String catid = "";
    private EditText etName, etPhno, etPass, etAddress, etPrice,etprice1,etprice2,etprice3,etprice4,etcat, etPincode, etMsg,etmsg1,etmsg2,etmsg3,etmsg4;
    private Button btnpicupload, btnSubmit;
    private LinearLayout llcat1,llcat2,llcat3,llcat4,llcat5;
    /**
     * Static so the static nested DatePickerDialogFragment can write the chosen times into these
     * fields without holding the activity.
     */
    public static EditText mStartTime, mEndTime;
    private TimePicker tpIntime, tpOuttime, timePicker;
    private AlertDialog progressDialog;
    private ImageView imageView;
    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult to tell a
     * gallery pick from a camera capture.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Sent as StrImage when no picture has been picked, because only onActivityResult replaces it.
     */
    private String strImage = "no image";
    private String imagName = "";
    private String imgType = "";
    private EditText etspec,etexperience;
    private CheckBox cbpooja, cbacceptonlinepay;
    /**
     * Initial values match the checked state, so if a box is never toggled its "checked" code is
     * the one sent.
     */
    private String poojaFlag = "P";
    private String onlinePayFlag = "OP";
    private DatePickerDialogFragment mDatePickerDialogFragment;
    /**
     * Filled both by onTimeSet and again by the submit handler, which rereads the text fields
     * before validating.
     */
    public static String inTime = "";
    public static String outTiome = "";
    private TextView etIntime, etOuttime;

    private CategoryAdapter categoryAdapter;
    private List<SpinnerData> catList = new ArrayList<>();
    RecyclerView recyclerView;
    ArrayList<SpinnerData> categories;
    ArrayList<String> categoryNames;
    boolean pooja, onlinepay;
    TextInputEditText et_des;

    /**
     * Parallel lists: index i of each describes the same chosen category (id, message, fee). Every
     * add, set and remove touches all three at the same index so they stay aligned for the
     * comma-joined parameters in getParams.
     */
    ArrayList<String> alcattid = new ArrayList<>();
    ArrayList<String> almsgges = new ArrayList<>();
    ArrayList<String> alfeesses = new ArrayList<>();
    List<SpinnerData> list_catg = new ArrayList<>();
    int cur = 0;


    /**
     * Binds the views, starts the category download and wires every listener; nothing is sent
     * until the submit button passes all checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // This field dialog is created here, but doRegistration declares and shows its own local
        // ProgressDialog with the same name.
        progressDialog = new SpotsDialog(Register.this, R.style.Custom);
        etprice1 = findViewById(R.id.astro_price1);
        etprice2 = findViewById(R.id.astro_price2);
        etprice3 = findViewById(R.id.astro_price3);
        etprice4 = findViewById(R.id.astro_price4);

        et_des = findViewById(R.id.et_des);

        etmsg1 = findViewById(R.id.astro_msg1);
        etmsg2 = findViewById(R.id.astro_msg2);
        etmsg3 = findViewById(R.id.astro_msg3);
        etmsg4 = findViewById(R.id.astro_msg4);

        llcat1 = findViewById(R.id.ll_cat1);
        llcat2 = findViewById(R.id.ll_cat2);
        llcat3 = findViewById(R.id.ll_cat3);
        llcat4 = findViewById(R.id.ll_cat4);
        llcat5 = findViewById(R.id.ll_cat5);

        etPhno = findViewById(R.id.astro_phno);
        etName = findViewById(R.id.astro_name);
        etPass = findViewById(R.id.astro_pass);
        etAddress = findViewById(R.id.astro_address);
        etPrice = findViewById(R.id.astro_price);

        mStartTime = findViewById(R.id.tp_intine);
        mEndTime = findViewById(R.id.tp_outtime);
        etPincode = findViewById(R.id.astro_pincode);
        etMsg = findViewById(R.id.astro_msg);
        imageView = findViewById(R.id.astro_image);
        btnpicupload = findViewById(R.id.astro_upload_btn);
        btnSubmit = findViewById(R.id.astro_reg_btn);
        cbpooja = findViewById(R.id.cb_puja);
        cbacceptonlinepay = findViewById(R.id.cb_online_pay);

        etexperience = findViewById(R.id.astro_experience);

        // The list is empty until the getCatgor response arrives, so category taps only have items
        // to act on after that.
        recyclerView = findViewById(R.id.recyclerView);

        getCatgor(); //method fetch category from server and set to recyclerview

        mDatePickerDialogFragment = new DatePickerDialogFragment();
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);

        cbpooja.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked sends "P", unchecked sends "0".
                poojaFlag = "" + (b ? "P" : "0");
            }
        });

        cbacceptonlinepay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked sends "OP", unchecked sends "0".
                onlinePayFlag = "" + (b ? "OP" : "0");
            }
        });

        btnpicupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        // Each tap on a category row attaches fresh listeners to that row's name and delete icon,
        // so the first tap on a row arms it and later taps on the name or icon trigger the dialogs
        // below.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Register.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(final View view, final int position) {
                final TextView catName = view.findViewById(R.id.tv_cat_name);
                final com.github.florent37.shapeofview.shapes.BubbleView bubbleView = view.findViewById(R.id.sv);
                final LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
                final ImageView delete_icon = view.findViewById(R.id.delete_icon);

                delete_icon
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // position is the adapter position, which matches catList because
                                // the adapter is built from that same list.
                                SpinnerData category = catList.get(position);

                                // Removes the matching id and the fee and message at the same
                                // index, then restores the row's unselected colours and hides the
                                // icon. With ids ["3","7"] and a tap on category "7", index 1 is
                                // dropped from all three lists.
                                if (alcattid.size()>0){
                                    for (int i=0; i<alcattid.size(); i++){
                                        if (alcattid.get(i).equals(category.getCatid())){
                                            alcattid.remove(i); alfeesses.remove(i); almsgges.remove(i);
                                            bubbleView.setBackgroundColor(Color.parseColor("#fcf1b62f"));
                                            catName.setTextColor(Color.parseColor("#ffffff"));
                                            delete_icon.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            }
                        });

                // Opens a non-cancelable dialog asking for a fee and a description for the tapped
                // category; only Send with both fields filled or Cancel closes it.
                catName
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Configuration.hideKeyboardFrom(Register.this);
                                // AlertDialog based on Theme
                                android.support.v7.app.AlertDialog.Builder builder =
                                        new android.support.v7.app.AlertDialog.Builder(Register.this, R.style.CustomStyle);
                                LayoutInflater layoutInflater = getLayoutInflater();
                                View view1 = layoutInflater.inflate(R.layout.dialog_layout, null);
                                final EditText altprice = view1.findViewById(R.id.alt_price);
                                final EditText altmsg = view1.findViewById(R.id.alt_msg);
                                Button sendMsg = view1.findViewById(R.id.btn_comp_reply);
                                Button cancel = view1.findViewById(R.id.btn_comp_replycavcel);
                                builder.setView(view1);
                                builder.setCancelable(false);
                                // builder.show() both creates and displays the dialog, and the
                                // returned reference is what the two buttons dismiss.
                                final android.support.v7.app.AlertDialog dialog = builder.show();

                                sendMsg
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view1) {
                                                // check the fee fields are filled and pass them to addCategoryFee
                                                String alfee = altprice.getText().toString().trim();
                                                String almsg = altmsg.getText().toString().trim();

                                                Configuration.hideKeyboardFrom(Register.this);

                                                // Fee is checked first, so with both fields empty
                                                // only the fee field shows an error.
                                                if (alfee.isEmpty()) {
                                                    altprice.setError("Enter Fee");
                                                } else if (almsg.isEmpty()) {
                                                    altmsg.setError("Enter Fee Description");
                                                } else {

                                                    // After storing the pair, the row is recoloured and
                                                    // its delete icon shown, marking the category as
                                                    // chosen.
                                                    addCategoryFee(alfee, almsg, position); // method add list and hide category
                                                    bubbleView.setBackgroundColor(Color.parseColor("#567845"));
                                                    catName.setTextColor(Color.parseColor("#ffffff"));
                                                    delete_icon.setVisibility(View.VISIBLE);
                                                    dialog.dismiss();
                                                }
                                            }
                                        });

                                cancel
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view1) {
                                                dialog.dismiss();
                                            }
                                        });
                                dialog.show();
                            }
                        });

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Reads every field, runs the checks in a fixed order and stops at the first failure,
        // putting the error and focus on that field; only when all pass is the network checked and
        // the request sent.
        btnSubmit.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String astrname = etName.getText().toString();
                String astrphno = etPhno.getText().toString();
                String astrpass = etPass.getText().toString();
                String astraddress = etAddress.getText().toString();
                String astrprice = etPrice.getText().toString();
                inTime = mStartTime.getText().toString();
                outTiome = mEndTime.getText().toString();
                String astrintime = inTime;
                String astrouttime = outTiome;
                String astrpincode = etPincode.getText().toString();
                String astrmsg = etMsg.getText().toString();
                String astrexperience = etexperience.getText().toString();
                // Only minimum lengths are enforced for phone (9) and password (6); longer values
                // pass.
                if (astrphno.length() < 9) {
                    etPhno.setError("Enter Valid Phone no.");
                    etPhno.requestFocus();
                } else if (astrpass.length() < 6) {
                    etPass.setError("Password should be 6 - 15 length");
                    etPass.requestFocus();
                } else if (astrname.equals("")) {
                    etName.setError("Enter Name");
                    etName.requestFocus();
                } else if (astrexperience.equals("")) {
                    etexperience.setError("Enter Experience");
                    etexperience.requestFocus();
                } else if (astraddress.equals("")) {
                    etAddress.setError("Enter Address");
                    etAddress.requestFocus();
                } else if (astrpincode.equals("") || astrpincode.length() != 6) {
                    etPincode.setError("Enter Pincode");
                    etPincode.requestFocus();
                } else if (astrintime.equals("")) {
                    mStartTime.setError("Enter Consultant Time");
                    mStartTime.requestFocus();
                } else if (astrouttime.equals("")) {
                    mEndTime.setError("Enter Consultant Time");
                    mEndTime.requestFocus();
                } else if (alcattid.size()==0) {

                    Snackbar.make(findViewById(R.id.donee_fragment), "Choose Expertise Area",
                            Snackbar.LENGTH_SHORT)
                            .show();
                } else {
                    // Configuration.hasNetworkConnection decides between sending now and offering
                    // a retry.
                    if (Configuration.hasNetworkConnection(Register.this)) {
                        doRegistration(astrname, astrpass, astrphno, astraddress, astrprice, astrintime, astrouttime, astrpincode, astrmsg, strImage, catid, astrexperience);
                    } else {
                        // Retry starts a new Register screen and finishes this one, so everything
                        // typed is lost; Exit just finishes.
                        new AlertDialog.Builder(Register.this).setMessage("Please check your network").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Register.this, Register.class));
                                finish();
                            }
                        })
                                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                }).show();
                    }
                }
            }
        }));
    }

    /**
     * Stores or updates the fee and message for the category at position. If its id is already in
     * alcattid, that index is overwritten and the loop stops; otherwise, when the scan reaches the
     * last index, the id, fee and message are appended together. Example: with ids ["3"] and a new
     * "7", i=0 fails, appends at index 1, and the next pass at i=1 matches and breaks.
     */
    private void addCategoryFee(String alfee, String almsg, int position) {

        String spin_catid;
        SpinnerData category = catList.get(position);
        spin_catid = category.getCatid();

        // An empty list skips the scan because the loop would never reach the append branch.
        if (alcattid.size()>0){
            for (int i=0; i<alcattid.size(); i++){
                if (alcattid.get(i).equals(spin_catid)){
                    alcattid.set(i, spin_catid);
                    alfeesses.set(i,alfee);
                    almsgges.set(i,almsg);
                    break;
                }
                else {
                    if (i==alcattid.size()-1){
                        alcattid.add(spin_catid);
                        alfeesses.add(alfee);
                        almsgges.add(almsg);

                    }
                }
            }
        } else {
            alcattid.add(spin_catid);
            alfeesses.add(alfee);
            almsgges.add(almsg);
        }

        // Hides all five category layouts once a fee has been stored.
        llcat1.setVisibility(View.GONE);
        llcat2.setVisibility(View.GONE);
        llcat3.setVisibility(View.GONE);
        llcat4.setVisibility(View.GONE);
        llcat5.setVisibility(View.GONE);


    }

    /**
     * Fetches the category list with a GET through the shared AppController queue and fills
     * catList and list_catg, plus the categories and categoryNames lists, from a JSON array of
     * objects with "Id" and "Name".
     */
    private void getCatgor() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.astrologyapp.example/api/GetAllCategory", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Each response replaces categories and categoryNames, but catList and
                    // list_catg are only appended to.
                    categories = new ArrayList<>();
                    categoryNames = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final String id = jsonObject.getString("Id");
                        String name = jsonObject.getString("Name");
                        SpinnerData spin = new SpinnerData();
                        spin.setCatName(jsonObject.getString("Name"));
                        spin.setCatid(jsonObject.getString("Id"));
                        categories.add(spin);
                        categoryNames.add(jsonObject.getString("Name"));

                        Log.d("spinnerdata", "" + id + name);

                        // The same id and name go into catList, which the adapter and the tap
                        // handlers index by position.
                        SpinnerData cat = new SpinnerData(id, name);
                        catList.add(cat);

                        list_catg.add(cat);

                        // The adapter and horizontal layout manager are reattached on every pass,
                        // so after the last item the row shows every parsed category.
                        categoryAdapter = new CategoryAdapter(catList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(Register.this, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(categoryAdapter);

                    }
                } catch (Exception e) {
                    // Any parse failure, for example a missing "Id" key, lands here; categories
                    // added before the failure remain in catList.
                    Snackbar.make(findViewById(R.id.donee_fragment), "Categories not loaded, please try again", Snackbar.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request failure shows the same message as a parse failure.
                Snackbar.make(findViewById(R.id.donee_fragment), "Categories not loaded, please try again", Snackbar.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Offers two choices whose index decides the flow: 0 goes through the storage permission to
     * the gallery, 1 through the camera permission to the camera.
     */
    private void showPictureDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Select Action");
        String[] items = {"Select photo from gallery",
                "Capture photo from camera"
        };
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For the camera, checkPermission returning false means a request is pending, and
                // onRequestPermissionsResult opens the camera if it is granted.
                switch (which) {
                    case 0:
                        requestPermission();
                        break;
                    case 1:
                        if (checkPermission()) {
                            takePhotoFromCamera();
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true when no runtime check applies (below Android M) or CAMERA is already granted.
     * Otherwise it requests the permission, first via an explanation dialog if the system says a
     * rationale should be shown, and returns false so the caller waits for
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(Register.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Register.this, Manifest.permission.CAMERA)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Register.this);
                builder.setCancelable(true);
                builder.setTitle("Permission necessary");
                builder.setMessage("Camera permission is necessary to take photos!!!");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(Register.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                });
                android.support.v7.app.AlertDialog alert = builder.create();
                alert.show();
            } else {
                ActivityCompat.requestPermissions(Register.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
            // false only means the permission is not held yet; a grant later arrives in
            // onRequestPermissionsResult.
            return false;
        } else {
            return true;
        }
    }

    /**
     * The capture app's result returns to onActivityResult with CAMERA as the request code.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * On Android M and above the gallery opens only after the storage request is answered in
     * onRequestPermissionsResult; below M it opens immediately.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            choosePhotoFromGallary();
        }

    }

    /**
     * Starts the system picker over external images; the chosen Uri comes back in onActivityResult
     * under GALLERY.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * Continues the camera or gallery flow only when the first result is a grant; a denial or an
     * empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                }
                break;

            // This case has no break, but it is the last case in the switch.
            case REQUEST_WRITE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallary();
                }

        }
    }
    /**
     * Handles both pickers: a gallery result keeps its content Uri for encoding, a camera result
     * keeps the small bitmap from the "data" extra. Both show a preview and save a JPEG copy via
     * saveImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of either picker returns here without changing the current image state.
        if (resultCode == RESULT_CANCELED)
            return;
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    // The full bitmap is loaded only for the preview and the saved copy; strImage
                    // is built from the Uri instead.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    String image_path = saveImage(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);

                    // Configuration.encodePath turns the picked Uri into the string sent as
                    // StrImage.
                    strImage = Configuration.encodePath(contentURI.toString(), this);

                    // Name and type come from the saved copy's path, e.g. ".../Jyotish/12345.jpg"
                    // gives imagName "12345.jpg" and imgType "jpg"; saveImage has already set the
                    // same values.
                    imagName = image_path.substring(image_path.lastIndexOf("/") + 1);
                    Log.d("imapathis-",imagName);
                    imgType = imagName.substring(imagName.lastIndexOf(".") + 1);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }

            }

        } else if (requestCode == CAMERA) {
            Bitmap thumbnail = null;
            // The capture intent carries no output Uri, so the picture arrives as the bitmap in
            // the "data" extra.
            thumbnail = (Bitmap) data.getExtras().get("data");
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(thumbnail);
            // Called for its side effect of setting imagName and imgType; strImage is built from
            // the bitmap itself.
            saveImage(thumbnail);
            strImage = Configuration.encodeImage(thumbnail);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90, writes it to a new file named after the current
     * time in milliseconds inside the image folder, asks the media scanner to index it, and
     * returns the absolute path. It also sets imagName and imgType from that path. On an
     * IOException it returns "" and leaves both fields unchanged.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // Naming files by millisecond time gives each save its own file, e.g. "12345.jpg".
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bytes.toByteArray());
            // Registers the new file so gallery apps can see it.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fos.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            String image_path = f.getAbsolutePath();
            imagName = image_path.substring(image_path.lastIndexOf("/") + 1);
            imgType = imagName.substring(imagName.lastIndexOf(".") + 1);
            Log.d("imageName",imagName);
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Reached only after an IOException.
        return "";
    }

    /**
     * Builds and queues the registration POST. The category, fee and message lists are flattened
     * into comma-separated strings, the other values come from the arguments and fields, and the
     * response message picks the result dialog. Only strImage, not the imageData argument, is
     * sent.
     */
    private void doRegistration(final String astrname, final String astrpass, final String astrphno, final String astraddress, final String astrprice, final String astrintime, final String astrouttime, final String astrpincode, final String astrmsg, final String imageData, final String catId, final String astrexperince) {
        // This local dialog hides the progressDialog field, and both response paths dismiss this
        // one.
        final ProgressDialog progressDialog = new ProgressDialog(Register.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // keep insertion order so the ids stay aligned with fees and messages
        LinkedHashSet<String> uniqueCatIds = new LinkedHashSet<String>(alcattid);
        alcattid.clear();
        alcattid.addAll(uniqueCatIds);

        // String.valueOf on a list gives "[3, 7]"; dropping the first character gives "3, 7]", and
        // getParams later drops the trailing bracket, giving "3, 7".
        final String astrocatid = String.valueOf(alcattid).substring(1);
        final String astromsges = String.valueOf(almsgges).substring(1);
        final String astrofess = String.valueOf(alfeesses).substring(1);

        if (astrocatid.equals("")){
            Snackbar.make(findViewById(R.id.donee_fragment), "Choose Category", Snackbar.LENGTH_SHORT).show();

        } else {
            // Volley calls getParams when it builds the body, so it reads the fields such as
            // imagName, poojaFlag and strImage as they are at that moment, not when the request
            // was created.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astrologyapp.example/api/RegAstrology", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    try {
                        // The reply is expected as a JSON array whose first object has a "Message"
                        // string.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            String message = jsonObject.getString("Message");
                            // Exact text decides the outcome: "Successfully Added" shows a check
                            // and clears the form, "Already Exits" shows a cross with an
                            // already-registered note, and anything else shows a generic failure.
                            if (message.equals("Successfully Added")) {
                                showDialog("Successfully registered", "0");

                                clearfields();
                            } else if (message.equals("Already Exits")) {
                                showDialog("Already registered", "1");
                            } else {
                                showDialog("Oops! Registration Failed", "1");
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any JSON or cast failure in the reply shows a retry alert plus a toast
                        // with the exception text.
                        new android.support.v7.app.AlertDialog.Builder(Register.this)
                                .setMessage("Oops ! your registration Failed. Try Again")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                    }
                                })
                                .show();
                        Toast.makeText(Register.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error, whether timeout, no connection or HTTP error, shows the
                    // same maintenance message.
                    progressDialog.dismiss();
                    new android.support.v7.app.AlertDialog.Builder(Register.this)
                            .setMessage("Server currently under maintenance, please try again later")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            })
                            .show();
                }
            })

            {
                // Assembles the form body; the joined list strings are cut by one character to
                // drop the closing bracket left from String.valueOf.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("Name", astrname);
                    map.put("MobileNo", astrphno);
                    map.put("Address", astraddress);
                    map.put("Password", astrpass);
                    // The three joined strings keep the same order, so the n-th id, fee and
                    // message belong together.
                    map.put("CategoryId",astrocatid.substring(0,astrocatid.length()-1));
                    map.put("Fees", astrofess.substring(0,astrofess.length()-1));
                    map.put("Message", astromsges.substring(0,astromsges.length()-1));

                    map.put("Pincode", astrpincode);
                    map.put("InTime", astrintime);
                    map.put("OutTime", astrouttime);
                    map.put("RegFees", "");
                    map.put("Pooja", poojaFlag);
                    map.put("OnlinePayment", onlinePayFlag);
                    map.put("Description", et_des.getText().toString());

                    // Keeps the part before the first dot, e.g. "12345.jpg" becomes "12345".
                    // Because the result is written back to imagName, the field stays stripped,
                    // and the extension travels separately in ImageType.
                    String[] parts = imagName.split("\\.");

                    if (parts.length > 0)
                        imagName = parts[0];

                    map.put("ImageName", imagName);
                    map.put("ImageType", imgType);

                    map.put("Experience", astrexperince);

                    // Holds "no image" unless a picture was picked or captured.
                    map.put("StrImage", strImage);
                    Log.d("astro parametr", String.valueOf(map.keySet()));
                    return map;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        }

    }

    /**
     * Empties the seven main text fields and hides the preview; the category lists, times, flags
     * and image strings are kept.
     */
    private void clearfields() {
        EditText arr[] = {etName, etPhno, etPass, etPincode, etMsg, etPrice, etAddress};
        for (int i = 0; i < arr.length; i++) {
            arr[i].setText("");
        }
        imageView.setVisibility(View.GONE);
    }

    /**
     * Time picker dialog that writes the chosen time, in 12-hour "hh:mm AM/PM" form, into the
     * static start or end field chosen by flag, which defaults to the start field.
     */
    public static class DatePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        public static final int FLAG_START_DATE = 0;
        public static final int FLAG_END_DATE = 1;
        private int flag = FLAG_START_DATE;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Opens at the current time in 12-hour mode, because the last argument turns off the
            // 24-hour view.
            return new TimePickerDialog(getActivity(), R.style.DateCustomStyle, this, hour, minute, false);


        }

        /**
         * Must be called before the dialog is shown to direct the result to the end field;
         * otherwise it goes to the start field.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * Converts the 0 to 23 hour to 12-hour text. Hours 12 and above get PM and hours above 12
         * lose 12, so 13:05 becomes "01:05 PM", 12:30 becomes "12:30 PM" and 0:15 becomes "00:15
         * AM".
         */
        @Override
        public void onTimeSet(TimePicker view, int hourgiven, int minute) {
            if (flag == FLAG_START_DATE) {
                String ampm;
                if (hourgiven <= 11) {
                    ampm = "AM";
                } else {
                    ampm = "PM";
                }
                int hours;
                if (hourgiven > 12) {
                    hours = hourgiven - 12;
                } else {
                    hours = hourgiven;
                }
                // The static string is refreshed here too, although the submit handler rereads the
                // field text before validating.
                mStartTime.setText(String.format("%02d", hours) + ":" + String.format("%02d", minute) + " " + ampm);

                inTime = mStartTime.getText().toString();
            } else if (flag == FLAG_END_DATE) {
                String ampm;
                if (hourgiven <= 11) {
                    ampm = "AM";
                } else {
                    ampm = "PM";
                }
                int hours;
                if (hourgiven > 12) {
                    hours = hourgiven - 12;
                } else {
                    hours = hourgiven;
                }
                mEndTime.setText(String.format("%02d", hours) + ":" + String.format("%02d", minute) + " " + ampm);
                outTiome = mEndTime.getText().toString();
            }
        }
    }

    /**
     * Routes taps on the two time fields to Configuration.showTimePicker for the tapped field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tp_intine:
                Configuration.showTimePicker(mStartTime, this);
                break;

            case R.id.tp_outtime:
                Configuration.showTimePicker(mEndTime, this);
                break;

        }
    }

    /**
     * Makes the toolbar's home arrow behave like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a non-cancelable result dialog: icon "0" uses the check image and any other value uses
     * the cross image.
     */
    void showDialog(String message, String icon) {
        AlertDialog.Builder myAlert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.succes_update_dialog, null);
        myAlert.setView(dialogView);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.imageView);
        if (icon.equals("0")) {
            imageView.setImageResource(R.drawable.check);
        } else {
            imageView.setImageResource(R.drawable.cross);
        }
        TextView byemsg = dialogView.findViewById(R.id.msg_tv);
        Button backtomenu = (Button) dialogView.findViewById(R.id.ok_btn);
        byemsg.setText(message);
        myAlert.setView(dialogView);
        myAlert.setCancelable(false);
        final AlertDialog dialog = myAlert.create();
        // OK both dismisses the dialog and goes back, so the register screen closes after any
        // result, success or failure.
        backtomenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Register.this.onBackPressed();

            }
        });
        dialog.show();

    }

}
