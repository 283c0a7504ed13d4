package zalroria.com.model.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResComments {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    @SerializedName("commentDataList")
    @Expose
    private CommentPage commentDataList;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public CommentPage getCommentDataList() {
        return commentDataList;
    }

    public void setCommentDataList(CommentPage commentDataList) {
        this.commentDataList = commentDataList;
    }
}
