/*
 * Device registration reply: the ResBase code and message plus a deviceDetails object, which is
 * null when the key is missing.
 */
package zalroria.com.model.account.device;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResRegisterDevice extends ResBase {
    @SerializedName("deviceDetails")
    @Expose
    private DeviceDetails deviceDetails;

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
