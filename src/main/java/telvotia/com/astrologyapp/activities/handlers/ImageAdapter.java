/*
 * Shows a list of ImageModel photos in a RecyclerView, inflating img_layout for each row and
 * loading each model's photo into that row's ImageView with Picasso. The list can be replaced
 * through updateList.
 */
package telvotia.com.astrologyapp.activities.handlers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import telvotia.com.astrologyapp.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    private Context context;
    private List<ImageModel> imageModelList;

    public ImageAdapter(Context context, List<ImageModel> imageModelList) {
        this.context = context;
        this.imageModelList = imageModelList;


    }


    /**
     * Holds the row's ImageView so that binding doesn't search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView picture;

        public MyViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.iv_img_ll);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.img_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImageModel model = imageModelList.get(position);


        // Picasso cancels any earlier load into the same ImageView, so a recycled row shows only
        // its new photo.
        Picasso.get().load(model.getPhoto()).into(holder.picture);

    }


    @Override
    public int getItemCount() {
        return imageModelList.size();
    }

    /**
     * Takes the caller's list by reference and redraws every row. Later changes made to that list
     * appear only after another notify call.
     */
    public void updateList(List<ImageModel> imageModels) {
        this.imageModelList = imageModels;
        notifyDataSetChanged();
    }


}
