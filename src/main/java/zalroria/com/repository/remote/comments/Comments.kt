/*
 * Wraps the comment and reply endpoints of RestApi so that each Retrofit call becomes a LiveData a
 * caller can observe. Every method follows the same path: create a new MutableLiveData, enqueue
 * the call asynchronously, and return the LiveData at once. Later the callback publishes the body
 * of a successful response. If the request fails, it publishes a locally built object that carries
 * code FC101 and a server-unreachable message. The hash map is passed unchanged to RestApi as the
 * request parameters, and no state is shared between calls.
 */
package zalroria.com.repository.remote.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.HashMap

import zalroria.com.model.EmptyData
import zalroria.com.model.comments.ResComments
import zalroria.com.model.comments.ResReply
import zalroria.com.repository.remote.RestApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Comments(private val restApi: RestApi) {

    /**
     * Fetches comments for the parameters in hashMap. The returned LiveData has no value until the
     * callback runs, so callers must observe it rather than read it straight away.
     */
    fun getComments(hashMap: HashMap<String, String>): LiveData<ResComments> {
        val data = MutableLiveData<ResComments>()
        restApi.getComments(hashMap).enqueue(object : Callback<ResComments> {
            override fun onResponse(call: Call<ResComments>, response: Response<ResComments>) {
                // Only a 2xx status publishes a value. Any other status, such as 404 or 500,
                // leaves the LiveData without a value, and a 2xx response with no body publishes
                // null.
                if(response.isSuccessful){
                    // Setting value directly relies on Retrofit's Android default of running
                    // callbacks on the main thread, because LiveData's setValue must be called
                    // there.
                    data.value = response.body()
                }
            }

            // Network errors and other exceptions that stop the request end up here. Observers
            // then get a ResComments whose responseCode marks the failure, instead of getting no
            // update at all.
            override fun onFailure(call: Call<ResComments>, t: Throwable) {
                val comments = ResComments()
                comments.responseCode = "FC101"
                comments.responseMessage = "We are unable to reach the server"
                data.value = comments
            }
        })
        return data
    }

    /**
     * Works like getComments but for replies, and publishes a ResReply.
     */
    fun getReplys(hashMap: HashMap<String, String>) : LiveData<ResReply>{
        val data = MutableLiveData<ResReply>()
            restApi.getReplys(hashMap).enqueue(object : Callback<ResReply>{
                override fun onResponse(call: Call<ResReply>, response: Response<ResReply>) {
                    if(response.isSuccessful){
                        data.value = response.body()
                    }
                }

                override fun onFailure(call: Call<ResReply>, t: Throwable) {
                    val reply = ResReply()
                    reply.responseCode = "FC101"
                    reply.responseMessage = "We are unable to reach the server"
                    data.value = reply
                }

            })
        return data
    }

    /**
     * The write operations from here on return EmptyData. Its responseCode and responseMessage are
     * the only fields this code sets, and it shares the same success and failure handling as the
     * reads.
     */
    fun saveComment(hashMap: HashMap<String,String>):LiveData<EmptyData>{
        val data = MutableLiveData<EmptyData>()
        restApi.saveComments(hashMap).enqueue(object: Callback<EmptyData>{
            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }

            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

        })
        return data
    }

    /**
     * Posts a reply using the same pattern as saveComment.
     */
    fun saveReply(hashMap: HashMap<String,String>):LiveData<EmptyData>{
        val data = MutableLiveData<EmptyData>()
        restApi.saveReply(hashMap).enqueue(object: Callback<EmptyData>{
            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }

            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

        })
        return data
    }

    /**
     * Deletes a comment. The caller reads the outcome from the responseCode of the returned
     * EmptyData, which holds either the server's code or FC101 on failure.
     */
    fun delComment(hashMap: HashMap<String, String>):LiveData<EmptyData>{
        val data = MutableLiveData<EmptyData>()
        restApi.delComments(hashMap).enqueue(object: Callback<EmptyData>{
            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }

            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

        })
        return data
    }
    /**
     * Deletes a reply with the same handling as delComment.
     */
    fun delReply(hashMap: HashMap<String, String>):LiveData<EmptyData>{
        val data = MutableLiveData<EmptyData>()
        restApi.delReply(hashMap).enqueue(object: Callback<EmptyData>{
            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }

            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

        })
        return data
    }
    /**
     * Updates a comment. As with the other writes, a non-2xx status publishes nothing, so an
     * observer hears back only on success or on a network failure.
     */
    fun updateComment(hashMap: HashMap<String, String>):LiveData<EmptyData>{
        val data = MutableLiveData<EmptyData>()
        restApi.updateComment(hashMap).enqueue(object: Callback<EmptyData>{
            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }

            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

        })
        return data
    }
    /**
     * Updates a reply in the same way as updateComment.
     */
    fun updateReply(hashMap: HashMap<String, String>):LiveData<EmptyData>{
        val data = MutableLiveData<EmptyData>()
        restApi.updateReply(hashMap).enqueue(object: Callback<EmptyData>{
            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }

            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

        })
        return data
    }


}
