/*
 * Wraps requests to the repository's related-videos service. Each method stores the returned
 * LiveData in its own field, replacing any earlier one, and returns it cast to non-null.
 */
package zalroria.com.view.player

import androidx.lifecycle.LiveData

import java.util.HashMap

import zalroria.com.model.EmptyData
import zalroria.com.model.base.ResBase
import zalroria.com.model.player.ReqUserEmotion
import zalroria.com.model.related.ResRelatedVideos
import zalroria.com.model.reportvideo.ResInaproppriate
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class RelatedViewModel : BaseAndroidViewModel() {
    var relatedVideos: LiveData<ResRelatedVideos>? = null
    /**
     * A single request object is reused and mutated by each userEmotion call, so fields not set
     * there keep their earlier values.
     */
    var emotion: ReqUserEmotion = ReqUserEmotion()
    private var userEmotion: LiveData<ResBase>? = null
    private var reportVideo: LiveData<EmptyData>? = null
    private var inApropriate: LiveData<ResInaproppriate>? = null


    fun getRelatedVideos(hashMap: HashMap<String, String>): LiveData<ResRelatedVideos> {
        relatedVideos = DataRepository.getInstance().relatedVideos().getRelatedVideos(hashMap)
        return relatedVideos as LiveData<ResRelatedVideos>
    }

    /**
     * like maps emojiId to 1 and dislike to 2. The user id is read as a Long from local storage,
     * falling back to 2 when absent, and narrowed to Int.
     */
    fun userEmotion(like: Boolean): LiveData<ResBase> {
        if (like) {
            emotion.emojiId = 1
        } else
            emotion.emojiId = 2
        emotion.operationCode = "OP105"
        emotion.userId = DataRepository.getInstance().local().storage().getLong(
            "user_userId", 2
        ).toInt()
        userEmotion = DataRepository.getInstance().relatedVideos().userReaction(emotion)
        return userEmotion as LiveData<ResBase>
    }

    fun reportVideo(hashMap: HashMap<String, String>): LiveData<EmptyData> {
        reportVideo = DataRepository.getInstance().relatedVideos().reportVideo(hashMap)
        return reportVideo as LiveData<EmptyData>
    }
    fun getInappropriateContent():LiveData<ResInaproppriate> {
        inApropriate=DataRepository.getInstance().relatedVideos().getInappropriateContent()
        return inApropriate as LiveData<ResInaproppriate>
    }

}
