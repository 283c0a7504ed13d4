/*
 * Builds a trending request and asks the data repository for it, and separately starts a logout
 * call. Each method hands back the repository's LiveData for the caller to observe and also keeps
 * it in a field that every new call replaces.
 */
package zalroria.com.view.dashboard.trending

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

class TrendingViewModel : BaseAndroidViewModel() {

    private var listLiveData: LiveData<PagedList<HomePageList>>? = null
    var resHome: LiveData<ResHome>? = null
    var reqHome: ReqHome = ReqHome()

    fun trending(): LiveData<ResHome> {
        // The request object is reused across calls, so device type and user id are overwritten on
        // it each time before it is passed on.
        this.reqHome.deviceType=1
        this.reqHome.userId = DataRepository.getInstance().local().storage().getLong("user_userId",2).toLong()
        resHome = DataRepository.getInstance().dashboard().trending(reqHome)
        return resHome!!
    }


    private var apiLogoutDevice: LiveData<ResLogout>? = null
    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        // An empty string goes to App.AUTHORIZATION before the logout request is built.
        App.AUTHORIZATION("")
        apiLogoutDevice = DataRepository.getInstance().account().logOut(map)
        return apiLogoutDevice!!
    }
}
