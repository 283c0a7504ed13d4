/*
 * Forwards user-profile requests for the video list, logout, video info update and follow to
 * DataRepository. Each method stores the LiveData it gets back in a field and returns that same
 * object. Calling a method again replaces the stored LiveData, so callers must observe the newly
 * returned one.
 */
package zalroria.com.view.user

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import java.util.HashMap

import zalroria.com.App
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.myvideos.ReqMyVideos
import zalroria.com.model.myvideos.ReqUpdateVideoInfo
import zalroria.com.model.myvideos.ResFollow
import zalroria.com.model.myvideos.ResMyVideos
import zalroria.com.model.myvideos.ResUpdateVideoInfo
import zalroria.com.model.myvideos.UploadMediaList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class BioActivityViewModel : BaseAndroidViewModel() {

    private var apiLogoutDevice: LiveData<ResLogout>? = null
    var resMyVideos: LiveData<ResMyVideos>? = null
    var resUpdateVideoInfo:LiveData<ResUpdateVideoInfo>?=null
    private var listLiveData: LiveData<PagedList<UploadMediaList>>? = null
    var resFollow:LiveData<ResFollow>?=null
    /**
     * One request object is shared by every myvideos call, and each call overwrites its user,
     * login and device fields.
     */
    var reqMyVideos = ReqMyVideos()
    fun myvideos(userId: String): LiveData<ResMyVideos> {
        reqMyVideos.setUserId(userId)
        // The login id is the Long stored under "user_userId", with 2 used when that key is
        // absent, sent as a string.
        reqMyVideos.setLoginId((DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString()))
        reqMyVideos.setDeviceType("1")
        resMyVideos = DataRepository.getInstance().myvideos().myvideos(reqMyVideos)
        return resMyVideos as LiveData<ResMyVideos>
    }
    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        App.AUTHORIZATION("")
        apiLogoutDevice = DataRepository.getInstance().account().logOut(map)
        return apiLogoutDevice as LiveData<ResLogout>
    }
    fun updateVideoInformation():LiveData<ResUpdateVideoInfo>{
        var info= ReqUpdateVideoInfo()
        resUpdateVideoInfo = DataRepository.getInstance().myvideos().updateVideoInfo(info)
        return resUpdateVideoInfo as LiveData<ResUpdateVideoInfo>
    }

    /**
     * The map is passed to the repository unchanged.
     */
    fun followerRequest(hashMap : HashMap<String,String>):LiveData<ResFollow>{
        resFollow=DataRepository.getInstance().myvideos().followerRequest(hashMap)
        return resFollow as LiveData<ResFollow>
    }
}
