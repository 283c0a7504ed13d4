/*
 * Wraps two asynchronous video-list requests from RestApi so that each call returns a fresh
 * LiveData, which the callback fills with one result later. The caller's query map goes straight
 * to the API. The request is enqueued at once and the LiveData is handed back still empty. A
 * transport failure yields a locally built object with code FC101 and a message, and a successful
 * HTTP reply yields the parsed body. Any other HTTP status leaves the LiveData without a value.
 */
package zalroria.com.repository.remote.listallvideos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.HashMap

import zalroria.com.model.listallvideos.AllVideos
import zalroria.com.model.listallvideos.ResAllVideos
import zalroria.com.repository.remote.RestApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListAllVideos(private val restApi: RestApi) {

    fun listAllVideos(hashMap: HashMap<String, String>):LiveData<ResAllVideos>{

        val data = MutableLiveData<ResAllVideos>()
        // The value is assigned with setValue rather than posted, so this callback must run on the
        // main thread. Observers see nothing until it fires.
        restApi.listAllVideos(hashMap).enqueue(object : Callback<ResAllVideos> {
            override fun onFailure(call: Call<ResAllVideos>, t: Throwable) {
                val response = ResAllVideos()
                response.responseCode = "FC101"
                response.responseMessage = "We are unable to reach the server"
                data.value = response
            }

            override fun onResponse(
                call: Call<ResAllVideos>,
                response: Response<ResAllVideos>
            ) {
                if (response.isSuccessful){
                    // A successful reply with no body sets null here, so observers must handle a
                    // null value.
                    data.value = response.body()
                }
            }
        })

        return data

    }

    /**
     * Same flow as listAllVideos, but it calls listMoreVideos and yields AllVideos instead of
     * ResAllVideos.
     */
    fun listMoreVideos(hashMap: HashMap<String, String>):LiveData<AllVideos>{

        val data = MutableLiveData<AllVideos>()
        restApi.listMoreVideos(hashMap).enqueue(object : Callback<AllVideos> {
            override fun onFailure(call: Call<AllVideos>, t: Throwable) {
                val response = AllVideos()
                response.responseCode = "FC101"
                response.responseMessage = "We are unable to reach the server"
                data.value = response
            }

            override fun onResponse(
                call: Call<AllVideos>,
                response: Response<AllVideos>
            ) {
                if (response.isSuccessful){
                    data.value = response.body()
                }
            }
        })

        return data

    }

}
