/*
 * Declares the app's REST endpoints as a Retrofit interface: sign-in and device registration, home
 * feeds, search, profile and favourites, comments and replies, subscriptions and payment, uploads,
 * and genre and tag lookups. Most methods POST with an Accept: application/json header and a body
 * that the configured converter serializes, either a request model or a HashMap<String, String>
 * whose keys are not checked at compile time. The two upload methods send multipart parts instead,
 * and the inappropriate-content list is a plain GET. Each method only builds a Call; nothing is
 * sent until the caller executes or enqueues it.
 */
package zalroria.com.repository.remote

import com.talnera.fileuploadtest.data.UploadResponse

import zalroria.com.model.EmptyData
import zalroria.com.model.ResImageUpload
import zalroria.com.model.account.device.DeviceDetails
import zalroria.com.model.account.device.ResRegisterDevice
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.account.payment.ReqCheckout
import zalroria.com.model.account.payment.ReqClientToken
import zalroria.com.model.account.payment.ResCheckout
import zalroria.com.model.account.payment.ResClientToken
import zalroria.com.model.account.signin.ReqSignIn
import zalroria.com.model.account.signin.ResSignIn
import zalroria.com.model.account.signup.IDAvailability
import zalroria.com.model.account.signup.ReqSignUp
import zalroria.com.model.account.signup.ResSignUp
import zalroria.com.model.account.subscriptions.ReqPackageActivation
import zalroria.com.model.account.subscriptions.ReqPackages
import zalroria.com.model.account.subscriptions.ResPackages
import zalroria.com.model.app.ResAppInfo
import zalroria.com.model.base.ResBase
import zalroria.com.model.clearhistory.reqClearHistory
import zalroria.com.model.clearhistory.resClearHistory
import zalroria.com.model.comments.ResComments
import zalroria.com.model.comments.ResReply
import zalroria.com.model.dashboard.home.ReqHome
import zalroria.com.model.dashboard.home.ResHome
import zalroria.com.model.favourites.ResFavourites
import zalroria.com.model.listallvideos.AllVideos
import zalroria.com.model.listallvideos.ResAllVideos
import zalroria.com.model.myvideos.ReqMyVideos
import zalroria.com.model.myvideos.ReqUpdateVideoInfo
import zalroria.com.model.myvideos.ResFollow
import zalroria.com.model.myvideos.ResMyVideos
import zalroria.com.model.myvideos.ResUpdateVideoInfo
import zalroria.com.model.player.ReqUserEmotion
import zalroria.com.model.profile.ResProfile
import zalroria.com.model.related.ResRelatedVideos
import zalroria.com.model.reportvideo.ResInaproppriate
import zalroria.com.model.search.ResSearch
import zalroria.com.model.search.ResSearchKey
import zalroria.com.model.staticcontents.ResAllStatic
import zalroria.com.model.upload.Tag.ResAddTag
import zalroria.com.model.upload.genere.GenreReqModel
import zalroria.com.model.upload.genere.GenreResponse
import zalroria.com.model.upload.tag.TagReqModel
import zalroria.com.model.upload.tag.TagRes_Status

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's directory, e.g. a
 * base path /v1/ plus api_ml/signIn gives /v1/api_ml/signIn. A Call runs only once, so a retry
 * needs clone(). appInfo takes its whole relative path from the caller with encoded=true, so a
 * value like api_ml/x keeps its slash instead of becoming %2F, and it sends no Accept header.
 */
interface RestApi {

    // ------------------------------------------ On Boarding

    @POST("{input}")
    fun appInfo(@Path(value = "input", encoded = true) input: String): Call<ResAppInfo>

    /**
     * The ReqSignIn model becomes the JSON body, and the reply is parsed into ResSignIn.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/signIn")
    fun signIn(
        @Body signIn: ReqSignIn
    ): Call<ResSignIn>

    @Headers("Accept: application/json")
    @POST("api_ml/signup")
    fun signUp(
        @Body signUp: ReqSignUp
    ): Call<ResSignUp>

    /**
     * Map keys become JSON field names verbatim, so a misspelt key is still sent and only the
     * server can reject it.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/checkUserNameAvailability")
    fun checkUserNameAvailability(
        @Body hashMap: HashMap<String, String>
    ): Call<IDAvailability>

    /**
     * Parses into ResRegisterDevice, the same model updateNotifcationToken reads, so changing that
     * model affects both calls.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/registerDevice")
    fun registerDevice(
        @Body hashMap: HashMap<String, String>
    ): Call<ResRegisterDevice>

    // ------------------------------------------ Home

    @Headers("Accept: application/json")
    @POST("api_mo/getHomeData")
    fun home(
        @Body reqHome: ReqHome
    ): Call<ResHome>

    /**
     * Takes the same ReqHome and returns the same ResHome as home and premium; only the path
     * differs, so a change to either model affects all three feeds.
     */
    @Headers("Accept: application/json")
    @POST("api_mo/getTrendingVideos")
    fun trending(
        @Body reqHome: ReqHome
    ): Call<ResHome>

