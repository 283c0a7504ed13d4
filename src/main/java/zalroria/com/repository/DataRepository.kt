/*
 * Process-wide entry point to the backend. One lazily created instance holds two Retrofit clients,
 * one for AppConstant.BASE_URL and one for the analytics API. Both use a lenient Gson and an
 * OkHttpClient from NetworkUtils. The accessor methods hand out feature wrappers such as Account
 * or Search, each built around the shared RestApi. restAnalytics wraps RestAnalyticsApi, and local
 * returns Local itself. Callers get the repository through instance or getInstance.
 */
package zalroria.com.repository

import com.google.gson.GsonBuilder

import zalroria.com.repository.local.Local
import zalroria.com.repository.remote.RestAnalyticsApi
import zalroria.com.repository.remote.RestApi
import zalroria.com.repository.remote.account.Account
import zalroria.com.repository.remote.analytics.PlayerAnalytics
import zalroria.com.repository.remote.comments.Comments
import zalroria.com.repository.remote.dashboard.Dashboard
import zalroria.com.repository.remote.favourites.Favourites
import zalroria.com.repository.remote.info.AppInfo
import zalroria.com.repository.remote.listallvideos.ListAllVideos
import zalroria.com.repository.remote.profile.Profile
import zalroria.com.repository.remote.relatedvideos.RelatedVideos
import zalroria.com.repository.remote.search.Search
import zalroria.com.repository.remote.upload.UploadVideo
import zalroria.com.repository.remote.user.User
import zalroria.com.utils.AppConstant
import zalroria.com.utils.base.NetworkUtils

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DataRepository private constructor() {

    private val retrofit: Retrofit
    private val retrofitAnalytics: Retrofit
    private val restApi: RestApi
    private val restAnalyticsApi: RestAnalyticsApi

    init {
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names.
        // Both Retrofit instances share this Gson.
        val gson = GsonBuilder()
            .run {
                setLenient()
                create()
            }

        retrofit = Retrofit.Builder()
            .baseUrl(AppConstant.BASE_URL)
            .client(NetworkUtils.provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        // Analytics calls go to their own base URL, and provideOkHttpClient is invoked once for
        // each Retrofit.
        retrofitAnalytics = Retrofit.Builder()
            .baseUrl(AppConstant.ANALYTICS_REST_API)
            .client(NetworkUtils.provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        restApi = retrofit.create(RestApi::class.java)
        restAnalyticsApi = retrofitAnalytics.create(RestAnalyticsApi::class.java)
    }

    /**
     * Each call constructs a fresh wrapper, so two calls to account() give two Account objects
     * backed by the same restApi.
     */
    fun account(): Account {
        return Account(restApi)
    }

    fun listAll(): ListAllVideos {
        return ListAllVideos(restApi)
    }

    fun profile(): Profile {
        return Profile(restApi)
    }

    fun dashboard(): Dashboard {
        return Dashboard(restApi)
    }

    fun favourites(): Favourites {
        return Favourites(restApi)
    }

    fun comments(): Comments {
        return Comments(restApi)
    }

    fun info(): AppInfo {
        return AppInfo(restApi)
    }

    fun myvideos(): User {
        return User(restApi)
    }

    fun search(): Search {
        return Search(restApi)
    }

    fun upload(): UploadVideo {
        return UploadVideo(restApi)
    }

    fun relatedVideos(): RelatedVideos {
        return RelatedVideos(restApi)
    }

    fun restAnalytics(): PlayerAnalytics {
        return PlayerAnalytics(restAnalyticsApi)
    }

    fun local(): Local {
        return Local
    }

    companion object {
        private var dataRepository: DataRepository? = null

        val instance: DataRepository
            /**
             * The getter is synchronized so two threads cannot both see null and build two
             * repositories. JvmName renames it because its default JVM name, getInstance, would
             * clash with the function below.
             */
            @Synchronized @JvmName("instanceValue") get() {
                if (dataRepository == null) {
                    dataRepository = DataRepository()
                }
                return dataRepository!!
            }

        fun getInstance(): DataRepository = instance
    }
}
