/*
 * Shows enquiries (Enquery_Model) as enquerylist_row cards with date, name, email, phone and
 * message. Tapping the phone number places a call once the CALL_PHONE permission is granted.
 * Tapping the delete icon sends the enquiry id to a server with Volley through HitdeleteApi. The
 * shared list is changed only on HitdeleteApi's success path, which removes the matching entries
 * and redraws the rows.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.handlers.AppController;
import telvotia.com.astrologyapp.activities.model.Enquery_Model;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquerylistAdapter extends RecyclerView.Adapter<EnquerylistAdapter.MyViewHolder> {
    /**
     * Held by reference, so deletions made by HitdeleteApi also remove the items from the caller's
     * own list.
     */
    List<Enquery_Model>list;
    Activity activity;

    public EnquerylistAdapter(Activity activity, List<Enquery_Model> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.enquerylist_row,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_date.setText(list.get(position).getDate());
        holder.tv_name.setText(list.get(position).getClientName());
        holder.tv_email.setText(list.get(position).getClientEmail());
        holder.tv_phone.setText(list.get(position).getClientPhone());
        holder.tv_message.setText(list.get(position).getClientMessage());

        // A new listener is set on each bind, and the id is read at tap time from the holder's
        // current adapter position.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item leaves the list, and the rows are redrawn, only when the server answers
                // with Message "0", so rows and list stay in step.
                HitdeleteApi(list.get(holder.getAdapterPosition()).getId());

            }
        });

        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the text shown in the row, trimmed, not from the model, so
                // " 98765 " becomes "tel:98765".
                String phone = holder.tv_phone.getText().toString().trim();
                Intent intent = new Intent(Intent.ACTION_CALL);



                // Setting intent data with phone number to be called.
                intent.setData(Uri.parse("tel:" + phone));

                // When the permission is missing, the request dialog is shown with request code 0
                // and no call is made now. The user has to tap the number again once the
                // permission is granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Permission is not granted
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 0);

                } else {

                    // ACTION_CALL throws SecurityException if the permission is withdrawn between
                    // the check and the start; the exception is caught and printed, and no call
                    // happens.
                    try {
                        activity.startActivity(intent);

                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_date,tv_name,tv_email,tv_phone,tv_message;
        ImageView delete_icon;
        public MyViewHolder(View view) {
            super(view);
            tv_date=view.findViewById(R.id.tv_date);
            tv_name=view.findViewById(R.id.tv_name);
            tv_email=view.findViewById(R.id.tv_email);
            tv_phone=view.findViewById(R.id.tv_phone);
            tv_message=view.findViewById(R.id.tv_message);
            delete_icon=view.findViewById(R.id.delete_icon);


        }
    }


    /**
     * Sends one POST per tap and changes nothing locally until the server answers. Repeated taps
     * before the answer send further requests for the same id.
     */
    void HitdeleteApi(final String Id)
    {
  // The id travels in the form body built by getParams, not in the URL.
  String url="http://api-host.example/api/DeleteEnquery";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("delete enquery",response);

                try {
                    // The reply must be a JSON object with a string "Message". Any other reply
                    // goes to the catch, and the row stays.
                    JSONObject res_object=new JSONObject(response);
                    String message=res_object.getString("Message");

                    // Any other Message value leaves the list unchanged and shows nothing to the
                    // user.
                    if(message.equals("0")){
                        // Walks from the end so that removing an item does not shift the ones
                        // still to visit, and removes every entry with this id, not just the
                        // first. For ids [a, b, a] and Id a: i=2 removes, i=1 keeps b, i=0
                        // removes, leaving [b]. Each getId must be non-null.
                        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).getId().equals(Id)) list.remove(i);
                        // A full refresh, since the count and positions of the removed rows are
                        // not tracked.
                        notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shown when the reply is not JSON or has no string Message, so the user knows
                    // the row was kept.
                    Toast.makeText(activity, "Enquiry not deleted, please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            // On a network error the row stays in the list, and the user is told.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "Enquiry not deleted, please try again", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Id", Id);


                return params;
            }

        };

        // Volley delivers onResponse and onErrorResponse on the main thread, which lets the
        // listeners edit the list, call notifyDataSetChanged and show toasts directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
