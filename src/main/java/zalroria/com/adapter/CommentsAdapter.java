/*
 * Shows a list of comments in a RecyclerView, one item_rv_comment row each, with author, text,
 * relative date, reply count and avatar. Each bind wires the row's listeners: tapping the reply
 * area opens CommentReplyActivity with that comment, and a long press on a row written by the
 * stored user offers delete or edit. The adapter never changes dataList itself; it hands delete
 * and edit to the ItemClick host, which is left to update the list and notify.
 */
package zalroria.com.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.List;

import zalroria.com.R;
import zalroria.com.model.comments.CommentList;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.view.comment.CommentReplyActivity;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

   Context context;
   /**
    * Shared with the caller, not copied, so the host's changes show up once it notifies the
    * adapter.
    */
   List<CommentList> dataList;
   ItemClick itemClick;

   public CommentsAdapter(Context context, List<CommentList> dataList, ItemClick itemClick) {
      this.context = context;
      this.dataList = dataList;
      this.itemClick = itemClick;
   }

   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_rv_comment, parent, false);

      return new MyViewHolder(view);
   }

   @Override
   public void onBindViewHolder(final MyViewHolder holder, final int position) {

      // Listeners are set again on every bind because holders are recycled; each captures the
      // position it was bound at.
      holder.viewReply.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i = new Intent(context, CommentReplyActivity.class);
            // The whole CommentList is attached under "arg_data" for the reply screen to read.
            i.putExtra("arg_data", dataList.get(position));
            context.startActivity(i);
         }
      });

      holder.viewMain.setOnLongClickListener(new View.OnLongClickListener() {
         @Override
         public boolean onLongClick(View view) {

            // A stored id of 2, or no stored id at all since 2 is also the default, skips the menu
            // entirely.
            if (2 != DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)) {
               // Only the stored user's own comments get the menu; for example, stored id 15
               // matches a comment whose getUserId() is 15.
               if (dataList.get(position).getUserId() == DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)) {
                  PopupMenu popup = new PopupMenu(context, holder.viewMain);
                  MenuInflater inflater = popup.getMenuInflater();
                  inflater.inflate(R.menu.comment_action, popup.getMenu());
                  popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                     public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.menu_delete) {
                              // Delete asks for confirmation first; only the positive button
                              // reaches deleteComment, while the negative button just dismisses.
                              AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppAlertDialog)
                                    .setTitle(context.getString(R.string.do_you_wat_to_delete))
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int whichButton) {
                                          // The comment id is held as a String and parsed here, so
                                          // a non-numeric id throws NumberFormatException.
                                          itemClick.deleteComment(Long.parseLong(dataList.get(position).getId()), position);
                                       }
                                    })
                                    .setNegativeButton(android.R.string.no, null)
                                    .show();

                              // Tinting runs after show() because AlertDialog buttons are only
                              // available once the dialog is shown.
                              alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorAccent));
                              alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorAccent));
                        } else if (item.getItemId() == R.id.menu_update) {
                           itemClick.editComment(dataList.get(position), position);
                        }
                        // Returning true marks every menu item click as handled.
                        return true;
                     }
                  });

                  popup.show();
               }
            }

            // False leaves the long press unconsumed, whether or not the menu opened.
            return false;
         }
      });

      holder.tvName.setText(dataList.get(position).getUser());


      if (dataList.get(position).getReplyCount() > 0) {
         holder.tvreplyCount.setVisibility(View.VISIBLE);
         // MessageFormat groups digits by locale, so 3 gives "(3 replies)" and 1234 gives "(1,234
         // replies)" in an English locale.
         String replyCountString = "({0} replies)";
         holder.tvreplyCount.setText(MessageFormat.format(replyCountString, dataList.get(position).getReplyCount()));
      } else {
         // INVISIBLE rather than GONE keeps the row's layout the same whether or not replies
         // exist.
         holder.tvreplyCount.setVisibility(View.INVISIBLE);
      }


      holder.tvComment.setText(dataList.get(position).getComment());
      holder.tvDate.setText(Common.INSTANCE.timeToAgo(dataList.get(position).getCommentedDate()));

      // A null or empty URL sets the placeholder directly, so a recycled row does not keep the
      // previous comment's picture.
      if (dataList.get(position).getImageUrl() != null && !dataList.get(position).getImageUrl().equals("")) {
         Picasso.get().load(dataList.get(position).getImageUrl())
               .placeholder(R.drawable.ic_placeholder_person).into(holder.ivPic);
      } else {
         holder.ivPic.setImageResource(R.drawable.ic_placeholder_person);
      }
   }

   @Override
   public int getItemCount() {
      return dataList.size();
   }

   public class MyViewHolder extends RecyclerView.ViewHolder {

      LinearLayout viewReply, viewMain;
      TextView tvName, tvComment, tvDate, tvreplyCount;
      ImageView ivPic;

      public MyViewHolder(View itemView) {
         super(itemView);
         viewReply = itemView.findViewById(R.id.view_reply);
         tvreplyCount = itemView.findViewById(R.id.tv_reply_count);
         viewMain = itemView.findViewById(R.id.view_main);
         tvName = itemView.findViewById(R.id.tv_name);
         tvComment = itemView.findViewById(R.id.tv_content);
         tvDate = itemView.findViewById(R.id.tv_date);
         ivPic = itemView.findViewById(R.id.iv_pic);
      }
   }

   /**
    * Implemented by the host; the adapter only reports the comment and its position.
    */
   public interface ItemClick {
      void deleteComment(long commentId, int pos);

      void editComment(CommentList commentList, int pos);
   }

}
