/*
 * Shows each Category_model name as one row from category_dialog_row. It has no click handling of
 * its own, so selection is handled outside, by position. The list is held, not copied, so a caller
 * that changes it must notify the adapter.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.Category_model;

import java.util.List;

/**
 * Category picker rows: one TextView (R.id.textView) per category name. Callers attach the click
 * on that TextView through a RecyclerTouchListener.
 */
public class Category_dialog_Adapter extends RecyclerView.Adapter<Category_dialog_Adapter.MyViewHolder> {
    private List<Category_model> list;
    private Context context;

    public Category_dialog_Adapter(List<Category_model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row layout's parameters,
        // while the RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.category_dialog_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the name is shown; a caller maps a tapped position back to list.get(position) to
        // get the id.
        holder.textView.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
