/*
 * Gson-mapped bean for a user's package record. Each private field is bound to the JSON key named
 * in its @SerializedName, and callers read and write it only through its getter and setter. Every
 * numeric field is a boxed Integer or Double, so a key missing from the JSON leaves that field
 * null. Unboxing such a field into an int or double then throws NullPointerException. The start
 * and end dates stay as raw strings, and nothing here parses them.
 */
package zalroria.com.model.account.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPackageDetails {
    @SerializedName("activeStatus")
    @Expose
    private Integer activeStatus;

    @SerializedName("deviceType")
    @Expose
    private Integer deviceType;

    @SerializedName("days")
    @Expose
    private Integer days;

    /**
     * Gson fills this only from a key spelled exactly endDates; any other spelling leaves it null.
     */
    @SerializedName("endDates")
    @Expose
    private String endDates;

    @SerializedName("gatewayId")
    @Expose
    private Integer gatewayId;

    @SerializedName("packId")
    @Expose
    private Integer packId;

    /**
     * Double rather than Integer, so fractional amounts survive deserialization.
     */
    @SerializedName("packageAmount")
    @Expose
    private Double packageAmount;

    @SerializedName("paymentStatus")
    @Expose
    private Integer paymentStatus;

    @SerializedName("startDates")
    @Expose
    private String startDates;

    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public String getStartDates() {
        return startDates;
    }

    public void setStartDates(String startDates) {
        this.startDates = startDates;
    }

    public String getEndDates() {
        return endDates;
    }

    public void setEndDates(String endDates) {
        this.endDates = endDates;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(Integer gatewayId) {
        this.gatewayId = gatewayId;
    }

    public Double getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(Double packageAmount) {
        this.packageAmount = packageAmount;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getPackId() {
        return packId;
    }

    public void setPackId(Integer packId) {
        this.packId = packId;
    }

}
