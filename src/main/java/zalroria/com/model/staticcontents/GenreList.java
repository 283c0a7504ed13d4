/*
 * Holds one genre record as a mutable bean: a numeric id, the genre's display text and an activity
 * status string, each read and written through its own accessor pair.
 */
package zalroria.com.model.staticcontents;

public class GenreList {
    private int genreId;
    private String activeStatus;
    private String genre;

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
