/*
 * Runs two search requests through RestApi asynchronously and returns a LiveData at once, which a
 * callback fills when the request completes. Each method passes the caller's map through unchanged
 * as the request parameters and posts the response body only when the status is successful.
 * searchVideos also posts a locally built error object when the call fails, while searchKey keeps
 * its Call in a field that each new searchKey replaces.
 */
package zalroria.com.repository.remote.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.HashMap
import zalroria.com.model.search.ResSearch
import zalroria.com.model.search.ResSearchKey
import zalroria.com.repository.remote.RestApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Search(private val restApi: RestApi) {

    /**
     * Holds the Call from the latest searchKey; because it is lateinit, reading it before the
     * first searchKey throws.
     */
    lateinit var callService: Call<ResSearchKey>

    fun searchVideos(
        hashMap: HashMap<String, String>
    ): LiveData<ResSearch> {
        val data = MutableLiveData<ResSearch>()
        restApi.search(
            hashMap
        ).enqueue(
            object : Callback<ResSearch> {
                override fun onFailure(call: Call<ResSearch>, t: Throwable) {

                    // A transport failure still posts a value, so observers receive code FC101 and
                    // a null content list rather than no update.
                    val search = ResSearch()
                    search.setResponseCode("FC101")
                    search.setResponseMessage("no connection available")
                    search.setContentList(null)
                    data.value = search
                }

                override fun onResponse(
                    call: Call<ResSearch>,
                    response: Response<ResSearch>
                ) {
                    // Any other status posts nothing, so the LiveData keeps no value.
                    if (response.isSuccessful) {
                        data.value = response.body()
                    }
                }
            }
        )
        return data
    }

    fun searchKey(hashMap: HashMap<String, String>): LiveData<ResSearchKey> {
        val data = MutableLiveData<ResSearchKey>()
        callService = restApi.searchKey(hashMap)
            callService.enqueue(
            object : Callback<ResSearchKey> {
                override fun onFailure(call: Call<ResSearchKey>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<ResSearchKey>,
                    response: Response<ResSearchKey>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    }
                }
            }
        )
        return data
    }

}
