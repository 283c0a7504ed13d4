/*
 * Holds app-wide keys, codes and flags as compile-time constants, plus a set of mutable endpoint
 * strings and a currency that are filled in once per process. When the object is first touched
 * through a non-const member, its initializers run top to bottom: CURRENCY and the URL vars get
 * their defaults, then the init block picks one environment's base, upload, analytics socket,
 * analytics REST and advertisement addresses plus a currency code. Const members are inlined where
 * they are used, so code that reads only them never triggers that setup.
 */
package zalroria.com.utils

object AppConstant {

    const val INPUT_TERMS = "api_ml/terms" // Terms
    const val INPUT_ABOUT_US = "api_ml/aboutUs"
    const val INPUT_FAQ = "api_ml/faq"

    const val INTENT_KEY_APP_INFO = "zalroria.app.info"
    const val APP_INFO_ABOUT_US = 1001
    const val APP_INFO_T_C = 1002
    const val APP_INFO_FAQ = 1003

    const val INTENT_KEY_VIDEO_INFO = "zalroria.video.info"
    const val INTENT_KEY_VIDEO_URL = "zalroria.video.url"
    /**
     * Mutable; it starts as USD but the init block reassigns it by environment, so STAGING or
     * DEVELOPMENT leave it as NGN and PRODUCTION leaves it as USD.
     */
    var CURRENCY: String = "USD"

    const val FIREBASE_NOTIFICATION_ID = "OGELE_NOT"

    const val COLOR_ACCENT = -1469174

    /**
     * Key strings for user and device fields; each value here is distinct, and changing one
     * changes the key seen by every user of the constant.
     */
    const val USERNAME = "user_name"
    const val USER_PASSWORD = "user_password"
    const val USER_FST_NAME = "user_first_name"
    const val USER_ID = "user_userId"
    const val USER_IMAGE = "user_image"
    const val USER_FRIENDLY_NAME = "user_friendlyName"
    const val USER_TYPE = "user_type"
    const val USER_UUID = "user_uuid"
    const val UPLOAD_USER_ID = "upload_user_id"
    const val USER_ACTIVE_STATUS = "user_active_status"
    const val USER_NOTIFICATION_ID = "user_notificationId"
    const val USER_DEVICE_ID = "user_device_id"
    const val USER_DEVICE_TYPE = "user_device_type"
    const val USER_DEVICE_MACID = "user_device_macId"
    const val ANDROID_MOBILE = 1

    const val KEY_TAG = "tag_key"
    const val KEY_GENRE = "genre_key"
    const val KEY_INAPPROPRIATE = "tag_inapropriate"

    const val NOTIFICATION_ID_BIG_IMAGE = 101
    const val NOTIFICATION_ID = 100
    const val PUSH_NOTIFICATION = "pushNotification"

    /**
     * Edit modes numbered 0, 1 and 2 in order; code that branches on them compares these exact
     * integers.
     */
    const val EDIT_NAME = 0
    const val EDIT_EMAIL = 1
    const val EDIT_PHONE = 2

    /**
     * Response code strings, matched as exact text, so case and digits must agree with the
     * received value.
     */
    const val EXISTING_DATA = "FC105"
    const val INCOMPLETE_DATA = "FC104"
    const val OPERATION_CODE = "OP105"
    const val INVALID_USER = "FC102"
    const val INVALID_USEROTP = "FC107"
    const val INVALID_EMAILID = "FC106"

    const val RESPONSE_FAILED = "FC101"
    const val RESPONSE_SUCCESS = "SC101"

    const val UPLOAD_NOTIFICATION_ID = "OGELE_UPLOAD"

    const val PLAY_STATUS_PREMIUM = 1
    const val PLAY_STATUS_FREE = 0
    /**
     * User type numbers; USER_CREATOR and USER_PREMIUM further down hold the same values 4 and 3
     * as strings.
     */
    const val USER_TYPE_PREMIUM = 3
    const val USER_TYPE_GUEST = 2
    const val USER_TYPE_CREATOR = 4

    const val END_OF_PAGINATION = 0

    const val PAYMENT_STATUS_SUCCESS = 1

    const val SERVER_ERROR = "We are unable to reach the server"
    const val LIMITED_FILE_SIZE = false
    const val ARG_COUNTRY_LIST = "contry_list"
    const val ARG_DATA = "arg_data"
    const val ARG_TYPE = "arg_type"
    const val INTENT_FROM = "INTENT_FROM"
    const val PRIVACY_PRIVATE = 1
    const val PRIVACY_PUBLIC = 2
    const val CONTENT_TYPE_JSON = "application/json"
    // ENVIRONMENT_TYPE: STAGING, PRODUCTION, DEVELOPMENT
    private var ENVIRONMENT_TYPE: ENVIRONMENT = ENVIRONMENT.PRODUCTION

    const val STATE_IDLE = -1

    const val PACKAGE_ACTIVE = 1
    const val ADVERTISEMENT = true
    const val DEFAULT = 0

    /**
     * String forms of USER_TYPE_CREATOR and USER_TYPE_PREMIUM, so a type held as "3" matches
     * USER_PREMIUM while the Int 3 matches USER_TYPE_PREMIUM.
     */
    const val USER_CREATOR = "4"
    const val USER_PREMIUM = "3"
    const val GATEWAY_PAYSTACK = 4
    /**
     * The active gateway takes its value from the constant above, so it is 4; pointing it at
     * GATEWAY_ID_PAYPAL instead would make it 1.
     */
    const val ACTIVE_PAYMENT_GATEWAY = GATEWAY_PAYSTACK
    const val GATEWAY_ID_PAYPAL = 1
    const val SPLASH_DURATION = 2000L