    /**
     * Uses the api_mo prefix it shares with home, trending and the genre video lists, unlike the
     * api_ml prefix of most other calls.
     */
    @Headers("Accept: application/json")
    @POST("api_mo/getPremiumContents")
    fun premium(
        @Body reqHome: ReqHome
    ): Call<ResHome>

    /**
     * The reply is read into the generic ResBase rather than a dedicated model.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/userReaction")
    fun userReaction(
        @Body reqUserEmotion: ReqUserEmotion
    ): Call<ResBase>

    /**
     * Same path as listAllVideos but parsed into AllVideos instead of ResAllVideos; both hit one
     * endpoint, so the map contents decide the reply and each model must stay in line with it.
     */
    @Headers("Accept: application/json")
    @POST("api_mo/getAllVideosBasedOnGenreNew")
    fun listMoreVideos(
        @Body hashMap: HashMap<String, String>
    ): Call<AllVideos>

    // ------------------------------------------ Search

    @Headers("Accept: application/json")
    @POST("api_ml/getSearchResult")
    fun search(
        @Body hashMap: HashMap<String, String>
    ): Call<ResSearch>

    /**
     * A separate endpoint from search, parsed into ResSearchKey; the query travels only in the
     * map.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/characterSearch")
    fun searchKey(
        @Body hashMap: HashMap<String, String>
    ): Call<ResSearchKey>

    /**
     * Paired with listMoreVideos on one endpoint; the caller picks a method by the model it wants
     * back.
     */
    @Headers("Accept: application/json")
    @POST("api_mo/getAllVideosBasedOnGenreNew")
    fun listAllVideos(
        @Body hashMap: HashMap<String, String>
    ): Call<ResAllVideos>

    // ------------------------------------------ Profile

    @Headers("Accept: application/json")
    @POST("api_ml/getUserProfileDetail")
    fun getProfile(
        @Body hashMap: HashMap<String, String>
    ): Call<ResProfile>

    /**
     * Parses its reply with the same ResProfile model as getProfile.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/editUserDetail")
    fun updateProfile(
        @Body hashMap: HashMap<String, String>
    ): Call<ResProfile>

    @Multipart
    @POST("api_ml/ftpUploadRequest")
    fun uploadProfileImage(
        @Part("userId") uid: RequestBody,
        @Part userImage: MultipartBody.Part
    ): Call<ResImageUpload>

    /**
     * Posts ReqMyVideos to getUserBioGraphy and reads the reply as ResMyVideos.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/getUserBioGraphy")
    fun myvideos(
        @Body reqMyVideos: ReqMyVideos
    ): Call<ResMyVideos>

    /**
     * Sends the edited fields as a ReqUpdateVideoInfo model rather than a map.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/videoEdit")
    fun updateVideo(
        @Body reqUpdateVideoInfo: ReqUpdateVideoInfo
    ): Call<ResUpdateVideoInfo>

    /**
     * The user whose favourites are fetched is identified only by the map's entries.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/getFavourite")
    fun getFaourites(
        @Body hashMap: HashMap<String, String>
    ): Call<ResFavourites>

    /**
     * The reply is read into EmptyData, the model shared by write calls such as addToFav and
     * reportVideo.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/deleteFavourite")
    fun removeFav(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * Plain GET with no body, parameters or Accept header.
     */
    @GET("api_ml/getInappropriateContent")
    fun getInappropriateContent(): Call<ResInaproppriate>

