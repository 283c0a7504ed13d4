/*
 * JSON model grouping asset, device, player, user details and event objects under their Gson keys;
 * userDetails maps to "user_details".
 */
package zalroria.com.model.analytics.flux

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FluxData {
    @SerializedName("asset")
    @Expose
    var asset: Asset? = null

    @SerializedName("device")
    @Expose
    var device: Device? = null

    @SerializedName("player")
    @Expose
    var player: Player? = null

    @SerializedName("user_details")
    @Expose
    var userDetails: UserDetails? = null

    @SerializedName("event")
    @Expose
    var event: Event? = null

}
