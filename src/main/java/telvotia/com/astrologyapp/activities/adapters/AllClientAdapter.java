/*
 * Lists ClientModelNew entries in a RecyclerView, filling each client_row with the client's name,
 * date of birth and mobile number. The list is kept by reference and read on each bind and count,
 * so callers that change it must notify the adapter for the rows to follow.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.ClientModelNew;

import java.util.List;

public class AllClientAdapter extends RecyclerView.Adapter<AllClientAdapter.MyViewHolder> {

    private List<ClientModelNew> clientModelList;

    public AllClientAdapter(List<ClientModelNew> list) {
        this.clientModelList = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_row,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind overwrites all three text views, so a recycled holder never keeps text from
        // the client it showed before.
        ClientModelNew clientModel = clientModelList.get(position);
        holder.tvName.setText(clientModel.getName());
        holder.tvDate.setText(clientModel.getDOB());
        holder.tv_MobileNo.setText(clientModel.getMobileNo());


    }

    @Override
    public int getItemCount() {
        return clientModelList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Found once when the row is inflated; findViewById returns null if client_row lacks one
         * of these ids, and the bind would then fail.
         */
        TextView tvName,tvDate,tv_MobileNo;
        public MyViewHolder(View view)
        {
            super(view);
            tvName = view.findViewById(R.id.tv_client_name);
            tvDate = view.findViewById(R.id.tv_client_date);
            tv_MobileNo=view.findViewById(R.id.tv_MobileNo);
        }
    }
}
