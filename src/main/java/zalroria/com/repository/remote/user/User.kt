/*
 * Wraps three RestApi calls so that each returns a LiveData which the Retrofit callback fills once
 * the request finishes. Each method creates a fresh MutableLiveData, enqueues the call without
 * blocking and returns the holder at once, so callers must observe it rather than read a value.
 * Transport failures become a response object with code FC101 and a fixed message, so observers
 * handle an unreachable server through the same responseCode field as a server reply.
 */
package zalroria.com.repository.remote.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import zalroria.com.model.myvideos.ReqMyVideos
import zalroria.com.model.myvideos.ReqUpdateVideoInfo
import zalroria.com.model.myvideos.ResFollow
import zalroria.com.model.myvideos.ResMyVideos
import zalroria.com.model.myvideos.ResUpdateVideoInfo
import zalroria.com.repository.remote.RestApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class User(private val restApi: RestApi) {

    fun myvideos(reqMyVideos: ReqMyVideos): LiveData<ResMyVideos> {
        val data = MutableLiveData<ResMyVideos>()

        // enqueue runs the request in the background, so the LiveData returned below starts empty
        // and gets at most one value per call.
        restApi.myvideos(reqMyVideos).enqueue(object: Callback<ResMyVideos> {
            override fun onResponse(call: Call<ResMyVideos>, response: Response<ResMyVideos>) {
                // Only a 2xx status sets a value. Any other status leaves data without a value,
                // and a 2xx reply with no body posts null.
                if(response.isSuccessful)
                    // Assigning value must happen on the main thread. Retrofit on Android delivers
                    // these callbacks there, so no postValue is needed.
                    data.value = response.body()
            }

            override fun onFailure(call: Call<ResMyVideos>, t: Throwable) {
                // onFailure fires for errors such as no connection or a timeout. The synthetic
                // response gives the observer a responseCode to check instead of a separate error
                // channel.
                val response = ResMyVideos()
                response.responseCode = "FC101"
                response.responseMessage = "We are unable to reach the server"
                data.value = response
            }
        })

        return data
    }

    fun updateVideoInfo(reqUpdateVideoInfo: ReqUpdateVideoInfo): LiveData<ResUpdateVideoInfo> {
        val data = MutableLiveData<ResUpdateVideoInfo>()

        restApi.updateVideo(reqUpdateVideoInfo).enqueue(object: Callback<ResUpdateVideoInfo> {
            override fun onResponse(call: Call<ResUpdateVideoInfo>, response: Response<ResUpdateVideoInfo>) {
                if(response.isSuccessful)
                    data.value = response.body()
            }

            override fun onFailure(call: Call<ResUpdateVideoInfo>, t: Throwable) {
                val response = ResUpdateVideoInfo()
                response.responseCode = "FC101"
                response.responseMessage = "We are unable to reach the server"
                data.value = response
            }
        })

        return data
    }

    /**
     * The map is passed unchanged as the request payload, so its keys must match what
     * followerRequest expects.
     */
    fun followerRequest(hashMap: HashMap<String,String>): LiveData<ResFollow> {
        val data = MutableLiveData<ResFollow>()

        restApi.followerRequest(hashMap).enqueue(object: Callback<ResFollow> {
            override fun onResponse(call: Call<ResFollow>, response: Response<ResFollow>) {
                if(response.isSuccessful)
                    data.value = response.body()
            }

            override fun onFailure(call: Call<ResFollow>, t: Throwable) {
                val response = ResFollow()
                response.responseCode = "FC101"
                response.responseMessage = "We are unable to reach the server"
                data.value = response
            }
        })

        return data
    }
}
