/*
 * Shows a paged list of trending videos and sends taps on them either to the player or to a
 * subscription offer. onActivityCreated shows a loader and asks for page 0. getHomeData builds the
 * adapter from the first page and appends each later page. onLoadMore keeps fetching the stored
 * NEXT_PAGE until a response sets it to 0. The response held in viewModel.resHome supplies
 * packageStatus for premium checks, and results from the subscription and player screens are
 * written back into it and into the adapter.
 */
package zalroria.com.view.dashboard.trending

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_home.view.*
import zalroria.com.R
import zalroria.com.adapter.home.HomeRecyclerAdapter
import zalroria.com.listeners.Pagination
import zalroria.com.listeners.VideoItemClick
import zalroria.com.model.base.RequestMap
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Common
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.player.PlayerActivity
import zalroria.com.view.splash.Splash
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals

class TrendingFragment : Fragment(),
    Pagination,
    VideoItemClick {
    private val FIRST_PAGE = 0
    internal lateinit var itemAdapter: HomeRecyclerAdapter
    /**
     * Next page number, copied from every successful response; 0 means there is nothing more to
     * load, and it is also the value before the first response.
     */
    internal var NEXT_PAGE: Int = 0


    /**
     * Request code for the player; a successful result carries the updated video as JSON under
     * arg_data.
     */
    val REQ_PLAYER = 100

    /**
     * Created along with the fragment; its reqHome request object is reused for every page, so
     * only pageFrom changes between calls.
     */
    private var viewModel = TrendingViewModel()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout manager is set before the adapter exists, so the list can lay out as soon as
        // the first page arrives.
        requireView().rv_home.layoutManager = LinearLayoutManager(activity)
        UIInteraction.showLoader(requireView().rv_home)

        getHomeData(FIRST_PAGE, true)
    }


    /**
     * With firstPage true, the adapter is replaced; otherwise the loading row added by onLoadMore
     * is removed and items are appended. For example, if page 0 returns nextPage 1, the next
     * scroll fetches page 1 with firstPage false.
     */
    private fun getHomeData(page: Int, firstPage: Boolean) {
        viewModel.reqHome.pageFrom = page
        if (NetworkUtils.isInternetAvailable()) {
            viewModel.trending().observe(this, Observer {
                // Only SC101 counts as success; any other code shows the server's responseMessage
                // and leaves the list and NEXT_PAGE as they were.
                if (it.responseCode == "SC101") {
                    NEXT_PAGE = it.contentList!!.nextPage

                    if (firstPage) {
                        // The only assignment of the lateinit itemAdapter; onLoadMore and
                        // onActivityResult depend on a first page having loaded successfully.
                        itemAdapter = HomeRecyclerAdapter(it.contentList!!.homePageList, this@TrendingFragment, this@TrendingFragment)
                        requireView().rv_home.adapter = itemAdapter

                    } else {
                        itemAdapter.removeLoading()
                        itemAdapter.addAll(it.contentList!!.homePageList)

                    }

                    // A userStatus of 1 keeps the session, and any other value blocks the account;
                    // in the dialog, both OK and dismissing call doLogout.
                    if (it.contentList!!.userStatus == 1) {

                    } else {
                        val mDialog = requireActivity().alert(
                            getString(R.string.ur_account_has_been_blocked),
                            getString(R.string.sorry)
                        ) {
                            ctx.setTheme(R.style.AppAlertDialog)
                            positiveButton(getString(R.string.ok)) {
                                doLogout()
                            }
                            onCancelled {
                                doLogout()
                            }
                        }.show()
                        // Buttons are coloured after show(), since AlertDialog creates them only
                        // when shown; the safe call covers a missing button.
                        mDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#E9950A"))
                    }


                } else {
                    UIInteraction.showInfo(requireView().rv_home, it.responseMessage!!)
                }
            })
        } else {
            // No request is made offline, so NEXT_PAGE is unchanged and a later scroll retries the
            // same page.
            UIInteraction.showInfo(requireView().rv_home, getString(R.string.no_internet_connection))


        }
    }

    /**
     * Sends the stored user and device ids, with deviceType 1; a missing userId is sent as 2, the
     * value treated as a guest elsewhere here. Both outcomes clear local storage, restart at
     * Splash in a cleared task and finish this activity.
     */
    internal fun doLogout() {
        var reqMap = RequestMap()
        reqMap.put("userId", DataRepository.instance.local().storage().getLong("user_userId", 2).toString())
        reqMap.put("deviceId", DataRepository.instance.local().storage().getLong("user_device_id", 0).toString())
        reqMap.put("deviceType", 1.toString())
        viewModel.logOut(reqMap).observe(this, Observer {
            if (it.responseCode == "SC101") {
                DataRepository.instance.local().storage().clear()
                val intent = Intent(activity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                requireActivity().finish()

            } else {
                DataRepository.instance.local().storage().clear()
                val intent = Intent(activity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                requireActivity().finish()
            }
        })
    }

    /**
     * When NEXT_PAGE is 0, no loading row is added and no request is made.
     */
    override fun onLoadMore() {
        if (NEXT_PAGE != 0) {
            // onLoadMore is called from a bind, inside the layout pass, where changing adapter
            // items throws, so the loading row is added once the pass is over.
            requireView().rv_home.post { itemAdapter.addLoading() }
            getHomeData(NEXT_PAGE, false)
        }
    }

    /**
     * Premium items lead to one of three paths. A signed-in user (stored userId not 2) whose
     * cached packageStatus is 0 is offered a subscription under request code 1254. Any other
     * signed-in user goes to the player. A guest gets the register warning. Non-premium items
     * always open the player.
     */
    override fun OnVideoItemClicked(homePageList: HomePageList?) {
        if (homePageList!!.isPremium == 1) {
            if (DataRepository.instance.local().storage()
                    .getLong("user_userId", 2) != 2.toLong() && viewModel.resHome!!.value!!.contentList!!.packageStatus == 0
            ) {
                val mDialog = requireActivity().alert(
                    getString(R.string.subscribe_to_premium_membership),
                    getString(R.string.subscribe)
                ) {
                    ctx.setTheme(R.style.AppAlertDialog)
                    positiveButton(getString(R.string.subscribe_now)) {
                        startActivityForResult(
                            AnkoInternals.createIntent(requireActivity(), SubscriptionActivity::class.java, arrayOf<Pair<String, Any?>>()),
                            1254
                        )
                    }
                    negativeButton(getString(R.string.no_thanks)) {

                    }
                }.show()
                mDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#E9950A"))
                mDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#E9950A"))

            } else if (DataRepository.instance.local().storage().getLong("user_userId", 2) != 2.toLong()) {
                //start Player
                val intent = Intent(activity, PlayerActivity::class.java)
                // The player gets the video through Common.putInAppExtra, plus this class's simple
                // name so it knows the caller.
                intent.putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
                intent.putExtra("INTENT_FROM", javaClass.simpleName)
                startActivityForResult(intent, REQ_PLAYER)
            } else {
                // guest users have to register before watching premium content
                RegisterWarningDialog(activity).show()
            }
        } else {
            //start Player
            val intent = Intent(activity, PlayerActivity::class.java)
            intent.putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
            intent.putExtra("INTENT_FROM", javaClass.simpleName)
            startActivityForResult(intent, REQ_PLAYER)
        }
    }

    override fun OnAdvItemClicked() {

    }

    /**
     * Any exception here is caught and ignored, so a missing extra or a null cached response
     * leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 1254 && resultCode == Activity.RESULT_OK) {
                // PAYMENT_STATUS defaults to 0 when absent, which keeps the subscription prompt on
                // the next premium tap.
                val PAYMENT_STATUS = data!!.getIntExtra("PAYMENT_STATUS", 0)
                if (DataRepository.instance.local().storage()
                        .getLong("user_userId", 2) != 2.toLong()
                ) {
                    // Updating the cached response lets the next OnVideoItemClicked check see the
                    // new package status without refetching.
                    viewModel.resHome!!.value!!.contentList!!.packageStatus = PAYMENT_STATUS
                    if (PAYMENT_STATUS == 1) {

                        itemAdapter.updatePremiumLabel()
                    }
                }
            }

            if (requestCode == REQ_PLAYER && resultCode == Activity.RESULT_OK) {

                // The player returns the video as JSON, and Gson rebuilds a HomePageList so the
                // adapter can update that item's favourite state.
                val str = data!!.getStringExtra("arg_data")
                //convert String to object
                var videoItem = Gson().fromJson<HomePageList>(str, HomePageList::class.java)
                itemAdapter.updateFav(videoItem)
            }

        } catch (e: Exception) {
        }
    }

}
