/*
 * Wraps one page of related-video results: paging markers, the user's status text and a nested
 * RelatedVideos holder. The paging fields are strings, while packageStatus is a primitive int that
 * reads 0 when never set.
 */
package zalroria.com.model.related;

public class ContentList
{
    private String nextPage;

    private String currentPage;

    private String previousPage;

    /**
     * Held by reference: getRelatedVideos returns this same object, so changes made through it
     * show here, and it is null until setRelatedVideos runs.
     */
    private RelatedVideos relatedVideos;

    private String userStatus;

    private String userStatusMessage;

    /**
     * The search package's ContentList keeps packageStatus as a String, so values cannot move
     * between the two types without conversion.
     */
    private int packageStatus;

    public String getUserStatusMessage() {
        return userStatusMessage;
    }

    public void setUserStatusMessage(String userStatusMessage) {
        this.userStatusMessage = userStatusMessage;
    }

    public String getPreviousPage ()
    {
        return previousPage;
    }

    public void setPreviousPage (String previousPage)
    {
        this.previousPage = previousPage;
    }

    public String getUserStatus ()
    {
        return userStatus;
    }

    public void setUserStatus (String userStatus)
    {
        this.userStatus = userStatus;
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

    public int getPackageStatus ()
    {
        return packageStatus;
    }

    public void setPackageStatus (int packageStatus)
    {
        this.packageStatus = packageStatus;
    }

    public RelatedVideos getRelatedVideos() {
        return relatedVideos;
    }

    public void setRelatedVideos(RelatedVideos relatedVideos) {
        this.relatedVideos = relatedVideos;
    }

}
