/*
 * Page holder for favourites: an array of UploadedDataList entries, a share URL, a user status,
 * and previous, next and current page values kept as strings.
 */
package zalroria.com.model.favourites;

public class ContentList {
	private String previousPage;

	private String shareUrl;

	/**
	 * Null until it is set, so code that iterates over it should check for null first.
	 */
	private UploadedDataList[] uploadedDataList;

	private String nextPage;

	private String currentPage;

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int userStatus;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPreviousPage ()
	{
		return previousPage;
	}

	public void setPreviousPage (String previousPage)
	{
		this.previousPage = previousPage;
	}

	public UploadedDataList[] getUploadedDataList() {
		return uploadedDataList;
	}

	public void setUploadedDataList (UploadedDataList[] uploadedDataList)
	{
		this.uploadedDataList = uploadedDataList;
	}

	public String getNextPage ()
	{
		return nextPage;
	}

	public void setNextPage (String nextPage)
	{
		this.nextPage = nextPage;
	}

	public String getCurrentPage ()
	{
		return currentPage;
	}

	public void setCurrentPage (String currentPage)
	{
		this.currentPage = currentPage;
	}

	@Override
	public String toString()
	{
		// The text leaves out shareUrl and userStatus, and the array prints as its type and
		// identity hash rather than its elements.
		return "ClassPojo [previousPage = "+previousPage+", uploadedDataList = "+uploadedDataList+", nextPage = "+nextPage+", currentPage = "+currentPage+"]";
	}
}
