/*
 * Shows search results in a RecyclerView using a row layout chosen by the caller, filling
 * thumbnail, title, description, author, view count, relative time and a premium tag for each
 * UploadedDataList. A row tap hands its item to the SearchItemClick listener. updatePremiumLabel
 * and updateFav change items inside the shared list and then notify the affected rows so they
 * rebind from the new values.
 */
package zalroria.com.adapter;

import android.content.Context;
import android.util.Log;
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
import zalroria.com.listeners.SearchItemClick;
import zalroria.com.model.dashboard.home.HomePageList;
import zalroria.com.model.search.UploadedDataList;
import zalroria.com.utils.Common;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder>  {

    private Context context;
    /**
     * Created once from the constructor context and reused for every row.
     */
    private final LayoutInflater inflater;
    private int layout;
    private List<UploadedDataList> dataList;

    private SearchItemClick searchItemClick;

    /**
     * Hold the most recently created holder and row view; binding works on its own holder
     * parameter, not on these.
     */
    MyViewHolder holder;
    View view;

    public SearchAdapter(Context ctx, int layout, List<UploadedDataList> dataList, SearchItemClick searchItemClick) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.layout = layout;
        this.dataList = dataList;
        this.searchItemClick = searchItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = inflater.inflate(layout, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The URL is trimmed before loading, so surrounding whitespace does not reach Picasso;
        // with an empty URL no image call is made.
        if (!dataList.get(position).getUploadImageUrl().isEmpty()) {
            Log.d("IMG", dataList.get(position).getUploadImageUrl());
            Picasso.get()
                    .load(dataList.get(position).getUploadImageUrl().trim())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.imageView);
        }

        holder.tvTitle.setText(dataList.get(position).getTitle());
        holder.tvDiscription.setText(dataList.get(position).getDescription());
        holder.tvAuthor.setText(dataList.get(position).getUserName());
        holder.tvViews.setText(dataList.get(position).getViewCount());



        holder.tvTime.setText(Common.INSTANCE.timeToAgo(dataList.get(position).getTranscodingDate()));
        holder.tvAuthor.setText(dataList.get(position).getUserName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchItemClick.OnVideoItemClicked(dataList.get(position));
            }
        });




        // isPremium 0 hides the tag; any other value shows the label Common.setPremiumVideoLabel
        // builds from playStatus.
        if (dataList.get(position).getIsPremium() == 0){
            holder.tvPremium.setVisibility(View.GONE);

        }else {

            holder.tvPremium.setText(Common.INSTANCE.setPremiumVideoLabel(dataList.get(position).getPlayStatus()));
            holder.tvPremium.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Sets playStatus to "1" on every item with isPremium 1 and rebinds it, so its tag is rebuilt
     * through setPremiumVideoLabel; items with other isPremium values are left alone.
     */
    public void updatePremiumLabel() {
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {

                if (dataList.get(i).getIsPremium() == 1) {
                    dataList.get(i).setPlayStatus("1");
                    notifyItemChanged(dataList.indexOf(dataList.get(i)));
                }
            }
        }
    }

    /**
     * Items are matched by comparing their string id with the toString of homePageList's id, so an
     * id of 42 matches "42"; every matching item gets the favourite flag and its own change
     * notification.
     */
    public void updateFav(HomePageList homePageList){
        if(dataList.size()>0){
            for (int i=0; i<dataList.size();i++){
                if (dataList.get(i).getId().equals(homePageList.getId().toString())){
                    dataList.get(i).setIsFavourite(homePageList.getIsFavourite());
                    notifyItemChanged(i);
                }
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView tvTitle, tvDiscription,tvAuthor,tvViews,tvTime,tvPremium;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The layout passed to the constructor must contain each of these ids, otherwise the
            // lookup yields null and binding fails on the first setText.
            imageView = itemView.findViewById(R.id.imageView_search);
            tvDiscription = itemView.findViewById(R.id.tv_bio_video_disc);
            tvTitle = itemView.findViewById(R.id.tv_bio_video_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvViews = itemView.findViewById(com.zalroria.R.id.tv_views_count);
            tvTime = itemView.findViewById(R.id.tv_video_time);
            tvPremium = itemView.findViewById(R.id.tv_tag_premium);
        }

        @Override
        public void onClick(View v) {

        }
    }


}
