/*
 * Maps one uploaded video inside a VideoPage list. Its keys match HomePageList's, but id, userId
 * and genreId are Strings here, so values copied between the two types need conversion, e.g.
 * Integer.parseInt("12") to set HomePageList's id from this id. Absent String keys give null,
 * while isPremium and isFavourite give 0.
 */
package zalroria.com.model.listallvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadedDataList {
    /**
     * A String, so a JSON number such as 12 arrives as the text "12".
     */
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * A String, while HomePageList and CommentList hold userId as a long; matching users across
     * them means parsing, e.g. Long.parseLong(getUserId()), which throws NumberFormatException on
     * null.
     */
    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Text as sent; numeric use needs parsing first.
     */
    @SerializedName("viewCount")
    @Expose
    private String viewCount;

    /**
     * Kept as received text; no date handling happens here.
     */
    @SerializedName("transcodingDate")
    @Expose
    private String transcodingDate;

    @SerializedName("videoDuration")
    @Expose
    private String videoDuration;

    @SerializedName("userImageUrl")
    @Expose
    private String userImageUrl;

    @SerializedName("uploadImageUrl")
    @Expose
    private String uploadImageUrl;

    @SerializedName("contentUrl")
    @Expose
    private String contentUrl;

    /**
     * A primitive int, so an absent key reads as 0 and cannot be told apart from a sent 0.
     */
    @SerializedName("isPremium")
    @Expose
    private int isPremium;

    @SerializedName("isFavourite")
    @Expose
    private int isFavourite;

    /**
     * Only a String setter exists here, unlike HomePageList's extra int overload.
     */
    @SerializedName("playStatus")
    @Expose
    private String playStatus;

    /**
     * A String here, but an int in HomePageList and an Integer in ContentListMyvideos for the same
     * key.
     */
    @SerializedName("genreId")
    @Expose
    private String genreId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getTranscodingDate() {
        return transcodingDate;
    }

    public void setTranscodingDate(String transcodingDate) {
        this.transcodingDate = transcodingDate;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUploadImageUrl() {
        return uploadImageUrl;
    }

    public void setUploadImageUrl(String uploadImageUrl) {
        this.uploadImageUrl = uploadImageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }
}
