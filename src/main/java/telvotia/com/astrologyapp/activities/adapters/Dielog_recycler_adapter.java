/*
 * Fills problem_dielog_row rows from Problem_Model entries, putting the problem and solution into
 * editable text fields and the visit date, fee and category into text views. A row is filled only
 * for entries whose message is "0". The list is kept by reference and read on each bind and count.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.app.Activity;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.Problem_Model;

import java.util.List;

public class Dielog_recycler_adapter extends RecyclerView.Adapter<Dielog_recycler_adapter.MyViewHolder>{
    List<Problem_Model> list;
    Activity activity;

    public Dielog_recycler_adapter(List<Problem_Model> list,Activity activity) {
        this.list = list;
        this.activity=activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { View view = LayoutInflater.from(activity).inflate(R.layout.problem_dielog_row,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) { if (list.get(position).getMessage().equals("0")) {
        holder.problem_txtinput_edt.setText(list.get(position).getProblem());
        holder.solution_txtinput_edt.setText(list.get(position).getSolution());
        holder.Visiting_date.setText(list.get(position).getVisitDate());
        holder.fee.setText(list.get(position).getFees());
        holder.Category.setText(list.get(position).getCategory());
    }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The problem and solution are shown in TextInputEditText fields, while the category,
         * visit date and fee use plain TextViews.
         */
        TextInputEditText problem_txtinput_edt,solution_txtinput_edt;
        TextView Category, Visiting_date,fee;
        public MyViewHolder(View view) {
            super(view);
            problem_txtinput_edt=view.findViewById(R.id.problem_txtinput_edt);
            solution_txtinput_edt=view.findViewById(R.id.solution_txtinput_edt);
            Category=view.findViewById(R.id.Category);
            Visiting_date=view.findViewById(R.id.Visiting_date);
            fee=view.findViewById(R.id.fee);



        }
    }
}
