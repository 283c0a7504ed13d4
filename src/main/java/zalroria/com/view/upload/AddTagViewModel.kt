/*
 * Passes a tag map unchanged to the repository's addTag and returns the LiveData. The latest one
 * is also kept in a field.
 */
package zalroria.com.view.upload

import androidx.lifecycle.LiveData

import zalroria.com.model.upload.Tag.ResAddTag
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class AddTagViewModel : BaseAndroidViewModel() {
    private var addTag: LiveData<ResAddTag>? = null
    fun addNewTag(hashMap: HashMap<String, String>): LiveData<ResAddTag>{
        addTag = DataRepository.getInstance().upload().addTag(hashMap)
        return addTag as LiveData<ResAddTag>
    }
}
