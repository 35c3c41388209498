/*
 * Lets the user look up clients by mobile number and start a reading for one of them. Once the
 * number field holds at least ten characters and typing pauses for about a second,
 * ifphnoAlreadyExists posts the astrologer id and number to the server, keeps only the returned
 * entries whose number matches exactly, and lists them; when none match it offers to add a new
 * client. Tapping a row opens BlankFragment with that client's saved details, while the row's add
 * button or the button under the field opens the category dialog from dielogShow. That dialog
 * loads categories through hitCategory and, on a pick, replaces the frame with the matching
 * reading screen, passing the typed number and the shared Clientid, which a lookup resets to "0"
 * and a row's add button sets to that row's client.
 */
package telvotia.com.astrologyapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.Category_dialog_Adapter;
import telvotia.com.astrologyapp.activities.adapters.ClientAdapterbymobile;
import telvotia.com.astrologyapp.activities.fragment.BlankFragment;
import telvotia.com.astrologyapp.activities.fragment.HoroScope;
import telvotia.com.astrologyapp.activities.fragment.Numereology;
import telvotia.com.astrologyapp.activities.fragment.Palmistry;
import telvotia.com.astrologyapp.activities.fragment.TarrotCard;
import telvotia.com.astrologyapp.activities.fragment.Vaastu;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;
import telvotia.com.astrologyapp.activities.model.Category_model;
import telvotia.com.astrologyapp.activities.model.NewClientmodel;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviousClient extends Fragment {

    private RecyclerView rvPreviousClient;
    private SessionManager sessionManager;
    private RecyclerView recyclerView;
    /**
     * Spinner shown while a lookup runs; the response and error listeners close it.
     */
    private AlertDialog progressDialog;
    private ClientAdapterbymobile allClientAdapter;
    /**
     * Handed to the adapter at creation and afterwards only cleared and refilled in place, with
     * the adapter notified after each change rather than replaced.
     */
    private List<NewClientmodel> modelList;
    /**
     * Runs input_finish_checker after the delay; the text watcher removes it on every change and
     * reposts it, so only the check from the latest edit survives.
     */
    Handler handler=new Handler();
    Runnable input_finish_checker;
    Button imageView_addClient,add_btn,edit_btn;
    private Button button;
    /**
     * Pause in milliseconds between the last qualifying edit and the lookup.
     */
    long delay=1000;
    /**
     * Time of the latest edit that left ten or more characters, compared against by the delayed
     * check.
     */
    long last_text_edit=0;
    /**
     * Clientid is the client id the category dialog passes on, "0" when no row has been chosen;
     * phoneno keeps the field text from the latest edit so the delayed lookup reads it when it
     * runs.
     */
    String Clientid="0",catid,phoneno;
    private String relation;
    private EditText etphno;
    private ImageView imageView;
    /**
     * Categories from the last hitCategory response in adapter order; the dialog's click handler
     * reads the picked id from it by position.
     */
    List<Category_model> list_category = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.previous_client_detail,container,false);

        sessionManager=new SessionManager(getActivity());

        this.progressDialog = new SpotsDialog(getActivity(),R.style.Custom);
        etphno=(EditText)v.findViewById(R.id.et_phno);
        imageView_addClient = (Button) v.findViewById(R.id.imageView_addClient);
        recyclerView=(RecyclerView)v.findViewById(R.id.cardView);
        modelList = new ArrayList<>();
        allClientAdapter=new ClientAdapterbymobile(getActivity(),modelList);
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(allClientAdapter);


        // The row's listeners are attached when the touch listener reports a click on it; they
        // capture that row's position and read modelList only when clicked.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final  int position) {
                add_btn=(Button)view.findViewById(R.id.add_btn);
                add_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A row's own add button picks that client, so the reading opened from the
                        // dialog carries its id instead of "0".
                        NewClientmodel model= modelList.get(position);
                        Clientid=model.getClientId();
                        dielogShow();



                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        BlankFragment blankFragment=new BlankFragment();

                        NewClientmodel model= modelList.get(position);
                        // Every saved field of the client goes to BlankFragment under these keys.
                        Bundle args = new Bundle();
                        args.putString("mobno",model.getMobileNo());
                        args.putString("ClientId",model.getClientId());
                        args.putString("MappingId",model.getMappingId());
                        args.putString("name",model.getName());
                        args.putString("relation",model.getRelation());
                        args.putString("oldfees",model.getFee());
                        args.putString("oldsolution",model.getSolution());
                        args.putString("DOB",model.getDOB());
                        args.putString("olddate",model.getDate());
                        args.putString("category",model.getCategoryId());
                        args.putString("NickName",model.getNickName());
                        args.putString("problem",model.getOtherDetail());
                        args.putString("address",model.getAddress());
                        args.putString("POB",model.getPOB());
                        args.putString("TOB",model.getTOB());
                        blankFragment.setArguments(args);

                        // Adding to the back stack lets Back return here; clearing the field fires
                        // the text watcher, which cancels any pending lookup and hides the add
                        // button.
                        getFragmentManager().beginTransaction().replace(R.id.frame,blankFragment).addToBackStack("").commit();
                        etphno.setText("");

                    }
                });


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        imageView_addClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Nothing opens while the field is empty; the button is made visible only when
                    // a lookup finds a match.
                    if(!etphno.getText().toString().equals("")) {
                        dielogShow();
                    }

            }
        });
        // looks up the number once typing has paused
        input_finish_checker= new Runnable() {
            @Override
            public void run() {
                // The check is posted delay ms after last_text_edit is set, so it runs about 1000
                // ms after the latest qualifying edit, past the 500 ms threshold. For example, a
                // tenth digit typed at time t posts a check for t+1000; an eleventh digit at t+400
                // removes it and posts one for t+1400, which looks up the eleven-character text.
                if (System.currentTimeMillis() > (last_text_edit + delay - 500))
                {
                    Configuration.hideKeyboardFrom(getActivity());
                    ifphnoAlreadyExists(phoneno);
                }
            }
        };

        etphno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
                // Every change cancels the pending check, including edits that drop below ten
                // characters, so a shortened number is not looked up.
                handler.removeCallbacks(input_finish_checker);
            }

            @Override
            public void afterTextChanged(Editable editable) {

                phoneno = "" + editable;
                // Only ten or more characters start the pause timer; shorter text hides the add
                // button.
                if (editable.length() > 9) {
                    last_text_edit = System.currentTimeMillis();
                    handler.postDelayed(input_finish_checker, delay);
                }else
                {
                    imageView_addClient.setVisibility(View.GONE);

                }

            }
        });



        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A lookup still waiting for the typing pause is dropped with the view it would fill.
        handler.removeCallbacks(input_finish_checker);
    }

    /**
     * Looks up mobno for the signed-in astrologer. It shows the list and a spinner that an outside
     * touch cannot dismiss, then queues a POST whose response replaces modelList.
     */
    private void ifphnoAlreadyExists(final String mobno) {

        recyclerView.setVisibility(View.VISIBLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Astrologer id from the session's user details under "id", captured here so getParams can
        // send it later.
        final String astroId = sessionManager.getUserDetails().get("id");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astroservice.example//Api/GetClientByMobileNo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            // The response can arrive after the fragment has left its activity, and the steps
            // below need one to build dialogs.
            if (getActivity() == null) return;
            Log.d("resposed",response);
                try {
                    // Earlier results are dropped before parsing, so the list shows only this
                    // response's matches.
                    modelList.clear();
                    JSONArray array = new JSONArray(response);
                    boolean NumberExist=false;
                    for (int i=0;i<array.length();i++){
                        JSONObject clientJson = (JSONObject)array.get(i);
                        String MobileNo=clientJson.getString("MobileNo");
                        // Entries are kept only when their MobileNo equals mobno exactly as a
                        // string, so a number stored with different spacing or prefix is skipped.
                        if (MobileNo.equals(mobno)){
                            String AstrologerId=clientJson.getString("AstrologerId");
                            String ClientId=clientJson.getString("ClientId");
                            String Name=clientJson.getString("Name");
                            String MobileNo1=clientJson.getString("MobileNo");
                            String DOB=clientJson.getString("DOB");
                            String POB=clientJson.getString("POB");
                            // TOB uses optString, so a missing key yields an empty string. Every
                            // other field uses getString, where a missing key throws JSONException
                            // and ends the loop; entries added before that stay listed, since the
                            // adapter was notified after each.
                            String TOB=clientJson.optString("TOB");
                            String Address=clientJson.getString("Address");
                            String CategoryId=clientJson.getString("CategoryId");
                            String reltion=clientJson.getString("Relation");
                            String Message=clientJson.getString("Message");
                            NewClientmodel newClientmodel =new NewClientmodel();
                            newClientmodel.setAstrologerId(AstrologerId);
                            newClientmodel.setClientId(ClientId);
                            newClientmodel.setMappingId(clientJson.getString("MappingId"));
                            newClientmodel.setFee(clientJson.getString("Fee"));
                            newClientmodel.setSolution(clientJson.getString("Solution"));
                            newClientmodel.setNickName(clientJson.getString("NickName"));
                            newClientmodel.setOtherDetail(clientJson.getString("OtherDetail"));
                            newClientmodel.setDate(clientJson.getString("Date"));
                            newClientmodel.setName(Name);
                            newClientmodel.setMobileNo(MobileNo1);
                            newClientmodel.setDOB(DOB);
                            newClientmodel.setPOB(POB);
                            newClientmodel.setTOB(TOB);
                            newClientmodel.setAddress(Address);
                            newClientmodel.setCategoryId(CategoryId);
                            newClientmodel.setRelation(reltion);
                            newClientmodel.setMessage(Message);
                            modelList.add(newClientmodel);
                            // Notifying, closing the spinner and showing the add button run once
                            // per match, so several matches just repeat these calls.
                            allClientAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            imageView_addClient.setVisibility(View.VISIBLE);
                            // No row is chosen yet, so the add button under the field adds a new
                            // client on this number; a row's own add button sets that client's id.
                            Clientid="0";
                            NumberExist=true;

                        }

                    }
                    // With no match, including an empty array, the client choice is reset, the add
                    // button hidden, and the user asked whether to add a new client.
                    if (!NumberExist)
                    {
                        Clientid="0";
                        imageView_addClient.setVisibility(View.GONE);
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(),R.style.AlertDialogTheme);
                        builder.setTitle("Oops! No Client Found.");
                        builder.setMessage("Do you want to Add  New Client?");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes opens the category dialog with Clientid "0" and the number
                                // still in the field.
                                dielogShow();
                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No leaves this screen through the activity's back handling.
                                getActivity().onBackPressed();
                            }
                        });
                        final android.support.v7.app.AlertDialog alert = builder.create();

                        alert.show();

                        progressDialog.dismiss();



                    }
                } catch (JSONException e) {
                    // Only the spinner is closed; no message reaches the user.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the spinner, leaving the list and add button
                // as they were.
                progressDialog.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> hashMap=new HashMap<>();
                hashMap.put("AstrologerId",astroId);
                hashMap.put("MobileNo",mobno);
                return hashMap;
            }
        };
        // Queued on the app's shared queue; the listeners run once a response or error arrives,
        // after this method has returned.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds and shows a new category dialog on each call; its list fills in only when
     * hitCategory's response arrives, so the dialog can appear empty at first.
     */
    void dielogShow()
    {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(getActivity(),R.style.CustomStyle);
        RecyclerView recyclerView;
        View view=getActivity().getLayoutInflater().inflate(R.layout.category_dialog,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_RecyclerView);
        // hitCategory only queues the request, so the layout manager set next is in place before
        // its response sets the adapter.
        hitCategory(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog=builder.create();
        // The text view's listener is attached when a row is tapped and reads that position's
        // category from list_category when clicked.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position)
            {
                TextView txt_dailog;
                txt_dailog=(TextView) view.findViewById(R.id.textView);
                txt_dailog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String catidnew = list_category.get(position).getId();

                        Fragment fragment;
                        FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
                        int catidinteger;
                        // Server category ids map to fragment slots: "1" Palmistry, "2" HoroScope,
                        // "3" TarrotCard, "4" Vaastu, "5" Numereology; any other id gives -1.
                        switch (catidnew){
                            case "1":
                                catidinteger=0;
                                break;
                            case "2":
                                catidinteger=1;
                                break;
                            case "3":
                                catidinteger=2;
                                break;
                            case "4":
                                catidinteger=3;
                                break;
                            case "5":
                                catidinteger=4;
                                break;
                            default:
                                catidinteger=-1;
                                break;
                        }

                        switch (catidinteger){

                            case 0:
                                fragment = new Palmistry();
                                Bundle bundle = new Bundle();
                                bundle.putString("Catid", String.valueOf(1));
                                // phno is read before the field is cleared below, so the next
                                // screen receives the typed number.
                                bundle.putString("phno", etphno.getText().toString());
                                bundle.putString("clientid", Clientid);
                                fragment.setArguments(bundle);

                                transaction.replace(R.id.frame, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                etphno.setText("");

                                alertDialog.dismiss();

                                break;
                            case 1:
                                fragment = new HoroScope();
                                 bundle = new Bundle();
                                bundle.putString("Catid", String.valueOf(2));
                                bundle.putString("phno", etphno.getText().toString());
                                bundle.putString("clientid", Clientid);
                                fragment.setArguments(bundle);

                                transaction.replace(R.id.frame, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                etphno.setText("");

                                alertDialog.dismiss();


                                break;
                            case 2:
                                fragment = new TarrotCard();
                                 bundle = new Bundle();
                                bundle.putString("Catid", String.valueOf(3));
                                bundle.putString("phno", etphno.getText().toString());
                                bundle.putString("clientid", Clientid);
                                fragment.setArguments(bundle);

                                transaction.replace(R.id.frame, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                etphno.setText("");

                                alertDialog.dismiss();


                                break;
                            case 3:
                                fragment = new Vaastu();
                                 bundle = new Bundle();
                                bundle.putString("Catid", String.valueOf(4));
                                bundle.putString("phno", etphno.getText().toString());
                                bundle.putString("clientid", Clientid);
                                fragment.setArguments(bundle);

                                transaction.replace(R.id.frame, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                etphno.setText("");

                                alertDialog.dismiss();


                                break;
                            case 4:
                                fragment = new Numereology();
                                bundle = new Bundle();
                                bundle.putString("Catid", String.valueOf(5));
                                bundle.putString("phno", etphno.getText().toString());
                                bundle.putString("clientid", Clientid);
                                fragment.setArguments(bundle);

                                transaction.replace(R.id.frame, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                etphno.setText("");

                                alertDialog.dismiss();


                                break;
                            // An unlisted category opens HoroScope but passes the server's own id;
                            // e.g. id "7" gives catidinteger -1 and Catid "7".
                            default:
                                fragment = new HoroScope();
                                 bundle = new Bundle();
                                bundle.putString("Catid", list_category.get(position).getId());
                                bundle.putString("phno", etphno.getText().toString());
                                bundle.putString("clientid", Clientid);
                                fragment.setArguments(bundle);

                                transaction.replace(R.id.frame, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                etphno.setText("");

                                alertDialog.dismiss();

                                break;


                        }
                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        alertDialog.show();
    }
    /**
     * Loads all categories with a GET and, on success, refills list_category and gives the
     * dialog's list a new adapter over it.
     */
    private void hitCategory(final RecyclerView recyclerView) {


        StringRequest request = new StringRequest(Request.Method.GET, "https://www.astroservice.example/api/GetAllCategory", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // Cleared before refilling because the field outlives each dialog and would
                    // otherwise gather duplicates on every opening.
                    list_category.clear();
                    for (int i=0;i<array.length();i++)
                    {
                        JSONObject jsonObject=array.getJSONObject(i);
                        list_category.add(new Category_model(jsonObject.getString("Id"),jsonObject.getString("Name")));
                    }
                    Category_dialog_Adapter adapter=new Category_dialog_Adapter(list_category,getActivity());
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    // A parse failure leaves the dialog list without an adapter, so it stays
                    // empty.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Errors are ignored, leaving the dialog list empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(request);
    }
}