    /**
     * Request and response models here are reqClearHistory and resClearHistory.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/clearHistory")
    fun clearhistory(
        @Body reqClearHistory: reqClearHistory
    ): Call<resClearHistory>

    /**
     * Map-based like registerDevice, but the reply is parsed into ResLogout.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/logoutDevice")
    fun logoutDevice(
        @Body hashMap: HashMap<String, String>
    ): Call<ResLogout>

    /**
     * The reported video and reason are carried only as map entries; the reply is read into
     * EmptyData.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addUserReportedContent")
    fun reportVideo(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * Counterpart of removeFav, which posts to deleteFavourite instead.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addFavourite")
    fun addToFav(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * Parsed into ResRelatedVideos; the target video is given by the map.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/getRelatedVideos")
    fun getRelatedVideos(
        @Body hashMap: HashMap<String, String>
    ): Call<ResRelatedVideos>

    // ------------------------------------------ Comments

    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetComments")
    fun saveComments(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * Same path as saveComments, getComments and delComments; nothing else in the request tells
     * them apart, so the map contents must select the action, and only getComments parses a real
     * model.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetComments")
    fun updateComment(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * The one addAndGetComments call whose reply is parsed into ResComments.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetComments")
    fun getComments(
        @Body hashMap: HashMap<String, String>
    ): Call<ResComments>

    /**
     * Delete goes through the shared addAndGetComments path, chosen by the map's entries.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetComments")
    fun delComments(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * Replies mirror comments: four methods on addAndGetReply, told apart only by the map.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetReply")
    fun saveReply(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * Shares the addAndGetReply path; the reply is read into EmptyData.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetReply")
    fun updateReply(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    /**
     * The one addAndGetReply call whose reply is parsed into ResReply.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetReply")
    fun getReplys(
        @Body hashMap: HashMap<String, String>
    ): Call<ResReply>

    /**
     * Delete goes through the shared addAndGetReply path, chosen by the map's entries.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/addAndGetReply")
    fun delReply(
        @Body hashMap: HashMap<String, String>
    ): Call<EmptyData>

    // ------------------------------------------ Subscription

    @Headers("Accept: application/json")
    @POST("api_ml/getPackageListForSubscriber")
    fun subscriptionPackages(
        @Body reqPackages: ReqPackages
    ): Call<ResPackages>

    /**
     * Sends a ReqClientToken model and reads ResClientToken.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/client_token")
    fun clientToken(
        @Body reqClientToken: ReqClientToken
    ): Call<ResClientToken>

    // ------------------------------------------ Others

    @Headers("Accept: application/json")
    @POST("api_ml/getAllStaticDetails")
    fun getAllStaticDetails(
        @Body hashMap: HashMap<String, String>
    ): Call<ResAllStatic>

    /**
     * Sends a DeviceDetails model rather than a map, but reads the reply as ResRegisterDevice like
     * registerDevice.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/updateNotificationId")
    fun updateNotifcationToken(
        @Body device: DeviceDetails
    ): Call<ResRegisterDevice>


    // Upload video

    @Multipart
    @POST("videoUpload")
    fun Uplaod_video(

        @Part("userId") uid: RequestBody,
        @Part("title") title: RequestBody,
        @Part("description") desc: RequestBody,
        @Part("privacy") privacy: RequestBody,
        @Part("tag") tag: RequestBody,
        @Part("genre") genre: RequestBody,
        @Part("deviceType") deviceType: RequestBody,
        @Part("deviceId") deviceId: RequestBody,
        @Part("duration") duration: RequestBody,
        @Part video: MultipartBody.Part,
        @Part images:ArrayList<MultipartBody.Part>
        ): Call<UploadResponse>




    // ------------------------------------------ Payment

    @Headers("Accept: application/json")
    @POST("api_ml/checkout")
    fun checkOut(
        @Body reqCheckout: ReqCheckout
    ): Call<ResCheckout>

    /**
     * The reply is parsed as ResPackages, the same model subscriptionPackages returns; checkOut
     * above uses its own ReqCheckout and ResCheckout.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/activateUserSubscription")
    fun activiateSubscriptionPackage(
        @Body reqPackageActivation: ReqPackageActivation
    ): Call<ResPackages>

    // ------------------------------------------ Misc

    @Headers("Accept: application/json")
    @POST("api_ml/getGenreList")
    fun GetGenre(@Body model: GenreReqModel): Call<GenreResponse>

    /**
     * Takes a TagReqModel and reads TagRes_Status from the lowercase model.upload.tag package.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/getTaglist")
    fun Gettags(@Body model: TagReqModel): Call<TagRes_Status>

    /**
     * Map-based request whose reply is parsed into ResFollow.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/followerRequest")
    fun followerRequest(@Body hashMap: HashMap<String, String>): Call<ResFollow>

    /**
     * Only the map's entries identify the account; the reply is read into EmptyData.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/forgotPassword")
    fun forgotPassword(@Body hashMap: HashMap<String, String>): Call<EmptyData>

    /**
     * The reply is read into ResAddTag from the model.upload.Tag package, separate from the
     * model.upload.tag types used by Gettags.
     */
    @Headers("Accept: application/json")
    @POST("api_ml/tagSearchAndAdd")
    fun addNewTag(@Body hashMap: HashMap<String, String>): Call<ResAddTag>
}
