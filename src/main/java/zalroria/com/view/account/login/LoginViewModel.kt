/*
 * Wraps the account calls of DataRepository for the login flow. Each method first calls
 * App.AUTHORIZATION, then asks the repository for one request. It keeps the returned LiveData in a
 * field and hands it back for the caller to observe. Only login reads shared state: the reqSignIn
 * object that the activity fills before calling it.
 */
package zalroria.com.view.account.login

import androidx.lifecycle.LiveData
import zalroria.com.App
import zalroria.com.model.EmptyData
import zalroria.com.model.account.device.ResRegisterDevice
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.account.signin.ReqSignIn
import zalroria.com.model.account.signin.ResSignIn
import zalroria.com.model.staticcontents.ResAllStatic
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel
import java.util.HashMap

class LoginViewModel:BaseAndroidViewModel() {
    /**
     * Mutable request filled field by field by the caller; login sends whatever it holds at call
     * time.
     */
    var reqSignIn: ReqSignIn = ReqSignIn()
    private var basicData : LiveData<ResAllStatic>? = null
    private var apiregisterDevice : LiveData<ResRegisterDevice>? = null
    private var apiSignIn : LiveData<ResSignIn>? = null
    private var apiLogoutDevice : LiveData<ResLogout>? = null
    private var apiFogotPwd : LiveData<EmptyData>? = null

    /**
     * Each call asks the repository again and replaces apiSignIn, so an observer of an earlier
     * LiveData sees only that earlier result.
     */
    fun login(): LiveData<ResSignIn> {
        App.AUTHORIZATION("")
        apiSignIn = DataRepository.getInstance().account().signIn(reqSignIn)
        return apiSignIn as LiveData<ResSignIn>
    }

    /**
     * The remaining methods follow the same shape as login, but take their request parameters as a
     * string map instead of a request object.
     */
    fun registerDevice(map: HashMap<String, String>): LiveData<ResRegisterDevice> {
        App.AUTHORIZATION("")
        apiregisterDevice = DataRepository.getInstance().account().registerDevice(map)
        return apiregisterDevice as LiveData<ResRegisterDevice>
    }
    fun getBasicData(map: HashMap<String, String>): LiveData<ResAllStatic> {
        App.AUTHORIZATION("")
        basicData = DataRepository.getInstance().account().getBasicData(map)
        return basicData as LiveData<ResAllStatic>
    }
    fun fogotPwd(map: HashMap<String, String>): LiveData<EmptyData> {
        App.AUTHORIZATION("")
        apiFogotPwd = DataRepository.getInstance().account().forgotPwd(map)
        return apiFogotPwd as LiveData<EmptyData>
    }

    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        App.AUTHORIZATION("")
        apiLogoutDevice = DataRepository.getInstance().account().logOut(map)
        return apiLogoutDevice as LiveData<ResLogout>
    }

}
