/*
 * Shows a list of AdvertiseModel entries in a RecyclerView, one months_row per entry with its
 * month and discount text. The adapter keeps the list it was given and reads it on every bind and
 * count, so changes the caller makes to that list appear once the RecyclerView is told to refresh.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.AdvertiseModel;

import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.MyViewAdapter> {

    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size on it
     * with no check.
     */
    List<AdvertiseModel> advertiseModelList;

    public AdsAdapter(List<AdvertiseModel> advertiseModelList) {
        this.advertiseModelList = advertiseModelList;
    }
    @Override
    public MyViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.months_row,parent,false);
        return new MyViewAdapter(view);
    }

    @Override
    public void onBindViewHolder(MyViewAdapter holder, int position) {
        AdvertiseModel ads = advertiseModelList.get(position);
        holder.tvDiscount.setText(ads.getDiscount());
        holder.tvMonth.setText(ads.getMonth());
    }

    @Override
    public int getItemCount() {
        return advertiseModelList.size();
    }

    /**
     * The two text views are looked up once, when a row is inflated, and reused each time the
     * holder is rebound to another entry.
     */
    public class MyViewAdapter extends RecyclerView.ViewHolder{
        TextView tvMonth,tvDiscount;
        public MyViewAdapter(View view)
        {
            super(view);
            tvMonth = view.findViewById(R.id.tv_ads_months);
            tvDiscount = view.findViewById(R.id.tv_ads_discount);
        }
    }
}
