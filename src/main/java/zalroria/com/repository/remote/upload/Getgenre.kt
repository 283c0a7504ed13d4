/*
 * Fetches the genre list for a GenreReqModel asynchronously and exposes the result through a
 * LiveData that is returned before the request finishes.
 */
package zalroria.com.repository.remote.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import zalroria.com.model.upload.genere.GenreReqModel
import zalroria.com.model.upload.genere.GenreResponse
import zalroria.com.repository.remote.RestApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Getgenre(private val restApi: RestApi) {
    fun home(genrereq: GenreReqModel): LiveData<GenreResponse> {
        val data = MutableLiveData<GenreResponse>()
        restApi.GetGenre(
            genrereq
        ).enqueue(
            object : Callback<GenreResponse> {
                // On a transport failure, observers get a GenreResponse with code FC101 and a null
                // genreList. Unlike UploadVideo.getGenre, this path sets no message, so
                // responseMessage keeps whatever GenreResponse() starts with.
                override fun onFailure(call: Call<GenreResponse>, t: Throwable) {
                    val response = GenreResponse()
                    response.genreList = null
                    response.responseCode = "FC101"
                    data.value = response
                }

                override fun onResponse(
                    call: Call<GenreResponse>,
                    response: Response<GenreResponse>
                ) {
                    // A non-successful status posts nothing, so the LiveData stays without a
                    // value.
                    if (response.isSuccessful) {
                        data.value = response.body()
                    }
                }
            }
        )
        return data
    }

}
