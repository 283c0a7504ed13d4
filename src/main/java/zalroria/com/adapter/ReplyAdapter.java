/*
 * Binds a list of comment replies into RecyclerView rows built from item_rv_reply, showing author,
 * text, relative time and avatar. Tapping a row's reply area restarts CommentReplyActivity with
 * the "arg_data" extra copied from the hosting activity's intent, so the context passed in must be
 * an Activity. A long press offers edit and delete only to the reply's own author, as read from
 * the "user_userId" value in local storage. The adapter never changes its list itself: deletion
 * and editing are handed to the ItemClick owner together with the row position.
 */
package zalroria.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import zalroria.com.R;
import zalroria.com.model.comments.ReplyList;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.view.comment.CommentReplyActivity;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.MyViewHolder > {
    Context context;
    List<ReplyList> dataList;

    /**
     * Receives the delete and edit requests; nothing in this adapter removes or replaces items in
     * dataList after these calls.
     */
    ItemClick itemClick;

    public ReplyAdapter(Context context, List<ReplyList> dataList, ItemClick itemClick) {
        this.context = context;
        this.dataList = dataList;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_reply,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
     holder.viewReply.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // Opens the reply screen again for the comment this screen shows.
             Intent intent =new Intent(context, CommentReplyActivity.class);
             // The cast throws ClassCastException if context is not an Activity; the extra is
             // passed on unchanged, so the new screen receives the same comment data as the
             // current one.
             intent.putExtra("arg_data", ((Activity) context).getIntent().getSerializableExtra("arg_data"));
             context.startActivity(intent);
         }


     });


        holder.viewMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only a logged-in user (id other than the default 2) may edit or delete their own reply
                if (2L != DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L) && (dataList.get(position).getUserId()==DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L))) {
                    PopupMenu popup = new PopupMenu(context, holder.viewMain);
                    popup.getMenuInflater()
                            .inflate(R.menu.comment_action, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.menu_delete) {
                                AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppAlertDialog)
                                        .setTitle(context.getString(R.string.do_you_wat_to_delete))
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                            // Delete the reply once confirmed
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The reply id is held as a string and parsed here;
                                                // a non-numeric id makes Long.parseLong throw
                                                // NumberFormatException inside the dialog click.
                                                itemClick.deleteComment(Long.parseLong(dataList.get(position).getId()), position);
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, null)
                                        .show();

                                // getButton returns null until the dialog has been shown, so the
                                // accent colour can only be applied after show().
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorAccent));
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorAccent));

                            } else if (item.getItemId() == R.id.menu_update) {

                                // Edit goes straight to the owner with the whole item, without a
                                // confirmation dialog.
                                itemClick.editComment(dataList.get(position), position);
                            }
                            // Returning true marks any menu item click as handled, including one
                            // that neither branch matches.
                            return true;
                        }
                    });
                    popup.show();
                }
                // Returning false leaves the long press unconsumed even when the popup was shown.
                return false;
            }
        });

     holder.tvName.setText(dataList.get(position).getUser());
        holder.tvComment.setText(dataList.get(position).getComment());
        holder.tvDate.setText(Common.INSTANCE.timeToAgo(dataList.get(position).getCommentedDate()));
        // A non-empty URL is loaded by Picasso with the person placeholder shown while loading; an
        // empty one sets the placeholder directly, which also replaces an image left from a
        // recycled row. getImageUrl must not be null here, since equals is called on it.
        if(!dataList.get(position).getImageUrl().equals(""))
        {
            Picasso.get()
                    .load(dataList.get(position).getImageUrl())
                    .placeholder(R.drawable.ic_placeholder_person)
                    .into(holder.ivPic);
        }
        else
        {
            holder.ivPic.setImageResource(R.drawable.ic_placeholder_person);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up every child view once per inflated row, so binding only has to set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout viewReply,viewMain;
        TextView tvName,tvComment,tvDate;
        ImageView ivPic;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            viewReply=itemView.findViewById(R.id.view_reply);
            viewMain=itemView.findViewById(R.id.view_main);
            tvName=itemView.findViewById(R.id.tv_name);
            tvComment=itemView.findViewById(R.id.tv_content);
            tvDate=itemView.findViewById(R.id.tv_date);
            ivPic=itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Both callbacks carry the adapter position of the row; deleteComment receives the id already
     * parsed to a long.
     */
    public interface ItemClick{
        void deleteComment( long commentId,int position);
        public void editComment(ReplyList comment, int position);
    }
}
