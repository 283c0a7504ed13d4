/*
 * Issues profile, profile-update, image-upload and history-clearing requests through RestApi. Each
 * method returns a new LiveData that its enqueued callback sets once. No state is shared between
 * calls, because every method builds its own LiveData and callback. On a transport failure each
 * method substitutes a locally made response with code FC101, so observers can tell it apart from
 * a server reply by that code. Non-successful HTTP replies set nothing, and a successful reply
 * with no body sets null.
 */
package zalroria.com.repository.remote.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.HashMap

import zalroria.com.model.ResImageUpload
import zalroria.com.model.clearhistory.reqClearHistory
import zalroria.com.model.clearhistory.resClearHistory
import zalroria.com.model.profile.ResProfile
import zalroria.com.repository.remote.RestApi

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Profile(private val restApi: RestApi) {

    fun getProfile(id:String):LiveData<ResProfile>{

        // The id is sent as the single userId entry of the request map. A fresh map is built on
        // every call, so nothing carries over between calls.
        val map = HashMap<String, String>()
        map["userId"]=id
        val data = MutableLiveData<ResProfile>()
        restApi.getProfile(map).enqueue(object : Callback<ResProfile> {
            override fun onFailure(call: Call<ResProfile>, t: Throwable) {
                // Unlike the upload and history methods, this failure object gets only the FC101
                // code and no message, so any text shown to the user must come from the caller.
                val response = ResProfile()
                response.responseCode = "FC101"
                data.value = response
            }

            override fun onResponse(
                call: Call<ResProfile>,
                response: Response<ResProfile>
            ) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }
        })

        return data

    }

    /**
     * The map is passed through unchanged. Which keys it needs is decided by the API, not checked
     * here.
     */
    fun updateProfile(hashMap: HashMap<String, String>):LiveData<ResProfile>{

        val data= MutableLiveData<ResProfile>()
        restApi.updateProfile(hashMap).enqueue(object : Callback<ResProfile>{
            override fun onFailure(call: Call<ResProfile>, t: Throwable) {
                val response = ResProfile()
                // Again only the code is set. responseMessage keeps whatever the ResProfile
                // constructor gives it.
                response.responseCode = "FC101"
                data.value = response
            }

            override fun onResponse(
                call: Call<ResProfile>,
                response: Response<ResProfile>
            ) {
                if (response.isSuccessful){
                    data.value = response.body()
                }
            }
        })

        return data
    }

    /**
     * Multipart upload: the user id travels as a RequestBody part and the image as a
     * MultipartBody.Part, and the caller builds both.
     */
    fun uploadImage(userId:RequestBody,image:MultipartBody.Part):LiveData<ResImageUpload>{
        val data = MutableLiveData<ResImageUpload>()
        restApi.uploadProfileImage(userId, image).enqueue(object : Callback<ResImageUpload>{
            override fun onFailure(call: Call<ResImageUpload>, t: Throwable) {
                val response = ResImageUpload()
                response.responseCode = "FC101"
                response.responseMessage = "We are unable to reach the server"
                data.value = response
            }

            override fun onResponse(
                call: Call<ResImageUpload>,
                response: Response<ResImageUpload>
            ) {
                if (response.isSuccessful){
                    data.value =response.body()
                }
            }
        })

        return data
    }

    /**
     * Sends the request model as is. It reports the server's resClearHistory, or an FC101 object
     * with a message when the server cannot be reached.
     */
    fun clearHistory(model:reqClearHistory): LiveData<resClearHistory> {
        val data = MutableLiveData<resClearHistory>()
        restApi.clearhistory(model).enqueue(object : Callback<resClearHistory>{
            override fun onFailure(call: Call<resClearHistory>, t: Throwable) {
                val response = resClearHistory()
                response.responseCode = "FC101"
                response.responseMessage = "We are unable to reach the server"
                data.value = response
            }

            override fun onResponse(
                call: Call<resClearHistory>,
                response: Response<resClearHistory>
            ) {
                if (response.isSuccessful){
                    data.value = response.body()
                }
            }
        })
        return data
    }

}
