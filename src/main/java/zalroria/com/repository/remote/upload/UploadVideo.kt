/*
 * Wraps three upload-related RestApi calls in the same pattern: genre lookup, tag lookup and
 * adding a tag. Each method enqueues the request, returns a fresh LiveData right away and sets its
 * value from the callback. A successful status posts the parsed body as it is; any other status
 * posts nothing. On a transport failure, each method posts a locally built object with code FC101,
 * so observers can recognise the error by that code.
 */
package zalroria.com.repository.remote.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.HashMap
import zalroria.com.model.upload.Tag.ResAddTag
import zalroria.com.model.upload.genere.GenreReqModel
import zalroria.com.model.upload.genere.GenreResponse
import zalroria.com.model.upload.tag.TagReqModel
import zalroria.com.model.upload.tag.TagRes_Status
import zalroria.com.repository.remote.RestApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadVideo(private val restApi: RestApi) {

    fun getGenre(genrereq: GenreReqModel): LiveData<GenreResponse> {
        val data = MutableLiveData<GenreResponse>()
        restApi.GetGenre(
            genrereq
        ).enqueue(
            object : Callback<GenreResponse> {
                override fun onFailure(call: Call<GenreResponse>, t: Throwable) {
                    val response = GenreResponse()
                    response.genreList = null
                    response.responseCode = "FC101"
                    // Passes the throwable's localized text on as the message, and that text may
                    // be null.
                    response.responseMessage = t.localizedMessage
                    data.value = response
                }

                override fun onResponse(
                    call: Call<GenreResponse>,
                    response: Response<GenreResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    }
                }
            }
        )
        return data
    }


    /**
     * Looks up tags for the given TagReqModel. A failure posts FC101 with the throwable's message
     * and a null tag list.
     */
    fun getTag(tagreqmodel: TagReqModel): LiveData<TagRes_Status> {
        val data = MutableLiveData<TagRes_Status>()
        restApi.Gettags(
            tagreqmodel
        ).enqueue(
            object : Callback<TagRes_Status> {
                override fun onFailure(call: Call<TagRes_Status>, t: Throwable) {
                    val status = TagRes_Status()
                    status.responseCode = "FC101"
                    status.responseMessage = t.localizedMessage
                    status.tags = null
                    data.value = status
                }

                override fun onResponse(
                    call: Call<TagRes_Status>,
                    response: Response<TagRes_Status>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    }
                }
            }
        )
        return data
    }

    /**
     * Sends the caller's map unchanged as the new tag's fields and posts whatever body a
     * successful response carries.
     */
    fun addTag(hashMap: HashMap<String, String>): LiveData<ResAddTag> {
        val data = MutableLiveData<ResAddTag>()
        restApi.addNewTag(
            hashMap
        ).enqueue(
            object : Callback<ResAddTag> {
                override fun onResponse(call: Call<ResAddTag>, response: Response<ResAddTag>) {
                    if (response.isSuccessful)
                        data.value = response.body()
                }

                override fun onFailure(call: Call<ResAddTag>, t: Throwable) {
                    val tag = ResAddTag()
                    tag.responseCode = "FC101"
                    // Unlike the two lookups, this failure path uses a fixed message instead of
                    // the throwable's text, so the actual cause is not passed on to observers.
                    tag.responseMessage = "We are unable to reach the server"
                    data.value = tag
                }
            }
        )
        return data
    }
}
