/*
 * Draws the same astro_row cards as AstroAdapter, but from a private per-instance list and with no
 * click handling. Each row shows the name, the specialization, the raw pooja and online-payment
 * strings as text, both icons on every bind, and the profile image loaded by Picasso. filterList
 * replaces the list with a copy of the given one and redraws all rows.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.Astro;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AstroAdapterMod extends RecyclerView.Adapter<AstroAdapterMod.MyViewHolder> implements Filterable {

    /**
     * Unlike AstroAdapter's static list, this is an instance field, so filtering one adapter
     * leaves other instances untouched.
     */
    private List<Astro> users;
    public Context mContext;

    public AstroAdapterMod(Context mContext, List<Astro> users) {
        this.mContext = mContext;
        this.users = users;

    }

    public AstroAdapterMod(List<Astro> astroList)
    {
         users = astroList;
    }

    public List<Astro> getAstros() {
        return users;
    }

    public void setAstros(List<Astro> astros) {
        users = astros;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.astro_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Astro astro = users.get(position);
        // Logs the image URL of each bound row under the tag "row".
        Log.d("row", astro.getImgurl());
        holder.tvName.setText(astro.getName());
        holder.tvSpecialization.setText(astro.getSpecialization());
        // The flag strings are shown as they are, for example "P" or "OP", instead of deciding
        // icon visibility as AstroAdapter does. Both icons are set on every bind and never hidden.
        holder.pooja.setText(astro.getPooga());
        holder.onlinepayment.setText(astro.getOnlinepay());
        holder.avatarpooja.setImageResource(R.drawable.icon_pooja);
        holder.avataronlinepay.setImageResource(R.drawable.icon_online_payment);

        // The image request is asynchronous, so the photo may appear after the text of the row.
        Picasso.get().load(astro.getImgurl()).into(holder.ivimgurl);

    }
    @Override
    public int getItemCount() {
        return users.size();
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder {

        public TextView tvName, tvSpecialization,firstFilter,secondFilter,onlinepayment,pooja;
        public  ImageView avatarpooja,avataronlinepay;
        public CircleImageView ivimgurl;
        public CheckBox chkSelected;

        public MyViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvSpecialization = view.findViewById(R.id.tv_specialization);
            pooja = view.findViewById(R.id.filter_first);
            onlinepayment = view.findViewById(R.id.filter_second);
            avatarpooja = view.findViewById(R.id.iv_pooja);
            avataronlinepay = view.findViewById(R.id.iv_online_pay);
            ivimgurl = view.findViewById(R.id.iv_smpdrable);

        }
    }
    /**
     * Copies into a fresh ArrayList, so the caller may reuse or clear its list afterward;
     * notifyDataSetChanged then rebinds all visible rows.
     */
    public void filterList(ArrayList<Astro> filterdNames) {
        this.users = new ArrayList<Astro>();
        this.users.addAll(filterdNames);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
