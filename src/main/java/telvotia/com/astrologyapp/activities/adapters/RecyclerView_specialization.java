/*
 * A package-private adapter showing specialization names, with each row's background tinted by the
 * color at the same index in the color array. The tint is applied only on Lollipop and later,
 * because setBackgroundTintList on a View needs API 21. Older devices keep the layout's own
 * background.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;

import java.util.ArrayList;

class RecyclerView_specialization extends RecyclerView.Adapter<RecyclerView_specialization.Sp_ViewHolder> {

    ArrayList<String> list=new ArrayList<>();
    /**
     * Color ints indexed by row. The array must hold at least as many entries as the list, because
     * getItemCount follows only the list size.
     */
    int color[];

    public RecyclerView_specialization(ArrayList<String> list,int color[]){
        this.list=list;
        this.color=color;
    }

    @Override
    public Sp_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.specialization_row,parent,false);
        return new Sp_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Sp_ViewHolder holder, int position) {
        holder.textView.setText(list.get(position));
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // valueOf builds a state list with this one color for every state, so pressed and
            // normal rows look the same.
            holder.cardView.setBackgroundTintList(ColorStateList.valueOf(color[position]));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Sp_ViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        LinearLayout cardView;
        public Sp_ViewHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.tv_specialization);
            cardView=itemView.findViewById(R.id.cardView_specialization_row);
        }
    }
}
