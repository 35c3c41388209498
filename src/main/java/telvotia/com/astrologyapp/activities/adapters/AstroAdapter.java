/*
 * Shows astrologers (Astro entries) as astro_row cards with name, specialization, a profile image
 * loaded by Picasso and two icons shown or hidden by flag strings. Tapping a card opens
 * SearchProfileActivity, with the tapped entry's fields passed as Intent extras. The list lives in
 * a static field, so every AstroAdapter instance, and any code reading AstroAdapter.users, sees
 * the same list. Whichever constructor, setAstros or filterList call ran last decides that list
 * for all of them. filterList swaps in a copy of a filtered list and redraws the rows.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.SearchProfileActivity;
import telvotia.com.astrologyapp.activities.model.Astro;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AstroAdapter extends RecyclerView.Adapter<AstroAdapter.MyViewHolder> {

    /**
     * Static: assigning through this.users in a constructor or in filterList replaces the list for
     * all instances, not just this one.
     */
    public  static List<Astro> users;
    ArrayList<String> Sp_list = new ArrayList<String>();
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * Set only by the two-argument constructor. Binding reads resources through it and a click
     * starts an activity with it, so the adapter has to be built with a Context.
     */
    public Context mContext;

    public AstroAdapter(Context mContext, List<Astro> users) {

        this.mContext = mContext;
        this.users = users;

    }

    /**
     * Leaves mContext unset; see the note on the mContext field.
     */
    public AstroAdapter(List<Astro> astroList)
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
        holder.tvName.setText(astro.getName());

        String specializations[] =   astro.getSpecialization().split(",");
        ArrayList<String> Sp_list = new ArrayList<String>();

        for (int i = 0; i < specializations.length; i++)
        {

            if (specializations.length == 1)
            {
                stringBuffer.append(specializations[i]);

            }
            else
            {
                stringBuffer.append(specializations[i]);
                stringBuffer.append(", ");

            }

        }

        holder.tvSpecialization.setText(stringBuffer+ "");


        int[] rainbow = mContext.getResources().getIntArray(R.array.rainbow);

        holder.tvSpecialization.setText(astro.getSpecialization());


        // Only the exact string "P" shows the pooja icon, and any other value hides it; getPooga
        // must not return null here. Both branches set visibility because holders are reused:
        // without the GONE branch, a row would keep the icon from the astrologer it showed before.
        if(astro.getPooga().equals("P"))
        {
            holder.avatarpooja.setVisibility(View.VISIBLE);
            holder.avatarpooja.setImageResource(R.drawable.icon_pooja);

        }
        else
        {
            holder.avatarpooja.setVisibility(View.GONE);
        }
        // Same scheme as the pooja icon, keyed on "OP" for the online-payment icon: "OP" shows it,
        // while "op" or "P" hides it.
        if(astro.getOnlinepay().equals("OP"))
        {
            holder.avataronlinepay.setVisibility(View.VISIBLE);
            holder.avataronlinepay.setImageResource(R.drawable.icon_online_payment);

        }
        else
        {
            holder.avataronlinepay.setVisibility(View.GONE);
        }

        // Picasso fetches the image from the URL asynchronously and puts it into the circle view
        // when it arrives.
        Picasso.get().load(astro.getImgurl()).into(holder.ivimgurl);
        // A new listener is attached on every bind, replacing the one this holder's item view had
        // before.
        holder.itemView.setOnClickListener(new RecyclerView.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, because the
                // list may have changed since. NO_POSITION means the item is being removed or a
                // layout is pending, and the tap is then ignored.
                int itemLocation = holder.getAdapterPosition();
                if (itemLocation == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, SearchProfileActivity.class);
                // Every extra reads from users at the same click-time position, so they all
                // describe one astrologer. The keys are plain strings that the receiving side has
                // to use as well.
                intent.putExtra("name", users.get(itemLocation).getName());
                intent.putExtra("id", users.get(itemLocation).getId());
                intent.putExtra("des", users.get(itemLocation).getDes());
                intent.putExtra("image", users.get(itemLocation).getImgurl());
                intent.putExtra("desig", users.get(itemLocation).getSpecialization());
                intent.putExtra("address", users.get(itemLocation).getAddress());
                intent.putExtra("exp", users.get(itemLocation).getExp());
                intent.putExtra("phone", users.get(itemLocation).getPhno());
                intent.putExtra("intime", users.get(itemLocation).getIntime());
                intent.putExtra("outtime", users.get(itemLocation).getOuttime());
                intent.putExtra("pooja", users.get(itemLocation).getPooga());
                intent.putExtra("payment", users.get(itemLocation).getOnlinepay());
                intent.putExtra("fee", users.get(itemLocation).getFees());
                mContext.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return users.size();
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder {

        public TextView tvName, tvSpecialization, firstFilter,secondFilter,onlinepayment,pooja;
        public ImageView avatarpooja,avataronlinepay;
        public CircleImageView ivimgurl;
        public RecyclerView recyclerView;
        public CheckBox chkSelected;

        public MyViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvSpecialization = view.findViewById(R.id.tv_specialization);
            onlinepayment = view.findViewById(R.id.filter_second);
            avatarpooja = view.findViewById(R.id.iv_pooja);
            avataronlinepay = view.findViewById(R.id.iv_online_pay);
            ivimgurl = view.findViewById(R.id.iv_smpdrable);

        }
    }
    /**
     * Copies filterdNames into a new ArrayList, so later edits to the caller's list don't change
     * the rows, then notifyDataSetChanged redraws every row. Because users is static, the filtered
     * list also replaces the one other instances see.
     */
    public void filterList(ArrayList<Astro> filterdNames) {
        this.users = new ArrayList<Astro>();
        this.users.addAll(filterdNames);
        notifyDataSetChanged();
    }

}
