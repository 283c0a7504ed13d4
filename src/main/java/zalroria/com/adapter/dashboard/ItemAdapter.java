/*
 * Pages HomePageList items into a RecyclerView through the paging library, showing each item's
 * title and thumbnail. Diffing uses the static callback: two rows are the same item when their ids
 * are equal, and unchanged when the objects are equal. This lets the adapter refresh only changed
 * rows when a new paged list is submitted.
 */
package zalroria.com.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import zalroria.com.R;
import zalroria.com.model.dashboard.home.HomePageList;

public class ItemAdapter extends PagedListAdapter<HomePageList, ItemAdapter.ItemViewHolder> {

    private Context mCtx;

    public ItemAdapter(Context mCtx) {
        super(DIFF_CALLBACK);
        this.mCtx = mCtx;
    }

    /**
     * Static, so every instance of this adapter shares one callback.
     */
    private static DiffUtil.ItemCallback<HomePageList> DIFF_CALLBACK = new DiffUtil.ItemCallback<HomePageList>() {
        @Override
        public boolean areItemsTheSame(HomePageList oldItem, HomePageList newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(HomePageList oldItem, HomePageList newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_rv_home, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // getItem can return null for a placeholder position that is not loaded yet; in that case
        // the row is left unfilled and a toast is shown instead.
        HomePageList homePageList = getItem(position);
        if (homePageList != null) {
            holder.textView.setText(homePageList.getTitle());
            Picasso.get()
                    .load(homePageList.getUploadImageUrl())
                    .into(holder.imageView);
        } else {
            Toast.makeText(mCtx, "Item is null", Toast.LENGTH_LONG).show();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;


        public ItemViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tv_video_title);
            imageView = itemView.findViewById(R.id.iv_video_thumbnail);
        }
    }
}
