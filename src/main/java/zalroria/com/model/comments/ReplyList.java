package zalroria.com.model.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply: a comment's fields plus the comment it answers.
 */
public class ReplyList extends CommentList {
    @SerializedName("parentId")
    @Expose
    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
