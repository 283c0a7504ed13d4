/*
 * Keeps the home request and the LiveData for the home feed and logout, each fetched through
 * DataRepository. The fragment sets reqHome.pageFrom before calling home(). resHome keeps the
 * latest response so the fragment can later read and change its packageStatus.
 */
package zalroria.com.view.dashboard.home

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

class HomeFragmentViewModel : BaseAndroidViewModel(){
    var reqHome:ReqHome=ReqHome()
    var resHome : LiveData<ResHome>? = null
    private var apiLogoutDevice : LiveData<ResLogout>? = null
    private var listLiveData : LiveData<PagedList<HomePageList>>? =null

    fun home():LiveData<ResHome>{
        // Device type and stored user id (2 when none is stored) are refilled on every call.
        // resHome is then replaced with fresh LiveData from the repository.
        reqHome.deviceType = 1
        reqHome.userId = DataRepository.instance.local().storage().getLong("user_userId", 2)
        resHome = DataRepository.instance.dashboard().home(reqHome)
        return resHome as LiveData<ResHome>
    }

    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        // App.AUTHORIZATION is called before the logout request is issued.
        App.AUTHORIZATION("")
        apiLogoutDevice = DataRepository.instance.account().logOut(map)
        return apiLogoutDevice as LiveData<ResLogout>
    }
}
