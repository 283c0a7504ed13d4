/*
 * Hands comment and reply operations from the screen to the comments section of the DataRepository
 * singleton and gives back the LiveData it returns. Every method passes its HashMap through
 * unchanged, keeps the result in a field and returns it cast to a non-null LiveData, so the
 * repository must not return null. The two reads have their own fields, while all six writes share
 * one field, so that field only holds the LiveData of the latest write.
 */
package zalroria.com.view.comment

import androidx.lifecycle.LiveData
import java.util.HashMap
import zalroria.com.model.EmptyData
import zalroria.com.model.comments.ResComments
import zalroria.com.model.comments.ResReply
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class CommentsViewModel : BaseAndroidViewModel() {


    /**
     * Shared by saving, deleting and updating both comments and replies; each of those calls
     * overwrites it, e.g. a delReply right after saveComments replaces the save result stored
     * here.
     */
    private var data               : LiveData<EmptyData>?  = null
    private var comments           : LiveData<ResComments>?= null
    private var replys             : LiveData<ResReply>?   = null

    fun getComments(hashMap: HashMap<String,String>): LiveData<ResComments> {
        comments = DataRepository.getInstance().comments().getComments(hashMap)
        return comments as LiveData<ResComments>
    }

    fun getReplys(hashMap: HashMap<String,String>): LiveData<ResReply> {
        replys = DataRepository.getInstance().comments().getReplys(hashMap)
        return replys as LiveData<ResReply>
    }

    fun saveComments(hashMap: HashMap<String,String>): LiveData<EmptyData> {
        data = DataRepository.getInstance().comments().saveComment(hashMap)
        return data as LiveData<EmptyData>
    }

    fun saveReply(hashMap: HashMap<String,String>): LiveData<EmptyData> {
        data = DataRepository.getInstance().comments().saveReply(hashMap)
        return data as LiveData<EmptyData>
    }

    fun delComment(hashMap: HashMap<String,String>): LiveData<EmptyData> {
        data = DataRepository.getInstance().comments().delComment(hashMap)
        return data as LiveData<EmptyData>
    }

    fun delReply(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        data = DataRepository.getInstance().comments().delReply(hashMap)
        return data as LiveData<EmptyData>
    }

    fun updateComment(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        data = DataRepository.getInstance().comments().updateComment(hashMap)
        return data as LiveData<EmptyData>
    }

    fun updateReply(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        data = DataRepository.getInstance().comments().updateReply(hashMap)
        return data as LiveData<EmptyData>
    }
}
