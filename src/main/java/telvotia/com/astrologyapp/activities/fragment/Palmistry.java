/*
 * Collects a client's details and up to four hand photos and posts them to the AddClient endpoint.
 * onCreateView reads Catid, phno and clientid from the arguments, wires the date and time pickers,
 * and gives each hand image its own request code. Tapping a hand runs showPictureDialog, then
 * checkPermission, then the camera; onActivityResult puts the returned picture in the matching
 * view, saves it with saveImage and keeps its encoded form in strImage to strImage4. Submit copies
 * the fields into the client strings, runs validate and then submitClient, whose getParams builds
 * the POST body from those strings and images. The server's Result decides, through showDialog,
 * whether the form is cleared and MainFragment shown.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.Manifest;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Palmistry extends Fragment {

    /**
     * Request code handed to ActivityCompat.requestPermissions when asking for the camera
     * permission.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 123;
    /**
     * Request code used by requestPermission when asking for external storage write access.
     */
    public static final int REQUEST_WRITE_PERMISSION = 124;
    /**
     * Appended to the external storage root by saveImage to form the folder that saved photos go
     * into.
     */
    private static final String IMAGE_DIRECTORY = "/Jyotish";
    private SessionManager sessionManager;
    private EditText etName,etPhone,etdob,etpob,etAddres,etNickname,etot,etDate,etTime,etTOB,etSolutioin,etFees;
    private Button btnSubmitClienrData;
    /**
     * Form values copied from the EditTexts at submit time; validate checks them and submitClient
     * sends them.
     */
    String clentName,clientPhno, clientdob, clienttob, clienpob, clientadd, clientNick, clientot, clientdate, clienttime, clientfees, clientsolution,relation;
    /**
     * Category id from the fragment arguments, sent as CategoryId.
     */
    private String catid;
    /**
     * mobno prefills the phone field; clientid "0" means no ClientId is added to the request, any
     * other value is sent as ClientId.
     */
    String mobno,clientid;
    /**
     * Sent unchanged as the Facing and LandType parameters.
     */
    private String facing="facing";
    private String landtype="landtype";
    private int GALLERY = 1, CAMERA = 2;
    /**
     * "no image" marks an empty photo slot; getParams adds Photo, Type and Name keys only for
     * slots that no longer hold it.
     */
    String strImage = "no image", strImage2= "no image", strImage3= "no image", strImage4= "no image";

    /**
     * Codes for left front, left back, right front and right back, in that order; onActivityResult
     * switches on the same values.
     */
    int[] photoRequestCodes = {1, 2, 3, 4};
    /**
     * imagName starts as the creation time in milliseconds and is overwritten by saveImage;
     * imgType is reset from each saved file's extension and is sent as Type1 to Type4.
     */
    String imagName = System.currentTimeMillis() + "", imgType = "jpg";
    private ImageView ivLeftBack, ivLeftFront, ivRightFront, ivRightBack;
    int m = 0;
    Intent i, ii;
    /**
     * Static, so these saved-file names are shared by every Palmistry instance and outlive a
     * single fragment.
     */
    public static String fileName1,fileName2,fileName3,fileName4;
    Spinner spinner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View Rootview=inflater.inflate(R.layout.fragment_palmistry, container, false);
        // The fragment expects arguments carrying Catid, phno and clientid; without arguments this
        // line throws, and a null clientid would throw later in getParams.
        catid=getArguments().getString("Catid");
        mobno=getArguments().getString("phno");
        clientid=getArguments().getString("clientid");

        sessionManager=new SessionManager(getActivity());
        etPhone=Rootview.findViewById(R.id.client_phno);
        etPhone.setText(mobno);
        etName = Rootview.findViewById(R.id.client_name);
        etdob = Rootview.findViewById(R.id.client_dob);
        etpob = Rootview.findViewById(R.id.client_pob);
        etTOB = Rootview.findViewById(R.id.client_tob);
        etAddres = Rootview.findViewById(R.id.client_address);
        etNickname = Rootview.findViewById(R.id.client_nickname);
        etot = Rootview.findViewById(R.id.client_ot);
        etDate = Rootview.findViewById(R.id.client_date);
        etTime = Rootview.findViewById(R.id.client_time);
        etFees = Rootview.findViewById(R.id.client_fees);
        etSolutioin = Rootview.findViewById(R.id.client_solution);


        ivLeftBack = Rootview.findViewById(R.id.client_lhand_back);
        ivLeftFront = Rootview.findViewById(R.id.client_lhand_front);
        ivRightFront = Rootview.findViewById(R.id.client_rhand_front);
        ivRightBack = Rootview.findViewById(R.id.client_rhand_back);
        btnSubmitClienrData = Rootview.findViewById(R.id.client_reg_btn);
        LinearLayout ll = Rootview.findViewById(R.id.image_layout);



        //relation spinner
        spinner = Rootview.findViewById(R.id.spinner);
        // Relation choices come from R.array.relations; the selected entry is sent as Relation.
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.relations));
        spinner.setAdapter(adapter);


        // Adds ten blank 80 by 60 ImageViews to image_layout; nothing here sets an image or
        // listener on them.
        for (int j = 0; j < 10; j++) {

            ImageView image = new ImageView(getActivity());
            image.setLayoutParams(new android.view.ViewGroup.LayoutParams(80, 60));
            image.setMaxHeight(20);
            image.setMaxWidth(20);
            ll.addView(image);
        }

        // Date fields open the calendar through Configuration.showcalendar and time fields the
        // time picker, each writing into the tapped field.
        etdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Configuration.showcalendar(etdob, getActivity());
            }
        });
        etTOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showTimePicker(etTOB, getActivity());
            }
        });
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showcalendar(etDate, getActivity());
            }
        });
        etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showTimePicker(etTime, getActivity());
            }
        });


        // Each hand view passes its own code from photoRequestCodes, so the captured picture comes
        // back to the matching slot.
        ivLeftFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog(photoRequestCodes[0]);
            }
        });

        ivLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog(photoRequestCodes[1]);
            }
        });

        ivRightFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog(photoRequestCodes[2]);
            }
        });

        ivRightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog(photoRequestCodes[3]);
            }
        });



        btnSubmitClienrData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read at tap time so validate and the request see what the user last
                // typed.
                clentName = etName.getText().toString();
                clientPhno = etPhone.getText().toString();
                clientdob = etdob.getText().toString();
                clienttob = etTOB.getText().toString();
                clienpob = etpob.getText().toString();
                clientadd = etAddres.getText().toString();
                clientNick = etNickname.getText().toString();
                clientot = etot.getText().toString();
                clientdate = etDate.getText().toString();
                clienttime = etTime.getText().toString();
                clientfees = etFees.getText().toString();
                clientsolution = etSolutioin.getText().toString();

                if (validate()) {
                    // The keyboard is hidden before the request starts so the progress dialog and
                    // result dialog are not covered.
                    Configuration.hideKeyboardFrom(getActivity());
                    submitClient(clentName,clientPhno, clientdob, clienttob, clienpob, clientadd, clientNick, clientot, clientdate, clienttime, clientfees, clientsolution);

                }

            }
        });

        return Rootview;
    }

    /**
     * Parameters are final because the anonymous getParams captures them and Volley calls it only
     * when the request is sent.
     */
    private void submitClient(final String clentName,final  String clientPhno, final String clientdob,
                              final String clienttob, final String clienpob, final String clientadd,
                              final String clientNick, final String clientot, final String clientdate,
                              final String clienttime, final String clientfees, final String clientsolution) {
        // The astrologer id comes from the stored session under the "id" key.
        final String astro_id= sessionManager.getUserDetails().get("id");

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        // Not cancelable, so the form cannot be submitted again while a request runs; both
        // listeners dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("add_client_res",response);
                progressDialog.dismiss();
                try {
                    // The reply must be a JSON object with a Result string; a non-JSON body or a
                    // missing key lands in the catch and shows the failure dialog.
                    JSONObject object = new JSONObject(response);
                    final String server_res=object.getString("Result");
                    // The form is cleared only on a success result.
                    if(server_res.equals("success")){
                        showDialog("Client Successfully added","0");
                        clearfields();
                    }else {
                        showDialog("Oops! Something Wrong. Try again later","1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("Error.1=====>", e.getMessage()+" ");
                    showDialog("Oops! Something Wrong. Try again later","1");
                }
            }
        };
        Response.ErrorListener errlistener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors end here: the progress dialog is dismissed and the
                // failure dialog shown, leaving the form as it was.
                Log.d("Error.2=====>", error.getMessage() + " ");
                progressDialog.dismiss();
                showDialog("Oops! Something Wrong. Try again later","1");
            }
        };

        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.stars-api.example/api/AddClient", listener, errlistener) {
            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams while building the POST body, so the image strings and
                // spinner are read at send time.
                Map<String, String> astro_parametr = new HashMap<>();
                astro_parametr.put("AstrologerId", astro_id);
                astro_parametr.put("CategoryId", catid);
                astro_parametr.put("MobileNo", clientPhno);
                astro_parametr.put("Name", clentName);
                astro_parametr.put("Address", clientadd);

                // the server expects the date of birth as month/day/year
                String dateOfBirth = etdob.getText().toString();
                // The picker text is day/month/year with two slashes; for example 25/12/1990
                // splits into 25, 12 and 1990 and is sent as 12/25/1990, while empty text is sent
                // as is.
                if(!dateOfBirth.equals("")) {
                    String[] separated = clientdob.split("/");
                    String day = separated[0];
                    String mon = separated[1];
                    String year = separated[2];
                    dateOfBirth = mon + "/" +day  + "/"  + year;
                    Log.d("data_format ", dateOfBirth) ;
                }

                astro_parametr.put("DOB", dateOfBirth);

                astro_parametr.put("POB", clienpob);
                astro_parametr.put("TOB", clienttob);

                astro_parametr.put("NickName", clientNick);
                astro_parametr.put("OtherDetail", clientot);
                // The same other-details text is sent under both OtherDetail and Problem.
                astro_parametr.put("Problem", clientot);

                astro_parametr.put("Date",clientdate);
                astro_parametr.put("Time",clienttime);
                astro_parametr.put("Fee",clientfees);
                astro_parametr.put("Solution",clientsolution);

                astro_parametr.put("Facing",facing);
                astro_parametr.put("LandType",landtype);


                // Each filled slot adds its encoded photo, the last saved file type and the name
                // saveImage returned for it; empty slots add no keys.
                if(!strImage.equals("no image")){
                    astro_parametr.put("Photo1", strImage);
                    astro_parametr.put("Type1", imgType);
                    astro_parametr.put("Name1", fileName1);
                }
                if(!strImage2.equals("no image")){
                    astro_parametr.put("Photo2", strImage2);
                    astro_parametr.put("Type2", imgType);
                    astro_parametr.put("Name2", fileName2);
                }
                if(!strImage3.equals("no image")){
                    astro_parametr.put("Photo3", strImage3);
                    astro_parametr.put("Type3", imgType);
                    astro_parametr.put("Name3", fileName3);
                }
                if(!strImage4.equals("no image")){
                    astro_parametr.put("Photo4", strImage4);
                    astro_parametr.put("Type4", imgType);
                    astro_parametr.put("Name4", fileName4);
                }


                // for getting client relation
                astro_parametr.put("Relation",spinner.getSelectedItem().toString());

                Log.d("astro_parametr",String.valueOf(astro_parametr));
                // A clientid of "0" sends no ClientId; any other value is added so the server
                // receives it with the rest of the client data.
                if(clientid.equals("0")){
                    return astro_parametr;
                }else {
                    astro_parametr.put("ClientId",clientid);
                    return astro_parametr;
                }
            }
        };

        // The shared Volley queue from AppController sends the request; the listeners above run
        // when it finishes.
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Offers a single camera action, which is index 0, and passes requestCode through so the
     * result reaches the right hand slot.
     */
    private void showPictureDialog(final int requestCode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        builder.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Capture photo from camera"};
        builder.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // checkPermission returns false while a permission request is
                                // pending, so the camera is not started on that tap.
                                if (checkPermission()) {
                                    takePhotoFromCamera(requestCode);
                                }
                                break;

                        }
                    }
                });
        builder.show();
    }



    /**
     * Returns true when the camera permission is already granted or the device is below Android M,
     * where runtime permission does not apply; otherwise it asks for it and returns false.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
                    // When the user has denied the permission before, an explanation dialog is
                    // shown first and the request is made only from its positive button.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Camera permission is necessary to take photos!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request goes through the activity, so its result is delivered to
                            // the activity's permission callback.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void takePhotoFromCamera(int Requestcodes) {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with the same request code.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Requestcodes);
    }

    /**
     * On Android M and above it asks for storage write access; below M it opens the gallery picker
     * at once.
     */
    private void requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            choosePhotoFromGallary();
        }
    }

    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // GALLERY is 1, the same value as the first photo request code.
        startActivityForResult(galleryIntent, GALLERY);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the slot untouched, keeping "no image" or the earlier photo.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Case labels 1 to 4 equal photoRequestCodes[0] to photoRequestCodes[3], so each inner check
        // matches its case.
        switch (requestCode) {
            case 1:
                if(requestCode==photoRequestCodes[0]){
                    // Without an output file, the camera app returns its picture as a small bitmap
                    // under the "data" extra; data must be non-null here.
                    Bitmap  bitmapLeftFont = (Bitmap) data.getExtras().get("data");
                    ivLeftFront.setVisibility(View.VISIBLE);
                    ivLeftFront.setImageBitmap(bitmapLeftFont);
                    // The bitmap is saved first to get the name sent as Name1, then encoded for
                    // the Photo1 parameter.
                    fileName1=saveImage(bitmapLeftFont);
                    strImage = Configuration.encodeImage(bitmapLeftFont);
                }
                break;

            case 2:
                if(requestCode==photoRequestCodes[1]){
                    Bitmap  bitmapLeftBack  = (Bitmap) data.getExtras().get("data");
                    ivLeftBack.setImageBitmap(bitmapLeftBack);
                    fileName2=saveImage(bitmapLeftBack);
                    strImage2 = Configuration.encodeImage(bitmapLeftBack);
                }
                break;

            case 3:
                if(requestCode==photoRequestCodes[2]){
                    Bitmap  bitmapRightFront  = (Bitmap) data.getExtras().get("data");
                    ivRightFront.setImageBitmap(bitmapRightFront);
                    fileName3=saveImage(bitmapRightFront);
                    strImage3 = Configuration.encodeImage(bitmapRightFront);
                }
                break;

            case 4:
                if(requestCode==photoRequestCodes[3]){
                    Bitmap  bitmapRightBack  = (Bitmap) data.getExtras().get("data");
                    ivRightBack.setImageBitmap(bitmapRightBack);
                    fileName4=saveImage(bitmapRightBack);
                    strImage4 = Configuration.encodeImage(bitmapRightBack);
                }
                break;
        }


    }

    /**
     * Writes the bitmap as a JPEG into the external IMAGE_DIRECTORY folder and returns a name
     * built from the file name and the current time.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG quality; the whole image is buffered in memory before
        // writing.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // Named after the current milliseconds, so each capture gets a new file.
            File f = new File(wallpaperDirectory, System.currentTimeMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Lets the media scanner index the new file so other apps can see it.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            // Worked example: for /Jyotish/1000.jpg, imagName becomes 1000.jpg, imgType becomes
            // jpg, then imagName becomes 1000 without the extension.
            imagName = f.getAbsolutePath();
            imagName = imagName.substring(imagName.lastIndexOf("/") + 1);
            imgType = imagName.substring(imagName.lastIndexOf(".") + 1);
            imagName = getFileNameWithoutExtension(f);
            // The returned name is the base name followed by another current-time reading, e.g.
            // 1000 then 1005 gives "10001005".
            return imagName + System.currentTimeMillis() ;

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // On an IOException no file is written and the result reuses the previous imagName with
        // the current time appended.
        return imagName + System.currentTimeMillis();
    }

    /**
     * Returns the file name without its last extension, or an empty string when the file is null
     * or does not exist.
     */
    private static String getFileNameWithoutExtension(File file) {
        String fileName = "";

        try {
            if (file != null && file.exists()) {
                String name = file.getName();
                // The pattern removes only the last dot and what follows, so a.b.jpg becomes a.b
                // and a name without a dot stays as it is.
                fileName = name.replaceFirst("[.][^.]+$", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
    /**
     * Address and nickname are not in this list and keep their text; the photo views and encoded
     * image strings are not reset either.
     */
    private void clearfields() {
        EditText[] allEditText = {etName, etPhone, etdob, etTOB, etpob, etot, etDate, etTime, etFees, etSolutioin};
        for (EditText eachItem : allEditText) {
            eachItem.setText("");
        }
    }

    /**
     * Checks required fields in a fixed order and marks only the first empty one with an error and
     * focus; nickname and other details may be left empty.
     */
    private boolean validate()
    {
        boolean status = false;

        if (clentName.length()==0)
        {
            etName.setError("Enter name");
            etName.requestFocus();
        }
        else if(clientdob.length()==0)
        {
            etdob.setError("Enter Date Of Birth");
            etdob.requestFocus();
        }
        else if(clientadd.length()==0)
        {
            etAddres.setError("Enter address");
            etAddres.requestFocus();
        }
        else if(clientPhno.length()==0)
        {
            etPhone.setError("Enter Phno");
            etPhone.requestFocus();
        }

        else if(clienpob.length()==0)
        {
            etpob.setError("enter place of birth");
            etpob.requestFocus();
        }
        else if(clienttob.length()==0)
        {
            etTOB.setError("enter time of birth");
            etTOB.requestFocus();
        }
        else if(clientdate.length()==0)
        {
            etDate.setError("enter date");
            etDate.requestFocus();
        }
        else if(clientfees.length()==0)
        {
            etFees.setError("enter fees");
            etFees.requestFocus();
        }
        else if(clientsolution.length()==0)
        {
            etSolutioin.setError("Enter Solution");
            etSolutioin.requestFocus();
        }

        else {
            status = true;
        }
        return status;

    }

    /**
     * Shows the result dialog; type "0" means success with a check icon, any other value a cross
     * icon.
     */
    void showDialog(final String msg, final String type){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog supplies its own container once the view is
        // set.
        View dialogView =inflater.inflate(R.layout.succes_update_dialog, null);
        builder.setView(dialogView);
        ImageView iv= dialogView.findViewById(R.id.imageView);
        if(type.equals("0")){
            iv.setImageResource(R.drawable.check);
        }else {
            iv.setImageResource(R.drawable.cross);
        }

        final TextView tv = (TextView) dialogView.findViewById(R.id.msg_tv);
        final Button ok_btn =  dialogView.findViewById(R.id.ok_btn);
        tv.setText(msg);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final android.app.AlertDialog dialog = builder.create();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!type.equals("0")) return; // after a failure the form stays, with its input
                // After success, OK replaces this form in R.id.frame with a new MainFragment.
                MainFragment categoryfragment = new MainFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, categoryfragment).disallowAddToBackStack();
                transaction.commit();

            }
        });
        dialog.show();
    }
}
