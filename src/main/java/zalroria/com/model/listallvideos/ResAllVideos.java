/*
 * Response pairing a responseStatus number with a GenreVideos object under response; data flows
 * from here to GenreVideos and then to each VideosBasedOnGenre.
 */
package zalroria.com.model.listallvideos;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResAllVideos extends ResBase {
    /**
     * An int, so an absent key reads as 0.
     */
    @SerializedName("responseStatus")
    @Expose
    private int responseStatus;

    @SerializedName("response")
    @Expose
    private GenreVideos response;

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public GenreVideos getResponse() {
        return response;
    }

    public void setResponse(GenreVideos response) {
        this.response = response;
    }
}
