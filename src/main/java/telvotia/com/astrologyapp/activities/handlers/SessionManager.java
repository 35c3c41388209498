/*
 * Keeps the logged-in user's profile and a few app flags in one SharedPreferences file, which the
 * constructor opens once along with a single shared editor. The login overloads write a batch of
 * string keys plus a login flag. The getters read those keys back one at a time or together as a
 * map, and logoutUser wipes the whole file. Every writer except saveDeviceToken ends with commit,
 * so its values are on disk when the call returns; saveDeviceToken uses apply, which updates
 * memory at once and writes to disk later.
 */
package telvotia.com.astrologyapp.activities.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SessionManager {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;
    public static final String CATID = "catid";
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file is private to this app; the constructor
     * reads this field before any caller can change it.
     */
    public int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "Mypref";
    private static final String SHARED_PREF_NAME = "FCMSharedPref";
    private static final String TAG_TOKEN = "tagtoken";
    /**
     * Only the three-argument createLoginSession sets IS_LOGIN, and only the two longer overloads
     * set IS_LOGINO. isLoggedIno reads IS_LOGINO alone, so a session made with the short overload
     * reports false there.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_LOGINO = "IsLoggedInn";
    public static final String KEY_NAME = "name";
    public static final String PHNO = "phno";
    public static final String ID = "id";
    public static final String EXIT_ASK = "exit";
    public static final String PREFSNAME = "pref";


    // for astro...
    public static final String ASTROPIN = "astropin";
    public static final String ASTROFEES = "astrofees";
    public static final String ASTROADD = "astroadd";
    public static final String ASTRPASS = "pass";
    public static final String ASTROMSG = "astromsg";
    public static final String ASTROIMGURL = "imgurl";
    public static final String ASTROINTIME = "intime";
    public static final String ASTROOUTTIME = "outtime";
    public static final String Des = "des";
    public static final String Exp = "exp";
    private static final String ASTROREGFEES = "regfees";
    public static final String FEE = "fee";
    public static final String PDFstatus = "PDFstatus";
    public static final String PDFPath = "PDFPath";


    /**
     * pref and editor are fetched once here and shared by every method, so edits from different
     * calls go into the same editor until its next commit or apply.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Writes the flag and three identity keys only; astrologer and PDF keys left from an earlier
     * session keep their old values, because only logoutUser's clear removes them.
     */
    public void createLoginSession(String name, String phno, String id) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, name);
        editor.putString(PHNO, phno);
        editor.putString(ID, id);
        editor.commit();
    }

    /**
     * Stores the same keys as the fourteen-argument overload, plus PDFPath and PDFstatus.
     */
    public void createLoginSession(String nam, String ph, String idd, String aastroadd, String astrfee, String imgg, String in, String out, String msgg, String pinno, String cat, String pass, String descc, String exppp, String pdfstatus, String pdfpath) {


        editor.putBoolean(IS_LOGINO, true);
        editor.putString(KEY_NAME, nam);
        editor.putString(PHNO, ph);
        editor.putString(ID, idd);

        editor.putString(ASTROADD, aastroadd);
        editor.putString(ASTROFEES, astrfee);
        editor.putString(ASTROIMGURL, imgg);
        editor.putString(ASTROINTIME, in);
        editor.putString(ASTROOUTTIME, out);
        editor.putString(ASTROMSG, msgg);
        editor.putString(ASTROPIN, pinno);
        editor.putString(CATID, cat);
        editor.putString(ASTRPASS, pass);
        editor.putString(Des, descc);
        editor.putString(Exp, exppp);

        editor.putString(PDFPath, pdfpath);
        editor.putString(PDFstatus, pdfstatus);
        Log.d("dattaa_pref", pdfstatus);
        editor.commit();
    }

    /**
     * Writes the same keys as the sixteen-argument overload except the two PDF keys, so a PDF
     * status or path saved earlier survives this call and is still returned by getPDFstatus and
     * getPDFPath.
     */
    public void createLoginSession(String nam, String ph, String idd, String aastroadd, String astrfee, String imgg, String in, String out, String msgg, String pinno, String cat, String pass, String descc, String exppp) {


        editor.putBoolean(IS_LOGINO, true);
        editor.putString(KEY_NAME, nam);
        editor.putString(PHNO, ph);
        editor.putString(ID, idd);

        editor.putString(ASTROADD, aastroadd);
        editor.putString(ASTROFEES, astrfee);
        editor.putString(ASTROIMGURL, imgg);
        editor.putString(ASTROINTIME, in);
        editor.putString(ASTROOUTTIME, out);
        editor.putString(ASTROMSG, msgg);
        editor.putString(ASTROPIN, pinno);
        editor.putString(CATID, cat);
        editor.putString(ASTRPASS, pass);
        editor.putString(Des, descc);
        editor.putString(Exp, exppp);
        editor.commit();
    }

    /**
     * Only this setter and the sixteen-argument login write PDFstatus; getPDFstatus returns null
     * until one of them has run.
     */
    public void setPDFstatus(String ststu) {
        editor.putString(PDFstatus, ststu);
        editor.commit();
    }

    public String getPDFstatus() {
        return pref.getString(PDFstatus, null);
    }

    public String getPDFPath() {
        return pref.getString(PDFPath, null);
    }

    /**
     * Reads any string key from the same file and returns the literal "empty" instead of null when
     * the key is missing. Under SharedPreferences rules, passing a key stored as a boolean, such
     * as EXIT_ASK, throws ClassCastException.
     */
    public String getValue(String key) {
        SharedPreferences prefs = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return prefs.getString(key, "empty");
    }


    /**
     * Builds a fresh map with the same sixteen string keys on every call. A key that was never
     * written maps to null rather than being left out. The login flags, token, exit flag and page
     * are not included.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(PHNO, pref.getString(PHNO, null));
        user.put(ID, pref.getString(ID, null));

        user.put(ASTRPASS, pref.getString(ASTRPASS, null));
        user.put(CATID, pref.getString(CATID, null));
        user.put(ASTROPIN, pref.getString(ASTROPIN, null));
        user.put(ASTROMSG, pref.getString(ASTROMSG, null));
        user.put(ASTROOUTTIME, pref.getString(ASTROOUTTIME, null));
        user.put(ASTROINTIME, pref.getString(ASTROINTIME, null));
        user.put(ASTROIMGURL, pref.getString(ASTROIMGURL, null));
        user.put(ASTROFEES, pref.getString(ASTROFEES, null));
        user.put(ASTROADD, pref.getString(ASTROADD, null));
        user.put(Des, pref.getString(Des, null));
        user.put(Exp, pref.getString(Exp, null));
        user.put(PDFstatus, pref.getString(PDFstatus, null));
        user.put(PDFPath, pref.getString(PDFPath, null));
        return user;
    }

    /**
     * clear removes every key in the file, not just the login ones, so the device token, exit flag
     * and saved page are lost too.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }

    /**
     * Returns false until setExitBox runs; after that, only logoutUser clearing the file turns it
     * back to false.
     */
    public boolean getExitBox() {
        return pref.getBoolean(EXIT_ASK, false);
    }

    public void setExitBox() {
        editor.putBoolean(EXIT_ASK, true);
        editor.commit();
    }

    public boolean isLoggedIno() {
        return pref.getBoolean(IS_LOGINO, false);
    }


    //storing the token on shared preferences//
    public boolean saveDeviceToken(String token) {
        editor.putString(TAG_TOKEN, token);
        // Uses apply rather than commit: the in-memory value is visible to getDeviceToken at once,
        // but the disk write happens later and reports no result, so the true returned below says
        // nothing about success.
        editor.apply();
        return true;
    }

    //getting the token from shared preferences//
    public String getDeviceToken() {
        // Fetches the preferences by name again instead of using pref; both point to the same
        // file, and a missing token gives null.
        SharedPreferences prefs = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return prefs.getString(TAG_TOKEN, null);
    }


    /**
     * Returns an empty string, not null, when set_page has never run; both methods use the literal
     * key "pag".
     */
    public String get_page() {
        return pref.getString("pag", "");

    }

    public void set_page(String pg) {
        editor.putString("pag", pg);
        editor.commit();
    }


}
