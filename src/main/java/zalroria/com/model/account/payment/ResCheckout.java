package zalroria.com.model.account.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResCheckout {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    @SerializedName("userPackageDetails")
    @Expose
    private UserPackageDetails userPackageDetails;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public UserPackageDetails getUserPackageDetails() {
        return userPackageDetails;
    }

    public void setUserPackageDetails(UserPackageDetails userPackageDetails) {
        this.userPackageDetails = userPackageDetails;
    }
}
