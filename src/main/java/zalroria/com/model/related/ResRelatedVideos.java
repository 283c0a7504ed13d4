package zalroria.com.model.related;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResRelatedVideos extends ResBase {
    @SerializedName("contentList")
    @Expose
    private ContentList contentList;

    public ContentList getContentList() {
        return contentList;
    }

    public void setContentList(ContentList contentList) {
        this.contentList = contentList;
    }
}
