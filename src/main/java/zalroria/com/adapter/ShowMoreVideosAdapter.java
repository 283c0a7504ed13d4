/*
 * Lists videos for a "show more" screen in rows from item_show_more, with title, view count,
 * relative upload time, author, thumbnail and a premium tag. A row tap passes its UploadedDataList
 * to the ItemClick owner. loadMoreaData swaps the backing list, while updateFav and
 * updatePremiumLabel edit items in place and notify the changed rows.
 */
package zalroria.com.adapter;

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
import zalroria.com.model.listallvideos.UploadedDataList;
import zalroria.com.utils.Common;

public class ShowMoreVideosAdapter extends RecyclerView.Adapter<ShowMoreVideosAdapter.MyViewHolder> {
    Context context;
    List<UploadedDataList> list;
    ItemClick itemClick;

    public ShowMoreVideosAdapter(Context context, List<UploadedDataList> list, ItemClick itemClick) {
        this.context = context;
        this.list = list;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_more,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvViewCount.setText(list.get(position).getViewCount());
        // The upload time is only set when transcodingDate is non-null, so timeToAgo never
        // receives null here.
        if(list.get(position).getTranscodingDate()!=null)
        holder.tvUploadedDate.setText(Common.INSTANCE.timeToAgo(list.get(position).getTranscodingDate()));
        holder.tvAuthor.setText(list.get(position).getUserName());
       // Picasso is called for every row, showing ic_placeholder while the thumbnail loads.
       Picasso.get()
                .load(list.get(position).getUploadImageUrl())
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onVideoItemClick(list.get(position));
            }
        });


        // isPremium 0 hides the tag; any other value shows a label derived from playStatus by
        // Common.setPremiumVideoLabel.
        if (list.get(position).getIsPremium() == 0){
            holder.tv_tag_premium.setVisibility(View.GONE);

        }else {

            holder.tv_tag_premium.setText(Common.INSTANCE.setPremiumVideoLabel(list.get(position).getPlayStatus()));
            holder.tv_tag_premium.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the reference is replaced; getItemCount and binding read the new list from then on, and
     * the caller chooses when to notify the RecyclerView.
     */
    public void loadMoreaData(List<UploadedDataList> mHomePageLists) {
        list=mHomePageLists;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvViewCount,tvUploadedDate,tvAuthor,tv_tag_premium;
        public ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvViewCount=itemView.findViewById(R.id.tv_view_count);
            tvUploadedDate=itemView.findViewById(R.id.tv_upload_date);
            imageView=itemView.findViewById(R.id.iv_item);
            tv_tag_premium=itemView.findViewById(R.id.tv_tag_premium);
            tvAuthor=itemView.findViewById(R.id.tv_author);
        }
    }
    /**
     * Matches on the string form of homePageList's id, so id 7 matches an item whose id is "7";
     * each match is updated and notified separately.
     */
    public void updateFav(HomePageList homePageList){
        if(list.size()>0){
            for (int i=0; i<list.size();i++){
                if (list.get(i).getId().equals(homePageList.getId().toString())){
                    list.get(i).setIsFavourite(homePageList.getIsFavourite());
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Marks playStatus "1" on each premium item (isPremium 1) and rebinds it so the tag text is
     * rebuilt.
     */
    public void updatePremiumLabel() {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

               if (list.get(i).getIsPremium()==1){

                   list.get(i).setPlayStatus("1");
                   notifyItemChanged(list.indexOf(list.get(i)));
               }
            }
        }
    }

    /**
     * Receives the tapped item; the adapter does nothing else on a tap.
     */
    public interface ItemClick{
        void onVideoItemClick(UploadedDataList list);
    }
}
