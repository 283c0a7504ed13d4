/*
 * Request object that extends ReqBase with five Gson-bound fields: device type, gateway, package,
 * payment status and user. All of them are boxed Integers, so any field left unset stays null. By
 * default Gson leaves null fields out of the JSON it writes, so an unset field does not appear in
 * the request at all.
 */
package zalroria.com.model.account.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqPackageActivation extends ReqBase {
    @SerializedName("deviceType")
    @Expose
    private Integer deviceType;
    @SerializedName("gatewayId")
    @Expose
    private Integer gatewayId;
    @SerializedName("packId")
    @Expose
    private Integer packId;
    @SerializedName("paymentStatus")
    @Expose
    private Integer paymentStatus;
    /**
     * A boxed Integer here, while ReqHome keeps its userId as a primitive long.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;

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

    public Integer getPackId() {
        return packId;
    }

    public void setPackId(Integer packId) {
        this.packId = packId;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
