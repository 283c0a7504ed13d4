/*
 * Request object that extends ReqBase with a page offset, a device type and a user id for Gson to
 * serialize.
 */
package zalroria.com.model.dashboard.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqHome extends ReqBase {

    @SerializedName("pageFrom")
    @Expose
    private Integer pageFrom;

    @SerializedName("deviceType")
    @Expose
    private Integer deviceType;

    /**
     * A primitive long, so an unset id is written as 0, while the boxed pageFrom and deviceType
     * stay null when unset.
     */
    @SerializedName("userId")
    @Expose
    private long userId;

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(Integer pageFrom) {
        this.pageFrom = pageFrom;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
