/*
 * Holds one mutable update request that the activity fills field by field, then sends it through
 * the repository. Each updateVideoInformation call fetches new LiveData for the current request
 * and keeps it in resUpdateVideoInfo.
 */
package zalroria.com.view.user.edit

import androidx.lifecycle.LiveData

import zalroria.com.model.myvideos.ReqUpdateVideoInfo
import zalroria.com.model.myvideos.ResUpdateVideoInfo
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class EditVideoActivityViewModel : BaseAndroidViewModel() {
    private var resUpdateVideoInfo: LiveData<ResUpdateVideoInfo>? = null
    var reqUpdateVideoInfo: ReqUpdateVideoInfo

    init {
        reqUpdateVideoInfo = ReqUpdateVideoInfo()
    }
    fun updateVideoInformation(): LiveData<ResUpdateVideoInfo> {
        resUpdateVideoInfo = DataRepository.getInstance().myvideos().updateVideoInfo(reqUpdateVideoInfo)
        return resUpdateVideoInfo as LiveData<ResUpdateVideoInfo>
    }
}
