/*
 * RecyclerView adapter that shows RelatedObject items as video rows: title, description, author,
 * view count, a relative age, a premium tag and a thumbnail loaded by Picasso. When a row is
 * tapped, its item is passed through Common.putInAppExtra and Gson to build a HomePageList, which
 * goes to the supplied VideoItemClick. updatePremiumLabel changes playStatus on premium items in
 * place and asks the RecyclerView to rebind them, so onBindViewHolder recomputes the tag text.
 */
package zalroria.com.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import zalroria.com.R
import zalroria.com.listeners.VideoItemClick
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.model.related.RelatedObject
import zalroria.com.utils.Common

/**
 * data is the caller's list itself, and updatePremiumLabel mutates its elements directly.
 */
class RelatedVideosAdapter(internal var context: Context, internal var data: ArrayList<RelatedObject>, internal var videoItemClick: VideoItemClick) :
    RecyclerView.Adapter<RelatedVideosAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_rv_related_videos, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tv_title.text = data[position].title
        holder.tv_disc.text = data[position].description
        holder.tv_author.text = data[position].userName
        holder.tv_views_count.text = data[position].viewCount

        // This step is skipped when transcodingDate is null. Otherwise the date is trimmed before
        // Common.timeToAgo turns it into the age text.
        if (data[position].transcodingDate != null) {
            val ago = Common.timeToAgo(data[position].transcodingDate!!.trim())
            holder.tv_video_counts.text = ago
        }

        // An isPremium of 0 hides the tag. Any other value shows it, with text chosen by
        // Common.setPremiumVideoLabel from playStatus, and the !! throws if playStatus is null.
        if (data[position].isPremium == 0) {
            holder.viewPremium.visibility = View.GONE
        } else {
            holder.viewPremium.text = Common.setPremiumVideoLabel(data[position].playStatus!!)
            holder.viewPremium.visibility = View.VISIBLE
        }

        // Only a non-empty URL is loaded, and the placeholder drawable shows until Picasso
        // finishes.
        if (data[position].uploadImageUrl != "") {
            Picasso.get().load(data[position].uploadImageUrl).placeholder(R.drawable.ic_placeholder).into(holder.iv_video_thumbnail)
        }

        holder.itemView.setOnClickListener {
            // putInAppExtra's output is parsed by Gson as a HomePageList because the listener
            // takes that type rather than a RelatedObject.
            val inappExtra = Common.putInAppExtra(data[position])
            val obj: HomePageList = Gson().fromJson(inappExtra, HomePageList::class.java)
            videoItemClick.OnVideoItemClicked(obj)
        }


    }

     /**
      * Sets playStatus to "1" on each item whose isPremium is 1 and notifies that item's position,
      * so its tag text is rebuilt on the next bind. Items with any other isPremium value are left
      * as they are, and an empty list does nothing.
      */
     fun updatePremiumLabel(){
         if(this.data.size > 0){
             val notificationCount = this.data.size
             for (i in 0 until notificationCount){
               if(this.data[i].isPremium == 1){
                   this.data[i].playStatus = "1"
                   notifyItemChanged(this.data.indexOf(this.data[i]))

               }

             }
         }
     }


    override fun getItemCount(): Int {
        return data.size

    }


    /**
     * Each row's views are looked up once when the holder is created, so binding only assigns
     * values.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_title: TextView = view.findViewById<View>(R.id.tv_bio_video_title) as TextView
        var tv_disc: TextView = view.findViewById<View>(R.id.tv_disc) as TextView
        var tv_author: TextView = view.findViewById<View>(R.id.tv_author) as TextView
        var tv_views_count: TextView = view.findViewById<View>(com.zalroria.R.id.tv_views_count) as TextView
        var tv_video_counts: TextView = view.findViewById<View>(com.zalroria.R.id.tv_video_counts) as TextView
        internal var iv_video_thumbnail: ImageView = view.findViewById<View>(R.id.iv_video_thumbnail) as ImageView
        var viewPremium: TextView = view.findViewById<View>(R.id.tv_tag_premium) as TextView

    }
}
