/*
 * Collects up to five question-and-answer pairs typed into a form and posts them, with client
 * details passed in by the caller, to a remote AddQues endpoint. onCreateView inflates the layout,
 * binds the fields, reads the client details from the fragment arguments and wires the submit
 * button. A tap gathers the filled pairs into two parallel lists and calls sendQuestions.
 * sendQuestions joins each list into one comma-separated string, shows a blocking progress dialog
 * and queues a Volley POST. The server's reply decides which dialog appears, and the OK button of
 * either dialog replaces this fragment with MainFragment.
 */
package telvotia.com.astrologyapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;

import com.android.volley.AuthFailureError;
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

public class TarrotQuestions extends Fragment {


    /**
     * Parallel lists: the answer at index i belongs to the question at index i. Both are cleared
     * and refilled on each submit tap, then read by sendQuestions.
     */
    private ArrayList<String> question = new ArrayList<String>();
    private ArrayList<String> answer = new ArrayList<String>();
    /**
     * Question fields and the answer fields paired with them by number, so etQ1 pairs with etAns1.
     */
    private EditText etQ1, etQ2, etQ3, etQ4, etQ5, etAns1, etAns2, etAns3, etAns4, etAns5;
    private EditText etcard1, etcard2, etcard3, etcard4, etcard5, etcard6, etcard7, etcard8, etcard9,
            etcard10, etcard11, etcard12, etcard13, etcard14, etcard15, etcard16, etcard17, etcard18,
            etcard19, etcard20;
    private LinearLayout llq1Card1, llq1Card2, llq1Card3, llq1Card4, llq2Card1, llq2Card2, llq2Card3,
            llq2Card4, llq3Card1llq3Card2, llq3Card3, llq3Card4, llq4Card1, llq4Card2, llq4Card3, llq4Card4,
            llq5Card1, llq5Card2, llq5Card3, llq5Card4;

