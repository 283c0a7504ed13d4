/*
 * Edits the text of either a top-level comment or a reply, chosen by the arg_type extra, and
 * returns the edited object to the caller. onCreate loads the CommentList or ReplyList from
 * arg_data into the text field. The update button sends the matching request only for non-blank,
 * changed text. On success the object's text is replaced, and onBackPressed hands the object back,
 * including any position the caller set on it.
 */
package zalroria.com.view.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import zalroria.com.R;
import zalroria.com.model.EmptyData;
import zalroria.com.model.comments.CommentList;
import zalroria.com.model.comments.ReplyList;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.utils.views.ZalroriaLoader;

public class CommentUpdateActivity extends AppCompatActivity {
    EditText etComment;
    ImageView ivCmmnt;
    TextView tvUpdate, tvCancel;
    CommentsViewModel viewModel;
    ZalroriaLoader loader;
    /**
     * Only one of commentObject and replyObject is set, according to type; the other stays null.
     */
    CommentList commentObject;
    ReplyList replyObject;
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_update);

        Toolbar toolbar = findViewById(com.zalroria.R.id.toolbar);
        getSupportActionBar();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        loader = new ZalroriaLoader(this);
        etComment = findViewById(R.id.et_comment);
        tvUpdate = findViewById(R.id.tv_update);
        ivCmmnt = findViewById(R.id.iv_cmmnt);
        tvCancel = findViewById(R.id.tv_cancel);
        viewModel = new CommentsViewModel();

        // type 1 edits a comment, anything else edits a reply
        type = getIntent().getIntExtra("arg_type",0);
        if(type == 1){
            commentObject = (CommentList) getIntent().getSerializableExtra("arg_data");
            etComment.setText(commentObject.getComment());
            if (!commentObject.getImageUrl().equals("")) {
                Picasso.get().load(commentObject.getImageUrl()).placeholder(R.drawable.ic_placeholder_person).into(ivCmmnt);
            }
        }else{
            replyObject = (ReplyList) getIntent().getSerializableExtra("arg_data");
            etComment.setText(replyObject.getComment());
            if (!replyObject.getImageUrl().equals("")) {
                Picasso.get().load(replyObject.getImageUrl()).placeholder(R.drawable.ic_placeholder_person).into(ivCmmnt);
            }
        }

        // Puts the cursor after the existing text so typing continues at its end.
        etComment.setSelection(etComment.getText().length());

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank text is ignored for both kinds; the branch only picks which update method
                // runs.
                if(type == 1){
                    if (etComment.getText().toString().trim().length() != 0) {
                        updateComment();
                    }
                }else{
                    if (etComment.getText().toString().trim().length() != 0) {
                        updateReply();
                    }
                }
            }
        });

        // Cancel finishes without setResult, so the caller receives RESULT_CANCELED and keeps its
        // row unchanged.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if(type == 1){
            intent.putExtra("arg_data", commentObject);
        }else{
            intent.putExtra("arg_data", replyObject);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateComment() {
        Common.INSTANCE.hideKeyboard(CommentUpdateActivity.this);
        // Unchanged text sends nothing and leaves the screen open. The text is written into
        // commentObject only after SC101, so a failed update returns the old text.
        if(!commentObject.getComment().equals(etComment.getText().toString())){
            loader.show();
            // Both updates send operation code OP103 and differ only in the ids they include.
            HashMap<String, String> reqVal = new HashMap<String, String>();
            reqVal.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L)));
            reqVal.put("mediaId",  commentObject.getMediaId());
            reqVal.put("comment", etComment.getText().toString());
            reqVal.put("operationCode", "OP103");
            reqVal.put("commentId",  String.valueOf(commentObject.getId()));

            viewModel.updateComment(reqVal).observe(this, new Observer<EmptyData>() {
                @Override
                public void onChanged(EmptyData localResModel) {
                    loader.dismiss();
                    if (localResModel.responseCode.equals("SC101")) {
                        commentObject.setComment(etComment.getText().toString());
                        onBackPressed();
                    } else {
                        // On failure the screen stays open with the typed text, so the user can
                        // try again.
                        Snackbar.make(getWindow().getDecorView().getRootView(), localResModel.responseMessage, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private void updateReply() {
        Common.INSTANCE.hideKeyboard(CommentUpdateActivity.this);
        // Works like updateComment but for a reply, adding parentCommentId from the parent id the
        // caller stored on the object.
        if(!replyObject.getComment().equals(etComment.getText().toString())){
            loader.show();
            HashMap<String, String> reqVal = new HashMap<String, String>();
            reqVal.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L)));
            reqVal.put("mediaId",  replyObject.getMediaId());
            reqVal.put("comment", etComment.getText().toString());
            reqVal.put("operationCode", "OP103");
            reqVal.put("parentCommentId", replyObject.getParentId());
            reqVal.put("commentId",  String.valueOf(replyObject.getId()));

            viewModel.updateReply(reqVal).observe(this, new Observer<EmptyData>() {
                @Override
                public void onChanged(EmptyData localResModel) {
                    loader.dismiss();
                    if (localResModel.responseCode.equals("SC101")) {
                        // Updating the object before onBackPressed makes the returned extra carry
                        // the new text, which the caller writes into its list.
                        replyObject.setComment(etComment.getText().toString());
                        onBackPressed();
                    } else {
                        Snackbar.make(getWindow().getDecorView().getRootView(), localResModel.responseMessage, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
