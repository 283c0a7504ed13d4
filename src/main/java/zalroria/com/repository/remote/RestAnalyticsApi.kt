/*
 * Retrofit interface with a single endpoint that POSTs a BasicAnalytics body, asks for JSON, and
 * returns a Call parsed into BaseAnalyticResponse.
 */
package zalroria.com.repository.remote

import zalroria.com.model.analytics.BaseAnalyticResponse
import zalroria.com.model.analytics.BasicAnalytics

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface RestAnalyticsApi {
    @Headers("Accept: application/json")
    @POST("SaveOrUpdateVideoPlayDetails")
    fun sendFirstPlayerEvent(
        @Body signUp: BasicAnalytics
    ): Call<BaseAnalyticResponse>
}
