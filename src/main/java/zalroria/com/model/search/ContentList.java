/*
 * Holds one page of search results: paging markers, user status text, a package status and the
 * list of UploadedDataList items. nextPage is a primitive long defaulting to 0, while previousPage
 * and currentPage are strings, so comparing page numbers means parsing the string ones first.
 */
package zalroria.com.model.search;

import java.util.List;

public class ContentList
{
    private String userStatusMessage;

    private String previousPage;

    private String userStatus;

    /**
     * Stored and returned as the same reference, so a caller that mutates the returned list
     * changes this object's contents.
     */
    private List<UploadedDataList> uploadedDataList;

    private long nextPage;

    private String currentPage;

    private String packageStatus;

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

    public List<UploadedDataList> getUploadedDataList ()
    {
        return uploadedDataList;
    }

    public void setUploadedDataList (List<UploadedDataList> uploadedDataList)
    {
        this.uploadedDataList = uploadedDataList;
    }

    public long getNextPage ()
    {
        return nextPage;
    }

    public void setNextPage (long nextPage)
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

    public String getPackageStatus ()
    {
        return packageStatus;
    }

    public void setPackageStatus (String packageStatus)
    {
        this.packageStatus = packageStatus;
    }

    /**
     * Prints all seven fields; uploadedDataList is rendered through List.toString, which calls
     * toString on each element, and a null list prints as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [userStatusMessage = "+userStatusMessage+", previousPage = "+previousPage+", userStatus = "+userStatus+", uploadedDataList = "+uploadedDataList+", nextPage = "+nextPage+", currentPage = "+currentPage+", packageStatus = "+packageStatus+"]";
    }
}