    private Button btnSubmit;
    /**
     * Filled from the fragment arguments in onCreateView and sent as request parameters in
     * getParams; Clientid goes out under the key Id.
     */
    private String mobno, categoryId, astrologerId, Relation, Clientid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.activity_tarrot_questions, container, false);

        etQ1 = (EditText) view.findViewById(R.id.ques1);
        etQ2 = (EditText) view.findViewById(R.id.ques2);
        etQ3 = (EditText) view.findViewById(R.id.ques3);
        etQ4 = (EditText) view.findViewById(R.id.ques4);
        etQ5 = (EditText) view.findViewById(R.id.ques5);
        etAns1 = (EditText) view.findViewById(R.id.ans1);
        etAns2 = (EditText) view.findViewById(R.id.ans2);
        etAns3 = (EditText) view.findViewById(R.id.ans3);
        etAns4 = (EditText) view.findViewById(R.id.ans4);
        etAns5 = (EditText) view.findViewById(R.id.ans5);
        btnSubmit = (Button) view.findViewById(R.id.btn_tarrot_submit);

        etcard1 = (EditText) view.findViewById(R.id.et1);


        // The fragment must be created with an arguments Bundle: getArguments returns null when
        // none was set, and this call would then throw. A missing key leaves the field null.
        mobno = getArguments().getString("MobileNo");
        categoryId = getArguments().getString("CategoryId");
        astrologerId = getArguments().getString("AstrologerId");
        Clientid = getArguments().getString("ClientId");
        Relation = getArguments().getString("Relation");

        // Clears the hint while the field has focus and puts it back when focus leaves; only etQ1
        // and etcard1 get this listener.
        etQ1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etQ1.setHint("");
                } else {
                    etQ1.setHint("Enter Question ");
                }

            }
        });

        etcard1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etcard1.setHint("");
                } else {
                    etcard1.setHint("Card Name ");
                }

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Questions are taken in order, and collection stops at the first empty question
                // field, so a filled Q3 after an empty Q2 is never sent. An empty Q1 sends
                // nothing. Answers are added whatever they hold, empty included.
                // Each tap collects afresh, so a send retried after a failure repeats nothing.
                question.clear();
                answer.clear();
                // A field holding only spaces is not equal to the empty string, so it counts as a
                // filled question.
                if (!etQ1.getText().toString().equals("")) {
                    question.add(etQ1.getText().toString());
                    answer.add(etAns1.getText().toString());
                    if (etQ2.getText().toString().equals("")) {
                        sendQuestions();
                    } else {
                        question.add(etQ2.getText().toString());
                        answer.add(etAns2.getText().toString());
                        if (etQ3.getText().toString().equals("")) {
                            sendQuestions();
                        } else {
                            question.add(etQ3.getText().toString());
                            answer.add(etAns3.getText().toString());
                            if (etQ4.getText().toString().equals("")) {
                                sendQuestions();
                            } else {
                                question.add(etQ4.getText().toString());
                                answer.add(etAns4.getText().toString());
                                if (etQ5.getText().toString().equals("")) {
                                    sendQuestions();
                                } else {
                                    question.add(etQ5.getText().toString());
                                    answer.add(etAns5.getText().toString());
                                    // All five questions are filled, so five pairs go out in one
                                    // request.
                                    sendQuestions();
                                }
                            }


                        }
                    }
                }
            }
        });


        return view;
    }


    private void sendQuestions() {
        // ArrayList.toString gives "[a, b]". substring(1) drops the opening bracket here, and
        // getParams drops the closing one. For questions Job and Travel, "[Job, Travel]" becomes
        // "Job, Travel]" here and "Job, Travel" when sent. The lists are never empty at this
        // point, because the caller only runs after Q1 was added.
        final String ques = String.valueOf(question).substring(1);
        final String ans = String.valueOf(answer).substring(1);
        Log.d("check ques", ques + ans);
        // Not cancelable, so Back or an outside tap cannot close it. The success and error
        // listeners both dismiss it first, before any parsing.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Volley sends the getParams map as a form-encoded POST body and delivers both listeners
        // on the main thread, so they can show dialogs and toasts directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astroportal.example/api/AddQues",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {


                            // The body must be a JSON array of objects, each holding a Message
                            // string. One dialog is shown per element: an array of two elements
                            // stacks two dialogs, and an empty array shows none and leaves the
                            // form on screen.
                            JSONArray jsonArraymain = new JSONArray(response);
                            for (int i = 0; i < jsonArraymain.length(); i++) {


                                JSONObject jsonObject = (JSONObject) jsonArraymain.get(i);

                                String message = jsonObject.getString("Message");


                                // Only this exact text counts as success; any other Message value,
                                // even one differing only in case, gets the failure dialog.
                                if (message.equals("Successfully Added")) {

                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("Successfully sent.")
                                            .setCancelable(false)

                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Replaces whatever fragment sits in the R.id.frame
                                                    // container with a new MainFragment.
                                                    MainFragment mainFragment = new MainFragment();
                                                    FragmentTransaction transaction = getActivity()
                                                            .getSupportFragmentManager().beginTransaction();
                                                    transaction.replace(R.id.frame, mainFragment);
                                                    // This transaction is not put on the back stack, so
                                                    // Back does not undo the replace.
                                                    transaction.disallowAddToBackStack();
                                                    transaction.commit();

                                                    dialog.dismiss();
                                                }
                                            })


                                            .show();

                                } else {

                                    // The failure dialog also leaves the form, because its OK does
                                    // the same replace as the success path, and the typed
                                    // questions are lost.
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("Oops! Something Wrong. Try again later")
                                            .setCancelable(false)

                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    MainFragment mainFragment = new MainFragment();
                                                    FragmentTransaction transaction = getActivity()
                                                            .getSupportFragmentManager().beginTransaction();
                                                    transaction.replace(R.id.frame, mainFragment);
                                                    transaction.disallowAddToBackStack();
                                                    transaction.commit();
                                                    dialog.dismiss();
                                                }
                                            })


                                            .show();


                                }


                            }

                        } catch (JSONException e) {
                            // Reached when the body is not a JSON array or an element lacks
                            // Message. The progress dialog is already gone and the form stays
                            // filled, so the user can tap submit again.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Oops! Something Wrong. Try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Network and HTTP errors end here, and the form stays filled for another
                        // try.
                        Toast.makeText(getActivity(), "Oops! Something Wrong. Try again later", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Read by Volley when it builds the request body; the keys are the field names the
                // endpoint receives.
                Map<String, String> map = new HashMap<String, String>();

                map.put("MobileNo", mobno);
                map.put("CategoryId", categoryId);
                map.put("AstrologerId", astrologerId);
                map.put("Relation", Relation);
                // ques and ans were fixed when sendQuestions ran, so this request sends those
                // values whenever the parameters are read.
                map.put("Question", ques.substring(0, ques.length() - 1));
                map.put("Answer", ans.substring(0, ans.length() - 1));
                map.put("Id", Clientid);

                return map;
            }
        };


        //Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
