/*
 * Sign-in reply carrying the signed-in user and the device record on top of the ResBase code and
 * message; either object is null if its key is absent from the JSON.
 */
package zalroria.com.model.account.signin;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.account.device.DeviceDetails;
import zalroria.com.model.profile.UserModal;

public class ResSignIn extends ResBase {
    @SerializedName("user")
    @Expose
    private UserModal user;

    @SerializedName("deviceDetails")
    @Expose
    private DeviceDetails deviceDetails;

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
