/*
 * Issues search and search-key requests through the repository, calling App.AUTHORIZATION before
 * each and keeping the latest LiveData in a public field.
 */
package zalroria.com.view.search

import androidx.lifecycle.LiveData

import java.util.HashMap

import zalroria.com.App
import zalroria.com.model.search.ResSearch
import zalroria.com.model.search.ResSearchKey
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class SearchViewModel : BaseAndroidViewModel() {

    var apiSearch: LiveData<ResSearch>? = null
    var apiSearchKey: LiveData<ResSearchKey>? = null

    /**
     * Each call replaces apiSearch, so observers attached to an earlier LiveData stay on that one.
     */
    fun search(hashMap: HashMap<String, String>): LiveData<ResSearch> {
        App.AUTHORIZATION("")
        apiSearch = DataRepository.getInstance().search().searchVideos(hashMap)
        return apiSearch as LiveData<ResSearch>
    }

    fun searchKey(hashMap: HashMap<String, String>): LiveData<ResSearchKey> {
        App.AUTHORIZATION("")
        apiSearchKey = DataRepository.getInstance().search().searchKey(hashMap)
        return apiSearchKey as LiveData<ResSearchKey>
    }
}
