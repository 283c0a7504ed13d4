/*
 * Forwards profile operations (fetch, update, image upload and history clearing) to
 * DataRepository's profile source and returns each LiveData unchanged. Each call replaces the
 * stored field for its kind, so only the most recent LiveData is kept; getProfile and
 * updateProfile share one field, so calling one overwrites the other's result.
 */
package zalroria.com.view.dashboard.profile

import androidx.lifecycle.LiveData

import java.util.HashMap

import zalroria.com.model.ResImageUpload
import zalroria.com.model.clearhistory.reqClearHistory
import zalroria.com.model.clearhistory.resClearHistory
import zalroria.com.model.profile.ResProfile
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileViewModel : BaseAndroidViewModel() {

    private var apiRegisterCreator: LiveData<ResProfile>? = null
    private var apiImage: LiveData<ResImageUpload>? = null
    private var apiClearHistory: LiveData<resClearHistory>? = null

    fun getProfile(id:String): LiveData<ResProfile> {
        apiRegisterCreator = DataRepository.getInstance().profile().getProfile(id)
        return apiRegisterCreator as LiveData<ResProfile>
    }

    fun clearhistory(model: reqClearHistory): LiveData<resClearHistory> {
        apiClearHistory = DataRepository.getInstance().profile().clearHistory(model)
        return apiClearHistory as LiveData<resClearHistory>
    }

    fun updateProfile(hashMap: HashMap<String, String>): LiveData<ResProfile> {
        apiRegisterCreator = DataRepository.getInstance().profile().updateProfile(hashMap)
        return apiRegisterCreator as LiveData<ResProfile>
    }

    /**
     * userId arrives already wrapped as a RequestBody and the image as a multipart part, so
     * callers build the multipart form themselves; this method only passes both along.
     */
    fun uploadImage(userId: RequestBody, image: MultipartBody.Part): LiveData<ResImageUpload> {
        apiImage = DataRepository.getInstance().profile().uploadImage(userId, image)
        return apiImage as LiveData<ResImageUpload>
    }
}
