/*
 * Shows a list of image addresses as rows filled by Picasso. Tapping a row opens an AlertDialog
 * with a zoomable PhotoView of the same image. The dialog's content is sized from the activity
 * window's visible display frame. The list is the caller's own object, so the row count follows
 * whatever that list holds.
 */
package telvotia.com.astrologyapp.activities.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import telvotia.com.astrologyapp.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {
    Activity activity;
    /**
     * Each entry is handed to Picasso as is, and each entry is one row.
     */
    List<String> list;

    public PhotoAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image23);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.photo_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Picasso loads in the background and fills the recycled ImageView when the image arrives.
        Picasso.get().load(list.get(position)).into(holder.image);
        Log.d("array",list.toString());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Show the photo full-size in a dialog sized to the visible window area
                Rect displayRectangle = new Rect();
                Window window = activity.getWindow();
                // Fills the rect with the part of the window not covered by system decorations.
                // Its width and height become the dialog content's minimum size.
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflated with a null parent because the dialog supplies its own container, so
                // the XML root's layout params are not applied here.
                View layout_dialog = inflater.inflate(R.layout.photo_dielog, null);

                // The factor 1f keeps the full width. A smaller factor would shrink the dialog
                // proportionally: for example, 0.9f on a 1080-pixel-wide frame gives 972.
                layout_dialog.setMinimumWidth((int) (displayRectangle.width() * 1f));
                layout_dialog.setMinimumHeight((int) (displayRectangle.height() * 1f));
                PhotoView imageView = layout_dialog.findViewById(R.id.photo_view6);
                // Uses the holder's position at click time rather than the position it was bound
                // with, so the dialog follows the item if rows have moved since binding.
                Picasso.get().load(list.get(holder.getAdapterPosition())).into(imageView);
                builder.setView(layout_dialog);
                AlertDialog dialog = builder.create();
                dialog.show();



            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
