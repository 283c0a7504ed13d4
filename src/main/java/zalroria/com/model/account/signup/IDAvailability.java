/*
 * Reply to an id availability check. isAvailable is a primitive boolean, so a reply without that
 * key reads as not available.
 */
package zalroria.com.model.account.signup;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IDAvailability extends ResBase {
    @SerializedName("isAvailable")
    @Expose
    private boolean isAvailable;

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
