/*
 * Collects a client's property details and up to fifteen camera photos in a form, then posts them
 * as one request through the shared Volley queue. Tapping photo slot N stores its index in
 * photoIndex, shows a one-entry dialog and, once camera permission is held, launches the capture
 * with request code N. onActivityResult then shows the thumbnail, saves a JPEG copy to external
 * storage, and stores the encoded image and a generated name in slot N's strImage and photoName
 * fields. Submitting reads the form, runs validate, and only then sends the values plus those
 * per-slot fields. The server's Result field picks a success or failure dialog, and only success
 * replaces this fragment with MainFragment.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import telvotia.com.astrologyapp.activities.handlers.ImageAdapter;
import telvotia.com.astrologyapp.activities.handlers.ImageModel;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Vaastu extends Fragment {

    private EditText etName, etPhone, etFacing, etLandtype, etAddres, etOtherDetail, etDate, etTime, etFees, etSolutioin;
    /**
     * Slot N's view is ivN. Slots one to four come from the vclient_photo ids and slots five to
     * fifteen from the iv_addmorephotos ids, in order.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12, iv13, iv14, iv15;
    private ImageAdapter imageAdapter;
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Encoded photo for each slot, sent as PhotoN; strImage with no digit is slot one. Each starts
     * as the placeholder "no image" and changes only when a capture for that slot returns, so a
     * slot never filled is posted with that placeholder.
     */
    private String strImage = "no image", strImage2 = "no image", strImage3 = "no image", strImage4 = "no image", strImage5 = "no image", strImage6 = "no image", strImage7 = "no image", strImage8 = "no image",
            strImage9 = "no image", strImage10 = "no image", strImage11 = "no image", strImage12 = "no image", strImage13 = "no image", strImage14 = "no image", strImage15 = "no image";
    /**
     * Scratch value written by saveImage. It keeps the base name of the last file that saved, and
     * becomes the prefix of the fallback name when a later save throws IOException; before any
     * successful save that prefix is "noname".
     */
    private String imagName = "noname";
    /**
     * Sent as every TypeN parameter. saveImage overwrites it after each successful save with the
     * text after the file name's last dot, so it reads ".jpg" before the first capture and "jpg"
     * after it.
     */
    private String imgType = ".jpg";
    /**
     * Request codes for the fifteen photo slots. onActivityResult maps code N to iv N, strImage N
     * and photoName N.
     */
    private int[] photoRequestCodes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    /**
     * Index into photoRequestCodes of the slot last tapped. showPictureDialog writes it and
     * takePhotoFromCamera reads it, possibly much later, after a permission prompt, so the capture
     * fills whichever slot was tapped last.
     */
    int photoIndex = 0;
    /**
     * Per-slot names returned by saveImage and sent as NameN; each stays empty until that slot's
     * capture returns.
     */
    public String photoName1 = "", photoName2 = "", photoName3 = "",
            photoName4 = "", photoName5 = "", photoName6 = "", photoName7 = "", photoName8 = "", photoName9 = ""
            , photoName10 = "", photoName11 = "", photoName12 = "", photoName13 = "", photoName14 = "", photoName15 = "";
    private RecyclerView recyclerView;
    private Button btnSubmitClienrData;
    private SessionManager sessionManager;
    /**
     * relation is stored when submit is tapped and read later by getParams as the Relation
     * parameter.
     */
    private String catid, mobno, relation;
    Spinner spinner;
    /**
     * clientid comes from the fragment arguments; submitClient adds a ClientId parameter only when
     * it is not "0".
     */
    String address, otherdetail, phno, fees, solution, name, date, landtype, facing, time, clientid;
    private List<ImageModel> imageModelList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vaastu, container, false);
        imageModelList = new ArrayList<>();
        imageAdapter = new ImageAdapter(getActivity(), imageModelList);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);

        // The arguments Bundle must be present. "Catid" is posted as CategoryId, "phno" prefills
        // the phone field, and "clientid" is compared with "0" when the request body is built.
        catid = getArguments().getString("Catid");
        mobno = getArguments().getString("phno");
        clientid = getArguments().getString("clientid");
        sessionManager = new SessionManager(getActivity());
        etPhone = (EditText) view.findViewById(R.id.vclient_phno);
        // The prefilled number stays editable, and validate still requires the phone field to be
        // non-empty.
        etPhone.setText(mobno);
        etName = (EditText) view.findViewById(R.id.vclient_name);
        etFacing = (EditText) view.findViewById(R.id.vclient_facing);
        etLandtype = (EditText) view.findViewById(R.id.vclient_landtype);
        etAddres = (EditText) view.findViewById(R.id.vclient_address);
        etOtherDetail = (EditText) view.findViewById(R.id.vclient_otherdetail);
        etDate = (EditText) view.findViewById(R.id.vclient_date);
        etTime = (EditText) view.findViewById(R.id.vclient_time);
        etFees = (EditText) view.findViewById(R.id.vclient_fees);
        etSolutioin = (EditText) view.findViewById(R.id.vclient_solution);
        iv1 = (ImageView) view.findViewById(R.id.vclient_photo1);
        iv2 = (ImageView) view.findViewById(R.id.vclient_photo2);
        iv3 = (ImageView) view.findViewById(R.id.vclient_photo3);
        iv4 = (ImageView) view.findViewById(R.id.vclient_photo4);
        iv5 = (ImageView) view.findViewById(R.id.iv_addmorephotos);
        iv6 = (ImageView) view.findViewById(R.id.iv_addmorephotos1);
        iv7 = (ImageView) view.findViewById(R.id.iv_addmorephotos2);
        iv8 = (ImageView) view.findViewById(R.id.iv_addmorephotos3);
        iv9 = (ImageView) view.findViewById(R.id.iv_addmorephotos4);
        iv10 = (ImageView) view.findViewById(R.id.iv_addmorephotos5);
        iv11 = (ImageView) view.findViewById(R.id.iv_addmorephotos6);
        iv12 = (ImageView) view.findViewById(R.id.iv_addmorephotos7);
        iv13 = (ImageView) view.findViewById(R.id.iv_addmorephotos8);
        iv14 = (ImageView) view.findViewById(R.id.iv_addmorephotos9);
        iv15 = (ImageView) view.findViewById(R.id.iv_addmorephotos10);
        btnSubmitClienrData = (Button) view.findViewById(R.id.vclient_reg_btn);

        spinner = (Spinner) view.findViewById(R.id.spinner);
        // The spinner lists the R.array.relations strings; the text of the selected entry is
        // posted as Relation.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.relations));
        spinner.setAdapter(adapter);

        // Date and time are chosen through Configuration helpers that receive the target EditText.
        // validate later requires a date but not a time.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showcalendar(etDate, getActivity());
            }
        });

        etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showTimePicker(etTime, getActivity());
            }
        });

        // Each of the fifteen slot listeners passes photoRequestCodes[N - 1], which equals N. For
        // example, slot 3 passes 3, and showPictureDialog turns it back into index 2.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[0]);
            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[1]);
            }
        });

        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[2]);
            }
        });

        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[3]);
            }
        });

        iv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[4]);
            }
        });

        iv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[5]);
            }
        });

        iv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[6]);
            }
        });

        iv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[7]);
            }
        });

        iv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[8]);
            }
        });

        iv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[9]);
            }
        });

        iv11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[10]);
            }
        });

        iv12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[11]);
            }
        });

        iv13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[12]);
            }
        });

        iv14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[13]);
            }
        });

        iv15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog(photoRequestCodes[14]);
            }
        });

        btnSubmitClienrData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are read when the button is tapped, so any edit made before the tap is
                // included. They are then passed to submitClient as parameters.
                String phno = etPhone.getText().toString();
                String name = etName.getText().toString();
                String facing = etFacing.getText().toString();
                String landtype = etLandtype.getText().toString();
                String address = etAddres.getText().toString();
                String otherdetail = etOtherDetail.getText().toString();
                String date = etDate.getText().toString();
                String time = etTime.getText().toString();
                String fees = etFees.getText().toString();
                String solution = etSolutioin.getText().toString();
                // Kept in a field rather than a local because getParams reads it when Volley
                // builds the request body.
                relation = spinner.getSelectedItem().toString();

                // Nothing is sent unless every required field is filled. The keyboard is hidden
                // before submitClient puts up its progress dialog.
                if (validate()) {
                    Configuration.hideKeyboardFrom(getActivity());
                    submitClient(phno, name, facing, landtype, address, otherdetail, date, time, fees, solution);

                }
            }
        });


        return view;
    }

    @SuppressLint("LongLogTag")
    private void submitClient(String phno, String name, String facing, String landtype, String address, String otherdetail, String date, String time, String fees, String solution) {

        // Reads the "id" entry of the session's user details. It is final because the anonymous
        // request class captures it.
        final String astroId = sessionManager.getUserDetails().get("id");

        // Not cancelable, so the form is blocked until one of the three outcomes dismisses it: a
        // parsed reply, a JSON error, or a Volley error.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // POSTs the form. Volley delivers the reply or error to these listeners on the main
        // thread, which lets them touch dialogs directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.starcharts.example/api/AddClient", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("add_client", response);
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when Result is absent, and that path reaches
                    // the catch below. Only the exact text "success" counts as success; any other
                    // value shows the failure dialog.
                    String result = jsonObject.getString("Result");
                    if (result.equals("success")) {
                        showDialog("Client Successfully added", "0");
                    } else {
                        showDialog("Oops! Something Wrong. Try again later", "1");
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    progressDialog.dismiss();
                    showDialog("Oops! Something Wrong. Try again later", "1");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                showDialog("Oops! Something Wrong. Try again later", "1");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the POST body and form-encodes the returned
                // map. The captured parameters of submitClient shadow the same-named fields, so
                // the typed values are what get sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("AstrologerId", astroId);
                params.put("CategoryId", catid);
                params.put("Address", address);
                params.put("MobileNo", phno);
                params.put("Name", name);
                params.put("Facing", facing);
                params.put("LandType", landtype);
                params.put("OtherDetail", otherdetail);
                // OtherDetail and Problem both carry the same other-detail text.
                params.put("Problem", otherdetail);
                params.put("Date", date);
                params.put("Time", time);
                params.put("Fee", fees);
                params.put("Solution", solution);
                // Each slot adds three keys: PhotoN holds the encoded image or "no image", TypeN
                // holds the shared imgType, and NameN holds the saveImage name or "". Fifteen
                // slots give forty-five keys.
                params.put("Photo1", strImage);
                params.put("Type1", imgType);
                params.put("Name1", photoName1);
                params.put("Photo2", strImage2);
                params.put("Type2", imgType);
                params.put("Name2", photoName2);
                params.put("Photo3", strImage3);
                params.put("Type3", imgType);
                params.put("Name3", photoName3);
                params.put("Photo4", strImage4);
                params.put("Type4", imgType);
                params.put("Name4", photoName4);
                params.put("Photo5", strImage5);
                params.put("Type5", imgType);
                params.put("Name5", photoName5);
                params.put("Photo6", strImage6);
                params.put("Type6", imgType);
                params.put("Name6", photoName6);
                params.put("Photo7", strImage7);
                params.put("Type7", imgType);
                params.put("Name7", photoName7);
                params.put("Photo8", strImage8);
                params.put("Type8", imgType);
                params.put("Name8", photoName8);
                params.put("Photo9", strImage9);
                params.put("Type9", imgType);
                params.put("Name9", photoName9);
                params.put("Photo10", strImage10);
                params.put("Type10", imgType);
                params.put("Name10", photoName10);
                params.put("Photo11", strImage11);
                params.put("Type11", imgType);
                params.put("Name11", photoName11);
                params.put("Photo12", strImage12);
                params.put("Type12", imgType);
                params.put("Name12", photoName12);
                params.put("Photo13", strImage13);
                params.put("Type13", imgType);
                params.put("Name13", photoName13);
                params.put("Photo14", strImage14);
                params.put("Type14", imgType);
                params.put("Name14", photoName14);
                params.put("Photo15", strImage15);
                params.put("Type15", imgType);
                params.put("Name15", photoName15);
                params.put("Relation", relation);
                // The log is written before ClientId is added, so the logged map never shows it.
                Log.d("astro parametr", String.valueOf(params));

                // When clientid is "0" the map has no ClientId key; any other value is sent as is.
                if (clientid.equals("0")) {
                } else {
                    params.put("ClientId", clientid);
                }
                return params;
            }
        };

        // Only queues the request and returns at once. The outcome arrives later through the
        // listeners above.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void clearfields() {
        // Blanks only these six fields; facing, land type, address, time and all photo state keep
        // their values.
        EditText[] editTexts = {etName, etPhone, etOtherDetail, etDate, etFees, etSolutioin};
        for (EditText et : editTexts) {
            et.setText("");
        }
    }

    /**
     * The capture uses the tapped slot's requestCode as its request code. The dialog has only the
     * camera entry, so which is always 0 for it.
     */
    private void showPictureDialog(int requestCode) {
        // Turns the request code back into an array index. For example, code 3 gives index 2, and
        // photoRequestCodes[2] is 3 again when takePhotoFromCamera runs.
        photoIndex = requestCode - 1;
        // requireNonNull throws if the fragment is no longer attached to an activity.
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Capture photo from camera"
        };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // When permission is missing, checkPermission starts the request
                                // and returns false. The capture is then started from
                                // onRequestPermissionsResult if the user grants it.
                                if (checkPermission())
                                    takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * Matched in onRequestPermissionsResult to resume the camera capture.
     */
    public final static int MY_PERMISSIONS_REQUEST_CAMERA = 123;

    /**
     * Returns true only when the capture may start now. Below API 23, permissions are granted at
     * install, so it is always true there. A false result means a request or an explanation dialog
     * is in progress.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                // The system asks for an explanation after an earlier denial. Only the positive
                // button sends the request; cancelling that dialog requests nothing, so no capture
                // follows.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Camera permission is necessary to take photos!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Fragment.requestPermissions sends the answer to this fragment's
                            // onRequestPermissionsResult instead of the activity's.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                }
                return false;

            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    private void takePhotoFromCamera() {
        // With no EXTRA_OUTPUT, the camera app returns a small thumbnail Bitmap in the "data"
        // extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result fills the tapped slot: showPictureDialog set photoIndex to its index in
        // photoRequestCodes.
        startActivityForResult(intent, photoRequestCodes[photoIndex]);
    }

    /**
     * Matched in onRequestPermissionsResult to open the gallery picker after storage access is
     * granted.
     */
    public final static int REQUEST_WRITE_PERMISSION = 124;

    /**
     * On API 23 and later, the gallery opens only after the write permission is granted; earlier
     * versions open it directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            choosePhotoFromGallary();
        }
    }

    public void choosePhotoFromGallary() {
        // ACTION_PICK over the shared external image collection lets the user choose an existing
        // photo.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // GALLERY is 1, the same value as photoRequestCodes[0].
        startActivityForResult(galleryIntent, GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only these two codes are handled. A denial, or an empty grantResults array from an
        // interrupted request, does nothing. The camera case reuses the photoIndex set when the
        // slot was tapped.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                }
                break;
            case REQUEST_WRITE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallary();
                }
        }
    }

    /**
     * saveImage appends this to the external storage root to form the folder for saved photos.
     */
    private static final String IMAGE_DIRECTORY = "/Jyotish";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the slot's earlier image, encoding and name untouched; any
        // other result code goes on to the switch.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Codes 1 to 15 select slots one to fifteen; any other code is ignored.
            switch (requestCode) {
                case 1:
                    // Since photoRequestCodes[i] is i + 1, this check always holds when the case
                    // matches.
                    if (requestCode == photoRequestCodes[0]) {
                        // Reads the thumbnail Bitmap the camera app placed in the "data" extra.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        // Slot one is the only view whose visibility is set here; the other slots
                        // keep whatever visibility they already have.
                        iv1.setVisibility(View.VISIBLE);
                        iv1.setImageBitmap(bitmap);
                        // saveImage runs before encoding and also overwrites imgType, which every
                        // TypeN parameter shares.
                        photoName1 = saveImage(bitmap);
                        strImage = Configuration.encodeImage(bitmap);
                    }

                    break;
                // Cases 2 to 15 repeat case 1 for their own view and fields, without the
                // visibility change.
                case 2:
                    if (requestCode == photoRequestCodes[1]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv2.setImageBitmap(bitmap);
                        photoName2 = saveImage(bitmap);
                        strImage2 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 3:
                    if (requestCode == photoRequestCodes[2]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv3.setImageBitmap(bitmap);
                        photoName3 = saveImage(bitmap);
                        strImage3 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 4:
                    if (requestCode == photoRequestCodes[3]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv4.setImageBitmap(bitmap);
                        photoName4 = saveImage(bitmap);
                        strImage4 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 5:
                    if (requestCode == photoRequestCodes[4]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv5.setImageBitmap(bitmap);
                        photoName5 = saveImage(bitmap);
                        strImage5 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 6:
                    if (requestCode == photoRequestCodes[5]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv6.setImageBitmap(bitmap);
                        photoName6 = saveImage(bitmap);
                        strImage6 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 7:
                    if (requestCode == photoRequestCodes[6]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv7.setImageBitmap(bitmap);
                        photoName7 = saveImage(bitmap);
                        strImage7 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 8:
                    if (requestCode == photoRequestCodes[7]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv8.setImageBitmap(bitmap);
                        photoName8 = saveImage(bitmap);
                        strImage8 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 9:
                    if (requestCode == photoRequestCodes[8]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv9.setImageBitmap(bitmap);
                        photoName9 = saveImage(bitmap);
                        strImage9 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 10:
                    if (requestCode == photoRequestCodes[9]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv10.setImageBitmap(bitmap);
                        photoName10 = saveImage(bitmap);
                        strImage10 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 11:
                    if (requestCode == photoRequestCodes[10]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv11.setImageBitmap(bitmap);
                        photoName11 = saveImage(bitmap);
                        strImage11 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 12:
                    if (requestCode == photoRequestCodes[11]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv12.setImageBitmap(bitmap);
                        photoName12 = saveImage(bitmap);
                        strImage12 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 13:
                    if (requestCode == photoRequestCodes[12]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv13.setImageBitmap(bitmap);
                        photoName13 = saveImage(bitmap);
                        strImage13 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 14:
                    if (requestCode == photoRequestCodes[13]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv14.setImageBitmap(bitmap);
                        photoName14 = saveImage(bitmap);
                        strImage14 = Configuration.encodeImage(bitmap);
                    }
                    break;
                case 15:
                    if (requestCode == photoRequestCodes[14]) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        iv15.setImageBitmap(bitmap);
                        photoName15 = saveImage(bitmap);
                        strImage15 = Configuration.encodeImage(bitmap);
                    }
                    break;
            }
        }
    }

    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is built in memory at quality 100 before any file is opened.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // mkdirs also creates any missing parent folders of the target directory.
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // The file name is the current millisecond count plus ".jpg".
            File f = new File(wallpaperDirectory, System.currentTimeMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Asks the media scanner to index the new file so gallery apps can list it as
            // image/jpeg.
            MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            // Worked example: a file saved as 1000.jpg gives imagName "1000.jpg", then imgType
            // "jpg", then base name "1000". If the clock then reads 1002, the method returns
            // "10001002".
            imagName = f.getAbsolutePath();
            imagName = imagName.substring(imagName.lastIndexOf("/") + 1);

            imgType = imagName.substring(imagName.lastIndexOf(".") + 1);

            imagName = getFileNameWithoutExtension(f);
            return imagName + System.currentTimeMillis();

        } catch (IOException e1) {
            e1.printStackTrace();
            return imagName + System.currentTimeMillis();
        }
    }

    /**
     * The regex removes the last dot and the characters after it, provided at least one non-dot
     * character follows: "a.b.jpg" becomes "a.b" and "name." stays unchanged. A null or missing
     * file gives "".
     */
    private static String getFileNameWithoutExtension(File file) {
        String fileName = "";
        try {
            if ((file != null) && (file.exists())) {
                String name = file.getName();
                fileName = name.replaceFirst("[.][^.]+$", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileName = "";
        }
        return fileName;
    }


    /**
     * The else-if chain flags only the first empty field, checked in this order: name, address,
     * phone, land type, facing, date, fees, solution. Other detail and time are never required.
     * length counts characters, so text made only of spaces passes.
     */
    private boolean validate() {


        boolean valid = true;

        if (etName.length() == 0) {
            etName.setError("Enter name");
            etName.requestFocus();
            valid = false;
        } else if (etAddres.length() == 0) {
            etAddres.setError("Enter address");
            etAddres.requestFocus();
            valid = false;
        } else if (etPhone.length() == 0) {
            etPhone.setError("Enter Phno");
            etPhone.requestFocus();
            valid = false;
        } else if (etLandtype.length() == 0) {
            etLandtype.setError("enter landtype");
            etLandtype.requestFocus();
            valid = false;
        } else if (etFacing.length() == 0) {
            etFacing.setError("enter facing");
            etFacing.requestFocus();
            valid = false;
        } else if (etDate.length() == 0) {
            etDate.setError("enter date");
            etDate.requestFocus();
            valid = false;
        } else if (etFees.length() == 0) {
            etFees.setError("enter fees");
            etFees.requestFocus();
            valid = false;
        } else if (etSolutioin.length() == 0) {
            etSolutioin.setError("Enter Solution");
            etSolutioin.requestFocus();
            valid = false;
        }
        return valid;

    }

    /**
     * type "0" shows the check icon and any other value shows the cross. The dialog is not
     * cancelable, so OK is the only way out.
     */
    void showDialog(String msgs, String type) {
        // Uses the framework AlertDialog, not the support-library AlertDialog imported for the
        // other dialogs.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root is used because the dialog supplies the parent when the view is set.
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.succes_update_dialog, null);
        builder.setView(dialoglayout);

        ImageView imageView = (ImageView) dialoglayout.findViewById(R.id.imageView);

        if (type.equals("0")) {
            imageView.setImageResource(R.drawable.check);
        } else {
            imageView.setImageResource(R.drawable.cross);
        }


        TextView msg_tv = (TextView) dialoglayout.findViewById(R.id.msg_tv);
        Button ok = (Button) dialoglayout.findViewById(R.id.ok_btn);
        msg_tv.setText(msgs);

        builder.setView(dialoglayout);
        builder.setCancelable(false);
        final android.app.AlertDialog dialog = builder.create();
        // Captured as a final flag so the OK listener knows whether the outcome was a success.
        final boolean added = type.equals("0");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A success leaves this form for MainFragment; back-stack entries are disallowed,
                // so the back button does not return to it. After a failure the form stays.
                dialog.dismiss();
                if (!added) return;
                MainFragment mainFragment = new MainFragment();
                FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentManager.replace(R.id.frame, mainFragment).disallowAddToBackStack();
                fragmentManager.commit();

            }
        });
        dialog.show();

    }

}
