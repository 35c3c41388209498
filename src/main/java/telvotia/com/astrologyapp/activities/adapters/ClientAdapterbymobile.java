/*
 * Lists NewClientmodel entries in a RecyclerView using addclient_row, showing each client's name,
 * date, mobile number and relation. The list passed to the constructor is kept by reference and
 * read on every bind and count. It therefore has to be non-null, and changes to it show once the
 * adapter is notified.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.NewClientmodel;

import java.util.List;

public class ClientAdapterbymobile extends RecyclerView.Adapter<ClientAdapterbymobile.MyViewHolder> {

    private List<NewClientmodel> clientModelList;
    Activity activity;

    public ClientAdapterbymobile(Activity activity,List<NewClientmodel> list) {
       this.activity = activity;
        this.clientModelList = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addclient_row,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind sets all four text views, so a reused holder never keeps another client's
        // values. A null getter result just leaves that view empty, because TextView.setText
        // accepts null.
        NewClientmodel clientModel = clientModelList.get(position);
        holder.tvName.setText(clientModel.getName());
        holder.tvDate.setText(clientModel.getDate());
        holder.tv_MobileNo.setText(clientModel.getMobileNo());
        holder.tv_client_relation.setText(clientModel.getRelation());

    }

    @Override
    public int getItemCount() {
        return clientModelList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once per inflated row and reused on every rebind of this holder.
         */
        TextView tvName,tvDate,tv_MobileNo,tv_client_relation;
        public MyViewHolder(View view)
        {
            super(view);
            tvName = view.findViewById(R.id.tv_client_name);
            tvDate = view.findViewById(R.id.tv_client_date);
            tv_MobileNo=view.findViewById(R.id.tv_MobileNo);
            tv_client_relation=view.findViewById(R.id.tv_client_relation);

        }
    }
}
