/*
 * Response whose userBioList key holds a single UserBio object, which carries the profile fields
 * and the video list.
 */
package zalroria.com.model.myvideos;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResMyVideos extends ResBase {
    @SerializedName("userBioList")
    @Expose
    private UserBio userBioList;

    public UserBio getUserBioList() {
        return userBioList;
    }

    public void setUserBioList(UserBio userBioList) {
        this.userBioList = userBioList;
    }
}
