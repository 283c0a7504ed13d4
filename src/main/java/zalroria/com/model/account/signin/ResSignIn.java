package zalroria.com.model.account.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.account.device.DeviceDetails;
import zalroria.com.model.profile.UserModal;

public class ResSignIn {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    @SerializedName("user")
    @Expose
    private UserModal user;

    @SerializedName("deviceDetails")
    @Expose
    private DeviceDetails deviceDetails;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public UserModal getUser() {
        return user;
    }

    public void setUser(UserModal user) {
        this.user = user;
    }

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
