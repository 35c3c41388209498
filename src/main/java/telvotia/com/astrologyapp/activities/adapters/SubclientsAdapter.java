/*
 * Lists sub-client records and offers two actions on each row. The photo button gathers the
 * record's eight photo entries, keeps those that pass a length check, and passes them to
 * PhotoActivity, or shows a toast if none pass. The problem button builds a dialog, and hitProbelm
 * then posts the record's id through Volley. On a successful reply, the JSON array is parsed into
 * Problem_Model items and listed in that dialog. The dialog, its RecyclerView and both lists are
 * adapter fields shared by all rows, so each click overwrites what the previous click left.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.PhotoActivity;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.model.Problem_Model;
import telvotia.com.astrologyapp.activities.model.Subclients_Model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubclientsAdapter extends RecyclerView.Adapter<SubclientsAdapter.MyViewHolder> {
    Activity activity;
    List<Subclients_Model> list;
    /**
     * Reassigned on each problem-button click. The response handler shows whichever dialog this
     * field holds when the reply arrives.
     */
    Dialog Problem_dialog;
    /**
     * The list inside Problem_dialog. It is set together with the dialog before the request is
     * sent.
     */
    RecyclerView recyclerView;
    /**
     * Cleared and refilled from each response, then handed to Dielog_recycler_adapter as the same
     * list object.
     */
    List<Problem_Model> problem_modelList = new ArrayList<>();
    List<String> list_photo = new ArrayList<>();

    public SubclientsAdapter(Activity activity, List<Subclients_Model> list) {
        this.activity = activity;
        this.list = list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Address, tv_client_name, tv_Category, tv_MobileNo, tv_client_date,
                tv_Timeofbirth, tv_Relation, tv_Fees;

        LinearLayout dob_linear, tob_linear;
        Button photo_btn, problem_btn;

        public MyViewHolder(View view) {
            super(view);
            tv_Address = view.findViewById(R.id.tv_Address);
            tv_client_name = view.findViewById(R.id.tv_client_name);
            tv_Category = view.findViewById(R.id.tv_Category);
            tv_MobileNo = view.findViewById(R.id.tv_MobileNo);
            tv_client_date = view.findViewById(R.id.tv_client_date);
            tv_Timeofbirth = view.findViewById(R.id.tv_Timeofbirth);
            tv_Relation = view.findViewById(R.id.tv_Relation);
            tv_Fees = view.findViewById(R.id.tv_Fees);
            photo_btn = view.findViewById(R.id.photo_btn);
            problem_btn = view.findViewById(R.id.problem_btn);

            dob_linear = view.findViewById(R.id.dob_linear);
            tob_linear = view.findViewById(R.id.tob_linear);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.subclients_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_Address.setText(list.get(position).getAddress());
        holder.tv_client_name.setText(list.get(position).getClientName());
        holder.tv_MobileNo.setText(list.get(position).getMobileNo());
        holder.tv_client_date.setText(list.get(position).getDateofbirth());
        holder.tv_Timeofbirth.setText(list.get(position).getTimeofbirth());
        holder.tv_Relation.setText(list.get(position).getRelation());
        // Appends the rupee sign after the fee, so a fee of 500 shows as "500 ₹".
        holder.tv_Fees.setText(list.get(position).getFees() + " \u20B9");
        holder.tv_Address.setText(list.get(position).getAddress());
        holder.tv_Category.setText(list.get(position).getCategory());

        Log.d("clientid_found", list.get(position).getClientId());
        // Only a category equal to exactly "Vaastu" hides both the birth-date and birth-time
        // blocks. Any other value, including a different letter case, shows them. Both branches
        // run because recycled rows keep their last visibility.
        if (list.get(position).getCategory().equals("Vaastu")) {
            holder.dob_linear.setVisibility(View.GONE);
            holder.tob_linear.setVisibility(View.GONE);
        } else {
            holder.dob_linear.setVisibility(View.VISIBLE);
            holder.tob_linear.setVisibility(View.VISIBLE);
        }

        // The photo button appears only for Palmistry or Vaastu. The else branch hides it again on
        // rows recycled from those categories.
        if (list.get(position).getCategory().equals("Palmistry") || list.get(position).getCategory().equals("Vaastu")) {

            holder.photo_btn.setVisibility(View.VISIBLE);
        } else {
            holder.photo_btn.setVisibility(View.GONE);
        }
        holder.photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The record is looked up by the holder's position at click time, not the position
                // it was bound with.
                String photo1 = list.get(holder.getAdapterPosition()).getPhoto1();
                String photo2 = list.get(holder.getAdapterPosition()).getPhoto2();
                String photo3 = list.get(holder.getAdapterPosition()).getPhoto3();
                String photo4 = list.get(holder.getAdapterPosition()).getPhoto4();
                String photo5 = list.get(holder.getAdapterPosition()).getPhoto5();
                String photo6 = list.get(holder.getAdapterPosition()).getPhoto6();
                String photo7 = list.get(holder.getAdapterPosition()).getPhoto7();
                String photo8 = list.get(holder.getAdapterPosition()).getPhoto8();

                // Cleared first because this list is a field shared by every row, so photos from
                // an earlier click would otherwise carry over.
                list_photo.clear();

                // Only entries longer than 22 characters are taken as real photos
                if (photo1.length() > 22) {
                    list_photo.add(photo1);
                }
                if (photo2.length() > 22) {
                    list_photo.add(photo2);
                }
                if (photo3.length() > 22) {
                    list_photo.add(photo3);
                }
                if (photo4.length() > 22) {
                    list_photo.add(photo4);
                }
                if (photo5.length() > 22) {
                    list_photo.add(photo5);
                }
                if (photo6.length() > 22) {
                    list_photo.add(photo6);
                }
                if (photo7.length() > 22) {
                    list_photo.add(photo7);
                }
                if (photo8.length() > 22) {
                    list_photo.add(photo8);
                }

                // The list goes into a Bundle under "ARRAYLIST", and that Bundle goes into the
                // intent under "BUNDLE", so PhotoActivity must read both keys in that order. The
                // cast holds because the field is an ArrayList.
                if (list_photo.size() > 0) {

                    Intent intent = new Intent(activity, PhotoActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("ARRAYLIST", (Serializable) list_photo);
                    intent.putExtra("BUNDLE", args);
                    activity.startActivity(intent);

                } else {
                    Toast.makeText(activity, "No Photos Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.problem_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new Dialog is built on each click. It is shown only after a successful parse
                // in hitProbelm, so a failed request or an unparsable reply leaves it unshown.
                Problem_dialog = new Dialog(activity);
                Problem_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Problem_dialog.setContentView(R.layout.problem_dialog);
                recyclerView = Problem_dialog.findViewById(R.id.recyclerView_dielog);
                // Sends getId(), not getClientId(), as the request's ClientId value.
                hitProbelm(list.get(holder.getAdapterPosition()).getId());

            }
        });
    }

    /**
     * Posts ClientId as a form field and, on reply, fills problem_modelList and shows
     * Problem_dialog. It must run after Problem_dialog and recyclerView are set, because the
     * response handler uses both fields. A non-cancelable progress dialog blocks input until
     * either callback dismisses it.
     */
    void hitProbelm(final String ClientId) {


        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.astro-service.example//Api/GetProblemlistofClient",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("GetProblemlistofClient", response);

                        // Dismissed before parsing, so it also closes when the reply is not valid
                        // JSON.
                        progressDialog.dismiss();
                        try {

                            // Expects a top-level JSON array. An object or plain-text reply throws
                            // JSONException, and the problem dialog is never shown.
                            JSONArray jsonArray = new JSONArray(response);
                            problem_modelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);

                                // getString throws if any of the eight keys is missing. That stops
                                // the loop, so the adapter is never set and the dialog stays
                                // hidden.
                                Problem_Model problem_model = new Problem_Model(
                                        object.getString("ClientId"),
                                        object.getString("Message"),
                                        object.getString("Problem"),
                                        object.getString("Solution"),
                                        object.getString("Solutiondate"),
                                        object.getString("VisitDate"),
                                        object.getString("Fees"),
                                        object.getString("Category")
                                );

                                problem_modelList.add(problem_model);
                            }

                            Dielog_recycler_adapter adapter = new Dielog_recycler_adapter(problem_modelList, activity);
                            // A new layout manager and adapter are set for each response, laying
                            // the problems out in a vertical list.
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            recyclerView.setAdapter(adapter);
                            Problem_dialog.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, only the progress dialog is closed, and the
                // problem dialog stays unshown.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("ClientId", ClientId);
                return map;
            }
        };

        // Queued on the app-wide Volley queue. Volley delivers both callbacks on the main thread,
        // which is why they can work with the dialogs directly.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
