/*
 * Tag search request: a keyword and a pageFrom paging value.
 */
package zalroria.com.model.upload.tag

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TagReqModel {

    @SerializedName("keyWord")
    @Expose
    var keyWord: String? = null
    @SerializedName("pageFrom")
    @Expose
    var pageFrom: Int? = null

}
