/*
 * One subscription package as read from JSON by Gson, with name, description, price, length in
 * days, activation flag and end date.
 */
package zalroria.com.model.account.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageList {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("packName")
    @Expose
    private String packName;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * amount, days and isActivated are primitive ints, so a missing key reads as 0; only id, a
     * boxed Integer, can be null.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("days")
    @Expose
    private int days;

    /**
     * isActivated is an int flag, not a boolean, so compare it with a number.
     */
    @SerializedName("isActivated")
    @Expose
    private int isActivated;

    /**
     * endDate stays a raw string; no date parsing happens here.
     */
    @SerializedName("endDate")
    @Expose
    private String endDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getIsActivated() {
        return isActivated;
    }

    public void setIsActivated(int isActivated) {
        this.isActivated = isActivated;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
