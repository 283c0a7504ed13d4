/*
 * Holder for one favourites entry. It has descriptive strings such as title, description, URLs,
 * counts and dates, a numeric id and user id, and the boxed isFavourite and isPremium flags. Most
 * values, counts included, are stored as strings and returned unchanged; nothing here parses or
 * validates them.
 */
package zalroria.com.model.favourites;

public class UploadedDataList {
	private String imageCount;
	private String genreId;
	private String description;
	private String title;
	private String userName;
	private String uploadImageUrl;
	private String playStatus;
	private String contentUrl;
	private String videoDuration;
	private String videoDimension;
	/**
	 * Primitive long, so id and userId default to 0 when never set, unlike isPremium, which
	 * defaults to null.
	 */
	private long id;

	/**
	 * Counts such as viewCount and totalContentCount are strings, so any arithmetic needs the
	 * caller to parse them.
	 */
	private String viewCount;

	private String totalContentCount;
	private String isPackageMapped;
	private String transcodingDate;
	private long userId;
	/**
	 * Boxed, so it starts as null; the int getter below unboxes it.
	 */
	private Integer isFavourite;
	private String userImageUrl;
	private Integer isPremium;
	/**
	 * ContentList in this package has its own shareUrl; this one belongs to a single entry.
	 */
	private String shareUrl;	
		
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    /**
     * Returns the boxed value, so a null passes through to callers unchanged.
     */
    public Integer getIsPremium() {
		return isPremium;
	}
	public void setIsPremium(Integer isPremium) {
		this.isPremium = isPremium;
	}
	public String getUserImageUrl() {
		return userImageUrl;
	}
	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	/**
	 * Two overloads set isFavourite. This one takes an Integer and can store null, and a call with
	 * an int argument picks the int version below, which autoboxes.
	 */
	public void setIsFavourite(Integer isFavourite) {
		this.isFavourite = isFavourite;
	}
	public long getUserId() {
	    return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
	/**
	 * Unboxes the stored Integer and returns its int value. It throws NullPointerException when
	 * nothing was set or null was stored.
	 */
	public int getIsFavourite() {
	    return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

	public String getImageCount ()
	{
		return imageCount;
	}

	public void setImageCount (String imageCount)
	{
		this.imageCount = imageCount;
	}

	public String getGenreId ()
	{
		return genreId;
	}

	public void setGenreId (String genreId)
	{
		this.genreId = genreId;
	}

	public String getDescription ()
	{
		return description;
	}

	public void setDescription (String description)
	{
		this.description = description;
	}

	public String getTitle ()
	{
		return title;
	}

	public void setTitle (String title)
	{
		this.title = title;
	}

	public String getUserName ()
	{
		return userName;
	}

	public void setUserName (String userName)
	{
		this.userName = userName;
	}

	public String getUploadImageUrl ()
	{
		return uploadImageUrl;
	}

	public void setUploadImageUrl (String uploadImageUrl)
	{
		this.uploadImageUrl = uploadImageUrl;
	}

	public String getPlayStatus ()
	{
		return playStatus;
	}

	public void setPlayStatus (String playStatus)
	{
		this.playStatus = playStatus;
	}

	public String getContentUrl ()
	{
		return contentUrl;
	}

	public void setContentUrl (String contentUrl)
	{
		this.contentUrl = contentUrl;
	}

	public String getVideoDuration ()
	{
		return videoDuration;
	}

	public void setVideoDuration (String videoDuration)
	{
		this.videoDuration = videoDuration;
	}

	public String getVideoDimension ()
	{
		return videoDimension;
	}

	public void setVideoDimension (String videoDimension)
	{
		this.videoDimension = videoDimension;
	}

	public long getId ()
	{
		return id;
	}

	public void setId (long id)
	{
		this.id = id;
	}

	public String getViewCount ()
	{
		return viewCount;
	}

	public void setViewCount (String viewCount)
	{
		this.viewCount = viewCount;
	}

	public String getTotalContentCount ()
	{
		return totalContentCount;
	}

	public void setTotalContentCount (String totalContentCount)
	{
		this.totalContentCount = totalContentCount;
	}

	public String getIsPackageMapped ()
	{
		return isPackageMapped;
	}

	public void setIsPackageMapped (String isPackageMapped)
	{
		this.isPackageMapped = isPackageMapped;
	}

	public String getTranscodingDate ()
	{
		return transcodingDate;
	}

	public void setTranscodingDate (String transcodingDate)
	{
		this.transcodingDate = transcodingDate;
	}

	@Override
	public String toString()
	{
		// Lists only the string fields and id; userId, isFavourite, userImageUrl, isPremium and
		// shareUrl are left out.
		return "ClassPojo [imageCount = "+imageCount+", genreId = "+genreId+", description = "+description+", title = "+title+", userName = "+userName+", uploadImageUrl = "+uploadImageUrl+", playStatus = "+playStatus+", contentUrl = "+contentUrl+", videoDuration = "+videoDuration+", videoDimension = "+videoDimension+", id = "+id+", viewCount = "+viewCount+", totalContentCount = "+totalContentCount+", isPackageMapped = "+isPackageMapped+", transcodingDate = "+transcodingDate+"]";
	}
}
