/*
 * Exposes three RestApi endpoints that each take a ReqHome and answer with a ResHome as LiveData.
 * Each method enqueues its call and returns a new, still-empty LiveData. The callback later fills
 * it with the response body, or on failure with a locally built ResHome coded FC101.
 */
package zalroria.com.repository.remote.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import zalroria.com.model.dashboard.home.ReqHome
import zalroria.com.model.dashboard.home.ResHome
import zalroria.com.repository.remote.RestApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Dashboard {
    private var restApi: RestApi

    constructor(restApi: RestApi) {
        this.restApi = restApi
    }

    /**
     * Every call starts a separate request and returns its own LiveData, so observers must
     * subscribe to the returned instance.
     */
    fun home(reqHome: ReqHome): LiveData<ResHome> {
        val data = MutableLiveData<ResHome>()
        restApi.home(reqHome).enqueue(object : Callback<ResHome>{
            override fun onResponse(call: Call<ResHome>, response: Response<ResHome>) {
                // Non-2xx responses publish nothing, so observers see no value; a 2xx response
                // without a body publishes null.
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            // Transport failures, such as no connection, arrive as data rather than as an
            // exception, and can be told apart by responseCode FC101.
            override fun onFailure(call: Call<ResHome>, t: Throwable) {
                 val resHome = ResHome()
                resHome.responseCode = "FC101"
                resHome.responseMessage = "We are unable to reach the server"
                // Setting value directly relies on Retrofit delivering callbacks on the Android
                // main thread.
                data.value = resHome
            }
        })
        return data
    }

    /**
     * Same flow as home, through the trending endpoint.
     */
    fun trending(reqHome: ReqHome): LiveData<ResHome> {
        val data = MutableLiveData<ResHome>()
        restApi.trending(reqHome).enqueue(object : Callback<ResHome>{
            override fun onResponse(call: Call<ResHome>, response: Response<ResHome>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            override fun onFailure(call: Call<ResHome>, t: Throwable) {
                val resHome = ResHome()
                resHome.responseCode = "FC101"
                resHome.responseMessage = "We are unable to reach the server"
                data.value = resHome
            }
        })
        return data
    }

    /**
     * Same flow as home, through the premium endpoint.
     */
    fun premium(reqHome: ReqHome): LiveData<ResHome> {
        val data = MutableLiveData<ResHome>()
        restApi.premium(reqHome).enqueue(object : Callback<ResHome>{
            override fun onResponse(call: Call<ResHome>, response: Response<ResHome>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            override fun onFailure(call: Call<ResHome>, t: Throwable) {
                 val resHome = ResHome()
                resHome.responseCode = "FC101"
                resHome.responseMessage = "We are unable to reach the server"
                data.value = resHome
            }
        })
        return data
    }

}
