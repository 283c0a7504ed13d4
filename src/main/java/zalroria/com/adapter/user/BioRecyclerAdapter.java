/*
 * Shows a user's videos from a private copy of the list, where the last entry doubles as a loading
 * footer while isLoaderVisible is set. onBindViewHolder asks Pagination for more once the last
 * entry is bound, then stays quiet until addAll delivers the next page and turns the request back
 * on. The caller should call addLoading while a page loads and removeLoading before addAll,
 * because both loader methods assume the footer is the final entry. Edit taps and item taps go to
 * MyVideoItemClick with the bound video.
 */
package zalroria.com.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import zalroria.com.R;
import zalroria.com.listeners.MyVideoItemClick;
import zalroria.com.listeners.Pagination;
import zalroria.com.model.myvideos.ContentListMyvideos;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.AppConstant;
import zalroria.com.utils.Common;

/**
 * Lists a user's videos with an optional loading footer as the last entry. Reaching the end asks
 * Pagination for the next page; the edit button shows only on the signed-in user's own videos.
 */
public class BioRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    private boolean isLoaderVisible = false;
    /**
     * Makes sure each page is requested only once: cleared when a request is posted, set again by
     * addAll.
     */
    private boolean enablePagination = true;

    private List<ContentListMyvideos> list;
    private Context context;
    private Pagination pagination;
    private MyVideoItemClick myVideoItemClick;

    public BioRecyclerAdapter(List<ContentListMyvideos> list, Context context, Pagination pagination, MyVideoItemClick myVideoItemClick) {
        // Copied so footer insertions and removals never change the caller's list.
        this.list = new ArrayList<>(list);
        this.context = context;
        this.pagination = pagination;
        this.myVideoItemClick = myVideoItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bio_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has no views to bind, but it still counts as the last position for the
        // pagination check below.
        if (holder instanceof MyViewHolder) {
            bind((MyViewHolder) holder, list.get(position));
        }
        // The next page is asked for once the last entry is shown, after the current layout pass.
        if (position == getItemCount() - 1 && enablePagination) {
            // Cleared before posting, so binding the last row again, as on scrolling back and
            // forth, cannot queue a second request for the same page.
            enablePagination = false;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    pagination.onLoadMore();
                }
            });
        }
    }

    private void bind(MyViewHolder holder, final ContentListMyvideos item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvViews.setText(item.getViewCount());
        // A null date shows blank text. The else branches here and for the image matter because
        // holders are reused, and an earlier video's text or image would otherwise remain.
        if (item.getTranscodingDate() != null) {
            holder.tvDate.setText(Common.INSTANCE.timeToAgo(item.getTranscodingDate().trim()));
        } else {
            holder.tvDate.setText("");
        }
        // A null or empty URL skips Picasso and shows the placeholder directly.
        if (item.getUploadImageUrl() != null && !item.getUploadImageUrl().equals("")) {
            Picasso.get()
                    .load(item.getUploadImageUrl())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.ivVideo);
        } else {
            holder.ivVideo.setImageResource(R.drawable.ic_placeholder);
        }

        if (item.getIsPremium() == 0) {
            holder.tvTagPremium.setVisibility(View.GONE);
        } else {
            // A null play status is replaced before the label is built, so the helper never
            // receives null.
            holder.tvTagPremium.setText(Common.INSTANCE.setPremiumVideoLabel(item.getPlayStatus() == null ? "" : item.getPlayStatus()));
            holder.tvTagPremium.setVisibility(View.VISIBLE);
        }

        // Reads the stored user id on every bind, with AppConstant.USER_TYPE_GUEST as the fallback
        // when no id is saved.
        long userId = DataRepository.Companion.getInstance().local().storage().getLong(AppConstant.USER_ID, AppConstant.USER_TYPE_GUEST);
        holder.ivEdit.setVisibility(item.getUserId() == userId ? View.VISIBLE : View.GONE);
        // Listeners are set on each bind so that a reused holder always reports the video it
        // currently shows.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myVideoItemClick.onVideoEditClicked(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myVideoItemClick.OnMyVideoItemClicked(item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position, and only while isLoaderVisible is set, is treated as the
        // footer.
        return isLoaderVisible && position == list.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends a page of videos and lets the end of the list ask for the next one again.
     */
    public void addAll(List<ContentListMyvideos> items) {
        // Example: with 10 videos, binding position 9 posts one onLoadMore. After addLoading, the
        // footer at 10 binds without a new request. After removeLoading and an addAll of 10 more,
        // binding position 19 asks again. An empty page inserts nothing and leaves the flag set.
        enablePagination = true;
        int start = list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * The footer is an empty item at the end, shown as loading while isLoaderVisible is true.
     */
    public void addLoading() {
        // Repeat calls are ignored, so at most one footer is in the list.
        if (isLoaderVisible) {
            return;
        }
        isLoaderVisible = true;
        list.add(new ContentListMyvideos());
        notifyItemInserted(list.size() - 1);
    }

    public void removeLoading() {
        if (!isLoaderVisible) {
            return;
        }
        isLoaderVisible = false;
        // Assumes the footer is still last, so this must run before addAll appends a page.
        int position = list.size() - 1;
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Puts the edited video in place of the one with the same id.
     */
    public void updateEdits(ContentListMyvideos edited) {
        for (int i = 0; i < list.size(); i++) {
            // Entries with a null id never match; only the first match is replaced, and an unknown
            // id changes nothing.
            if (list.get(i).getId() != null && list.get(i).getId().equals(edited.getId())) {
                list.set(i, edited);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideo;
        View ivEdit;
        TextView tvTitle, tvViews, tvDate, tvTagPremium;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.iv_bio_video);
            tvTitle = itemView.findViewById(R.id.tv_bio_video_title);
            tvViews = itemView.findViewById(R.id.tv_bio_video_views);
            tvDate = itemView.findViewById(R.id.tv_bio_video_date);
            tvTagPremium = itemView.findViewById(R.id.tv_tag_premium);
            ivEdit = itemView.findViewById(R.id.tv_bio_video_edit);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
