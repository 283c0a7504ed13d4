/*
 * Holds one analytics record that Gson maps to and from JSON through the SerializedName keys. It
 * extends ReqBase, and toString builds its own JSON-shaped text by hand instead of going through
 * Gson. @Expose only matters when Gson is set to exclude fields without it.
 */
package zalroria.com.model.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

import zalroria.com.model.base.ReqBase

class BasicAnalytics : ReqBase() {

	/**
	 * Gson writes this value, but toString always writes date as null.
	 */
	@SerializedName("date")
	@Expose
	var date: Date? = null

	@SerializedName("event")
	@Expose
	var event: String? = null

	@SerializedName("duration")
	@Expose
	var duration: Long? = null

	@SerializedName("eventstartposition")
	@Expose
	var eventstartposition: Int? = null
	@SerializedName("playheadposition")
	@Expose

	var playheadposition: Long? = null

	@SerializedName("playername")
	@Expose
	var playername: String? = null

	@SerializedName("os")
	@Expose
	var os: String? = null

	@SerializedName("osversion")
	@Expose
	var osversion: String? = null

	@SerializedName("useragent")
	@Expose
	var useragent: String? = null

	@SerializedName("deviceid")
	@Expose
	var deviceid: String? = null

	@SerializedName("userid")
	@Expose
	var userid: String? = null

	@SerializedName("ipaddress")
	@Expose
	var ipaddress: String? = null

	@SerializedName("playerversion")
	@Expose
	var playerversion: String? = null

	@SerializedName("videoownerid")
	@Expose
	var videoownerid: String? = null

	@SerializedName("devicetype")
	@Expose
	var devicetype: Int? = null

	@SerializedName("mediaid")
	@Expose
	var mediaid: Int? = null


	/**
	 * Concatenates every field as a quoted string, numbers included, and adds timeZone, which this
	 * class does not declare. Null values appear as the text null inside quotes, so event "play"
	 * with no duration gives "event":"play","duration":"null". Values are inserted without
	 * escaping.
	 */
	override fun toString(): String {
		return "{" +
				"\"date\":null," +
				"\"event\":\"" + event + "\"" +
				",\"duration\":\"" + duration + "\"" +
				",\"eventstartposition\":\"" + eventstartposition + "\"" +
				",\"playheadposition\":\"" + playheadposition + "\"" +
				",\"playername\":\"" + playername + "\"" +
				",\"os\":\"" + os + "\"" +
				",\"osversion\":\"" + osversion + "\"" +
				",\"useragent\":\"" + useragent + "\"" +
				",\"deviceid\":\"" + deviceid + "\"" +
				",\"userid\":\"" + userid + "\"" +
				",\"ipaddress\":\"" + ipaddress + "\"" +
				",\"playerversion\":\"" + playerversion + "\"" +
				",\"videoownerid\":\"" + videoownerid + "\"" +
				",\"devicetype\":\"" + devicetype + "\"" +
				",\"timeZone\":\"" + timeZone + "\"" +
				",\"mediaid\":\"" + mediaid + "\"" +
				"}"
	}

}
