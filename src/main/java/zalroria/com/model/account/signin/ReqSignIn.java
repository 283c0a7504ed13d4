/*
 * Sign-in request body serialized by Gson, carrying the device id, device type, user name and
 * password.
 */
package zalroria.com.model.account.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqSignIn extends ReqBase {
    /**
     * deviceId is a primitive long, so Gson always writes it, as 0 when it was never set.
     */
    @SerializedName("deviceId")
    @Expose
    private long deviceId;

    /**
     * deviceType goes out as a JSON string, while DeviceDetails reads it as a number.
     */
    @SerializedName("deviceType")
    @Expose
    private String deviceType;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("password")
    @Expose
    private String password;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
