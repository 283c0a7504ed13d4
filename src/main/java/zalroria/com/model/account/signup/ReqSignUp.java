/*
 * Sign-up request body serialized by Gson from a ReqBase subclass, holding the new account's
 * creator id, name, email, phone, password, user type and device id.
 */
package zalroria.com.model.account.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqSignUp extends ReqBase {
    @SerializedName("creatorId")
    @Expose
    private String creatorId;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * The country code and mobile number are separate strings sent as given; nothing here joins or
     * checks them.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * userType and deviceId are primitives, so Gson always writes them, as 0 if never set, while
     * unset String fields are left out under default settings.
     */
    @SerializedName("userType")
    @Expose
    private int userType;

    @SerializedName("deviceId")
    @Expose
    private long deviceId;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
}
