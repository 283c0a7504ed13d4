/*
 * One page of uploads from AllVideos: a nextPage number, a packageStatus number and the
 * UploadedDataList entries, all read from one JSON object.
 */
package zalroria.com.model.listallvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoPage {
    /**
     * An int here; CommentPage and ReplyPage use long for the same key.
     */
    @SerializedName("nextPage")
    @Expose
    private int nextPage;

    @SerializedName("packageStatus")
    @Expose
    private int packageStatus;

    /**
     * Null, not empty, when absent.
     */
    @SerializedName("uploadedDataList")
    @Expose
    private List<UploadedDataList> uploadedDataList;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public List<UploadedDataList> getUploadedDataList() {
        return uploadedDataList;
    }

    public void setUploadedDataList(List<UploadedDataList> uploadedDataList) {
        this.uploadedDataList = uploadedDataList;
    }
}
