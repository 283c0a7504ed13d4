/*
 * JSON model of player metrics that Gson fills from or writes to these camel-case keys. Every
 * field is nullable and starts as null.
 */
package zalroria.com.model.analytics.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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
     * This is the only numeric field; every other metric, duration included, is held as a string.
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
