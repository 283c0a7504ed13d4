/*
 * Starts username-availability checks and sign-up requests through the shared DataRepository
 * account API and hands each caller the LiveData it returns.
 */
package zalroria.com.view.account.register

import androidx.lifecycle.LiveData

import zalroria.com.model.account.signup.IDAvailability
import zalroria.com.model.account.signup.ReqSignUp
import zalroria.com.model.account.signup.ResSignUp
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class RegisterViewModel : BaseAndroidViewModel() {

    private var apiCheckAvailability: LiveData<IDAvailability>? = null
    private var apiRegisterCreator: LiveData<ResSignUp>? = null
    /**
     * The caller fills this request before calling signUp, which sends it as it stands. Each call
     * replaces the stored LiveData, so only the latest request is kept here.
     */
    var reqSignUp: ReqSignUp = ReqSignUp()


    fun checkAvailability(name: String): LiveData<IDAvailability> {
        apiCheckAvailability = DataRepository.getInstance().account().checkUsernameAvailability(name)
        return apiCheckAvailability as LiveData<IDAvailability>
    }

    fun signUp(): LiveData<ResSignUp> {
        apiRegisterCreator = DataRepository.getInstance().account().signUp(reqSignUp)
        return apiRegisterCreator as LiveData<ResSignUp>
    }
}
