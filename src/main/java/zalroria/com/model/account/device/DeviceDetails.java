/*
 * Device record exchanged as JSON with the server, mapped field by field by Gson through the
 * @SerializedName keys. The primitive fields read as 0 when a key is absent, while the two strings
 * stay null.
 */
package zalroria.com.model.account.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceDetails {
    @SerializedName("userId")
    @Expose
    private long userId;

    /**
     * deviceType is a JSON number here, unlike the string form that ReqSignIn sends.
     */
    @SerializedName("deviceType")
    @Expose
    private int deviceType;

    @SerializedName("deviceId")
    @Expose
    private long deviceId;

    @SerializedName("notificationId")
    @Expose
    private String notificationId;

    @SerializedName("uuId")
    @Expose
    private String uuId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
