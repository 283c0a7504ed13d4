/*
 * Response carrying one ContentList under contentList; with no import, the name resolves to the
 * ContentList of this package.
 */
package zalroria.com.model.dashboard.home;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResHome extends ResBase {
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
