/*
 * Holds one user's account data as read from the userModal key of ResProfile: ids, names, contact
 * fields, type, active status and image. It is Serializable, so the whole object can go through
 * Java serialization along with ResProfile; all fields are Strings or primitives. Missing keys
 * leave Strings null and leave userId and activeStatus at 0.
 */
package zalroria.com.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserModal implements Serializable {
    /**
     * A long, matching CommentList and HomePageList, but ReqMyVideos takes userId as a String, so
     * String.valueOf converts it, e.g. 42 to "42".
     */
    @SerializedName("userId")
    @Expose
    private long userId;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Kept as a String, so leading zeros or a plus sign survive as sent.
     */
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * Plain text; no check of its value happens here.
     */
    @SerializedName("userType")
    @Expose
    private String userType;

    /**
     * An int, not a boolean; an absent key reads as 0.
     */
    @SerializedName("activeStatus")
    @Expose
    private int activeStatus;

    @SerializedName("userImageUrl")
    @Expose
    private String userImageUrl;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }
}
