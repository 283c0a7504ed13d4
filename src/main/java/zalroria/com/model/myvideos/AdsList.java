/*
 * Describes one advertisement, with Gson annotations binding each field to a JSON key of the same
 * name. Every field is a boxed Integer or a String, so a key missing from the JSON leaves the
 * field null rather than zero. Accessors only store and return values; flags such as preRoll,
 * midRoll, postRoll and isSkipable are not interpreted here.
 */
package zalroria.com.model.myvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsList {
    @SerializedName("activeStatus")
    @Expose
    private Integer activeStatus;
    @SerializedName("adDescription")
    @Expose
    private String adDescription;
    @SerializedName("adId")
    @Expose
    private Integer adId;
    @SerializedName("adType")
    @Expose
    private Integer adType;
    @SerializedName("adTitle")
    @Expose
    private String adTitle;
    @SerializedName("adUrl")
    @Expose
    private String adUrl;
    /**
     * The serialized key keeps the spelling isSkipable, so renaming the field requires leaving the
     * annotation value unchanged to keep matching the JSON.
     */
    @SerializedName("isSkipable")
    @Expose
    private Integer isSkipable;
    @SerializedName("postRoll")
    @Expose
    private Integer postRoll;
    @SerializedName("preRoll")
    @Expose
    private Integer preRoll;
    @SerializedName("midRoll")
    @Expose
    private Integer midRoll;
    /**
     * Boxed like the rest: code doing arithmetic on getSkipDuration() must handle null first,
     * since auto-unboxing a null Integer throws NullPointerException.
     */
    @SerializedName("skipDuration")
    @Expose
    private Integer skipDuration;
    /**
     * No args constructor for use in serialization
     *
     */
    public AdsList() {
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public Integer getPreRoll() {
        return preRoll;
    }

    public void setPreRoll(Integer preRoll) {
        this.preRoll = preRoll;
    }

    public Integer getMidRoll() {
        return midRoll;
    }

    public void setMidRoll(Integer midRoll) {
        this.midRoll = midRoll;
    }

    public Integer getPostRoll() {
        return postRoll;
    }

    public void setPostRoll(Integer postRoll) {
        this.postRoll = postRoll;
    }

    public Integer getIsSkipable() {
        return isSkipable;
    }

    public void setIsSkipable(Integer isSkipable) {
        this.isSkipable = isSkipable;
    }

    public Integer getSkipDuration() {
        return skipDuration;
    }

    public void setSkipDuration(Integer skipDuration) {
        this.skipDuration = skipDuration;
    }

}
