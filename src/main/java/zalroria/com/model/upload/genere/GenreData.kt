/*
 * One entry of the genre list: its id, its name and an Int active status, all nullable for Gson.
 */
package zalroria.com.model.upload.genere

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GenreData {
    @SerializedName("activeStatus")
    @Expose
    var activeStatus: Int? = null
    @SerializedName("genre")
    @Expose
    var genre: String? = null
    @SerializedName("genreId")
    @Expose
    var genreId: Int? = null
}
