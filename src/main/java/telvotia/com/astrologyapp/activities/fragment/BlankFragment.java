/*
 * Shows one client's record and lets the astrologer log a new visit (problem, solution, fees,
 * date, time, category) or open question screens. onCreateView reads the client details from the
 * arguments, fills the header views and calls hitProblem to list the client's earlier problems
 * keyed by MappingId. The submit button calls getClientDetail, which posts the form plus the
 * stored client details. On "success" it clears the form, reloads the problem list and, for
 * categories "1" and "3", offers to open AskQuestions or TarrotQuestions. dielogShow opens a
 * category picker filled by hitCategory, and the row chosen there sets catid for the next submit.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.MainFragment;
import telvotia.com.astrologyapp.activities.TarrotQuestions;
import telvotia.com.astrologyapp.activities.adapters.Category_dialog_Adapter;
import telvotia.com.astrologyapp.activities.adapters.Dielog_recycler_adapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.handlers.Configuration;
import telvotia.com.astrologyapp.activities.handlers.RecyclerTouchListener;
import telvotia.com.astrologyapp.activities.handlers.SessionManager;
import telvotia.com.astrologyapp.activities.model.Category_model;
import telvotia.com.astrologyapp.activities.model.Problem_Model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlankFragment extends Fragment {

    private TextView tv_name, tv_Mobile, tv_Relation, tvsolution, tvfees, tvolddate;
    private EditText edit_cat, etNewProblem;
    private Button btnAskQues, btnAskedQues;
    private TextView tvproblem;
    private EditText etnewdate, etfees, etsolution, ettime;
    private SessionManager sessionManager;
    /**
     * Client keys taken from the arguments. category decides which question buttons show and which
     * screen they open. clientid is passed on as ClientId to every question screen and to the
     * update request.
     */
    private String category, mobno, relation, clientid;
    /**
     * Details of the client's last visit. They are shown only when fees, date and solution are all
     * present.
     */
    private String olddate, oldsolution, oldfees, oldproblem;
    String name;
    String address;
    String NickName, DOB, TOB, POB;
    /**
     * Used as the client key for the problem list (sent as ClientId by hitProblem) and sent as
     * MappingId by getClientDetail.
     */
    String MappingId;
    /**
     * Null until a row in the category dialog is clicked, then holds that row's id. Nothing in
     * this class sets it back to null, and clearing edit_cat does not change it.
     */
    String catid;
    /**
     * Shows the problem list built by hitProblem. hitCategory has a parameter with the same name
     * that refers to the dialog's list instead.
     */
    RecyclerView recyclerView;
    private TextView add_Problem_tv;
    Button submit;
    /**
     * Initialised with the fragment rather than the view, so it is reused across reloads and view
     * recreations. hitProblem clears it before each fill.
     */
    List<Problem_Model> problem_modelList = new ArrayList<>();
    /**
     * Filled by hitCategory and read by index in dielogShow's row click handler, so both must
     * refer to the same list the dialog adapter shows.
     */
    List<Category_model> list_category = new ArrayList<>();
    LinearLayout ll_add_Problem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blank, container, false);

        tvolddate = (TextView) view.findViewById(R.id.tv_olddate);
        tvsolution = (TextView) view.findViewById(R.id.tv_oldsolution);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_Mobile = (TextView) view.findViewById(R.id.tv_Mobile);
        tv_Relation = (TextView) view.findViewById(R.id.tv_Relation);
        tvfees = (TextView) view.findViewById(R.id.tv_oldfees);
        etnewdate = (EditText) view.findViewById(R.id.et_newdate);
        ettime = (EditText) view.findViewById(R.id.et_newtime);
        etfees = (EditText) view.findViewById(R.id.et_newfees);

        tvproblem = (TextView) view.findViewById(R.id.tv_problem);

        etsolution = (EditText) view.findViewById(R.id.et_newsolution);
        etNewProblem = (EditText) view.findViewById(R.id.et_new_problem);

        sessionManager = new SessionManager(getActivity());

        btnAskQues = (Button) view.findViewById(R.id.btn_ask_ques);
        btnAskedQues = (Button) view.findViewById(R.id.btn_asked_ques);

        add_Problem_tv = (TextView) view.findViewById(R.id.add_Problem_tv);
        ll_add_Problem = (LinearLayout) view.findViewById(R.id.ll_add_Problem);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        edit_cat = (EditText) view.findViewById(R.id.edit_cat);
        submit = (Button) view.findViewById(R.id.submit);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // getArguments() must be non-null. These keys are lowercase ("olddate", "mobno",
        // "relation"), unlike "ClientId" and "MappingId" below. Any missing key leaves its field
        // null.
        olddate = getArguments().getString("olddate");

        oldsolution = getArguments().getString("oldsolution");

        oldfees = getArguments().getString("oldfees");

        category = getArguments().getString("category");

        mobno = getArguments().getString("mobno");

        relation = getArguments().getString("relation");

        clientid = getArguments().getString("ClientId");

        oldproblem = getArguments().getString("problem");

        MappingId = getArguments().getString("MappingId");
        DOB = getArguments().getString("DOB");
        NickName = getArguments().getString("NickName");
        address = getArguments().getString("address");
        name = getArguments().getString("name");
        POB = getArguments().getString("POB");
        TOB = getArguments().getString("TOB");

        tv_name.setText(name);
        tv_Mobile.setText(mobno);
        tv_Relation.setText(relation);

        // The old visit is shown only when all three values are present; for example, oldfees
        // "500" shows "₹ 500". If any is null, the three old-value views are blanked and tvproblem
        // keeps its layout text.
        if (oldfees != null && olddate != null && oldsolution != null) {

            tvolddate.setText(olddate);
            tvfees.setText("₹ " + oldfees);
            tvsolution.setText(oldsolution);
            tvproblem.setText(oldproblem);

        } else {

            tvolddate.setText("");
            tvfees.setText("");
            tvsolution.setText("");

        }
        // Runs before any listener is set up. It shows a non-cancelable progress dialog that stays
        // up until the reply or error arrives.
        hitProblem();

        // category must be non-null here. Only "1" and "3" show both question buttons; every other
        // value hides them.
        if (category.equals("1") || category.equals("3")) {
            btnAskQues.setVisibility(View.VISIBLE);
            btnAskedQues.setVisibility(View.VISIBLE);
        } else {
            btnAskQues.setVisibility(View.GONE);
            btnAskedQues.setVisibility(View.GONE);
        }

        btnAskQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches pass the logged-in user's id as AstrologerId plus the client's
                // four keys. They differ only in the target fragment, and both replace the frame
                // and add the change to the back stack so Back returns here.
                if (category.equals("1")) {
                    String Id = sessionManager.getUserDetails().get("id");
                    AskQuestions askQuestions = new AskQuestions();
                    Bundle bundle = new Bundle();
                    bundle.putString("AstrologerId", Id);
                    bundle.putString("CategoryId", category);
                    bundle.putString("MobileNo", mobno);
                    bundle.putString("Relation", relation);
                    bundle.putString("ClientId", clientid);
                    askQuestions.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame, askQuestions).addToBackStack("").commit();
                } else if (category.equals("3")) {


                    String Id = sessionManager.getUserDetails().get("id");
                    TarrotQuestions tarrotQuestions = new TarrotQuestions();
                    Bundle bundle = new Bundle();
                    bundle.putString("AstrologerId", Id);
                    bundle.putString("CategoryId", category);
                    bundle.putString("MobileNo", mobno);
                    bundle.putString("Relation", relation);
                    bundle.putString("ClientId", clientid);
                    tarrotQuestions.setArguments(bundle);
                    getFragmentManager().beginTransaction().addToBackStack("")
                            .replace(R.id.frame, tarrotQuestions).commit();
                }
            }
        });
        // edit_cat is filled from the picker dialog, not by the click itself.
        edit_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dielogShow();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClientDetail();
            }
        });
        add_Problem_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the toggle state: "Add Problem" means the form is hidden, and
                // any other text is treated as shown. Each click flips both the visibility and the
                // label.
                if (add_Problem_tv.getText().toString().equals("Add Problem")) {
                    ll_add_Problem.setVisibility(View.VISIBLE);
                    add_Problem_tv.setText("Hide");
                } else {
                    ll_add_Problem.setVisibility(View.GONE);
                    add_Problem_tv.setText("Add Problem");
                }
            }
        });
        // The button is visible only for categories "1" and "3". It opens AskedQuestions with the
        // five keys that fragment reads in onCreateView.
        btnAskedQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Id = sessionManager.getUserDetails().get("id");
                AskedQuestions askedQuestions = new AskedQuestions();
                Bundle bundle = new Bundle();
                bundle.putString("AstrologerId", Id);
                bundle.putString("CategoryId", category);
                bundle.putString("MobileNo", mobno);
                bundle.putString("Relation", relation);
                bundle.putString("ClientId", clientid);
                askedQuestions.setArguments(bundle);
                getFragmentManager().beginTransaction().addToBackStack("")
                        .replace(R.id.frame, askedQuestions).commit();
            }
        });
        // Clicking opens the time picker from Configuration bound to this field. The date field
        // below works the same way with its calendar.
        ettime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showTimePicker(ettime, getActivity());
            }
        });
        etnewdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration.showcalendar(etnewdate, getActivity());
            }
        });
        return view;
    }

    /**
     * Reads all form fields into locals once, when submit is clicked. getParams uses those
     * captured values, so edits made while the request is pending do not reach it. AstrologerId is
     * the logged-in user's id from SessionManager.
     */
    private void getClientDetail() {
        String Fees = etfees.getText().toString();
        String Solution = etsolution.getText().toString();
        String problem = etNewProblem.getText().toString();
        String date = etnewdate.getText().toString();
        String time = ettime.getText().toString();

        String id = sessionManager.getUserDetails().get("id");
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.starchart.example//Api/UpdateClient", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("responce_update", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.getString("Message");
                    // Only the exact Message "success" counts as saved. Any other value shows
                    // "Something Wrong", and OK replaces the frame with MainFragment.
                    if (Message.equals("success")) {
                        Toast.makeText(getActivity(), "Successfully updated", Toast.LENGTH_SHORT).show();
                        // Reloads the problem list so the new entry appears, then clears every
                        // form field, including the category text.
                        hitProblem();
                        etNewProblem.setText("");
                        edit_cat.setText("");
                        etnewdate.setText("");
                        ettime.setText("");
                        etsolution.setText("");
                        etfees.setText("");
                        // Categories "1" and "3" get a Yes/No dialog whose text depends on the
                        // category. Yes opens the same question screen as the ask button, with the
                        // same five keys. No only closes the dialog.
                        if (category.equals("1") || category.equals("3")) {
                            String Mesg = category.equals("1") ? "Successfully sent. Do you want to save mudrika details of this client." : "Successfully sent. Do you want to save some tarot cards related query.";
                            new AlertDialog.Builder(getActivity()).setMessage(Mesg).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (category.equals("1")) {
                                        String Id = sessionManager.getUserDetails().get("id");
                                        AskQuestions askQuestions = new AskQuestions();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("AstrologerId", Id);
                                        bundle.putString("CategoryId", category);
                                        bundle.putString("MobileNo", mobno);
                                        bundle.putString("Relation", relation);
                                        bundle.putString("ClientId", clientid);
                                        askQuestions.setArguments(bundle);
                                        getFragmentManager().beginTransaction()
                                                .replace(R.id.frame, askQuestions).addToBackStack("").commit();
                                    } else if (category.equals("3")) {


                                        String Id = sessionManager.getUserDetails().get("id");
                                        TarrotQuestions tarrotQuestions = new TarrotQuestions();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("AstrologerId", Id);
                                        bundle.putString("CategoryId", category);
                                        bundle.putString("MobileNo", mobno);
                                        bundle.putString("Relation", relation);
                                        bundle.putString("ClientId", clientid);
                                        tarrotQuestions.setArguments(bundle);
                                        getFragmentManager().beginTransaction()
                                                .replace(R.id.frame, tarrotQuestions).addToBackStack("").commit();
                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            // Other categories get a plain confirmation. Its OK button reloads the
                            // problem list once more after the reload already started above.
                            new AlertDialog.Builder(getActivity()).setMessage("Successfully sent").setCancelable(false)
                                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                hitProblem();
                            }
                    }).show();
                        }
                    } else {
                        new AlertDialog.Builder(getActivity()).setMessage("Something Wrong").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The replacement is not added to the back stack, so Back does not
                                // return to this client screen after a failed update.
                                MainFragment astrologFragment = new MainFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.frame, astrologFragment);
                                transaction.disallowAddToBackStack();
                                transaction.commit();
                            }
                        }).show();
                    }

                } catch (JSONException e) {
                    // A reply that is not a JSON object, or that lacks "Message", is only logged.
                    // No dialog appears and the form keeps its input.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show a toast only while the fragment is attached. The
                // form is left as typed so the user can resubmit.
                if (getActivity() != null) Toast.makeText(getActivity(), "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new
                        HashMap<String, String>();
                params.put("AstrologerId", id);
                params.put("ClientId", clientid);
                params.put("MappingId", MappingId);
                params.put("Name", name);
                params.put("NickName", NickName);
                // catid is set only when a category row is chosen in dielogShow; until then the
                // record's own category is sent.
                params.put("CategoryId", catid != null ? catid : category);
                params.put("MobileNo", mobno);
                params.put("Relation", relation);
                // Date and Time are the ones picked into etnewdate and ettime ("" when none was).
                params.put("Date", date);
                params.put("Time", time);
                params.put("Fees", Fees);

                // The new problem text is sent under both OtherDetail and Problem.
                params.put("OtherDetail", problem);
                params.put("Problem", problem);
                params.put("Solution", Solution);

                // Birth details are sent as they came in the arguments; this screen has no fields
                // to edit them.
                params.put("DOB", DOB);
                params.put("TOB", TOB);
                params.put("POB", POB);

                Log.d("astro parametr", String.valueOf(params));

                return params;

            }
        };

        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Builds the category dialog and starts hitCategory before showing it. The list is filled only
     * when that reply arrives, so the dialog can appear empty at first and stays empty if the
     * request fails.
     */
    void dielogShow() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.category_dialog, null);
        RecyclerView dialog_recyclerView = dialogView.findViewById(R.id.dialog_RecyclerView);
        hitCategory(dialog_recyclerView);
        dialog_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();

        // When RecyclerTouchListener reports a click on a row, this handler attaches a click
        // listener to that row's textView. The name and id are taken, and the dialog closed, when
        // that text view is clicked.
        dialog_recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), dialog_recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                TextView textView = view.findViewById(R.id.textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position indexes list_category, the list the dialog adapter was built
                        // from. The name fills edit_cat and the id goes to catid for the next
                        // submit.
                        edit_cat.setText(list_category.get(position).getName());
                        catid = list_category.get(position).getId();
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        dialog.show();
    }

    /**
     * GETs the category list with no parameters and expects a JSON array of objects with "Id" and
     * "Name". Errors are ignored, leaving the dialog list as it was.
     */
    void hitCategory(final RecyclerView recyclerView) {
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://www.starchart.example/api/GetAllCategory", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Clearing first keeps repeated openings of the dialog from stacking duplicate
                    // categories in the shared list.
                    list_category.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Category_model model = new Category_model(jsonObject.getString("Id"), jsonObject.getString("Name"));
                        list_category.add(model);
                    }
                    // A new adapter is set on the dialog list passed in, not on the fragment's
                    // problem list.
                    Category_dialog_Adapter category_dialog_adapter = new Category_dialog_Adapter(list_category, getActivity());
                    recyclerView.setAdapter(category_dialog_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Posts MappingId under the key ClientId and lists the matching problems in recyclerView. The
     * progress dialog is dismissed on both the success and the error path.
     */
    void hitProblem() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.starchart.example//Api/GetProblemlistofClient", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GetProblemlistofClient", response);
                // Dismissed before parsing, so a malformed reply still closes the dialog.
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    problem_modelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // only entries whose Message is "0" are listed
                        if (jsonObject.getString("Message").equals("0")) {
                            Problem_Model problem_model = new Problem_Model(jsonObject.getString("ClientId"), jsonObject.getString("Message"),
                                    jsonObject.getString("Problem"), jsonObject.getString("Solution"), jsonObject.getString("Solutiondate"), jsonObject.getString("VisitDate"), jsonObject.getString("Fees"), jsonObject.getString("Category")
                            );
                            problem_modelList.add(problem_model);
                        }
                    }
                    // A new adapter is built over the same list on each load, replacing whatever
                    // the list showed before.
                    Dielog_recycler_adapter dielog_recycler_adapter = new Dielog_recycler_adapter(problem_modelList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(dielog_recycler_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new
                        HashMap<String, String>();
                // The server's ClientId key here is filled from MappingId, not from the clientid
                // field.
                params.put("ClientId", MappingId);
                Log.d("tagasdsd", MappingId);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(strReq);
    }
}
