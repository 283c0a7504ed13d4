/*
 * Sends a first-player analytics event through Retrofit's asynchronous enqueue, so the method
 * returns before the request finishes. The callback only prints the response or the error to
 * standard output.
 */
package zalroria.com.repository.remote.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import zalroria.com.model.analytics.BaseAnalyticResponse
import zalroria.com.model.analytics.BasicAnalytics
import zalroria.com.repository.remote.RestAnalyticsApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerAnalytics(private val restAnalyticsApi: RestAnalyticsApi) {

    fun firstPlayerEvent(basicAnalytics: BasicAnalytics):
        LiveData<BaseAnalyticResponse> {
            // A new instance is made on each call, so every caller observes its own LiveData. It
            // is returned at once while the request is still in flight.
            val data = MutableLiveData<BaseAnalyticResponse>()
            restAnalyticsApi.sendFirstPlayerEvent(basicAnalytics).enqueue(object : Callback<BaseAnalyticResponse> {

                override fun onResponse(
                    call: Call<BaseAnalyticResponse>,
                    response: Response<BaseAnalyticResponse>
                ) {
                    print(response)
                }
                override fun onFailure(call: Call<BaseAnalyticResponse>, t: Throwable) {
                    print(t)
                }
            })

            return data
    }

}
