/*
 * Passes a page path such as api_ml/faq to the repository's info source and returns the resulting
 * LiveData, keeping it in a field that each call overwrites.
 */
package zalroria.com.view.info

import androidx.lifecycle.LiveData

import zalroria.com.model.app.ResAppInfo
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class AppInfoViewModel : BaseAndroidViewModel() {

    private var resAppInfo: LiveData<ResAppInfo>? = null
    fun appInfo(input: String): LiveData<ResAppInfo> {
        resAppInfo = DataRepository.getInstance().info().appInfo(input)
        return resAppInfo!!
    }

}
