/*
 * Checkout request body that Gson maps to JSON, built on ReqBase. Every field is a boxed Integer
 * or a String, so a field left unset stays null and, under Gson's default settings, is left out of
 * the JSON instead of being sent as 0.
 */
package zalroria.com.model.account.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqCheckout extends ReqBase {
    /**
     * Integer here, while some other requests use long for ids, so a user id above
     * Integer.MAX_VALUE cannot be set.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;

    @SerializedName("deviceType")
    @Expose
    private Integer deviceType;

    @SerializedName("gatewayId")
    @Expose
    private Integer gatewayId;

    @SerializedName("packageId")
    @Expose
    private Integer packageId;

    @SerializedName("amount")
    @Expose
    private Integer amount;

    @SerializedName("reference")
    @Expose
    private String reference;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Integer gatewayId) {
        this.gatewayId = gatewayId;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
