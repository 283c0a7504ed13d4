/*
 * Shows a paged list of content items in a RecyclerView, loaded through PremiumViewModel, and
 * routes item taps to the player, a subscription prompt or a registration dialog. When the
 * activity is created it requests the first page; each successful response stores nextPage, and
 * onLoadMore appends a loading row and fetches that page into the same adapter. A response whose
 * userStatus is not 1 raises an alert that logs out, which clears local storage and restarts at
 * Splash. Results from the player and subscription screens update the adapter's favourite state,
 * its premium labels and the cached packageStatus.
 */
package zalroria.com.view.dashboard.premium

import android.app.Activity
import android.content.DialogInterface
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
import org.jetbrains.anko.intentFor

class PremiumFragment: Fragment(), Pagination, VideoItemClick {

    /**
     * Created only when the first page arrives successfully; later pages and activity results work
     * on this same instance.
     */
    private lateinit var itemAdapter: HomeRecyclerAdapter
    private var viewModel: PremiumViewModel =
        PremiumViewModel()
    private var FIRST_PAGE = 0
    /**
     * Holds the page number the server reported as next; 0 means there is nothing more to load,
     * which onLoadMore checks.
     */
    private var NEXT_PAGE = 0

    /**
     * Request code for player launches, matched in onActivityResult to apply the returned
     * favourite state.
     */
    val REQ_PLAYER = 100

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().rv_home.layoutManager = LinearLayoutManager(activity)
        UIInteraction.showLoader(requireView().rv_home)

