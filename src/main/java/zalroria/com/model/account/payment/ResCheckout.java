/*
 * Checkout reply: the ResBase code and message plus the user's package details, which are null
 * when the server sends no userPackageDetails key.
 */
package zalroria.com.model.account.payment;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResCheckout extends ResBase {
    @SerializedName("userPackageDetails")
    @Expose
    private UserPackageDetails userPackageDetails;

    public UserPackageDetails getUserPackageDetails() {
        return userPackageDetails;
    }

    public void setUserPackageDetails(UserPackageDetails userPackageDetails) {
        this.userPackageDetails = userPackageDetails;
    }
}
