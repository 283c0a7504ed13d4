/*
 * Wraps the favourites endpoints of RestApi as LiveData: one fetch returning ResFavourites, and
 * add and remove calls returning EmptyData. Each method passes its string map straight to RestApi,
 * enqueues the call and returns a new LiveData. The callback fills that LiveData with the response
 * body or, on failure, with a local object coded FC101.
 */
package zalroria.com.repository.remote.favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.HashMap
import zalroria.com.model.EmptyData
import zalroria.com.model.favourites.ResFavourites
import zalroria.com.repository.remote.RestApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Favourites{
    private var restApi: RestApi

    constructor(restApi: RestApi) {
        this.restApi = restApi
    }

    /**
     * The map is handed to RestApi unchanged; its keys and values must be whatever that endpoint
     * expects.
     */
    fun getFavourites(hashMap: HashMap<String, String>): LiveData<ResFavourites> {
        val data = MutableLiveData<ResFavourites>()
        restApi.getFaourites(hashMap).enqueue(object : Callback<ResFavourites>{
            override fun onResponse(call: Call<ResFavourites>, response: Response<ResFavourites>) {
                // Only successful statuses emit; an error status leaves the LiveData unset, so a
                // caller waiting on it gets no signal.
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            // Failure is reported in-band as a ResFavourites with code FC101, so observers check
            // responseCode rather than catching errors.
            override fun onFailure(call: Call<ResFavourites>, t: Throwable) {
                val resFavourites = ResFavourites()
                resFavourites.responseCode = "FC101"
                resFavourites.responseMessage = "We are unable to reach the server"
                data.value = resFavourites
            }

        })
        return data
    }

    /**
     * Removal and addition both return EmptyData, so callers learn the outcome from its
     * responseCode and responseMessage.
     */
    fun removeFav(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        val data = MutableLiveData<EmptyData>()
        restApi.removeFav(hashMap).enqueue(object : Callback<EmptyData>{
            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }
        })
        return data
    }

    fun addToFav(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        val data = MutableLiveData<EmptyData>()
        restApi.addToFav(hashMap).enqueue(object : Callback<EmptyData>{
            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if(response.isSuccessful){
                    data.value = response.body()
                }
            }

            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = "We are unable to reach the server"
                data.value = emptyData
            }
        })
        return data
    }

}
