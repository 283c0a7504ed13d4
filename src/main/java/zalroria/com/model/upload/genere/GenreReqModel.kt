/*
 * Genre search request: a keyword and a pageFrom paging value, both nullable.
 */
package zalroria.com.model.upload.genere

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GenreReqModel {

    @SerializedName("keyWord")
    @Expose
    var keyWord: String? = null
    @SerializedName("pageFrom")
    @Expose
    var pageFrom: Int? = null
}
