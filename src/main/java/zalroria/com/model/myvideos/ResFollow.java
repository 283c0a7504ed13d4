/*
 * Response adding followStatus as a Boolean; unlike UserBio's boolean, it is null when the key is
 * absent.
 */
package zalroria.com.model.myvideos;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResFollow extends ResBase {
    @SerializedName("followStatus")
    @Expose
    private Boolean followStatus;

    public Boolean getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(Boolean followStatus) {
        this.followStatus = followStatus;
    }
}
