/*
 * Lists SpinnerData categories in a RecyclerView, one cat_row per entry, showing only the category
 * name. The list is kept by reference and read on every bind and count, so changes to it appear
 * after the adapter is notified.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.SpinnerData;

import com.github.florent37.shapeofview.shapes.BubbleView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    List<SpinnerData> categoryList;
    int row_index=-1;

    /**
     * Must be non-null, since size and get are called on it with no check.
     */
    public CategoryAdapter(List<SpinnerData> categoryList)
    {
        this.categoryList = categoryList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_row,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the name is bound; the row's other views keep whatever cat_row itself defines.
        SpinnerData data =categoryList.get(position);
        holder.catName.setText(data.getCatName());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView catName, catId;
        private BubbleView bubbleView;
        public MyViewHolder(View view)
        {
            super(view);
            catName = view.findViewById(R.id.tv_cat_name);
            bubbleView = view.findViewById(R.id.sv);

        }
    }
}
