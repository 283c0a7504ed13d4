/*
 * Fetches app information for a single string input and exposes the ResAppInfo result as LiveData.
 * A Retrofit callback fills it asynchronously with the response body or, on failure, with a local
 * object coded FC101.
 */
package zalroria.com.repository.remote.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import zalroria.com.model.app.ResAppInfo
import zalroria.com.repository.remote.RestApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppInfo {
    private var restApi: RestApi

    constructor(restApi: RestApi) {
        this.restApi = restApi
    }

    /**
     * Returns immediately; the value arrives later through the callback.
     */
    fun appInfo(input: String): LiveData<ResAppInfo> {
        val data = MutableLiveData<ResAppInfo>()
        restApi.appInfo(input).enqueue(object : Callback<ResAppInfo>{
            override fun onResponse(call: Call<ResAppInfo>, response: Response<ResAppInfo>) {
                // Error statuses emit nothing, leaving observers waiting; a successful response
                // with an empty body emits null.
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            override fun onFailure(call: Call<ResAppInfo>, t: Throwable) {
                 val resAppInfo = ResAppInfo()
                resAppInfo.responseCode = "FC101"
                resAppInfo.responseMessage = "We are unable to reach the server"
                data.value = resAppInfo
            }
        })
        return data
    }

}
