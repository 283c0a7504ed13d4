/*
 * Wraps the repository's genre and tag upload calls in LiveData. getGenre and getTag reuse their
 * request models, setting an empty keyword and the view-all page constant before each call. Each
 * method saves the LiveData it gets in a field before returning it, replacing the previous one.
 */
package zalroria.com.view.splash

import androidx.lifecycle.LiveData

import zalroria.com.model.upload.Tag.ResAddTag
import zalroria.com.model.upload.genere.GenreReqModel
import zalroria.com.model.upload.genere.GenreResponse
import zalroria.com.model.upload.tag.TagReqModel
import zalroria.com.model.upload.tag.TagRes_Status
import zalroria.com.repository.DataRepository
import zalroria.com.utils.AppConstant
import zalroria.com.utils.base.BaseAndroidViewModel

class SplashViewModel : BaseAndroidViewModel() {
    private var get_tags: LiveData<TagRes_Status>? = null
    private var addTags: LiveData<ResAddTag>? = null
    private var getgenre: LiveData<GenreResponse>? = null
    /**
     * Public and shared between calls. getGenre and getTag overwrite keyWord and pageFrom each
     * time, so values set from outside do not survive those calls.
     */
    var reqGenre = GenreReqModel()
    var tagReqModel = TagReqModel()

    fun getGenre(): LiveData<GenreResponse> {
        this.reqGenre.keyWord = ""
        this.reqGenre.pageFrom = AppConstant.GENRE_VIEWALL
        getgenre = DataRepository.getInstance().upload().getGenre(this.reqGenre)
        return getgenre as LiveData<GenreResponse>
    }


    fun getTag(): LiveData<TagRes_Status> {
        tagReqModel.keyWord = ""
        tagReqModel.pageFrom = AppConstant.GENRE_VIEWALL
        get_tags = DataRepository.getInstance().upload().getTag(tagReqModel)
        return get_tags as LiveData<TagRes_Status>
    }

    /**
     * Passes the caller's map through to the repository unchanged.
     */
    fun addTag(hashMap: HashMap<String, String>): LiveData<ResAddTag> {
        addTags = DataRepository.getInstance().upload().addTag(hashMap)
        return addTags as LiveData<ResAddTag>
    }

}
