/*
 * Request object naming a video by mediaId and carrying title, description, genre and privacy
 * values, written by Gson together with ReqBase's fields.
 */
package zalroria.com.model.myvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zalroria.com.model.base.ReqBase;

public class ReqUpdateVideoInfo extends ReqBase {
    @SerializedName("mediaId")
    @Expose
    private String mediaId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The key is genre, not genreId, and the value is a String, while video items hold genreId as
     * numbers.
     */
    @SerializedName("genre")
    @Expose
    private String genre;

    /**
     * A primitive int, so an unset privacy is still written, as 0, never omitted or null.
     */
    @SerializedName("privacy")
    @Expose
    private int privacy;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }
}
