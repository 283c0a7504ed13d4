/*
 * Gson-mapped page of home content. It holds the entries under uploadedDataList, the previous,
 * current and next page numbers, and user and package status values. Every number is a boxed
 * Integer, so a missing key reads back as null rather than zero.
 */
package zalroria.com.model.dashboard.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentList {
    /**
     * The key is spelled prevoiusPage, and the Java field keeps that spelling. Changing the key
     * string breaks binding unless the JSON changes to match.
     */
    @SerializedName("prevoiusPage")
    @Expose
    private Integer prevoiusPage;

    @SerializedName("currentPage")
    @Expose
    private Integer currentPage;
    /**
     * The JSON key uploadedDataList fills the field named homePageList. The field starts null and
     * stays null if the key is absent, so callers of getHomePageList must check for null.
     */
    @SerializedName("uploadedDataList")
    @Expose
    private List<HomePageList> homePageList = null;
    @SerializedName("nextPage")
    @Expose
    private Integer nextPage;
    @Expose
    @SerializedName("userStatus")
    private Integer userStatus;
    @Expose
    @SerializedName("userStatusMessage")
    private String userStatusMessage;
    @Expose
    @SerializedName("packageStatus")
    private Integer packageStatus;

    public Integer getPrevoiusPage() {
        return prevoiusPage;
    }

    public void setPrevoiusPage(Integer prevoiusPage) {
        this.prevoiusPage = prevoiusPage;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getNextPage() {
        return nextPage;
    }

    public void setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
    }

    public List<HomePageList> getHomePageList() {
        return homePageList;
    }

    public void setHomePageList(List<HomePageList> homePageList) {
        this.homePageList = homePageList;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserStatusMessage() {
        return userStatusMessage;
    }

    public void setUserStatusMessage(String userStatusMessage) {
        this.userStatusMessage = userStatusMessage;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }
}
