/*
 * Fills PlayerActivity's player screen from each related-videos response. On the success code
 * SC101, the first main object supplies the like and dislike counts and the viewer's emoji state,
 * and it starts streaming when no video URL is set yet. The related list refills the activity's
 * datalist and adapter, and the share button is bound to the main object. Any other response code
 * shows the response message in the list area and also as a toast.
 */
package zalroria.com.view.player

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import zalroria.com.R
import zalroria.com.model.related.MainObject
import zalroria.com.model.related.ResRelatedVideos
import zalroria.com.utils.Common
import zalroria.com.utils.views.UIInteraction

import org.jetbrains.anko.share

class PlayerActivityRelatedVideosObserver(private val activity: PlayerActivity) :
    Observer<ResRelatedVideos> {
    override fun onChanged(videos: ResRelatedVideos?) {

        // The !! makes a null emission throw instead of being skipped.
        if (videos!!.responseCode == "SC101") {
            if (videos.contentList.relatedVideos.mainObject.size != 0) {
                activity.findViewById<TextView>(R.id.tvLikeCount).text =
                    videos.contentList.relatedVideos.mainObject!![0].likeCount
                activity.findViewById<TextView>(R.id.tvDislikeCount).text =
                    videos.contentList.relatedVideos.mainObject!![0].dislikeCount
                activity.emojiId = videos.contentList.relatedVideos.mainObject!![0].emojiId

                // An emojiId of 1 colours the like icon and disables its holder, 2 does the same
                // for dislike, and any other value leaves both holders enabled.
                when (videos.contentList.relatedVideos.mainObject!![0].emojiId) {
                    1 -> {
                        UIInteraction.colorMe(activity.findViewById<ImageView>(R.id.iv_like), true)
                        activity.findViewById<LinearLayout>(R.id.ll_like_holder).isEnabled = false
                    }
                    2 -> {
                        UIInteraction.colorMe(activity.findViewById<ImageView>(R.id.iv_dislike), true)
                        activity.findViewById<LinearLayout>(R.id.ll_dislike_holder).isEnabled = false
                    }
                    else -> System.out.print("Could not find any valid EMOTION ID")
                }

                // Streaming starts here only when the activity has no URL yet; text is assigned
                // first so it is already set when startStreaming runs.
                if (activity.videoUrl == "") {
                    activity.text = Common.putInAppExtra(videos.contentList.relatedVideos.mainObject!![0])
                    activity.startStreaming()
                }
            }
            // The info board is shown for every success response, even when the main object list
            // is empty.
            activity.findViewById<LinearLayout>(R.id.info_board).visibility = View.VISIBLE

            // Clearing before addAll makes each emission replace the list rather than append to
            // it.
            if (videos.contentList.relatedVideos.relatedObject.size > 0) {
                activity.datalist.clear()
                activity.datalist.addAll(videos.contentList.relatedVideos.relatedObject)
                activity.findViewById<RecyclerView>(R.id.recyclerView).adapter = activity.adapter
            } else {
                UIInteraction.showInfo(
                    activity.findViewById<RecyclerView>(R.id.recyclerView),
                    "\n \n \n No related videos found"
                )
            }

            // Setting the listener again on each emission replaces the earlier one, so the click
            // always uses the latest response.
            activity.findViewById<TextView>(R.id.tv_player_share).setOnClickListener {
                val mainObject: MainObject = videos.contentList.relatedVideos.mainObject!![0]
                // Only a privacy value of exactly 1 blocks sharing; null or any other value shares
                // the URL with a message naming the title and the app.
                if (mainObject.privacy == null || mainObject.privacy != 1) {
                    val shareUrl = videos.contentList.relatedVideos.mainObject!![0].shareUrl
                    activity.share(
                        shareUrl,
                        "Hey I am watching ${videos.contentList.relatedVideos.mainObject!![0].title} on ${activity.getString(
                            R.string.app_name
                        )}! Watch now"
                    )
                } else {
                    Toast.makeText(activity, "This video is uploaded as private", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else {
            UIInteraction.showInfo(
                activity.findViewById<RecyclerView>(R.id.recyclerView),
                videos.responseMessage
            )
            Toast.makeText(activity, videos.responseMessage, Toast.LENGTH_LONG).show()
        }
    }
}
