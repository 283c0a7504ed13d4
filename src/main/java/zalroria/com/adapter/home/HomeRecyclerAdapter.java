/*
 * Displays a list of HomePageList videos with an optional loading footer, and asks the Pagination
 * listener for more items as binding nears the end of the list. The footer is a blank HomePageList
 * appended by addLoading and taken out by removeLoading; while isLoaderVisible is set, the last
 * position is rendered by FooterHolder. After one load request, enablePagination stays false until
 * addAll adds the next batch, so each page triggers at most one request. Taps on normal rows go to
 * VideoItemClick with the tapped item, and the update methods change items in place and refresh
 * their rows.
 */
package zalroria.com.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import zalroria.com.R;
import zalroria.com.listeners.Pagination;
import zalroria.com.listeners.VideoItemClick;
import zalroria.com.model.dashboard.home.HomePageList;
import zalroria.com.utils.Common;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_ADVERTISMENT = 2;

    /**
     * True between addLoading and removeLoading; while set, the last list entry is treated as the
     * footer rather than a video.
     */
    private boolean isLoaderVisible = false;
    /**
     * Gate that lets onLoadMore fire once; it is cleared after the call and set again only by
     * addAll.
     */
    private boolean enablePagination = true;

    private Pagination pagination;
    private List<HomePageList> mPostItems;
    private VideoItemClick videoItemClick;

    public HomeRecyclerAdapter(List<HomePageList> postItems, Pagination pagination, VideoItemClick videoItemClick) {
        this.mPostItems = postItems;
        this.pagination = pagination;
        this.videoItemClick = videoItemClick;
    }


    /**
     * Normal rows use item_rv_home and the footer uses item_loading.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_home, parent, false));
            case VIEW_TYPE_LOADING:
                return new FooterHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.onBind(position);

        // Ask for the next page once the list is within 8 items of its end
        if (position >= getItemCount() - 8) {

            // For example, with 20 items, binding position 12 or later calls onLoadMore once.
            // Later binds near the end do nothing until addAll resets the flag.
            if (enablePagination) {
                pagination.onLoadMore();
                enablePagination = false;
            }
        }


        // The view-type check keeps taps on the loading footer from reaching the callback; only
        // normal rows with a non-null item are forwarded.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getItemViewType(position)==VIEW_TYPE_NORMAL) {
                    if (mPostItems.get(position) != null) {
                        videoItemClick.OnVideoItemClicked(mPostItems.get(position));
                    }
                }
            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        // Example: after a loader is added to 10 videos the list holds 11 entries, so position 10
        // becomes VIEW_TYPE_LOADING and positions 0 to 9 stay normal.
        return isLoaderVisible && position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return mPostItems == null ? 0 : mPostItems.size();
    }

    public void add(HomePageList response) {
        mPostItems.add(response);
        notifyItemInserted(mPostItems.size() - 1);
    }

    /**
     * Re-enables pagination before appending, then inserts the items one at a time and notifies
     * each insertion separately.
     */
    public void addAll(List<HomePageList> postItems) {
        enablePagination = true;
        for (HomePageList homePageList : postItems) {
            add(homePageList);
        }
    }

    /**
     * indexOf relies on HomePageList equality; a missing item gives -1 and nothing is removed.
     */
    private void remove(HomePageList postItem) {
        int position = mPostItems.indexOf(postItem);
        if (position > -1) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Marks the item found by indexOf as premium and redraws that row; if the item is absent,
     * nothing changes.
     */
    public void update(HomePageList postItem) {
        int position = mPostItems.indexOf(postItem);
        if (position > -1) {
            mPostItems.get(position).setIsPremium(1);
            notifyItemChanged(position);
        }
    }

    /**
     * Sets play status 1 on every premium item and notifies the row that indexOf finds for it, so
     * premium labels are rebuilt with the new status.
     */
    public void updatePremiumLabel() {
        if (mPostItems.size() > 0) {
            for (int i = 0; i < mPostItems.size(); i++) {
                if (mPostItems.get(i).getIsPremium() == 1) {
                    mPostItems.get(i).setPlayStatus(1);
                    notifyItemChanged(mPostItems.indexOf(mPostItems.get(i)));
                }
            }
        }
    }

    /**
     * Copies the favourite flag onto every item whose id equals the given item's id and refreshes
     * each of those rows.
     */
    public void updateFav(HomePageList homePageList) {
        if (mPostItems.size() > 0) {
            for (int i = 0; i < mPostItems.size(); i++) {
                if (mPostItems.get(i).getId().equals(homePageList.getId())) {
                    mPostItems.get(i).setIsFavourite(homePageList.getIsFavourite());
                    notifyItemChanged(i);
                }
            }
        }
    }


    public void addLoading() {
        isLoaderVisible = true;
        add(new HomePageList());
    }

    /**
     * Returns early when no loader was added. Otherwise it clears the flag and removes the last
     * entry, which addLoading placed there, provided that entry is not null.
     */
    public void removeLoading() {
        if(!isLoaderVisible){
            return;
        }
        isLoaderVisible = false;
        int position = mPostItems.size() - 1;
        HomePageList item = getItem(position);
        if (item != null) {
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Removes the first item until the list is empty and notifies each removal, so the rows go out
     * one by one.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    HomePageList getItem(int position) {
        return mPostItems.get(position);
    }

    public class ViewHolder extends BaseViewHolder {

        TextView textViewTitle, textUserName, textViewVideoDuration, textViewViewCounts, textViewViewPublished;
        ImageView thumbnail;
        TextView tv_tag_premium;

        ViewHolder(View itemView) {
            super(itemView);


            textViewTitle = itemView.findViewById(R.id.tv_video_title);
            textUserName = itemView.findViewById(R.id.tv_video_subtitle);
            textViewVideoDuration = itemView.findViewById(R.id.tv_video_duration);
            textViewViewCounts = itemView.findViewById(R.id.tv_video_views);
            textViewViewPublished = itemView.findViewById(R.id.tv_video_date);
            thumbnail = itemView.findViewById(R.id.iv_video_thumbnail);
            tv_tag_premium = itemView.findViewById(R.id.tv_tag_premium);


        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // Reads the item directly from the adapter's list at the bound position.
            final HomePageList homePageList = mPostItems.get(position);
            textViewTitle.setText(homePageList.getTitle());
            textUserName.setText(homePageList.getUserName());

            // The duration text gets a leading space before the formatted duration.
            textViewVideoDuration.setText(" " + Common.INSTANCE.getVideoDuration(homePageList.getVideoDuration()));
            textViewViewCounts.setText(homePageList.getViewCount());

            // The publish label is set only when a transcoding date exists, and the date is
            // trimmed before conversion to time-ago text.
            if (!(homePageList.getTranscodingDate() == null)) {
                String timeAgo = Common.INSTANCE.timeToAgo(homePageList.getTranscodingDate().trim());
                textViewViewPublished.setText(timeAgo);
            }
            // An empty thumbnail URL skips loading entirely, so no placeholder is applied for that
            // row.
            if (!homePageList.getUploadImageUrl().equals("")) {
                Picasso.get()
                        .load(homePageList.getUploadImageUrl())
                        .placeholder(R.drawable.ic_placeholder)
                        .into(thumbnail);
            }

            // isPremium 0 hides the tag; any other value shows the label chosen from the play
            // status, which updatePremiumLabel can change to 1.
            if (homePageList.getIsPremium()==0) {
                tv_tag_premium.setVisibility(View.GONE);
            } else {
                tv_tag_premium.setText(Common.INSTANCE.setPremiumVideoLabel(homePageList.getPlayStatus()));
                tv_tag_premium.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void clear() {

        }
    }


    public class FooterHolder extends BaseViewHolder {


        ProgressBar mProgressBar;

        FooterHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(com.zalroria.R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }
}
