/*
 * Shows a two-column, paged grid of videos for one genre, whose id arrives in the launching
 * intent, and appends each page to the dataList the adapter renders. onCreate builds the grid,
 * requests the first page and installs a scroll listener that requests later pages once the end is
 * reached. getAllVideos sends the page index and sets nextPage, loading and pageCount from each
 * successful reply. onVideoItemClick sends a click to the player, a subscription prompt or a
 * registration dialog, using the cached reply's packageStatus. onActivityResult writes player and
 * payment results back into the adapter and that cached reply.
 */
package zalroria.com.view.morevideos

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.ybq.android.spinkit.style.Wave
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_show_more_videos.*
import zalroria.com.R
import zalroria.com.adapter.ShowMoreVideosAdapter
import zalroria.com.model.base.RequestMap
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.model.listallvideos.UploadedDataList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Common
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.utils.recyclerview.GridSpacingItemDecoration
import zalroria.com.utils.views.ZalroriaLoader
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.dashboard.all.ListAllFragment
import zalroria.com.view.dashboard.all.ListAllViewModel
import zalroria.com.view.player.PlayerActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.textColor

class ShowMoreVideosActvity : AppCompatActivity(), ShowMoreVideosAdapter.ItemClick {

    /**
     * Guards against a second page request while one is pending: the scroll listener clears it
     * before fetching, and only an SC101 reply sets it again.
     */
    private var loading = true
    var loader: ZalroriaLoader? = null
    var mAdapter: ShowMoreVideosAdapter? = null
    var dataList: MutableList<UploadedDataList> = ArrayList()
    /**
     * Zero-based page index sent as pageFrom; it advances only after a successful page, so a
     * failed request retries the same page.
     */
    var pageCount = 0L
    var layoutManager: GridLayoutManager? = null
    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    /**
     * Taken from the last successful reply; while it is 0, which includes before the first reply,
     * scrolling requests nothing.
     */
    var nextPage: Int = 0
    var viewModel: ListAllViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_more_videos)

        val tvTitle = findViewById<TextView>(R.id.tv_title_toolbar)
        val toolbar = findViewById<Toolbar>(com.zalroria.R.id.toolbar)
        supportActionBar
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val intObj = intent
        // The name extra is required (!! throws without it), and an empty name makes substring(0,
        // 1) throw; "ACTION MOVIES" becomes "action movies" and then "Action movies".
        val upTitle = intObj.getStringExtra("name")!!.toLowerCase()
        // A missing id defaults to 0 and is sent as the string "0".
        val catId = intObj.getLongExtra("id", 0L).toString()
        val title = upTitle.substring(0, 1).toUpperCase() + upTitle.substring(1)
        tvTitle.text = title



        loader = ZalroriaLoader(this)
        Wave().setColor(resources.getColor(R.color.colorAccent))

        mAdapter = ShowMoreVideosAdapter(this@ShowMoreVideosActvity, dataList, this@ShowMoreVideosActvity)
        // The span count of 2 matches the 2 passed to the spacing decoration below.
        layoutManager = GridLayoutManager(this@ShowMoreVideosActvity, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 40, false))


        /*
        * Get Uploaded Videos
        * */

        viewModel = ListAllViewModel()

        // The first request goes out with pageCount 0, before any scrolling.
        getAllVideos(catId)


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger loading.
                if (dy > 0) {
                    if (nextPage != 0) {
                        visibleItemCount = layoutManager!!.childCount
                        totalItemCount = layoutManager!!.itemCount
                        pastVisiblesItems = layoutManager!!.findFirstVisibleItemPosition()

                        if (loading) {

                            // The end is reached when the visible children plus the first visible
                            // position cover all items; with 10 items, first visible position 6
                            // and 4 children, 4 + 6 >= 10 fetches the next page.
                            if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                                loader!!.show()
                                loading = false
                                getAllVideos(catId)
                            }
                        }
                    }
                }
            }
        })

    }

    private fun getAllVideos(catId: String) {


        val params = RequestMap()
        // A stored user id of 2, also the default when none is stored, is what the click handler
        // treats as having no registered account.
        params["userId"] = DataRepository.getInstance().local().storage()
            .getLong("user_userId", 2).toString()
        params["genreId"] = catId
        params["pageFrom"] = pageCount.toString()

        if (NetworkUtils.isInternetAvailable()) {
            loader!!.show()

            // The observer is bound to this activity's lifecycle and handles every emission of the
            // returned data.
            viewModel!!.getMoreVideoList(params).observe(this, Observer {

                loader!!.dismiss()
                if (it != null) {
                    if (it.responseCode == "SC101") {
                        nextPage = it.response!!.nextPage
                        loading = true
                        // Appending keeps earlier pages, and the adapter shares this same list.
                        dataList.addAll(it.response!!.uploadedDataList)
                        mAdapter!!.notifyDataSetChanged()
                        pageCount++
                    } else if (it.responseCode == "FC101") {
                        // FC101 shows its message only when nothing has loaded yet, so reaching
                        // the end after some pages leaves the grid in place.
                        if (dataList.isEmpty()) {
                            // The layout switches to a single-column list before the message is
                            // shown.
                            recyclerView.layoutManager = LinearLayoutManager(this)
                            UIInteraction.showInfo(recyclerView, it.responseMessage)
                        }
                    } else {
                        recyclerView.layoutManager = LinearLayoutManager(this)
                        UIInteraction.showInfo(recyclerView, it.responseMessage)
                    }

                } else {
                    recyclerView.layoutManager = LinearLayoutManager(this)
                    UIInteraction.showInfo(recyclerView, "SE404 : Sorry something unexpected was happened")
                }

            })
        } else {
            // No request is made without a network, and loading and pageCount stay unchanged.
            recyclerView.layoutManager = LinearLayoutManager(this)
            UIInteraction.showInfo(recyclerView, getString(R.string.no_internet_connection))
        }
    }

    override fun onVideoItemClick(data: UploadedDataList) {

        // A video whose userId matches the stored id plays directly, premium or not; a non-numeric
        // userId makes toLong throw.
        if (data.userId!!.toLong() != DataRepository.getInstance().local().storage()
                .getLong("user_userId", 2)
        ) {
            if (data.isPremium == 1) {

                // Premium playback needs a registered id (not 2) and a nonzero packageStatus from
                // the latest reply cached in viewModel.moreVideos.
                if (DataRepository.getInstance().local().storage()
                        .getLong("user_userId", 2) != 2L
                    && viewModel!!.moreVideos!!.value!!.response!!.packageStatus != 0
                ) {

                    val i = Intent(this, PlayerActivity::class.java)
                    i.putExtra("zalroria.video.info", Common.putInAppExtra(data))
                    i.putExtra("INTENT_FROM", ListAllFragment::class.java.simpleName)
                    startActivityForResult(i, REQ_PLAYER)
                } else if (DataRepository.getInstance().local().storage()
                        .getLong("user_userId", 2) != 2L
                    && viewModel!!.moreVideos!!.value!!.response!!.packageStatus == 0
                ) {

                    (alert(
                        getString(R.string.subscribe_to_premium_membership),
                        getString(R.string.subscribe)
                    ) {
                        // Reached by registered users whose packageStatus is 0: they are offered a
                        // subscription instead of playback.
                        ctx.setTheme(R.style.AppAlertDialog)
                        positiveButton(getString(R.string.subscribe_now)) {
                            // Request code 1254 is matched in onActivityResult to apply the
                            // payment result.
                            startActivityForResult<SubscriptionActivity>(1254)
                        }
                        negativeButton(getString(R.string.no_thanks)) {

                        }
                    }.show() as AlertDialog).apply {

                        getButton(AlertDialog.BUTTON_POSITIVE)?.textColor = 0xFFE9950A.toInt()
                        getButton(AlertDialog.BUTTON_NEGATIVE)?.textColor = 0xFFE9950A.toInt()
                    }
                } else {
                    // The stored id is 2 here, so the user is asked to register.
                    RegisterWarningDialog(this@ShowMoreVideosActvity).show()

                }


            } else {

                val i = Intent(this, PlayerActivity::class.java)
                i.putExtra("zalroria.video.info", Common.putInAppExtra(data))
                i.putExtra("INTENT_FROM", ListAllFragment::class.java.simpleName)
                startActivityForResult(i, REQ_PLAYER)
            }
        } else {

            val i = Intent(this, PlayerActivity::class.java)
            i.putExtra("zalroria.video.info", Common.putInAppExtra(data))
            i.putExtra("INTENT_FROM", ListAllFragment::class.java.simpleName)
            startActivityForResult(i, REQ_PLAYER)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_PLAYER && resultCode == Activity.RESULT_OK) {

            // The player returns a HomePageList as JSON in arg_data, and the adapter applies the
            // favourite change from it.
            val respData = Gson().fromJson(
                data!!.getStringExtra("arg_data"),
                HomePageList::class.java
            )
            mAdapter!!.updateFav(respData)
        }

        if (requestCode == 1254 && resultCode == Activity.RESULT_OK) {

            // PAYMENT_STATUS defaults to 0 when absent and is written into the cached reply, so
            // later premium clicks see the new status without a reload.
            val packageStatus = data!!.getIntExtra("PAYMENT_STATUS", 0)

            if (DataRepository.getInstance().local().storage()
                    .getLong("user_userId", 2) != 2L
            ) {
                viewModel!!.moreVideos!!.value!!.response!!.packageStatus = packageStatus

                // A status of 1 makes the adapter refresh its premium labels.
                if (packageStatus == 1) {
                    mAdapter!!.updatePremiumLabel()
                }
            }
        }
    }

    companion object {
        /**
         * Tells player results apart from the subscription request code 1254.
         */
        private const val REQ_PLAYER = 100
    }

}
