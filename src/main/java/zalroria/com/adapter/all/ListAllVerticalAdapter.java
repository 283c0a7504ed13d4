/*
 * Shows one row per genre, each with the genre name, a show-more control and a nested horizontal
 * list of that genre's videos driven by ListAllHorizontalAdapter. The same VideoItemClick callback
 * is handed to every nested adapter, so taps in any genre row reach one listener. Show-more opens
 * ShowMoreVideosActvity for that genre. updateFav changes a video's favourite flag inside the
 * matching genre and then rebinds the whole list.
 */
package zalroria.com.adapter.all;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zalroria.com.R;
import zalroria.com.model.dashboard.home.HomePageList;
import zalroria.com.model.listallvideos.VideosBasedOnGenre;
import zalroria.com.view.morevideos.ShowMoreVideosActvity;

public class ListAllVerticalAdapter extends RecyclerView.Adapter<ListAllVerticalAdapter.MyViewHolder> {

    Context context;
    List<VideosBasedOnGenre> videosBasedOnGenre;
    /**
     * Holds only the nested adapter created by the most recent bind; each bind replaces it.
     */
    ListAllHorizontalAdapter mAdapter;
    private ListAllHorizontalAdapter.VideoItemClick videoItemClick;



    public ListAllVerticalAdapter(Context context, List<VideosBasedOnGenre> videosBasedOnGenre, ListAllHorizontalAdapter.VideoItemClick videoItemClick) {
        this.context = context;
        this.videosBasedOnGenre = videosBasedOnGenre;
        this.videoItemClick = videoItemClick;
    }


    @NonNull
    @Override
    public ListAllVerticalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listall_vertical, parent, false);
        return new ListAllVerticalAdapter.MyViewHolder(itemView1);
    }

    @Override
    public void onBindViewHolder(@NonNull ListAllVerticalAdapter.MyViewHolder holder, final int position) {


        holder.categoryName.setText(videosBasedOnGenre.get(position).getName());
        // The listener starts the activity from the stored context, passing the genre name and id
        // as the "name" and "id" extras.
        holder.viewShowMore.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShowMoreVideosActvity.class);

            intent.putExtra("name", videosBasedOnGenre.get(position).getName());
            intent.putExtra("id", videosBasedOnGenre.get(position).getId());
            context.startActivity(intent);
        });

        // Show-more appears only when the genre has 8 or more videos. With 7 it is INVISIBLE,
        // which still keeps its space in the layout; with 8 it is visible.
        if (videosBasedOnGenre.get(position).getUploadedVideos().size() < 8) {
            holder.viewShowMore.setVisibility(View.INVISIBLE);

        } else {
            holder.viewShowMore.setVisibility(View.VISIBLE);
        }
        // Every bind builds a fresh nested adapter and horizontal layout manager over this genre's
        // own video list, so a recycled row never keeps another genre's videos.
        mAdapter = new ListAllHorizontalAdapter(context, videosBasedOnGenre.get(position).getUploadedVideos(), videoItemClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(mAdapter);
    }


    @Override
    public int getItemCount() {
        return videosBasedOnGenre.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public RecyclerView recyclerView;
        public View viewShowMore;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            categoryName = itemView.findViewById(R.id.tv_category);
            recyclerView = itemView.findViewById(R.id.rv_listall_horizontal);
            viewShowMore = itemView.findViewById(R.id.view_show_more);
        }
    }


    /**
     * Looks for genres whose id matches the item's genre id, then for videos in them whose string
     * id equals the item's id as text, and copies the favourite flag. Each match calls
     * notifyDataSetChanged, which rebinds every genre row and so rebuilds their nested adapters.
     * Any exception thrown during the search is caught and ignored, leaving earlier matches
     * updated.
     */
    public void updateFav(HomePageList homePageList) {

        try {
            for (int i = 0; i < videosBasedOnGenre.size(); i++) {
                if (videosBasedOnGenre.get(i).getId() == homePageList.getGenreId()) {

                    for (int j = 0; j < videosBasedOnGenre.get(i).getUploadedVideos().size(); j++) {
                        if (videosBasedOnGenre.get(i).getUploadedVideos().get(j).getId().equals(homePageList.getId().toString())) {
                            videosBasedOnGenre.get(i).getUploadedVideos().get(j).setIsFavourite(homePageList.getIsFavourite());
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
