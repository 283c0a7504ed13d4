/*
 * Request body for a user's emoji reaction: user, content, emoji and media ids plus an operation
 * code, with the inherited timeZone. Every field starts null until set.
 */
package zalroria.com.model.player

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import zalroria.com.model.base.ReqBase

class ReqUserEmotion : ReqBase() {

    @SerializedName("contentId")
    @Expose
    var contentId: Int? = null
    @SerializedName("emojiId")
    @Expose
    var emojiId: Int? = null
    @SerializedName("mediaIds")
    @Expose
    var mediaIds: List<Int?>? = null
    @SerializedName("operationCode")
    @Expose
    var operationCode: String? = null
    @SerializedName("userId")
    @Expose
    var userId: Int? = null

}
