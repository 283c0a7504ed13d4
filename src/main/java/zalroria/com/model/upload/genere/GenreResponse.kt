/*
 * Genre search reply: a response code, a message and the genreList. Any of them stays null when
 * the JSON leaves it out.
 */
package zalroria.com.model.upload.genere

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class GenreResponse {

    @SerializedName("genreList")
    @Expose
    var genreList: ArrayList<GenreData>? = null
    @SerializedName("responseCode")
    @Expose
    var responseCode: String? = null
    @SerializedName("responseMessage")
    @Expose
    var responseMessage: String? = null
}
