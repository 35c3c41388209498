/*
 * Binds category rows, each a checkbox whose text is the category name and whose checked state
 * comes from the model's selected flag. Selected items show the fee block, with their saved
 * description and fee filled into the two fields. Unselected items collapse that block. The
 * adapter only reads the models and never writes to them.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.Profile_catg_Model;

import java.util.ArrayList;
import java.util.List;

public class ProfileCatg_Adapter extends RecyclerView.Adapter<ProfileCatg_Adapter.MyViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so the adapter works directly on the
     * caller's list.
     */
    List<Profile_catg_Model> list = new ArrayList<>();
    Activity activity;

    public ProfileCatg_Adapter(Activity activity, List<Profile_catg_Model> list) {
        this.activity = activity;
        this.list = list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_fee;
        EditText fee_et, Description_et;
        CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);

            layout_fee = view.findViewById(R.id.layout_fee);
            fee_et = view.findViewById(R.id.fee_et);
            Description_et = view.findViewById(R.id.Description_et);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.catg_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Checked state and label are set on every bind because recycled rows keep the previous
        // item's values.
        // A listener left from the row's last item would take this item's state as its own.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(list.get(position).getSelected());
        holder.checkBox.setText(list.get(position).getCategory());
        Log.d("fasdf", list.get(position).getFee());
        // GONE rather than INVISIBLE, so an unselected row takes no space for the fee block. Both
        // branches set visibility because a recycled row keeps the visibility it had for its last
        // item.
        if (list.get(position).getSelected()) {
            holder.layout_fee.setVisibility(View.VISIBLE);


            holder.Description_et.setText(list.get(position).getDes());

            holder.fee_et.setText(list.get(position).getFee());

        } else {
            holder.layout_fee.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
