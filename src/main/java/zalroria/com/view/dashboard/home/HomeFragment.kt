/*
 * Shows a paged home feed in a RecyclerView and opens PlayerActivity for videos the current user
 * may watch. Data is fetched through HomeFragmentViewModel. The first response builds a
 * HomeRecyclerAdapter. Each later page, requested by the Pagination callback onLoadMore, removes
 * the loading row and appends its items, with NEXT_PAGE carrying the server's next page number
 * between calls. Whether a video plays depends on the item's premium flag and owner, the stored
 * user id, and the packageStatus of the latest home response kept in the view model. Results from
 * PlayerActivity and SubscriptionActivity return through onActivityResult to refresh favourites or
 * premium labels.
 */
package zalroria.com.view.dashboard.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_home.*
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
import org.jetbrains.anko.textColor

class HomeFragment : Fragment(), Pagination, VideoItemClick {
    private var viewModel = HomeFragmentViewModel()
    private lateinit var itemAdapter: HomeRecyclerAdapter
    private var FIRST_PAGE = 0
    /**
     * Holds the nextPage of the last successful response, and 0 stops onLoadMore from requesting
     * more. For example, if the first response gives nextPage 2, page 2 is fetched on scroll, and
     * if that reply's nextPage is 0, further scrolling fetches nothing.
     */
    private var NEXT_PAGE = 0
    /**
     * Request code for PlayerActivity, matched in onActivityResult to apply favourite changes.
     */
    val REQ_PLAYER = 100

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override
    fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //set layout manager
        rv_home.layoutManager = LinearLayoutManager(activity)
        //show loader
        UIInteraction.showLoader(rv_home)
        //get data
        getHomeData(FIRST_PAGE, true)
    }

    /**
     * The page is written into the view model's shared reqHome before home() reads it, so the
     * request carries this page. With firstPage false, itemAdapter must already exist and hold the
     * loading row that onLoadMore added.
     */
    private fun getHomeData(page: Int, firstPage: Boolean) {
        viewModel.reqHome.pageFrom = page
        if (NetworkUtils.isInternetAvailable()) {
            viewModel.home().observe(this, Observer {
                // Only the response code SC101 is treated as data; any other code shows the
                // server's responseMessage instead.
                if (it!!.responseCode == "SC101") {
                    NEXT_PAGE = it.contentList.nextPage
                    if (firstPage) {
                        itemAdapter = HomeRecyclerAdapter(it.contentList.homePageList, this, this)
                        rv_home.adapter = itemAdapter
                    } else {
                        itemAdapter.removeLoading()
                        itemAdapter.addAll(it.contentList.homePageList)
                    }
                } else {
                    UIInteraction.showInfo(rv_home, it.responseMessage)
                }
            })

        } else {
            UIInteraction.showInfo(rv_home, getString(R.string.no_internet_connection))
        }
    }


    private fun doLogout() {
        val reqLogout = RequestMap()
        // A missing user id falls back to 2 and a missing device id to 0, and deviceType 1 matches
        // the value sent with home requests.
        reqLogout["userId"] = DataRepository.instance.local().storage().getLong("user_userId", 2).toString()
        reqLogout["deviceId"] = DataRepository.instance.local().storage().getLong("user_device_id", 0).toString()
        reqLogout["deviceType"] = 1.toString()

        viewModel.logOut(reqLogout).observe(this, Observer {
            if (it!!.responseCode == "SC101") {
                // Storage is cleared and Splash started in both branches, so local logout happens
                // whatever the server answers.
                DataRepository.instance.local().storage().clear()
                val intent = Intent(activity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                activity!!.finish()
            } else {
                DataRepository.instance.local().storage().clear()
                val intent = Intent(activity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                activity!!.finish()
            }
        })

    }

    override
    fun onLoadMore() {
        // NEXT_PAGE of 0 means the last response reported no further page.
        if (NEXT_PAGE != 0) {
            // onLoadMore is called from a bind, inside the layout pass, where RecyclerView rejects
            // adapter changes, so the loading row is added once the pass is over.
            rv_home.post { itemAdapter.addLoading() }
            getHomeData(NEXT_PAGE, false)
        }
    }

    override
    fun OnVideoItemClicked(homePageList: HomePageList?) {
        // Decides playback. A non-premium item always plays, and a premium item plays if the
        // stored user owns it. Otherwise a registered user plays it when packageStatus is
        // non-zero, gets a subscribe prompt when it is 0, and a guest gets the register warning.
        // Example: stored user 57, premium item of user 12, packageStatus 0, so the subscribe
        // dialog appears.
        if (homePageList!!.isPremium != 1) {
            val intent = Intent(activity, PlayerActivity::class.java)
            intent.putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
            intent.putExtra("INTENT_FROM", this::class.java.simpleName)
            startActivityForResult(intent,REQ_PLAYER)
        } else {
            if (homePageList.userId == DataRepository.instance.local().storage().getLong("user_userId", 2)) {
                val intent = Intent(activity, PlayerActivity::class.java)
                intent.putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
                intent.putExtra("INTENT_FROM", this::class.java.simpleName)
                startActivityForResult(intent,REQ_PLAYER)
            } else {
                // user id 2 stands for a guest who has not registered
                if(2L != DataRepository.instance.local().storage().getLong("user_userId", 2) && viewModel.resHome!!.value!!.contentList.packageStatus != 0){
                    val intent = Intent(activity, PlayerActivity::class.java)
                    intent.putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
                    intent.putExtra("INTENT_FROM", this::class.java.simpleName)
                    startActivityForResult(intent,REQ_PLAYER)
                }else if(2L != DataRepository.instance.local().storage().getLong("user_userId", 2) && viewModel.resHome!!.value!!.contentList.packageStatus == 0){
                    val dialog = requireActivity().alert(getString(R.string.subscribe_to_premium_membership), getString(R.string.subscribe)) {
                        ctx.setTheme(R.style.AppAlertDialog)
                        positiveButton(getString(R.string.subscribe_now)) {
                            // Request code 1254 is matched in onActivityResult to read the payment
                            // outcome.
                            startActivityForResult(AnkoInternals.createIntent(requireActivity(), SubscriptionActivity::class.java, arrayOf<Pair<String, Any?>>()), 1254)
                        }
                        negativeButton(getString(R.string.no_thanks)) {
                        }
                    }.show() as AlertDialog

                    // Button colours are set after show(), because AlertDialog only returns its
                    // buttons once the dialog has been created.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.textColor = 0xFFE9950A.toInt()
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.textColor = 0xFFE9950A.toInt()
                }else{
                    RegisterWarningDialog(activity).show()
                }

            }
        }
    }

    override
    fun OnAdvItemClicked() {
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try{
            super.onActivityResult(requestCode, resultCode, data)
            // PAYMENT_STATUS is written into the cached packageStatus, so the next premium click
            // uses it without refetching. Labels are refreshed only when the status is 1, and
            // guests are skipped.
            if(requestCode==1254 && resultCode== Activity.RESULT_OK){
                val paymentStatus=data!!.getIntExtra("PAYMENT_STATUS",0)
                if(2L!=DataRepository.instance.local().storage().getLong("user_userId", 2)){
                    viewModel.resHome!!.value!!.contentList.packageStatus=paymentStatus
                    if(paymentStatus==1){
                        itemAdapter.updatePremiumLabel()
                    }
                }
            }
            if(requestCode==REQ_PLAYER && resultCode==Activity.RESULT_OK){
                // PlayerActivity returns the item as JSON under arg_data. It is parsed back with
                // Gson and passed to the adapter to update its favourite state.
                val data=data!!.getStringExtra("arg_data")
                val item=Gson().fromJson<HomePageList>(data,HomePageList::class.java)
                itemAdapter.updateFav(item)
            }
        }catch (e:Exception){}
    }

}
