/*
 * Pairs a list of CommentList entries with a nextPage number, both read from one JSON object;
 * ResComments holds it.
 */
package zalroria.com.model.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentPage {
    /**
     * A long, so an absent key gives 0, not null.
     */
    @SerializedName("nextPage")
    @Expose
    private long nextPage;

    /**
     * Null, not empty, when the key is absent from the JSON.
     */
    @SerializedName("commentList")
    @Expose
    private List<CommentList> commentList;

    public long getNextPage() {
        return nextPage;
    }

    public void setNextPage(long nextPage) {
        this.nextPage = nextPage;
    }

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }
}