    const val USER_EMOTION_LIKE = 1
    const val USER_EMOTION_DISLIKE = 2
    const val USER_EMOTION_NEUTRAL = 0
    const val INTENT_RESULT_PAYMENT = 1254
    /**
     * Declared nullable, so it cannot be const and is read through the object, which triggers the
     * object's initialization.
     */
    val GENRE_VIEWALL: Int? = -1

    const val TYPE_COMMENT = 1
    const val TYPE_REPLY = 0

    /**
     * These start empty and are set by the init block; because Kotlin runs object initializers in
     * source order, the init block must stay below these declarations, or the empty strings would
     * overwrite the chosen URLs.
     */
    var BASE_URL: String = ""
    var UPLOAD_URL: String = ""
    var ANALYTICS_URL: String = ""
    var ADVERTISEMENT_URL: String = ""
    /**
     * HTML fragment with nested inline-styled spans for justified, sized and colored text,
     * followed by an empty justified paragraph; being const, it is inlined into each caller.
     */
    const val INF = "<p style=\"text-align:justify\"><span style=\"font-size:18px\"><span style=\"color:#d3d3d3\">Lorem ipsum dolor sit amet, consectetur adipisicing elit, " +
        "sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, " +
        "quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis " +
        "aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla " +
        "pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia " +
        "deserunt mollit anim id est laborum. Sed ut perspiciatis unde omnis iste natus error " +
        "sit voluptatem accusantium doloremque laudantium, totam rem aperiam, eaque ipsa quae ab " +
        "illo inventore veritatis et quasi architecto beatae vitae dicta sunt explicabo. Nemo enim " +
        "ipsam voluptatem quia voluptas sit aspernatur aut odit aut fugit, sed quia consequuntur " +
        "magni dolores eos qui ratione voluptatem sequi nesciunt. Neque porro quisquam est, qui " +
        "dolorem ipsum quia dolor sit amet, consectetur, adipisci velit, sed quia non numquam eius " +
        "modi tempora incidunt ut labore et dolore magnam aliquam quaerat voluptatem.</span></span></p>\n" +
        "\n<p style=\"text-align:justify\">&nbsp;</p>"
    /**
     * Also assigned in init, which lies below it, so it ends up holding the chosen environment's
     * analytics REST base.
     */
    var ANALYTICS_REST_API: String = ""
    private const val DEV_BASE_URL = "https://test-service.streamapp.example:8443/api_app/"
    private const val DEV_UPLOAD_URL = "https://master-api.streamapp.example/"
    private const val PRODUCTION_BASE_URL = "https://master-api.streamapp.example/"
    private const val PRODUCTION_UPLOAD_URL = "https://api-upload.streamapp.example:8443/App_Upload_WS/"
    private const val STAGING_BASE_URL = "https://stage-master-api.streamapp.example/"
    private const val STAGING_UPLOAD_URL = "https://stage-api-upload.streamapp.example:8443/App_Upload_Ws/"
    private const val ANALYTICS_PRODUCTION_URL = "wss://streaming.streamapp.example:2087"
    private const val ANALYTICS_STAGING_URL = "wss://stage-streaming.streamapp.example:2087"
    private const val ANALYTICS_DEV_URL = "wss://streamingtest.streamapp.example:9300"
    /**
     * Each advertisement base ends in an open genreId query parameter, so callers append the id
     * directly, e.g. the base followed by 12.
     */
    private const val ADVERTISEMENT_PRODUCTION_URL = "https://streamapp.example:8443/adServer/getVmapTag?genreId="
    private const val ADVERTISEMENT_STAGING_URL = "https://stage-service.streamapp.example:8443/adServer/getVmapTag?genreId="
    private const val ADVERTISEMENT_DEV_URL = "https://test-service.streamapp.example:8443/adServer/getVmapTag?genreId="
    private const val ANALYTICS_REST_API_PRODUCTION_URL = "https://ws-analytics.streamapp.example/appanalytics/"
    private const val ANALYTICS_REST_API_STAGING_URL = "https://stage-service.streamapp.example:2083/appanalytics/"
    private const val ANALYTICS_REST_API_DEV_URL = "https://service.streamapp.example:2083/appanalytics/"

    init {
        // Each branch assigns all five URLs and CURRENCY, so no endpoint stays empty; with
        // ENVIRONMENT_TYPE fixed at PRODUCTION, the production set and USD are chosen.
        when (ENVIRONMENT_TYPE) {
            ENVIRONMENT.PRODUCTION -> {
                BASE_URL = PRODUCTION_BASE_URL
                UPLOAD_URL = PRODUCTION_UPLOAD_URL
                ANALYTICS_URL = ANALYTICS_PRODUCTION_URL
                ADVERTISEMENT_URL = ADVERTISEMENT_PRODUCTION_URL
                ANALYTICS_REST_API = ANALYTICS_REST_API_PRODUCTION_URL
                CURRENCY = "USD"
            }
            ENVIRONMENT.STAGING -> {
                BASE_URL = STAGING_BASE_URL
                UPLOAD_URL = STAGING_UPLOAD_URL
                ANALYTICS_URL = ANALYTICS_STAGING_URL
                ADVERTISEMENT_URL = ADVERTISEMENT_STAGING_URL
                ANALYTICS_REST_API = ANALYTICS_REST_API_STAGING_URL
                CURRENCY = "NGN"
            }
            ENVIRONMENT.DEVELOPMENT -> {
                BASE_URL = DEV_BASE_URL
                UPLOAD_URL = DEV_UPLOAD_URL
                ANALYTICS_URL = ANALYTICS_DEV_URL
                ADVERTISEMENT_URL = ADVERTISEMENT_DEV_URL
                ANALYTICS_REST_API = ANALYTICS_REST_API_DEV_URL
                CURRENCY = "NGN"
            }
        }
    }

}
