/*
 * Carries the same advertisement attributes as the myvideos variant, but stores every one,
 * including ids, durations and roll flags, as a String with no annotations. Accessors store and
 * return values without parsing or validation, and every field starts as null.
 */
package zalroria.com.model.related;

public class AdsList
{
    private String activeStatus;

    private String adDescription;

    private String adId;

    private String adTitle;

    private String adType;

    private String adUrl;

    /**
     * Numeric-looking values stay text: turning isSkipable or skipDuration into numbers means
     * Integer.parseInt, which throws NumberFormatException on null or non-digit input, so check
     * before parsing.
     */
    private String isSkipable;

    private String midRoll;

    private String postRoll;

    private String preRoll;

    /**
     * As a String, skipDuration compares by text, so "10" sorts before "9" if values are ordered
     * without parsing.
     */
    private String skipDuration;

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getSkipDuration() {
        return skipDuration;
    }

    public void setSkipDuration(String skipDuration) {
        this.skipDuration = skipDuration;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPostRoll ()
    {
        return postRoll;
    }

    public void setPostRoll (String postRoll)
    {
        this.postRoll = postRoll;
    }

    public String getActiveStatus ()
    {
        return activeStatus;
    }

    public void setActiveStatus (String activeStatus)
    {
        this.activeStatus = activeStatus;
    }

    public String getAdTitle ()
    {
        return adTitle;
    }

    public void setAdTitle (String adTitle)
    {
        this.adTitle = adTitle;
    }

    public String getPreRoll ()
    {
        return preRoll;
    }

    public void setPreRoll (String preRoll)
    {
        this.preRoll = preRoll;
    }

    public String getAdUrl ()
    {
        return adUrl;
    }

    public void setAdUrl (String adUrl)
    {
        this.adUrl = adUrl;
    }

    public String getMidRoll ()
    {
        return midRoll;
    }

    public void setMidRoll (String midRoll)
    {
        this.midRoll = midRoll;
    }

    public String getIsSkipable ()
    {
        return isSkipable;
    }

    public void setIsSkipable (String isSkipable)
    {
        this.isSkipable = isSkipable;
    }

}
