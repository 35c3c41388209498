/*
 * Shows the question-and-answer pairs stored on the server for one client. onCreateView reads
 * MobileNo, CategoryId, AstrologerId, Relation and ClientId from the fragment arguments. It then
 * binds a RecyclerView to an adapter over quesAnsModelList and calls getAskedQues. getAskedQues
 * posts those values and, when the reply arrives, refills the shared list and shows or hides the
 * no-record label. The arguments are read into fields before the request is queued because
 * getParams reads those fields when Volley builds the request body.
 */
package telvotia.com.astrologyapp.activities.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.adapters.QuesAnsAdapter;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.model.QuesAnsModel;

import com.android.volley.AuthFailureError;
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

public class AskedQuestions extends Fragment {

    /**
     * Backing list for quesAnsAdapter. The adapter is built on this same list object, so rows
     * added here appear once notifyDataSetChanged is called.
     */
    private List<QuesAnsModel> quesAnsModelList;
    private RecyclerView recyclerView;
    private QuesAnsAdapter quesAnsAdapter;
    private String mobno, categoryId, astrologerId, Clientid, Relation;
    /**
     * Label shown when a reply yields no rows and hidden when it yields at least one. Until the
     * first reply it keeps the visibility set in the layout.
     */
    TextView no_Record;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asked_questions, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_asked_qa);
        no_Record = (TextView) view.findViewById(R.id.no_Record);
        // A new list and adapter are made for each view, and each response replaces the rows of
        // the list, so an earlier view's late answer adds no second copy.
        quesAnsModelList = new ArrayList<>();
        quesAnsAdapter = new QuesAnsAdapter(quesAnsModelList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(quesAnsAdapter);
        // getArguments() must be non-null here. The fragment is opened with a Bundle holding these
        // five keys, as BlankFragment's asked-questions button does. A missing key leaves its
        // field null.
        mobno = getArguments().getString("MobileNo");
        categoryId = getArguments().getString("CategoryId");
        astrologerId = getArguments().getString("AstrologerId");
        Relation = getArguments().getString("Relation");
        Clientid = getArguments().getString("ClientId");
        // The request is queued every time the view is created, so coming back to this screen from
        // the back stack fetches the list again.
        getAskedQues();
        return view;
    }

    /**
     * Posts the client keys and expects a JSON array whose objects each carry "Question" and
     * "Answer" strings. Each object becomes one QuesAnsModel row.
     */
    private void getAskedQues() {

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.starchart.example/api/QuesAndAns", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    quesAnsModelList.clear();
                    for (int i =0 ; i < jsonArray.length(); i++ ) {
                        // A reply that is not an array, or an object missing either field, jumps
                        // to the catch. Rows already added stay shown, and no_Record keeps its
                        // previous state.
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        String Ques = object.getString("Question");
                        String Ans = object.getString("Answer");
                        QuesAnsModel quesAnsModel = new QuesAnsModel(Ques, Ans);
                        quesAnsModelList.add(quesAnsModel);
                        quesAnsAdapter.notifyDataSetChanged();
                    }

                    // A reply of "[]" leaves the list empty and shows no_Record. A reply with, for
                    // example, two objects gives two rows and hides it.
                    if (quesAnsModelList.isEmpty()) {
                        no_Record.setVisibility(View.VISIBLE);
                    } else {
                        no_Record.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getActivity() is null once the fragment is detached, so a late error shows no
                // toast in that case.
                if (getActivity() != null) Toast.makeText(getActivity(), "Oops! Something Wrong. Try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new
                        HashMap<String, String>();
                params.put("MobileNo", mobno);
                params.put("CategoryId", categoryId);
                params.put("AstrologerId", astrologerId);
                params.put("Relation", Relation);
                // The server expects the client under the key "Id", filled from the ClientId
                // argument.
                params.put("Id", Clientid);
                Log.d("params", params.toString());
                return params;

            }
        };

        // Queued on the app-wide queue held by AppController. Both listeners run later, after
        // onCreateView has returned the view.
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
