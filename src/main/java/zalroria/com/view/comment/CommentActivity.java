/*
 * Shows a paged list of comments for the media id passed in arg_data and lets the user add, delete
 * and edit comments. Pages are fetched through CommentsViewModel with operation codes in a
 * RequestMap. Each successful page is appended to dataList, which CommentsAdapter displays, and
 * advances pageCount. A scroll listener asks for the next page near the end of the list while the
 * server reports a further page. Saved comments are inserted at the top locally, deletions remove
 * the tapped row, and edits go to CommentUpdateActivity and come back through onActivityResult to
 * replace the row at its stored position.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zalroria.com.R;
import zalroria.com.adapter.CommentsAdapter;
import zalroria.com.model.EmptyData;
import zalroria.com.model.base.RequestMap;
import zalroria.com.model.comments.CommentList;
import zalroria.com.model.comments.ResComments;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.utils.dialogs.RegisterWarningDialog;
import zalroria.com.utils.views.ZalroriaLoader;
import zalroria.com.utils.views.UIInteraction;

public class CommentActivity extends AppCompatActivity implements CommentsAdapter.ItemClick {
    /**
     * CommentsAdapter is built over this same list, so changes made here appear after a notify
     * call or an adapter reset.
     */
    List<CommentList> dataList = new ArrayList<>();
    RecyclerView recyclerView;
    CommentsAdapter mAdapter;
    LinearLayoutManager layoutManager;
    EditText etComment;
    ImageView btnSend;
    ZalroriaLoader loader;
    CommentsViewModel viewModel;
    String mediaId;
    /**
     * Sent as pageFrom. It starts at 0 and grows by one after each successfully loaded page.
     */
    long pageCount = 0;
    /**
     * Taken from the latest page response; the scroll listener fetches more only while this is
     * above zero.
     */
    long nextPage;
    /**
     * Blocks duplicate page requests. It is cleared when a scroll-triggered load starts and set
     * again only by a successful page response.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Toolbar toolbar = findViewById(com.zalroria.R.id.toolbar);
        getSupportActionBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(com.zalroria.R.id.recyclerView);
        etComment = findViewById(R.id.et_comment);
        btnSend = findViewById(R.id.btn_send);
        mediaId = getIntent().getStringExtra("arg_data");

        viewModel =new CommentsViewModel();
        loader =new ZalroriaLoader(this);

        mAdapter = new CommentsAdapter(this,dataList,this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Loads the first page, with pageCount 0, before any scrolling.
        getComments();

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Grey tint for empty or whitespace-only text, accent tint otherwise, matching the
                // send handler, which ignores whitespace-only input.
                if (TextUtils.isEmpty(s.toString().trim())){
                    btnSend.setColorFilter(getResources().getColor(R.color.grey_text));
                }
                else btnSend.setColorFilter(getResources().getColor(R.color.colorAccent));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // Loads when the last item is on screen: with 8 children shown from position
                    // 12 in a list of 20, 8 + 12 >= 20 triggers a fetch, provided no load is
                    // pending and nextPage is positive.
                    if (loading&& (visibleItemCount + pastVisiblesItems) >= totalItemCount&&nextPage>0) {
                        loading = false;
                        getComments();
                    }
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.INSTANCE.hideKeyboard(CommentActivity.this);
                String message = etComment.getText().toString();
                System.out.print(message);
                if (etComment.getText().toString().trim().length()!=0){
                    // The id is read with default 2, so a missing id is treated like a stored 2
                    // and also gets the warning dialog instead of a save.
                    if(2L==DataRepository.Companion.getInstance().local().storage().getLong("user_userId",2L)){
                        // visitors have to register before commenting
                        RegisterWarningDialog registerWarningDialog =new RegisterWarningDialog(CommentActivity.this);
                        registerWarningDialog.show();
                    }else {
                        saveComments();
                    }
                }
            }
        });
    }

    /**
     * Each call shows the loader and requests the page at pageCount. The observer appends the
     * results, so two calls for the same page would add the same rows twice.
     */
    private void getComments() {
        loader.show();
        RequestMap requestBodyMap = new RequestMap();
        requestBodyMap.put("mediaId", mediaId);
        requestBodyMap.put("operationCode", "OP102");
        requestBodyMap.put("pageFrom", String.valueOf(pageCount));

        viewModel.getComments(requestBodyMap).observe(this, new Observer<ResComments>() {
            @Override
            public void onChanged(ResComments resComments) {
                loader.dismiss();

                if(resComments.getResponseCode().equals("SC101")) {
                    loading = true;
                    // Stored before the rows are appended, so the scroll listener knows whether
                    // another page exists.
                    nextPage = resComments.getCommentDataList().getNextPage();
                    //populate list
                    for (CommentList temp : resComments.getCommentDataList().getCommentList()) {
                        //add mediaid
                        temp.setMediaId(mediaId);
                        dataList.add(temp);
                    }
                    //refresh list
                    mAdapter.notifyDataSetChanged();
                    pageCount++;

                }else if(!(resComments.getResponseCode().equals("FC101")&& !dataList.isEmpty())){
                    UIInteraction.Companion.showInfo(recyclerView, resComments.getResponseMessage());
                }
            }
        });
    }

    /**
     * The comment field is disabled during the request because the response handler reads its text
     * to build the local row. The handler then re-enables and clears the field whatever the
     * result.
     */
    private void saveComments() {
        loader.show();
        etComment.setEnabled(false);
        RequestMap requestBodyMap = new RequestMap();
        requestBodyMap.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L)));
        requestBodyMap.put("mediaId", mediaId);
        requestBodyMap.put("comment", etComment.getText().toString());
        requestBodyMap.put("operationCode", "OP101");
        requestBodyMap.put("pageFrom", String.valueOf(pageCount));


        viewModel.saveComments(requestBodyMap).observe(this, new Observer<EmptyData>() {
            @Override
            public void onChanged(EmptyData emptyData) {
                loader.dismiss();
                if (emptyData.responseCode.equals("SC101")){
                    //add new item and show it in list
                    CommentList commentList =new CommentList();
                    commentList.setComment(etComment.getText().toString());
                    // The server's commentedDate is moved two seconds earlier by addMoreSeconds
                    // before it is stored on the new row.
                    commentList.setCommentedDate(addMoreSeconds(emptyData.commentedDate));
                    commentList.setId(emptyData.id);
                    commentList.setReplyCount(0L);
                    commentList.setMediaId(mediaId);
                    // User id, name and image come from local storage rather than the response;
                    // the id defaults to 2, as in the send handler.
                    commentList.setUserId(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2L));
                    commentList.setUser(DataRepository.Companion.getInstance().local().storage().getString("user_first_name"));
                    commentList.setImageUrl(DataRepository.Companion.getInstance().local().storage().getString("user_image"));
                    // Inserted at index 0 so the new comment appears first; setting the adapter
                    // again makes the RecyclerView rebind every row.
                    dataList.add(0,commentList);
                    recyclerView.setAdapter(mAdapter);
                }else {
                    Snackbar.make(findViewById(R.id.root), emptyData.responseMessage,Snackbar.LENGTH_LONG).show();
                }
                etComment.setEnabled(true);
                etComment.getText().clear();
            }
        });
    }
    /**
     * Parses the time as yyyy-MM-dd HH:mm:ss in the default time zone and subtracts two seconds,
     * so 10:00:05 becomes 10:00:03 on the same day, and 00:00:01 rolls back to 23:59:59 of the
     * previous day. A string that cannot be parsed is logged, and the method returns an empty
     * string.
     */
    private String addMoreSeconds(String time){
        String  newTime="";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d= null;

        try {
            d = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.SECOND, -2);
            newTime =simpleDateFormat.format(calendar.getTime());
            System.out.print(newTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newTime;
    }

    /**
     * The position is the adapter index at the time of the tap. On SC101 that index is removed
     * from dataList; otherwise the server message is shown and the list is left as it was.
     */
    @Override
    public void deleteComment(long commentId, int position) {
        loader.show();
        RequestMap requestBodyMap = new RequestMap();
        requestBodyMap.put("commentId", String.valueOf(commentId));
        requestBodyMap.put("operationCode", "OP104");

        viewModel.delComment(requestBodyMap).observe(this, new Observer<EmptyData>() {
            @Override
            public void onChanged(EmptyData emptyData) {
                loader.dismiss();
                if (emptyData.responseCode.equals("SC101")){
                    dataList.remove(position);
                    mAdapter.notifyDataSetChanged();
                }else {
                    UIInteraction.Companion.showInfo(recyclerView, emptyData.responseMessage);
                }
            }
        });
    }

    /**
     * Position and mediaId are set on the comment itself, so they travel with the object sent in
     * arg_data, and onActivityResult reads the position back from the returned object. Request
     * code 1 links the result to that handler.
     */
    @Override
    public void editComment(CommentList commentList, int position) {
        Intent intent =new Intent(this,CommentUpdateActivity.class);
        commentList.setPosition(position);
        commentList.setMediaId(mediaId);
        intent.putExtra("arg_data",commentList);
        intent.putExtra("arg_type",1);
        startActivityForResult(intent, 1);
    }

    /**
     * Only request code 1 with RESULT_OK is handled. The returned comment replaces the row at its
     * own stored position, and a missing intent or extra leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1&&resultCode== RESULT_OK){
            System.out.print(data);
            if (data!=null){
               CommentList comment = (CommentList) data.getSerializableExtra("arg_data");
               if (comment!=null){
                   dataList.set(comment.getPosition(),comment);
                   mAdapter.notifyDataSetChanged();
               }
            }
        }
    }
}
