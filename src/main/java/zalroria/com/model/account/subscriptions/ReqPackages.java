/*
 * Package list request holding a nullable Integer user id, which is left out of the JSON when
 * unset under Gson defaults.
 */
package zalroria.com.model.account.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqPackages extends ReqBase {
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
