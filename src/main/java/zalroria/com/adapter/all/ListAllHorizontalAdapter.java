/*
 * Binds a horizontal row of video cards from a list of UploadedVideos. Each card shows a title,
 * author, view count, an optional time-ago label, a thumbnail loaded by Picasso and an optional
 * premium tag. Taps go to the VideoItemClick callback given at construction, together with the
 * tapped item and its position. The list is held by reference, so updateFav edits those same
 * objects in place and refreshes only the rows whose id matches.
 */
package zalroria.com.adapter.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import zalroria.com.R;
import zalroria.com.model.dashboard.home.HomePageList;
import zalroria.com.model.listallvideos.UploadedVideos;
import zalroria.com.utils.Common;

public class ListAllHorizontalAdapter extends RecyclerView.Adapter<ListAllHorizontalAdapter.MyViewHolder> {

    Context context;
    List<UploadedVideos> videos;
    private VideoItemClick videoItemClick;


    public ListAllHorizontalAdapter(Context context, List<UploadedVideos> videos, VideoItemClick videoItemClick) {
        this.context = context;
        this.videos = videos;
        this.videoItemClick = videoItemClick;
    }


    @NonNull
    @Override
    public ListAllHorizontalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listall_horizontal, parent, false);
        return new ListAllHorizontalAdapter.MyViewHolder(itemView1);

    }

    @Override
    public void onBindViewHolder(@NonNull ListAllHorizontalAdapter.MyViewHolder holder, int position) {


        holder.title.setText(videos.get(position).getTitle());
        holder.tvAuthor.setText(videos.get(position).getUserName());
        holder.tvViewCount.setText(videos.get(position).getViewCount());
        // The time-ago label is set only when the transcoding date is present and non-empty, but
        // its text comes from getDaysAfterTranscoding rather than from that date.
        if (!(videos.get(position).getTranscodingDate() == null)) {
            if (!videos.get(position).getTranscodingDate().isEmpty()) {
                holder.tvDaysAgo.setText(Common.INSTANCE.timeToAgo((videos.get(position).getDaysAfterTranscoding())));
            }
        }
        // The placeholder drawable shows until Picasso finishes loading the thumbnail URL into the
        // image view.
        Picasso.get()
                .load((videos.get(position).getUploadImageUrl()))
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.imageView);

        // The listener captures the position passed to this bind, so the callback receives
        // whatever item sits at that index when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoItemClick.OnVideoItemClicked(videos.get(position), position);
            }
        });

        // An isPremium of 0 hides the tag; any other value shows it, with text chosen by
        // setPremiumVideoLabel from the play status.
        if (videos.get(position).getIsPremium()==0) {
            holder.tv_tag_premium.setVisibility(View.GONE);
        } else {
            holder.tv_tag_premium.setText(Common.INSTANCE.setPremiumVideoLabel(videos.get(position).getPlayStatus()));
            holder.tv_tag_premium.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, tvViewCount, tvDaysAgo, tvAuthor;
        public ImageView imageView;
        TextView tv_tag_premium;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);
            tvDaysAgo = itemView.findViewById(R.id.tv_days_ago);
            imageView = itemView.findViewById(R.id.iv_item);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tv_tag_premium = itemView.findViewById(R.id.tv_tag_premium);


        }
    }


    /**
     * Callback implemented by the host; this adapter only ever calls OnVideoItemClicked.
     */
    public interface VideoItemClick {
        void OnVideoItemClicked(UploadedVideos videos, int pos);

        void OnAdvItemClicked();

    }

    /**
     * Finds every video whose string id equals the given item's id converted to text, copies its
     * favourite flag, and notifies that row. For example, an item id of 42 matches a video with id
     * "42". An empty list does nothing.
     */
    public void updateFav(HomePageList homePageList) {
        if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).getId().equals(homePageList.getId().toString())) {
                    videos.get(i).setIsFavourite(homePageList.getIsFavourite());
                    notifyItemChanged(i);
                }
            }
        }
    }
}
