/*
 * Groups one genre's id and name with its list of uploaded videos, plus userStatus and
 * packageStatus numbers, as one entry of GenreVideos.
 */
package zalroria.com.model.listallvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosBasedOnGenre {
    /**
     * A long, so it cannot be null; a missing id reads as 0.
     */
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("userStatus")
    @Expose
    private int userStatus;

    /**
     * Sent per genre here, while VideoPage and UserBio each carry a packageStatus of their own.
     */
    @SerializedName("packageStatus")
    @Expose
    private int packageStatus;

    /**
     * The element type is UploadedVideos, not UploadedDataList; the two are distinct classes.
     */
    @SerializedName("uploadedVideos")
    @Expose
    private List<UploadedVideos> uploadedVideos;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public List<UploadedVideos> getUploadedVideos() {
        return uploadedVideos;
    }

    public void setUploadedVideos(List<UploadedVideos> uploadedVideos) {
        this.uploadedVideos = uploadedVideos;
    }
}
