/*
 * Client token request holding only a nullable user id; an unset id is left out of Gson's default
 * output.
 */
package zalroria.com.model.account.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqClientToken extends ReqBase {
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
