/*
 * Static helpers shared by the app's screens: a network check, progress and custom dialogs, date
 * and time pickers that write formatted text straight into a given field, bitmap scaling, Base64
 * encoding and keyboard hiding. The pickers also keep their last output in public static fields,
 * so any caller can read the most recent choice. opentTimePicker reopens at the hour and minute it
 * last stored. All of this state belongs to the class, not to an instance.
 */
package telvotia.com.astrologyapp.activities.handlers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import telvotia.com.astrologyapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class Configuration {

    /**
     * opentTimePicker reads these to seed its start time. Within this class only hourInt and
     * minInt are written, and only by that picker.
     */
    public static int dayInt;
    public static int monthInt;
    public static int yearInt;
    public static int hourInt;
    public static int minInt;
    /**
     * showTimePicker writes its last output text into both of these fields.
     */
    public static String intime,outtime;
    /**
     * showcalendar writes its last day/month/year text here.
     */
    public static String bdob;


    /**
     * Returns true when at least one network reported as WIFI or MOBILE is connected; other
     * network types are ignored.
     */
    public static boolean hasNetworkConnection(Context c) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        boolean wifi = false, mobile = false;
        for (NetworkInfo anetInfo : netInfo) {
            if (anetInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (anetInfo.isConnected())
                    wifi = true;
            if (anetInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (anetInfo.isConnected())
                    mobile = true;
        }

        return wifi || mobile;
    }

    /**
     * Shows the given progress dialog with the message and makes it non-cancelable.
     */
    public static void showDialog(String message, ProgressDialog prg_dialog) {

        prg_dialog.show();
        prg_dialog.setMessage(message);
        prg_dialog.setCancelable(false);

    }


    /**
     * Opens a date picker at today's date. On set it writes day/month/year without zero padding
     * and adds 1 because DatePicker months start at 0, so 5 March 1990 becomes "5/3/1990".
     */
    public static void showcalendar(EditText etDate, Context context){
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,R.style.DateCustomStyle,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        etDate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
                        bdob = etDate.getText().toString();

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();


    }

    /**
     * Opens a 12-hour time picker at the current time and writes zero-padded hour and minute with
     * AM or PM, so 15:05 becomes "03:05 PM" and 12:30 stays "12:30 PM". The text is also copied
     * into intime and outtime.
     */
    public static void showTimePicker(final TextView etTOB, Context context){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String AM_PM ;
                if(selectedHour < 12) {
                    AM_PM = "AM";
                } else {
                    AM_PM = "PM";
                }
                if(selectedHour>12){
                    selectedHour-=12;
                    etTOB.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute) + " " + AM_PM);
                    intime =etTOB.getText().toString();
                    outtime = etTOB.getText().toString();
                }
                else
                    etTOB.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute) + " " + AM_PM);
                intime =etTOB.getText().toString();
                outtime = etTOB.getText().toString();


            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();


    }



    /**
     * Loads the image at the given path through the content resolver, scales its longer side to
     * 400 pixels and returns it as Base64 PNG text.
     */
    public static String encodePath(String imgPath, Activity context) throws IOException {


        File file = new File(imgPath);
        try {
            new FileInputStream(file).close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

      Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(imgPath));

        bitmap = getResizedBitmap(bitmap,400);
       return BitMapToString(bitmap);

    }

    public static String BitMapToString(Bitmap bitmap){

        ByteArrayOutputStream baos=new  ByteArrayOutputStream();

        // PNG is lossless, so the quality value 60 doesn't change the output bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG,60, baos);

        byte [] b=baos.toByteArray();

        return Base64.encodeToString(b,Base64.DEFAULT);

    }

    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio. With maxSize
     * 400, 800x600 has ratio 1.33 and becomes 400x300, and 600x800 becomes 300x400. A square takes
     * the else branch and becomes maxSize on both sides, and smaller images are scaled up too.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }


    /**
     * Encodes the bitmap as full-quality JPEG, then as Base64 with the DEFAULT flag, which inserts
     * line breaks into the output.
     */
    public static String encodeImage(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG,100,baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public static void opentTimePicker(final TextView etTime, Context context){


        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.setTimeInMillis(System.currentTimeMillis());


        // set overwrites the hour and minute with hourInt and minInt, so the picker opens at the
        // time last chosen here rather than at the current time set just above.
        mcurrentTime.set(yearInt, monthInt + 1, dayInt, hourInt, minInt, 0);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hourInt = selectedHour;
                minInt = selectedMinute;

                boolean isPM = (selectedHour >= 12);
                // Converts the hour to 12-hour text with lowercase am/pm, so 0 shows as 12 am, 12
                // as 12 pm and 13 as 01 pm. Locale.ENGLISH keeps the digits ASCII.
                etTime.setText((String.format(Locale.ENGLISH, "%02d:%02d %s", (selectedHour == 12 || selectedHour == 0) ? 12 : selectedHour % 12, selectedMinute, isPM ? "pm" : "am")));

            }
        }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false);
        mTimePicker.show();}



    /**
     * Shows a full-screen, untitled dialog with the category_dialog layout over a transparent
     * background. It returns the dialog so the caller can find its views and later pass it to
     * closeDialog.
     */
    public static Dialog openDialog(Context context){

        Dialog dialog  = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.category_dialog);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }
    /**
     * Dismisses the dialog and puts the chosen text into the given view.
     */
    public static void closeDialog(Dialog dialog, TextView view, String text){
        dialog.dismiss();
        view.setText(text);
    }



    /**
     * Takes the window token from the focused view. When no view has focus, a new View is created
     * so there is still an object to take a token from.
     */
    public static void hideKeyboardFrom(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
