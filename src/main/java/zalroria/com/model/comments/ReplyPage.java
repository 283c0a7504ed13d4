/*
 * Same shape as CommentPage, but its list holds ReplyList, so each entry also carries parentId;
 * ResReply holds it.
 */
package zalroria.com.model.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplyPage {
    @SerializedName("nextPage")
    @Expose
    private long nextPage;

    /**
     * Stays null when the JSON omits replyList, so callers check before iterating.
     */
    @SerializedName("replyList")
    @Expose
    private List<ReplyList> replyList;

    public long getNextPage() {
        return nextPage;
    }

    public void setNextPage(long nextPage) {
        this.nextPage = nextPage;
    }

    public List<ReplyList> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyList> replyList) {
        this.replyList = replyList;
    }
}
