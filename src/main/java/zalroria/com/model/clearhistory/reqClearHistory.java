/*
 * Clear-history request with a primitive long user id, which is sent as 0 when it was never set.
 */
package zalroria.com.model.clearhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class reqClearHistory extends ReqBase {
    @SerializedName("userId")
    @Expose
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
