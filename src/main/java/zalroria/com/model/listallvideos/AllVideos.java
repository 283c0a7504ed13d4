/*
 * Response whose response key holds a VideoPage; ResAllVideos reads the same key as a GenreVideos
 * instead.
 */
package zalroria.com.model.listallvideos;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllVideos extends ResBase {
    @SerializedName("response")
    @Expose
    private VideoPage response;

    public VideoPage getResponse() {
        return response;
    }

    public void setResponse(VideoPage response) {
        this.response = response;
    }
}
