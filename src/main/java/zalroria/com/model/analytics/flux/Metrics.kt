package zalroria.com.model.analytics.flux

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Player metrics model with the same fields and JSON keys as the Metrics class in the events
 * package. Every field is nullable and starts as null.
 */
class Metrics {

    @SerializedName("playerName")
    @Expose
    var playerName: String? = null

    @SerializedName("source")
    @Expose
    var source: String? = null

    @SerializedName("duration")
    @Expose
    var duration: String? = null

    @SerializedName("playerState")
    @Expose
    var playerState: String? = null

    /**
     * The only numeric field; duration, playbackRate and volumeLevel are kept as strings.
     */
    @SerializedName("playheadPosition")
    @Expose
    var playheadPosition: Double? = null

    @SerializedName("os")
    @Expose
    var os: String? = null

    @SerializedName("userAgent")
    @Expose
    var userAgent: String? = null

    @SerializedName("playbackRate")
    @Expose
    var playbackRate: String? = null

    @SerializedName("volumeLevel")
    @Expose
    var volumeLevel: String? = null

}
