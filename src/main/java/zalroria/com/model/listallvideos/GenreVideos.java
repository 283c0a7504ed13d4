/*
 * Wraps the list of genre groups that ResAllVideos gets under response; each VideosBasedOnGenre
 * entry carries its own videos.
 */
package zalroria.com.model.listallvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreVideos {
    /**
     * Null if the key is missing.
     */
    @SerializedName("videosBasedOnGenre")
    @Expose
    private List<VideosBasedOnGenre> videosBasedOnGenre;

    public List<VideosBasedOnGenre> getVideosBasedOnGenre() {
        return videosBasedOnGenre;
    }

    public void setVideosBasedOnGenre(List<VideosBasedOnGenre> videosBasedOnGenre) {
        this.videosBasedOnGenre = videosBasedOnGenre;
    }
}
