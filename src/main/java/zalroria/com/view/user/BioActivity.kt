/*
 * Shows a user's bio screen: a profile header, follower and video counts, and a paged list of that
 * user's uploads. onCreate works out whose profile to show from the launching intent. getMyVideos
 * then loads page 0 through the view model and builds the adapter, and onLoadMore asks for later
 * pages until the server's next page is 0. followRequest toggles following and adjusts the shown
 * count locally. Item clicks lead to the player, a subscription prompt or the edit screen, and an
 * edit result is merged back into the adapter.
 */
package zalroria.com.view.user

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_bio.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.textColor

import zalroria.com.R
import zalroria.com.adapter.user.BioRecyclerAdapter
import zalroria.com.listeners.MyVideoItemClick
import zalroria.com.listeners.Pagination
import zalroria.com.model.base.RequestMap
import zalroria.com.model.myvideos.ContentListMyvideos
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Common
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.views.ZalroriaLoader
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.dashboard.profile.ProfilePremiumFragment
import zalroria.com.view.player.PlayerActivity
import zalroria.com.view.splash.Splash
import zalroria.com.view.user.edit.EditVideoActivity

class BioActivity : AppCompatActivity(), Pagination, MyVideoItemClick {

    /**
     * Page index sent as pageFrom for the first request; the server's nextPage drives every
     * request after it.
     */
    private var FIRST_PAGE = 0
    private val viewModel = BioActivityViewModel()
    private lateinit var loader: ZalroriaLoader
    /**
     * Next page index from the last response; 0 means there are no more pages, so onLoadMore does
     * nothing.
     */
    private var NEXT_PAGE = 0
    /**
     * Shown follower count; it is set from the server, then moved by one after each follow toggle
     * without refetching.
     */
    var followCount = 0
    private lateinit var itemAdapter: BioRecyclerAdapter
    private lateinit var toolbar: ActionBar
    /**
     * Matched in onActivityResult so only results from EditVideoActivity update the list.
     */
    private val REQUEST_CODE_EDIT_VIDEO = 1425


