/*
 * Tag search reply: a response code, a message and a list of TagRes_Data entries. Each stays null
 * when the JSON lacks it.
 */
package zalroria.com.model.upload.tag

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class TagRes_Status {

    @SerializedName("responseCode")
    @Expose
    var responseCode: String? = null
    @SerializedName("responseMessage")
    @Expose
    var responseMessage: String? = null
    @SerializedName("tags")
    @Expose
    var tags: ArrayList<TagRes_Data>? = null
}
