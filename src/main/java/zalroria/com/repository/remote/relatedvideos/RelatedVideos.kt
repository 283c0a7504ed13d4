/*
 * Fetches related videos, sends a user reaction, reports a video and loads inappropriate-content
 * data through RestApi. Each call returns a new LiveData that its callback sets once. Successful
 * replies pass their body through, which may be null, and other HTTP statuses set nothing.
 * getRelatedVideos and reportVideo turn a transport failure into an FC101 object. userReaction and
 * getInappropriateContent set nothing on failure, so in that case their observers never receive a
 * value.
 */
package zalroria.com.repository.remote.relatedvideos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.HashMap

import zalroria.com.model.EmptyData
import zalroria.com.model.base.ResBase
import zalroria.com.model.player.ReqUserEmotion
import zalroria.com.model.related.ResRelatedVideos
import zalroria.com.model.reportvideo.ResInaproppriate
import zalroria.com.repository.remote.RestApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RelatedVideos(private val restApi: RestApi) {

    fun getRelatedVideos(hashMap: HashMap<String, String>): LiveData<ResRelatedVideos> {
        val data = MutableLiveData<ResRelatedVideos>()
        restApi.getRelatedVideos(hashMap).enqueue(object : retrofit2.Callback<ResRelatedVideos> {
            override fun onFailure(call: Call<ResRelatedVideos>, t: Throwable) {
                val videos = ResRelatedVideos()
                videos.responseCode = "FC101"
                videos.responseMessage = "no connection available"
                // contentList is set to null, so any code that reads the list after a failure must
                // null-check it. The FC101 code marks this case.
                videos.contentList = null
                data.value = videos
            }

            override fun onResponse(
                call: Call<ResRelatedVideos>,
                response: Response<ResRelatedVideos>
            ) {
                if (response.isSuccessful) {
                    data.value = response.body()
                }
            }

        })

        return data

    }

    /**
     * Posts the reaction model. The LiveData can only ever receive the server's ResBase, because
     * the failure callback below sets no value.
     */
    fun userReaction(reqUserEmotion: ReqUserEmotion): LiveData<ResBase> {

        val data = MutableLiveData<ResBase>()
        restApi.userReaction(reqUserEmotion).enqueue(object : Callback<ResBase>{
            override fun onResponse(call: Call<ResBase>, response: Response<ResBase>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            // Nothing is set here, so after a network error the returned LiveData stays empty and
            // observers are not called.
            override fun onFailure(call: Call<ResBase>, t: Throwable) {

            }
        })

        return data
    }

    /**
     * The caller's map goes to reportVideo unchanged. A failure produces an EmptyData marked FC101
     * with a message.
     */
    fun reportVideo(hashMap: HashMap<String, String>):LiveData<EmptyData>{
        val data = MutableLiveData<EmptyData>()
        restApi.reportVideo(hashMap).enqueue(object : Callback<EmptyData>{
            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val response= EmptyData()
                response.responseCode="FC101"
                response.responseMessage="We are unable to reach the server"
                data.value = response
            }

            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if (response.isSuccessful){
                    data.value = response.body()
                }
            }

        })
        return data
    }

    /**
     * Takes no parameters, and each call fetches from the server again. Callers that want a single
     * copy should keep the returned LiveData.
     */
    fun getInappropriateContent():LiveData<ResInaproppriate>{
        val data = MutableLiveData<ResInaproppriate>()
        restApi.getInappropriateContent().enqueue(object : Callback<ResInaproppriate>{
            override fun onResponse(
                call: Call<ResInaproppriate>,
                response: Response<ResInaproppriate>
            ) {
                if (response.isSuccessful){
                    data.value = response.body()
                }
            }

            // As in userReaction, a failure leaves the LiveData unset.
            override fun onFailure(call: Call<ResInaproppriate>, t: Throwable) {

            }
        })
        return data
    }

}