    /**
     * Simple class name of the launching screen; if it equals ProfilePremiumFragment's, the screen
     * shows the stored user's own profile.
     */
    var from = ""
    var userId = ""
    var userName = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bio)
        // supportActionBar!! throws if the activity's theme provides no action bar.
        toolbar = supportActionBar!!
        toolbar.title = ""
        toolbar.setDisplayHomeAsUpEnabled(true)
        toolbar.elevation = 0f
        loader = ZalroriaLoader(this)
        // The follow button stays hidden until getMyVideos has checked whose profile this is.
        tv_follow.visibility = View.GONE
        from = intent.getStringExtra("INTENT_FROM")

        // A fragment is built here only to read its simple name. The stored id falls back to 2,
        // which getMyVideos treats as no logged-in user.
        if (from == ProfilePremiumFragment().javaClass.simpleName) {
            userId = DataRepository.getInstance().local()
                .storage().getLong("user_userId", 2).toString()
        } else {
            userId = intent.getStringExtra("upload_user_id")
        }

        rv_bio_video.layoutManager = LinearLayoutManager(this)
        UIInteraction.showLoader(rv_bio_video)
        // firstLoad true makes the response create the adapter and lets zero counts overwrite the
        // header.
        getMyVideos(FIRST_PAGE, true)

        tv_follow.setOnClickListener {
            followRequest()
        }

    }

    /**
     * Sends the stored id as loginId and the profile's userId. On SC101, followStatus true means
     * the user now follows, so the button offers unfollow and the count goes up by one; false does
     * the reverse. Other codes only dismiss the loader.
     */
    private fun followRequest() {
        if (NetworkUtils.isInternetAvailable()) {
            loader.show()

            val map = RequestMap()
            map["loginId"] = DataRepository.getInstance().local()
                .storage().getLong("user_userId", 2).toString()
            map["userId"] = userId


            // Each tap observes a new LiveData from the view model, and the loader is dismissed
            // whatever the response code.
            viewModel.followerRequest(map).observe(this, Observer {
                loader.dismiss()
                if (it.responseCode == "SC101") {
                    // followStatus!! throws if an SC101 response has no status.
                    if (it.followStatus!!) {
                        tv_follow.text = getString(R.string.unfollow)
                        // For example, 10 followers becomes 11 and the label reads "Followers :
                        // 11 ".
                        followCount++
                        tv_views_count.text = "Followers :  " + followCount + " "

                        val snakbar = Snackbar.make(
                            window.decorView.rootView,
                            getString(R.string.you_are_following, userName),
                            Snackbar.LENGTH_LONG
                        )
                        snakbar.show()


                    } else {
                        tv_follow.text = getString(R.string.follow)
                        followCount--
                        tv_views_count.text = "Followers :  " + followCount + " "
                        val snakbar = Snackbar.make(
                            window.decorView.rootView,
                            getString(R.string.you_have_unfollow, userName),
                            Snackbar.LENGTH_LONG
                        )
                        snakbar.show()
                    }

                }

            })


        } else UIInteraction.showInfo(rv_bio_video, getString(R.string.no_internet_connection))

    }

    /**
     * The page number travels in the shared viewModel.reqMyVideos object, so pageFrom must be set
     * before myvideos is called. firstLoad chooses between creating the adapter and appending to
     * it.
     */
    private fun getMyVideos(page: Int, firstLoad: Boolean) {
        viewModel.reqMyVideos.pageFrom = page.toString()

        if (NetworkUtils.isInternetAvailable()) {
            viewModel.myvideos(userId).observe(this, Observer { response ->
                if (response.responseCode == "SC101") {

                    // Follow button is shown only for other users' profiles when logged in
                    if (from != ProfilePremiumFragment().javaClass.simpleName) {
                        // A stored id of 2 means no user is logged in, so the button stays hidden.
                        // On the user's own id it is INVISIBLE, which keeps its layout space.
                        if (DataRepository.getInstance().local()
                                .storage().getLong("user_userId", 2) != 2L
                        ) {
                            if (DataRepository.getInstance().local()
                                    .storage().getLong("user_userId", 2).toString() == userId
                            ) {
                                tv_follow.visibility = View.INVISIBLE
                            } else {
                                tv_follow.visibility = View.VISIBLE
                            }
                        }
                    }


                    userName = response.userBioList.name
                    tv_bio_name.text = userName

                    // The button text follows the server's follow state on every page, which can
                    // overwrite a local toggle.
                    if (response.userBioList.isFollowStatus) {
                        tv_follow.text = getString(R.string.unfollow)
                    } else {
                        tv_follow.text = getString(R.string.follow)

                    }


                    if (response.userBioList.imageUrl.isNotEmpty()) {
                        Picasso.get().load(response.userBioList.imageUrl)
                            .placeholder(R.drawable.ic_placeholder_person)
                            .into(imageView6)
                    }


                    // On later pages a count of 0 counts as missing, and the first page's value
                    // stays. For example, page 2 with followersCount 0 leaves followCount as it
                    // was, while a nonzero value replaces any local adjustment.
                    if (firstLoad || response.userBioList.totalVideos != 0)
                        tv_video_counts.text =
                            response.userBioList.totalVideos.toString() + " " + getString(R.string.videos)

                    if (firstLoad || response.userBioList.followersCount != 0) {
                        followCount = response.userBioList.followersCount
                        tv_views_count.text = "Followers :  " + followCount + " "
                    }
                    // Saved before the list is handled, so an empty page with nextPage 0 still
                    // stops further loading.
                    NEXT_PAGE = response.userBioList.nextPage
                    if (response.userBioList.uploadedDataList.isNotEmpty()) {
                        if (firstLoad) {
                            itemAdapter = BioRecyclerAdapter(
                                response.userBioList.uploadedDataList,
                                this,
                                this,
                                this
                            )
                            rv_bio_video.adapter = itemAdapter
                        } else {
                            // Drops the loading footer that onLoadMore added before the new items
                            // are appended.
                            itemAdapter.removeLoading()
                            itemAdapter.addAll(response.userBioList.uploadedDataList)
                        }


                        // Any status other than active forces a logout
                        if (response.userBioList.userStatus != 1) {
                            // This check sits inside the non-empty branch, so it runs only when
                            // the page returned videos. Both OK and cancelling the dialog call
                            // doLogout.
                            val dialog = alert(getString(R.string.ur_account_has_been_blocked), getString(R.string.sorry)) {
                                ctx.setTheme(R.style.AppAlertDialog)

                                positiveButton(getString(R.string.ok)) {
                                    doLogout()
                                }
                                onCancelled {
                                    doLogout()
                                }
                            }.show()

                            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                                it.textColor = -1469174
                            }
                        }


                    } else {
                        // An empty first page shows a message; an empty later page only removes
                        // the loading footer.
                        if (firstLoad) {
                            UIInteraction.showInfo(rv_bio_video, "No video available")
                        } else {
                            itemAdapter.removeLoading()
                        }
                    }

                } else {
                    // For non-SC101 codes the server's message is shown, or a fallback if it is
                    // null.
                    if (response.responseMessage != null) {
                        UIInteraction.showInfo(rv_bio_video, response.responseMessage)
                    } else {
                        UIInteraction.showInfo(rv_bio_video, "No data found")
                    }
                }

            })
        } else {
            UIInteraction.showInfo(rv_bio_video, getString(R.string.no_internet_connection))
        }
    }


    /**
     * Sends the stored user id, the stored device id (0 if none) and deviceType 1. Both outcomes
     * clear local storage and restart at Splash, with CLEAR_TOP and NEW_TASK, before finishing
     * this screen.
     */
    fun doLogout() {
        val map = RequestMap()
        map["userId"] = DataRepository.getInstance().local()
            .storage().getLong("user_userId", 2).toString()
        map["deviceId"] = DataRepository.getInstance().local().storage()
            .getLong("user_device_id", 0L).toString()
        map["deviceType"] = 1.toString()

        viewModel.logOut(map).observe(this, Observer {
            if (it.responseCode == "SC101") {
                DataRepository.getInstance().local().storage().clear()
                val intent = Intent(this@BioActivity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            } else {
                DataRepository.getInstance().local().storage().clear()
                val intent = Intent(this@BioActivity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        })
    }


    /**
     * Called through the Pagination interface. The loading footer is added here, and the next
     * response removes it.
     */
    override fun onLoadMore() {
        if (NEXT_PAGE != 0) {
            itemAdapter.addLoading()
            getMyVideos(NEXT_PAGE, false)
        }
    }

    /**
     * Only items with uploadStatus "Success" react to a tap. Own videos and non-premium videos
     * open the player straight away, and the player launch finishes this screen. Premium videos of
     * other users need a nonzero packageStatus from the latest myvideos response held in
     * viewModel.resMyVideos.
     */
    override fun OnMyVideoItemClicked(uploadedDataList: ContentListMyvideos) {
        if (uploadedDataList.uploadStatus.equals("Success")) {
            if (uploadedDataList.userId != DataRepository.getInstance().local()
                    .storage().getLong("user_userId", 2)
            ) {
                if (uploadedDataList.isPremium == 1) {
                    // Premium videos of other users need an active package
                    if (viewModel.resMyVideos!!.value!!.userBioList.packageStatus != 0) {
                        startActivity<PlayerActivity>(
                            "zalroria.video.info" to Common.putInAppExtra(
                                uploadedDataList
                            ),
                            "INTENT_FROM" to this.javaClass.simpleName
                        )
                        finish()
                    } else if (viewModel.resMyVideos!!.value!!.userBioList.packageStatus == 0) {
                        val dialog = alert(getString(R.string.subscribe_to_premium_membership), getString(R.string.subscribe)) {
                            ctx.setTheme(R.style.AppAlertDialog)

                            positiveButton(getString(R.string.subscribe_now)) {
                                // Request code 1254 is not checked in onActivityResult, so
                                // returning from the subscription screen leaves this screen
                                // unchanged.
                                startActivityForResult<SubscriptionActivity>(1254)
                            }
                            negativeButton(getString(R.string.no_thanks)) {
                            }
                        }.show()

                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                            it.textColor = -1469174
                        }
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.let {
                            it.textColor = -1469174
                        }
                    }
                } else {
                    startActivity<PlayerActivity>(
                        "zalroria.video.info" to Common.putInAppExtra(
                            uploadedDataList
                        ),
                        "INTENT_FROM" to this.javaClass.simpleName
                    )
                    finish()
                }
            } else {
                startActivity<PlayerActivity>(
                    "zalroria.video.info" to Common.putInAppExtra(
                        uploadedDataList
                    ),
                    "INTENT_FROM" to this.javaClass.simpleName
                )
                finish()
            }
        }
    }

    /**
     * The item is passed as JSON under "data" and comes back the same way in onActivityResult.
     */
    override fun onVideoEditClicked(contentListMyvideos: ContentListMyvideos?) {
        val intent = Intent(this, EditVideoActivity::class.java).apply {
            putExtra("data", Gson().toJson(contentListMyvideos))
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_VIDEO)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        // finish() runs first, so the screen closes whatever the superclass returns.
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK, data!! expects the editor to return an intent. An empty "data" string
        // means nothing to apply; otherwise the JSON is decoded and passed to updateEdits.
        if (requestCode == REQUEST_CODE_EDIT_VIDEO && resultCode == Activity.RESULT_OK) {
            val result: String = data!!.getStringExtra("data")
            if (result != "") {
                itemAdapter.updateEdits(Gson().fromJson(result, ContentListMyvideos::class.java))
            }
        }
    }
}
