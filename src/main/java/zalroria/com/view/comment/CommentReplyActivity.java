/*
 * Shows one comment with a paged list of its replies, and lets the user add, delete and edit those
 * replies. onCreate binds the views, then addEvents fills the header from the CommentList extra
 * and fetches the first page. After that, the scroll listener fetches further pages while loading
 * is true and nextPage is positive. Fetched, added, deleted and edited replies all go through the
 * shared dataList that backs mAdapter. Editing hands a ReplyList to CommentUpdateActivity under
 * request code 1, and onActivityResult writes the returned copy back at its stored position.
 */
package zalroria.com.view.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zalroria.com.R;
import zalroria.com.adapter.ReplyAdapter;
import zalroria.com.model.EmptyData;
import zalroria.com.model.base.RequestMap;
import zalroria.com.model.comments.CommentList;
import zalroria.com.model.comments.ReplyList;
import zalroria.com.model.comments.ResReply;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.utils.dialogs.RegisterWarningDialog;
import zalroria.com.utils.views.ZalroriaLoader;
import zalroria.com.utils.views.UIInteraction;

/**
 * Implements ReplyAdapter.ItemClick so that the adapter, built with this activity as its listener,
 * can route deleteComment and editComment here with a reply's id or position.
 */
public class CommentReplyActivity extends AppCompatActivity implements ReplyAdapter.ItemClick {
    CommentsViewModel viewModel;
    ZalroriaLoader loader;
    CommentList commentObject;
    RecyclerView recyclerView;
    TextView tvName,tvComment,tvDate;
    ImageView btnSend, ivPic;
    EditText etComment;
    ReplyAdapter mAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Holds the reply rows in display order: fetched pages are appended, a newly posted reply goes
     * to index 0, and edits and deletes address entries by position.
     */
    List<ReplyList> dataList = new ArrayList<>();
    /**
     * nextPage comes from the last successful response and must be positive for scrolling to
     * request more. pageCount is sent as pageFrom; it starts at 0 and advances by one for each
     * page that returns a list.
     */
    long nextPage, pageCount = 0;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Guards against overlapping page requests. It is cleared just before a scroll-triggered fetch
     * and set again only when a page with a non-null list arrives, so a failed page stops further
     * scroll loading.
     */
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);

        Toolbar toolbar = findViewById(com.zalroria.R.id.toolbar);
        getSupportActionBar();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //method to instantiate values
        initializeValues();

        //add click events, bind the comment and load the first page
        addEvents();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. Example: 5 rows on screen, the first visible
                // at position 15 and 20 rows in total gives 5 + 15 >= 20, so the end is reached
                // and the next page is requested if nextPage is positive.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            if (nextPage > 0) {
                                loading = false;
                                getReplys();
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Fetches the page at pageCount for the shown comment and appends it to dataList. It is also
     * called once from addEvents for the first page, while loading is still true.
     */
    private void getReplys() {
        loader.show();
        RequestMap mRequestMap = new RequestMap();
        mRequestMap.put("mediaId", commentObject.getMediaId());
        mRequestMap.put("operationCode", "OP102");
        mRequestMap.put("pageFrom", String.valueOf(pageCount));
        mRequestMap.put("commentId", String.valueOf(commentObject.getId()));

        viewModel.getReplys(mRequestMap).observe(this, new Observer<ResReply>() {
            @Override
            public void onChanged(ResReply resReply) {
                loader.dismiss();
                // SC101 with a list appends the page and reopens loading. FC101 shows its message
                // only when nothing has been loaded yet, so it stays silent after later pages. Any
                // other code always shows its message.
                if (resReply.getResponseCode().equals("SC101")) {
                    if(resReply.getReplyDataList().getReplyList() != null){
                        loading = true;
                        nextPage = resReply.getReplyDataList().getNextPage();
                        for (ReplyList replys : resReply.getReplyDataList().getReplyList()) {
                            dataList.add(replys);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Advanced only after a successful page, so the next request after a
                        // failure asks for the same pageFrom.
                        pageCount++;
                    }
                } else if (resReply.getResponseCode().equals("FC101") ) {
                   if(dataList.isEmpty()){
                       UIInteraction.Companion.showInfo(recyclerView, resReply.getResponseMessage());
                   }
                } else {
                    UIInteraction.Companion.showInfo(recyclerView, resReply.getResponseMessage());
                }
            }
        });
    }

    // initialize values
    private void initializeValues() {
        // The views, the view model, the CommentList passed under arg_data and the adapter are set
        // up here because addEvents and the scroll listener read them right after.
        recyclerView = findViewById(com.zalroria.R.id.recyclerView);
        tvName = findViewById(R.id.tv_name);
        tvComment = findViewById(R.id.tv_content);
        tvDate = findViewById(R.id.tv_date);
        etComment = findViewById(R.id.et_comment);
        btnSend = findViewById(R.id.btn_send);
        ivPic = findViewById(R.id.iv_pic);
        viewModel = new CommentsViewModel();
        commentObject = (CommentList) getIntent().getSerializableExtra("arg_data");
        loader = new ZalroriaLoader(this);
        mAdapter = new ReplyAdapter(CommentReplyActivity.this, dataList,this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    // add button click events
    private void addEvents() {
        //below block for sending comment
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.INSTANCE.hideKeyboard(CommentReplyActivity.this);
                // Blank or whitespace-only text does nothing, which matches the grey send icon set
                // by the text watcher below.
                if (etComment.getText().toString().trim().length() != 0) {
                    //guest users (id 2) are asked to register first
                    if (2L == DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L)) {
                        new RegisterWarningDialog(CommentReplyActivity.this).show();
                    } else {
                        saveReply();
                    }
                }
            }
        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit: grey for blank input, the accent colour otherwise.
                if (TextUtils.isEmpty(editable.toString().trim())){
                    btnSend.setColorFilter(getResources().getColor(R.color.grey_text));
                }else{
                    btnSend.setColorFilter(getResources().getColor(R.color.colorAccent));
                }
            }
        });

        //bind comment object
        tvName.setText(commentObject.getUser());
        tvComment.setText(commentObject.getComment());
        tvDate.setText(Common.INSTANCE.timeToAgo(commentObject.getCommentedDate()));
        if (!commentObject.getImageUrl().equals("")) {
            Picasso.get().load(commentObject.getImageUrl()).placeholder(R.drawable.ic_placeholder_person).into(ivPic);
        }
        getReplys();
    }

    /**
     * Posts the typed reply. On success it builds a local ReplyList from the stored user fields
     * and the server's id and date, then puts it at the top of the list without refetching.
     */
    private void saveReply() {
        loader.show();
        Common.INSTANCE.hideKeyboard(CommentReplyActivity.this);
        // Locks the field during the request, so the text read back on success is the text that
        // was sent.
        etComment.setEnabled(false);
        RequestMap replyVal = new RequestMap();
        replyVal.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L)));
        replyVal.put("mediaId",  commentObject.getMediaId());
        replyVal.put("comment", etComment.getText().toString());
        replyVal.put("operationCode", "OP101");
        replyVal.put("commentId",   String.valueOf(commentObject.getId()));

        viewModel.saveReply(replyVal).observe(this, new Observer<EmptyData>() {
            @Override
            public void onChanged(EmptyData localResModel) {
                loader.dismiss();
                if (localResModel.responseCode.equals("SC101")) {
                    ReplyList data = new ReplyList();
                    //bind data to object
                    data.setComment(etComment.getText().toString());
                    data.setCommentedDate(addMoreSeconds(localResModel.commentedDate));
                    data.setUserId(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L));
                    data.setId(localResModel.id);
                    data.setUser(DataRepository.Companion.getInstance().local().storage().getString("user_first_name"));
                    data.setImageUrl(DataRepository.Companion.getInstance().local().storage().getString("user_image"));
                    dataList.add(0, data);
                    // Setting the same adapter again makes the list redraw with the new first row,
                    // in place of a notify call.
                    recyclerView.setAdapter(mAdapter);
                } else {
                    Snackbar.make(findViewById(R.id.root), localResModel.responseMessage, Snackbar.LENGTH_LONG).show();
                }
                // Runs on success and failure alike. Clearing comes after the ReplyList above has
                // copied the text; otherwise the new row would get an empty comment.
                etComment.setEnabled(true);
                etComment.getText().clear();
            }
        });
    }

    @Override
    public void deleteComment(long id,int pos) {
        loader.show();
        RequestMap replyVal = new RequestMap();
        replyVal.put("commentId",String.valueOf(id));
        replyVal.put("operationCode", "OP104");

        viewModel.delReply(replyVal).observe(this, new Observer<EmptyData>() {
            @Override
            public void onChanged(EmptyData localResModel) {
                loader.dismiss();
                if (localResModel.responseCode.equals("SC101")) {
                    dataList.remove(pos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Snackbar.make(findViewById(R.id.root), localResModel.responseMessage, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    // returns the given date moved two seconds back, or "" if it can't be parsed
    private String addMoreSeconds(String deadLine) {
        String out = "";
        // Server timestamps must match this exact pattern. On a parse failure the empty string
        // comes back and the new row gets an empty date. Example: a value ending 10:00:05 comes
        // back ending 10:00:03.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = df.parse(deadLine);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.SECOND, -2);
            out = df.format(cal.getTime());
            System.out.print(out);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    @Override
    public void editComment(ReplyList data,int pos) {
        Intent intent = new Intent(CommentReplyActivity.this, CommentUpdateActivity.class);
        data.setPosition(pos);
        data.setMediaId(commentObject.getMediaId());
        data.setParentId(String.valueOf(commentObject.getId()));
        intent.putExtra("arg_data", data);
        intent.putExtra("arg_type", 0);
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches editComment. Only RESULT_OK is handled, and the returned copy
        // replaces the row at the position it carried out.
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                System.out.print(data);
                ReplyList m1 = (ReplyList) data.getSerializableExtra("arg_data");
                dataList.set(m1.getPosition(), m1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
