/*
 * Displays question and answer pairs, putting each model's question and answer text into the two
 * TextViews of one row.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvotia.com.astrologyapp.R;
import telvotia.com.astrologyapp.activities.model.QuesAnsModel;

import java.util.List;

public class QuesAnsAdapter extends RecyclerView.Adapter<QuesAnsAdapter.MyViewHolder> {

    /**
     * Kept as passed in, so the row count and contents follow the caller's list.
     */
    private List<QuesAnsModel> quesAnsModels;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvques,tvans;

        public MyViewHolder(View view) {
            super(view);
            tvques = view.findViewById(R.id.tv_ques);
            tvans = view.findViewById(R.id.tv_ans);

        }
    }

    public QuesAnsAdapter(List<QuesAnsModel> quesAnsModels) {
        this.quesAnsModels = quesAnsModels;
    }

    @Override
    public QuesAnsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so no Activity reference is needed. attachToRoot is
        // false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ques_ans_row, parent, false);

        return new QuesAnsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both fields are set on every bind, so a recycled row never shows the previous item's
        // text.
        QuesAnsModel quesAnsModel = quesAnsModels.get(position);
        holder.tvques.setText(quesAnsModel.getQuestion());
        holder.tvans.setText(quesAnsModel.getAnswer());
    }

    @Override
    public int getItemCount() {
        return quesAnsModels.size();
    }
}
