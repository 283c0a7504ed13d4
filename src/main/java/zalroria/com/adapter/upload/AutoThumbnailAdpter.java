/*
 * Binds each ThumbnailModel to a grid item that loads the image from its file path with Picasso,
 * and shows a marker view when the model is flagged as selected. The adapter never changes the
 * selection itself. A tap only reports the position to ThumbnailSelect, which must update the
 * models and notify the adapter before the marker moves.
 */
package zalroria.com.adapter.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import zalroria.com.R;
import zalroria.com.model.upload.ThumbnailModel;
import zalroria.com.model.upload.ThumbnailSelect;

/**
 * Shows the thumbnail choices of an upload (image files); the selected one is marked, and a tap
 * is passed to ThumbnailSelect with its position.
 */
public class AutoThumbnailAdpter extends RecyclerView.Adapter<AutoThumbnailAdpter.MyViewHolder> {
    private Context context;
    private ArrayList<ThumbnailModel> list;
    private ThumbnailSelect thumbnailSelect;

    public AutoThumbnailAdpter(Context context, ArrayList<ThumbnailModel> list, ThumbnailSelect thumbnailSelect) {
        this.context = context;
        this.list = list;
        this.thumbnailSelect = thumbnailSelect;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_thumbnail, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        ThumbnailModel thumbnail = list.get(position);
        // fit() with centerCrop scales the file to the view's measured size and crops the
        // overflow, so the bitmap is sized to the view.
        Picasso.get()
                .load(new File(thumbnail.getFile()))
                .fit()
                .centerCrop()
                .into(holder.ivThumbnail);
        holder.viewSelected.setVisibility(thumbnail.getIsselected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after inserts or moves; it is RecyclerView.NO_POSITION if the item
                // was just removed.
                thumbnailSelect.SelectedThumbnail(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail;
        View viewSelected;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            viewSelected = itemView.findViewById(R.id.view_thumbnail_selected);
        }
    }
}
