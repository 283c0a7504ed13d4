/*
 * Response that adds one ReplyPage under replyDataList to the fields ResBase reads; replies are
 * reached through its getReplyList.
 */
package zalroria.com.model.comments;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResReply extends ResBase {
    @SerializedName("replyDataList")
    @Expose
    private ReplyPage replyDataList;

    public ReplyPage getReplyDataList() {
        return replyDataList;
    }

    public void setReplyDataList(ReplyPage replyDataList) {
        this.replyDataList = replyDataList;
    }
}