        getHomeData(FIRST_PAGE, true)
    }


    /**
     * The page offset is written into viewModel.reqHome before premium() is called, so the request
     * carries it. isFirstTime decides whether the result replaces the adapter or is appended to
     * it. Each call registers a new observer bound to the view lifecycle.
     */
    private fun getHomeData(nextPage: Int, isFirstTime: Boolean) {
        viewModel.reqHome.setPageFrom(nextPage)

        if (NetworkUtils.isInternetAvailable()) {
            viewModel.premium().observe(viewLifecycleOwner, Observer { result ->
                if (result.responseCode == "SC101") {

                    // Stored before the list is updated, so the next onLoadMore fetches this page;
                    // a server value of 0 ends paging.
                    NEXT_PAGE = result.contentList.nextPage!!
                    if (isFirstTime) {
                        itemAdapter = HomeRecyclerAdapter(result.contentList.homePageList, this, this)
                        requireView().rv_home.adapter = itemAdapter
                    } else {
                        // Drops the placeholder row that onLoadMore posted before the new items
                        // are appended after it.
                        itemAdapter.removeLoading()
                        itemAdapter.addAll(result.contentList.homePageList)
                    }

                    // Any status other than 1 means the account can no longer be used
                    if (result.contentList.userStatus != 1) {
                        // Both the OK button and cancelling the dialog call doLogout, so the alert
                        // cannot be dismissed without logging out. The button colour is set after
                        // show() because getButton returns a view only once the dialog is showing.
                        requireActivity().alert(
                            getString(R.string.ur_account_has_been_blocked),
                            getString(R.string.sorry)
                        ) {
                            ctx.setTheme(R.style.AppAlertDialog)
                            positiveButton(getString(R.string.ok)) { doLogout() }
                            onCancelled { doLogout() }
                        }.show().getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(0xFFE9950A.toInt())
                    }
                }else {
                    // Any response code other than SC101 shows the server's message instead of
                    // changing the list.
                    UIInteraction.showInfo(requireView().rv_home,result.responseMessage)
                }
            })
        }else{
            UIInteraction.showInfo(requireView().rv_home,getString(R.string.no_internet_connection))
        }
    }

    /**
     * Sends the stored user id (default 2, the same value OnVideoItemClicked compares against) and
     * device id (default 0). Success and failure are handled the same way: storage is cleared and
     * Splash starts with CLEAR_TOP and NEW_TASK, then the host activity finishes.
     */
    fun doLogout() {
        val req: RequestMap = RequestMap()
        req.put("userId",
            DataRepository.instance.local().storage().getLong(
                "user_userId", 2
            ).toString())
        req.put("deviceId",
            DataRepository.instance.local().storage().getLong(
                "user_device_id", 0L
            ).toString())
        req.put("deviceType", 1.toString())

        viewModel.logOut(req).observe(viewLifecycleOwner, Observer {
            if(it.responseCode == "SC101") {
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

    /**
     * Runs only while the server has reported a further page. Example: after a response with
     * nextPage 3, this posts a loading row and requests page 3 with isFirstTime false.
     */
    override fun onLoadMore() {
        if (NEXT_PAGE != 0) {
            // Called from a bind, inside the layout pass: the loading row is added once it is over
            requireView().rv_home.post { itemAdapter.addLoading() }
            getHomeData(NEXT_PAGE, false)
        }
    }

    /**
     * Items with isPremium other than 1 play directly, and premium items whose userId matches the
     * stored user id also play. For any other premium item, the choice depends on the stored id
     * and the packageStatus cached in viewModel.resHome. Example: with stored id 57 and
     * packageStatus 0, the subscription alert appears. With no stored id, the default of 2 leads
     * to RegisterWarningDialog.
     */
    override fun OnVideoItemClicked(homePageList: HomePageList?) {
        if (homePageList!!.isPremium != 1) {
            startActivityForResult(
                Intent(activity, PlayerActivity::class.java)
                    .putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
                    .putExtra("INTENT_FROM", javaClass.simpleName), REQ_PLAYER
            )
        } else {
            if (homePageList.userId == DataRepository.instance.local().storage().getLong("user_userId",
                    2)) {
                startActivityForResult(
                    Intent(activity, PlayerActivity::class.java)
                        .putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
                        .putExtra("INTENT_FROM", javaClass.simpleName), REQ_PLAYER
                )
            }else{
                // Signed-in users with a package may play; without one they are offered a subscription, others must register
                if (2L != DataRepository.instance.local().storage().getLong("user_userId", 2)
                    && viewModel.resHome!!.value!!.contentList.packageStatus != 0) {
                    startActivityForResult(
                        Intent(activity, PlayerActivity::class.java)
                            .putExtra("zalroria.video.info", Common.putInAppExtra(homePageList))
                            .putExtra("INTENT_FROM", javaClass.simpleName), REQ_PLAYER
                    )
                } else if (2L != DataRepository.instance.local().storage().getLong("user_userId", 2)
                    && viewModel.resHome!!.value!!.contentList.packageStatus == 0){
                    requireActivity().alert(
                        getString(R.string.subscribe_to_premium_membership),
                        getString(R.string.subscribe)
                    ) {
                        ctx.setTheme(R.style.AppAlertDialog)
                        positiveButton(getString(R.string.subscribe_now)) {
                            // 1254 is the request code onActivityResult checks to read the payment
                            // outcome.
                            startActivityForResult(requireActivity().intentFor<SubscriptionActivity>(), 1254)
                        }
                        negativeButton(getString(R.string.no_thanks)) {}
                    }.show().apply {
                        getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(0xFFE9950A.toInt())
                        getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(0xFFE9950A.toInt())
                    }
                } else {
                    RegisterWarningDialog(activity).show()
                }
            }
        }
    }

    /**
     * A successful subscription return writes PAYMENT_STATUS (default 0) into the cached
     * packageStatus, so later taps use it without reloading. A status of 1 also refreshes the
     * premium labels. A player return parses arg_data as JSON into a HomePageList for updateFav.
     * Any exception here is caught and ignored, leaving the list as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 1254 && resultCode == Activity.RESULT_OK){
                val pStatus = data!!.getIntExtra("PAYMENT_STATUS", 0)

                if(2L != DataRepository.instance.local().storage().getLong("user_userId", 2)) {
                    viewModel.resHome!!.value!!.contentList.packageStatus = pStatus

                    if (pStatus == 1){
                        itemAdapter.updatePremiumLabel()
                    }
                }
            }
            if (requestCode == REQ_PLAYER && resultCode == Activity.RESULT_OK){
                val fromJson = Gson().fromJson(data!!.getStringExtra("arg_data"), HomePageList::class.java) as HomePageList
                itemAdapter.updateFav(fromJson)
            }
        }catch (ex: Exception){}

    }

    /**
     * Required by VideoItemClick; advertisement taps have no effect on this screen.
     */
    override fun OnAdvItemClicked() {

    }
}
