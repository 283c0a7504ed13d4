/*
 * Holds one video record as plain mutable fields with getter and setter pairs and no logic beyond
 * storage. Each getter returns what its setter last stored, or the field's default when never set.
 * Most values, including counts such as viewCount and imageCount, are kept as strings, so any
 * arithmetic or ordering on them needs parsing by the caller. The class implements Serializable,
 * so an instance and its string fields can pass through Java serialization as one object.
 */
package zalroria.com.model.listallvideos;

import java.io.Serializable;

public class UploadedVideos implements Serializable
{
    private String contentUrl;
    private String imageCount;
    private String id;
    private String transcodingDate;
    private String title;
    private String uploadImageUrl;
    private String description;
    private String videoDimension;
    private String userName;
    private String genreName;
    private String viewCount;
    private String playStatus;
    private String videoDuration;
    private String genreId;
    /**
     * Boxed, unlike isFavourite, so it is null until set, and unboxing it to an int before then
     * throws NullPointerException.
     */
    private Integer isPremium;
    /**
     * Primitive, so it reads 0 until set rather than null.
     */
    private int isFavourite;
    private String shareUrl;
    private String userId;

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Reads the same transcodingDate field as getDaysAfterTranscoding, so either pair of accessors
     * sees and overwrites the other's value.
     */
    public String getTranscodingDate() {
        return transcodingDate;
    }

    public void setTranscodingDate(String transcodingDate) {
        this.transcodingDate = transcodingDate;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    /**
     * Declared after its accessors; field position does not affect them in Java, and like the
     * other strings it starts as null.
     */
    private String userImageUrl;

    public String getContentUrl ()
    {
        return contentUrl;
    }

    public void setContentUrl (String contentUrl)
    {
        this.contentUrl = contentUrl;
    }

    public String getImageCount ()
    {
        return imageCount;
    }

    public void setImageCount (String imageCount)
    {
        this.imageCount = imageCount;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    /**
     * Second name over transcodingDate: after setDaysAfterTranscoding("5"), getTranscodingDate()
     * also returns "5", and the reverse holds too.
     */
    public String getDaysAfterTranscoding ()
    {
        return transcodingDate;
    }

    public void setDaysAfterTranscoding (String transcodingDate)
    {
        this.transcodingDate = transcodingDate;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getUploadImageUrl ()
    {
        return uploadImageUrl;
    }

    public void setUploadImageUrl (String uploadImageUrl)
    {
        this.uploadImageUrl = uploadImageUrl;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getVideoDimension ()
    {
        return videoDimension;
    }

    public void setVideoDimension (String videoDimension)
    {
        this.videoDimension = videoDimension;
    }

    public String getUserName ()
    {
        return userName;
    }

    public void setUserName (String userName)
    {
        this.userName = userName;
    }

    public String getGenreName ()
    {
        return genreName;
    }

    public void setGenreName (String genreName)
    {
        this.genreName = genreName;
    }

    public String getViewCount ()
    {
        return viewCount;
    }

    public void setViewCount (String viewCount)
    {
        this.viewCount = viewCount;
    }

    public String getPlayStatus ()
    {
        return playStatus;
    }

    public void setPlayStatus (String playStatus)
    {
        this.playStatus = playStatus;
    }

    public String getVideoDuration ()
    {
        return videoDuration;
    }

    public void setVideoDuration (String videoDuration)
    {
        this.videoDuration = videoDuration;
    }

    public String getGenreId ()
    {
        return genreId;
    }

    public void setGenreId (String genreId)
    {
        this.genreId = genreId;
    }

    /**
     * Output covers fourteen fields and labels transcodingDate as daysAfterTranscoding; isPremium,
     * isFavourite, shareUrl, userId and userImageUrl do not appear, and null fields print as the
     * text null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [contentUrl = "+contentUrl+", imageCount = "+imageCount+", id = "+id+", daysAfterTranscoding = "+transcodingDate+", title = "+title+", uploadImageUrl = "+uploadImageUrl+", description = "+description+", videoDimension = "+videoDimension+", userName = "+userName+", genreName = "+genreName+", viewCount = "+viewCount+", playStatus = "+playStatus+", videoDuration = "+videoDuration+", genreId = "+genreId+"]";
    }
}
