/*
 * Lists titles that expand on tap to show their detail text. Each bind joins the matching
 * paragraph list into one string and shows or hides it by the expanded flags. A title tap flips
 * the flag for its current position and rebinds just that row.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;

import java.util.ArrayList;

/**
 * One row per title; tapping a title shows or hides its detail paragraphs. details.get(i) holds
 * the paragraphs of titles.get(i).
 */
public class ExpandableRecyclerViewAdapter extends RecyclerView.Adapter<ExpandableRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> titles;
    private ArrayList<ArrayList> details;
    /**
     * One flag per title, all false at first, sized from titles when the adapter is built. The
     * flags outlive view holders, so a recycled row still shows the right state.
     */
    private boolean[] expanded;

    public ExpandableRecyclerViewAdapter(Context context, ArrayList<String> titles, ArrayList<ArrayList> details) {
        this.context = context;
        this.titles = titles;
        this.details = details;
        this.expanded = new boolean[titles.size()];
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDetail;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_expand_title);
            tvDetail = view.findViewById(R.id.tv_expand_detail);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.expandable_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvTitle.setText(titles.get(position));
        StringBuilder text = new StringBuilder();
        // A title with no paragraph list, or a null one, gets an empty detail instead of failing.
        if (position < details.size() && details.get(position) != null) {
            for (Object paragraph : details.get(position)) {
                // Paragraphs are separated by one blank line: ["A","B"] becomes "A\n\nB", with no
                // separator before A.
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(paragraph);
            }
        }
        holder.tvDetail.setText(text.toString());
        holder.tvDetail.setVisibility(expanded[position] ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind and reads the position at tap time, because the
        // bound position can go stale after items move.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The position is NO_POSITION during a pending layout change, and the tap is then
                // ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                expanded[pos] = !expanded[pos];
                // Rebinds only this row, so its detail visibility follows the new flag.
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
