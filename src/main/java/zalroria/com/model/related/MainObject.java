/*
 * Extends HomePageList with like and dislike counts, an emoji id, privacy and a share address;
 * Gson reads the inherited and new fields from one JSON object.
 */
package zalroria.com.model.related;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.dashboard.home.HomePageList;

/**
 * The video the related list belongs to: the home feed's item plus its reactions and share address.
 */
public class MainObject extends HomePageList {
    /**
     * The counts are Strings, like the inherited viewCount, so arithmetic needs parsing first.
     */
    @SerializedName("likeCount")
    @Expose
    private String likeCount;

    @SerializedName("dislikeCount")
    @Expose
    private String dislikeCount;

    /**
     * A primitive int: a missing key reads as 0.
     */
    @SerializedName("emojiId")
    @Expose
    private int emojiId;

    /**
     * Integer, so null when absent; this differs from ContentListMyvideos's String privacy and
     * ReqUpdateVideoInfo's int.
     */
    @SerializedName("privacy")
    @Expose
    private Integer privacy;

    /**
     * Kept as received text; nothing here builds or checks it.
     */
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(String dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public Integer getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Integer privacy) {
        this.privacy = privacy;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
