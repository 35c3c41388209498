/*
 * Presents four two-option questions as pairs of checkboxes and posts the chosen answers to the
 * AddQues endpoint when Next is tapped. onCheckedChanged keeps question and answer as parallel
 * lists, index i of one pairing with index i of the other, and lets each question hold at most one
 * option by unchecking its partner box. sendQuestions joins each list into a comma-separated
 * string and sends it with client details taken from the fragment arguments. A Successfully Added
 * reply swaps MainFragment into the frame, and any other Message leads back after a dialog.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.MainFragment;
import telvotia.com.astrologyapp.activities.contants.Conts;
import telvotia.com.astrologyapp.activities.handlers.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestions extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private TextView tvQuestion1,tvQuestion2,tvQuestion3,tvQuestion4,tvQuestion5;
    private Button btnNext;
    private TextView tvq1op1,tvq1op2,tvq2op1,tvq2op2,tvq3op1,tvq3op2,tvq4op1,tvq4op2;
    private CheckBox cb1, cb2,cb3,cb4,cb5,cb6,cb7,cb8,cb9,cb10;
    /**
     * Runs parallel to answer: a pair is added when a box is ticked and removed by drop when it is
     * unticked, so both lists always have the same length.
     */
    private ArrayList<String> question = new ArrayList<>();
    private ArrayList<String> answer = new ArrayList<>();
   /**
    * Filled from the fragment arguments in onCreateView and sent unchanged as form fields.
    */
   private String mobno,categoryId,astrologerId,Relation,Clientid;

    public AskQuestions() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.question_layout, container, false);
        tvQuestion1=(TextView)rootView.findViewById(R.id.txt_question1);
        tvQuestion2=(TextView)rootView.findViewById(R.id.txt_question2);
        tvQuestion3=(TextView)rootView.findViewById(R.id.txt_question3);
        tvQuestion4=(TextView)rootView.findViewById(R.id.txt_question4);
        btnNext=(Button)rootView.findViewById(R.id.buttonNext);

        tvq1op1=(TextView)rootView.findViewById(R.id.tv_q1option1);
        tvq1op2=(TextView)rootView.findViewById(R.id.tv_q1option2);
        tvq2op1=(TextView)rootView.findViewById(R.id.tv_q2option1);
        tvq2op2=(TextView)rootView.findViewById(R.id.tv_q2_option2);
        tvq3op1=(TextView)rootView.findViewById(R.id.tv_q3_option1);
        tvq3op2=(TextView)rootView.findViewById(R.id.tv_q3_option2);
        tvq4op1=(TextView)rootView.findViewById(R.id.tv_q4_option1);
        tvq4op2=(TextView)rootView.findViewById(R.id.tv_q4_option2);

        cb1=(CheckBox)rootView.findViewById(R.id.c1);
        cb1.setOnCheckedChangeListener(this);
        cb2=(CheckBox)rootView.findViewById(R.id.c2);
        cb2.setOnCheckedChangeListener(this);
        // Box ids skip numbers: cb3 and cb4 are c5 and c6, cb5 and cb6 are c9 and c10, and cb7 and
        // cb8 are c13 and c14; the switch below matches on these ids.
        cb3=(CheckBox)rootView.findViewById(R.id.c5);
        cb3.setOnCheckedChangeListener(this);
        cb4=(CheckBox)rootView.findViewById(R.id.c6);
        cb4.setOnCheckedChangeListener(this);
        cb5=(CheckBox)rootView.findViewById(R.id.c9);
        cb5.setOnCheckedChangeListener(this);
        cb6=(CheckBox)rootView.findViewById(R.id.c10);
        cb6.setOnCheckedChangeListener(this);
        cb7=(CheckBox)rootView.findViewById(R.id.c13);
        cb7.setOnCheckedChangeListener(this);
        cb8=(CheckBox)rootView.findViewById(R.id.c14);
        cb8.setOnCheckedChangeListener(this);

        // The fragment has to be created with an arguments Bundle, because getArguments() returns
        // null otherwise and these calls throw.
        mobno=getArguments().getString("MobileNo");
        categoryId=getArguments().getString("CategoryId");
        astrologerId=getArguments().getString("AstrologerId");
        Relation=getArguments().getString("Relation");
        Clientid=getArguments().getString("ClientId");

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuestions();
            }
        });
        return rootView;
    }


    private void sendQuestions() {

        // String.valueOf on an ArrayList gives its bracketed toString form, and substring(1) drops
        // the leading bracket; the trailing one is dropped in getParams. For question [Q1, Q3]
        // this gives "Q1, Q3]" here and "Q1, Q3" in the request, while an empty list gives "]"
        // here and an empty string there.
        final String ques=String.valueOf(question).substring(1);
        // Both strings are computed at click time, so box changes made later do not alter a
        // request already queued.
        final String ans=String.valueOf(answer).substring(1);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Conts.AddQues,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after the fragment is detached, when getActivity()
                        // is null and building a dialog would fail, so the reply is ignored then.
                        if (getActivity() == null) return;
                        Log.d("dasdsad", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // One dialog is shown for each element of the reply array, each judged
                            // by its own Message.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jb=(JSONObject)jsonArray.get(i);
                                String message=jb.getString("Message");
                                Log.d("datateresdsad", jb.getString("Message"));
                                // Only this exact text counts as success.
                                if (message.equals("Successfully Added")){
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("Quiz sent successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    MainFragment frag = new MainFragment();
                                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                    transaction.replace(R.id.frame, frag);
                                                    // The replacement is not recorded on the back stack,
                                                    // so Back does not return to the quiz.
                                                    transaction.disallowAddToBackStack();
                                                    transaction.commit();
                                                }
                                            })
                                            .show();
                                }else {
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("Quiz sent Failed.")
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    // On failure the user is sent back through the
                                                    // activity's normal back handling.
                                                    getActivity().onBackPressed();
                                                }
                                            })
                                            .show();

                                }


                            }
                        } catch (JSONException e) {
                            // Reached when the body is not a JSON array or when an element lacks
                            // Message.
                            e.printStackTrace();
                            Log.d("datateresdsad", e.getMessage());
                            Toast.makeText(getActivity(), "Quiz sent Failed.", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null) Toast.makeText(getActivity(), "Quiz sent Failed.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the request body, after sendQuestions has
                // returned; ques and ans hold the values captured at the click.
                Map<String, String> param = new HashMap<String, String>();
                param.put("MobileNo", mobno);
                param.put("CategoryId", categoryId);
                param.put("AstrologerId", astrologerId);
                param.put("Relation", Relation);
                // Drops the trailing bracket that substring(1) left in place.
                param.put("Question",ques.substring(0, ques.length() - 1));
                param.put("Answer",ans.substring(0, ans.length() - 1));
                // The client id is sent under the key Id, not ClientId.
                param.put("Id",Clientid);
                Log.d("parameterques", String.valueOf(param));
                return param;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /** Takes back the pair a box added when it is unchecked (by a tap or by ticking the other option). */
    private void drop(TextView q, TextView a) {
        // Walks from the end so that removing an entry does not shift the indexes still to be
        // checked; every pair matching both texts is removed.
        for (int i = question.size() - 1; i >= 0; i--) {
            // Matching uses the views' current text, so it relies on the question and option texts
            // being unchanged since the pair was added.
            if (question.get(i).equals(q.getText().toString()) && answer.get(i).equals(a.getText().toString())) {
                question.remove(i);
                answer.remove(i);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking a box adds its question and option, then unchecks the partner box; that uncheck
        // fires this method again with isChecked false and drops the partner's pair, while
        // setChecked(false) on a box already unchecked fires nothing. For question 1: ticking c1
        // gives [Q1/op1]; ticking c2 adds Q1/op2, unchecks c1 and drops Q1/op1, leaving [Q1/op2];
        // unticking c2 leaves an empty list.
        switch (buttonView.getId()) {
            case R.id.c1:
                // Here cb1.isChecked() agrees with isChecked, because the listener runs after the
                // state has changed.
                if(cb1.isChecked()) {
                    question.add(tvQuestion1.getText().toString());
                    answer.add(tvq1op1.getText().toString());
                }
                if (isChecked) cb2.setChecked(false); else drop(tvQuestion1, tvq1op1);
                break;
            case R.id.c2:
                if(cb2.isChecked()) {
                    question.add(tvQuestion1.getText().toString());
                    answer.add(tvq1op2.getText().toString());
                }
                if (isChecked) cb1.setChecked(false); else drop(tvQuestion1, tvq1op2);
                break;
            case R.id.c5:
                if(cb3.isChecked()) {
                    question.add(tvQuestion2.getText().toString());
                    answer.add(tvq2op1.getText().toString());
                }
                if (isChecked) cb4.setChecked(false); else drop(tvQuestion2, tvq2op1);
                break;
            case R.id.c6:
                if(cb4.isChecked()) {
                    question.add(tvQuestion2.getText().toString());
                    answer.add(tvq2op2.getText().toString());
                }
                if (isChecked) cb3.setChecked(false); else drop(tvQuestion2, tvq2op2);
                break;
            case R.id.c9:
                if(cb5.isChecked()) {
                    question.add(tvQuestion3.getText().toString());
                    answer.add(tvq3op1.getText().toString());
                }
                if (isChecked) cb6.setChecked(false); else drop(tvQuestion3, tvq3op1);
                break;
            case R.id.c10:
                if(cb6.isChecked()) {
                    question.add(tvQuestion3.getText().toString());
                    answer.add(tvq3op2.getText().toString());
                }
                if (isChecked) cb5.setChecked(false); else drop(tvQuestion3, tvq3op2);
                break;
            case R.id.c13:
                if(cb7.isChecked()) {
                    question.add(tvQuestion4.getText().toString());
                    answer.add(tvq4op1.getText().toString());
                }
                if (isChecked) cb8.setChecked(false); else drop(tvQuestion4, tvq4op1);
                break;
            case R.id.c14:
                if(cb8.isChecked()) {
                    question.add(tvQuestion4.getText().toString());
                    answer.add(tvq4op2.getText().toString());
                }
                if (isChecked) cb7.setChecked(false); else drop(tvQuestion4, tvq4op2);
                break;



        }

    }
}
