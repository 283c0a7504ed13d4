/*
 * Holds a user's profile summary together with one page of their videos: name, image, follow state
 * and counts, paging and status numbers, and the ContentListMyvideos entries. ResMyVideos wraps it
 * under userBioList. Primitive fields read 0 or false when the JSON omits them, while the list
 * stays null.
 */
package zalroria.com.model.myvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBio {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * A primitive boolean, so a missing key reads as false, whereas ResFollow's Boolean would be
     * null; the getter follows the isX naming used for booleans.
     */
    @SerializedName("followStatus")
    @Expose
    private boolean followStatus;

    /**
     * The counts are ints; a value above Integer.MAX_VALUE makes Gson parsing fail.
     */
    @SerializedName("totalVideos")
    @Expose
    private int totalVideos;

    @SerializedName("followersCount")
    @Expose
    private int followersCount;

    /**
     * An int, as in VideoPage, while the comment pages use long.
     */
    @SerializedName("nextPage")
    @Expose
    private int nextPage;

    @SerializedName("userStatus")
    @Expose
    private int userStatus;

    @SerializedName("packageStatus")
    @Expose
    private int packageStatus;

    /**
     * Same key as VideoPage's list, but the elements are ContentListMyvideos, which add privacy
     * and uploadStatus.
     */
    @SerializedName("uploadedDataList")
    @Expose
    private List<ContentListMyvideos> uploadedDataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public void setTotalVideos(int totalVideos) {
        this.totalVideos = totalVideos;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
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

    public List<ContentListMyvideos> getUploadedDataList() {
        return uploadedDataList;
    }

    public void setUploadedDataList(List<ContentListMyvideos> uploadedDataList) {
        this.uploadedDataList = uploadedDataList;
    }
}
