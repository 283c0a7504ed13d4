/*
 * Lists favourite uploads from dataList in item_favorites rows showing title, view count, author,
 * relative upload time, thumbnail and a premium tag. Taps on the heart icon and on the whole row
 * go to the ItemClick host with the item's data. updateFav lets a change to a HomePageList's
 * favourite flag reach this list, dropping the entry once it is no longer a favourite.
 */
package zalroria.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import zalroria.com.R;
import zalroria.com.model.dashboard.home.HomePageList;
import zalroria.com.model.favourites.UploadedDataList;
import zalroria.com.utils.Common;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.MyViewHolder> {

   Context context;
   List<UploadedDataList> dataList;
   ItemClick itemClick;

   public FavoritesAdapter(Context context, List<UploadedDataList> dataList, ItemClick itemClick) {
      this.context = context;
      this.dataList = dataList;
      this.itemClick = itemClick;
   }

   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_favorites, parent, false);

      return new MyViewHolder(view);
   }

   @Override
   public void onBindViewHolder(MyViewHolder holder, int position) {

      holder.tvTitle.setText(dataList.get(position).getTitle());
      holder.tvViewCount.setText(dataList.get(position).getViewCount());
      holder.tvAuthor.setText(dataList.get(position).getUserName());
      // The row's age is computed from the transcoding date.
      holder.tvUploadedDate.setText(Common.INSTANCE.timeToAgo(dataList.get(position).getTranscodingDate()));

      // An empty URL starts no Picasso load, leaving the thumbnail as it was.
      if (!dataList.get(position).getUploadImageUrl().equals("")){
         Picasso.get().load(dataList.get(position).getUploadImageUrl())
               .placeholder(R.drawable.ic_placeholder).into(holder.imageView);
      }

      holder.ivFav.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Passes the upload's id with the position it was bound at; the host decides what
            // unfavouriting does to the list.
            itemClick.favouriteClick(dataList.get(position).getId(), position);
         }
      });

      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            itemClick.favouritPlayClick(dataList.get(position));
         }
      });


      // An isPremium of 0 hides the tag; any other value shows a label built from the play status.
      if(dataList.get(position).getIsPremium() == 0)
         holder.tv_tag_premium.setVisibility(View.GONE);
      else {
         holder.tv_tag_premium.setText(Common.INSTANCE.setPremiumVideoLabel(dataList.get(position).getPlayStatus()));
         holder.tv_tag_premium.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public int getItemCount() {
      return dataList.size();
   }

   public class MyViewHolder extends RecyclerView.ViewHolder {

      TextView tvTitle, tvViewCount, tvUploadedDate, tvAuthor,tv_tag_premium;
      ImageView ivFav, imageView;


      public MyViewHolder(View itemView) {
         super(itemView);
         tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
         tvViewCount = (TextView) itemView.findViewById(R.id.tv_view_count);
         tvUploadedDate = (TextView) itemView.findViewById(R.id.tv_upload_date);
         tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
         ivFav = (ImageView) itemView.findViewById(R.id.iv_fav);
         imageView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
         tv_tag_premium = (TextView) itemView.findViewById(R.id.tv_tag_premium);
      }
   }


   public interface ItemClick {

      void favouriteClick(long postId, int pos);

      void favouritPlayClick(UploadedDataList uploadedDataList);
   }


   /**
    * Finds entries whose id equals homePageList's id, copies its favourite flag onto them, and
    * removes an entry whose flag becomes 0. For example, ids [5, 7, 9] with an update for 7 and
    * flag 0 leave [5, 9]; with flag 1 the list keeps all three.
    */
   public void updateFav(HomePageList homePageList) {

      if(dataList.size()>0) {
         for (int index = 0; index < dataList.size(); index++) {
            if (dataList.get(index).getId() == homePageList.getId()) {
               dataList.get(index).setIsFavourite(homePageList.getIsFavourite());

               if(dataList.get(index).getIsFavourite()==0){
                  dataList.remove(index);
                  // A full refresh redraws every row, so positions captured by earlier binds are
                  // renewed.
                  notifyDataSetChanged();
               }
            }
         }
      }
   }

}
