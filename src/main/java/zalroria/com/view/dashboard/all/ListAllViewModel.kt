/*
 * Loads the full video list and further pages of videos from the list section of DataRepository
 * and sends logout requests through its account section, returning each LiveData to the caller.
 * The video LiveData fields are public, so a caller can reach the latest request's data after the
 * call, while logOut keeps its result private.
 */
package zalroria.com.view.dashboard.all

import androidx.lifecycle.LiveData
import java.util.HashMap
import zalroria.com.App
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.listallvideos.AllVideos
import zalroria.com.model.listallvideos.ResAllVideos
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class ListAllViewModel : BaseAndroidViewModel() {

    var listAllVideos   : LiveData<ResAllVideos>?       = null
    var moreVideos      : LiveData<AllVideos>?          = null
    var listPosition                                    = 0
    private var apiLogoutDevice    : LiveData<ResLogout>? = null

    fun getAllVideoList(hashMap: HashMap<String, String>): LiveData<ResAllVideos> {
        listAllVideos  = DataRepository.getInstance().listAll().listAllVideos(hashMap)
        return listAllVideos as LiveData<ResAllVideos>
    }

    fun getMoreVideoList(hashMap: HashMap<String, String>): LiveData<AllVideos> {
        moreVideos  = DataRepository.getInstance().listAll().listMoreVideos(hashMap)
        return moreVideos as LiveData<AllVideos>
    }

    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        // Runs before the logout request is created, so the authorization value is already set
        // when the repository call starts.
        App.AUTHORIZATION("")
        apiLogoutDevice = DataRepository.getInstance().account().logOut(map)
        return apiLogoutDevice as LiveData<ResLogout>
    }
}
