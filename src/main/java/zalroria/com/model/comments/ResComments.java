/*
 * Response whose commentDataList key holds one CommentPage object, not a list; the comments
 * themselves sit inside it.
 */
package zalroria.com.model.comments;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResComments extends ResBase {
    @SerializedName("commentDataList")
    @Expose
    private CommentPage commentDataList;

    public CommentPage getCommentDataList() {
        return commentDataList;
    }

    public void setCommentDataList(CommentPage commentDataList) {
        this.commentDataList = commentDataList;
    }
}
