/*
 * Request object whose four String fields Gson writes under the keys shown, alongside the fields
 * ReqBase defines.
 */
package zalroria.com.model.myvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqMyVideos extends ReqBase {
    /**
     * Both ids are Strings, so a long user id such as UserModal's is sent as text, e.g. 42 as "42"
     * via String.valueOf.
     */
    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("loginId")
    @Expose
    private String loginId;

    @SerializedName("deviceType")
    @Expose
    private String deviceType;

    /**
     * A String, so a page number such as 2 goes out as the JSON string "2", not the number 2.
     */
    @SerializedName("pageFrom")
    @Expose
    private String pageFrom;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }
}
