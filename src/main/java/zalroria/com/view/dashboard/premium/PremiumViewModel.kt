/*
 * Builds the premium dashboard request and the logout request, passes each to DataRepository, and
 * returns the LiveData it yields. premium() writes device type and stored user id into the shared
 * reqHome before each call, so any other fields a caller set on reqHome are sent too; resHome
 * keeps the latest result.
 */
package zalroria.com.view.dashboard.premium

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import java.util.HashMap

import zalroria.com.App
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.model.dashboard.home.ReqHome
import zalroria.com.model.dashboard.home.ResHome
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class PremiumViewModel : BaseAndroidViewModel() {

    private var listLiveData: LiveData<PagedList<HomePageList>>? = null
    var reqHome = ReqHome()
    var resHome: LiveData<ResHome>? = null
    private var apiLogoutDevice: LiveData<ResLogout>? = null

    fun premium(): LiveData<ResHome> {
        reqHome.deviceType = 1
        // Falls back to 2 when no "user_userId" value is stored.
        reqHome.userId = DataRepository.getInstance().local().storage().getLong("user_userId", 2)
        resHome = DataRepository.getInstance().dashboard().premium(reqHome)
        return resHome as LiveData<ResHome>
    }

    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        // Runs before the logout request is handed to the repository.
        App.AUTHORIZATION("")
        apiLogoutDevice = DataRepository.getInstance().account().logOut(map)
        return apiLogoutDevice as LiveData<ResLogout>
    }

}
