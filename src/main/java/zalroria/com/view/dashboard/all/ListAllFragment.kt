/*
 * Fetches a user's videos grouped by genre and shows them in a vertical list, then sends item
 * clicks to the player, a subscription prompt or a register warning. onCreateView wires the
 * RecyclerView and a fresh ListAllViewModel, then calls getAllVideos, which observes the view
 * model's LiveData and refills the shared list in place. If the first genre entry reports a
 * blocked user, a dialog leads into doLogout, which clears local storage and restarts at Splash.
 * Results from the player update favourites through the adapter, and a successful subscription
 * reloads the list.
 */
package zalroria.com.view.dashboard.all

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import zalroria.com.R
import zalroria.com.adapter.all.ListAllHorizontalAdapter
import zalroria.com.adapter.all.ListAllVerticalAdapter
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.base.RequestMap
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.model.listallvideos.ResAllVideos
import zalroria.com.model.listallvideos.UploadedVideos
import zalroria.com.model.listallvideos.VideosBasedOnGenre
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Common
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.player.PlayerActivity
import zalroria.com.view.splash.Splash
import org.jetbrains.anko.alert
import org.jetbrains.anko.textColor

class ListAllFragment : Fragment(), ListAllHorizontalAdapter.VideoItemClick{


    /**
     * Backing list handed to the adapter by reference, so every refresh clears and refills this
     * same instance instead of replacing it.
     */
    var videosBasedOnGenre: MutableList<VideosBasedOnGenre> =ArrayList()

    lateinit var mAdapter: ListAllVerticalAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var viewModel: ListAllViewModel
    lateinit var recyclerView: RecyclerView

    companion object{
        private var REQ_PLAYER = 100
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view=inflater.inflate(R.layout.fragment_listall, container, false)
        recyclerView=view.findViewById(R.id.recycler_view_listall)
        // A new view model is built on every onCreateView, so listAllVideos and listPosition do
        // not outlive the view.
        viewModel= ListAllViewModel()
        loadData()
        return view
    }

    private fun loadData() {
        // The adapter is created empty here but only attached to the RecyclerView once the first
        // successful response arrives.
        mAdapter= ListAllVerticalAdapter(activity,videosBasedOnGenre,this)
        mLayoutManager= LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        getAllVideos()



    }

    private fun getAllVideos() {
        UIInteraction.showLoader(recyclerView)
        val map=RequestMap()
        // userId is read from storage with 2 as the default argument; genreId and pageFrom are
        // both sent as 0.
        map.put("userId",DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString())
        map.put("genreId",0.toString())
        map.put("pageFrom",0.toString())


         // Without a connection no request is made and only the no-internet message is shown.
         if (NetworkUtils.isInternetAvailable()) {
            viewModel.getAllVideoList(map).observe(activity!!,
                Observer<ResAllVideos> { videos ->
                    if(videos!!.responseCode== "SC101"||videos.responseStatus==200){
                        recyclerView.adapter=mAdapter
                        videosBasedOnGenre.clear()
                        videosBasedOnGenre.addAll(videos.response.videosBasedOnGenre)
                        mAdapter.notifyDataSetChanged()


                        if(videos.response.videosBasedOnGenre.size>0){
                            // Account state is taken only from the first genre entry; any
                            // userStatus other than 1 opens the blocked dialog, and both OK and
                            // cancelling it call doLogout.
                            if(videos.response.videosBasedOnGenre[0].userStatus!=1){
                                val alertDialog: AlertDialog = requireActivity().alert(getString(R.string.ur_account_has_been_blocked),getString(R.string.sorry)) {
                                    ctx.setTheme(R.style.AppAlertDialog)
                                    positiveButton(getString(R.string.ok)) {
                                        doLogout()
                                    }
                                    onCancelled {
                                        doLogout()
                                    }

                                }.show() as AlertDialog

                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.textColor = -0x166af6

                            }
                        }


                    }else{
                        // On failure the server's responseMessage is shown and the list keeps its
                        // previous contents.
                        UIInteraction.showInfo(recyclerView,videos.responseMessage)
                    }
                })

        }
        else{
            UIInteraction.showInfo(recyclerView,getString(R.string.no_internet_connection))
        }


    }

    /**
     * Sends userId, deviceId (default argument 0) and deviceType 1 to the logout call; whichever
     * response code comes back, local storage is cleared, Splash is started with CLEAR_TOP and
     * NEW_TASK, and the host activity is finished.
     */
    internal fun doLogout() {
        val map= RequestMap()
        map.put("userId",DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString())
        map.put("deviceId",DataRepository.getInstance().local().storage().getLong("user_device_id", 0).toString())
        map.put("deviceType",1.toString())
        viewModel.logOut(map).observe(activity!!, Observer<ResLogout> { logout ->
            if (logout!!.responseCode== "SC101"){
                DataRepository.getInstance().local().storage().clear()
                val intent = Intent(activity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                activity!!.finish()
            }else{
                DataRepository.getInstance().local().storage().clear()
                val intent = Intent(activity, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                activity!!.finish()
            }
        })
    }

    /**
     * Records the clicked position in the view model, then chooses a target: the uploader's own
     * video always opens the player, a non-premium video opens the player, and a premium video
     * depends on the stored user id and package status checked below.
     */
    override fun OnVideoItemClicked(homePageList: UploadedVideos, pos: Int) {
        viewModel.listPosition = pos

        if(homePageList.userId.toLong() ==DataRepository.getInstance().local().storage().getLong("user_userId", 2)){
            val intent = Intent(activity, PlayerActivity::class.java)
            intent.putExtra("zalroria.video.info", Common.putInAppExtra(for_extra = homePageList))
            intent.putExtra("INTENT_FROM", this@ListAllFragment.javaClass.simpleName)
            startActivityForResult(intent, REQ_PLAYER)
        }
        else {
            if(homePageList.isPremium == 1){
                // Reads the last loaded response, so a premium click relies on getAllVideos having
                // delivered data; packageStatus of the first genre entry applies to every item.
                // Example: stored id 5 with packageStatus 0 gives the subscribe dialog, stored id
                // 2 gives the register warning whatever the status, and stored id 5 with
                // packageStatus 1 falls through to the player.
                if(2L==DataRepository.getInstance().local().storage().getLong("user_userId", 2L)||viewModel.listAllVideos!!.value!!.response!!.videosBasedOnGenre[0].packageStatus==0){
                    if(2L!=DataRepository.getInstance().local().storage().getLong("user_userId", 2L)&&viewModel.listAllVideos!!.value!!.response!!.videosBasedOnGenre[0].packageStatus==0
                    ){
                        val alertDialog: AlertDialog = requireActivity().alert(getString(R.string.subscribe_to_premium_membership),getString(R.string.subscribe)) {
                            ctx.setTheme(R.style.AppAlertDialog)
                            positiveButton(getString(R.string.subscribe_now)) {
                                val intent=Intent(requireActivity(),SubscriptionActivity::class.java)
                                // Request code 1254 is matched in onActivityResult to reload the
                                // list when the subscription screen returns RESULT_OK.
                                startActivityForResult(intent, 1254)

                            }
                            negativeButton(getString(R.string.no_thanks)) {}
                        }.show() as AlertDialog

                        val alertButtonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        if (alertButtonPositive != null) {
                            alertButtonPositive.textColor = -0x166af6

                        }

                        val alertButtonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        if (alertButtonNegative != null) {
                            alertButtonNegative.textColor = -0x166af6

                        }


                    }else{
                        // Reached only when the stored user id equals 2.
                        RegisterWarningDialog(activity).show()
                    }
                }else{
                    val intent = Intent(activity, PlayerActivity::class.java)
                    intent.putExtra("zalroria.video.info", Common.putInAppExtra(for_extra = homePageList))
                    intent.putExtra("INTENT_FROM", this@ListAllFragment.javaClass.simpleName)
                    startActivityForResult(intent, REQ_PLAYER)
                }
            }else{
                val intent = Intent(activity, PlayerActivity::class.java)
                intent.putExtra("zalroria.video.info", Common.putInAppExtra(for_extra = homePageList))
                intent.putExtra("INTENT_FROM", this@ListAllFragment.javaClass.simpleName)
                startActivityForResult(intent, REQ_PLAYER)
            }
        }

    }

    override fun OnAdvItemClicked() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The player returns the video as JSON under "arg_data"; it is parsed as HomePageList and
        // handed to the adapter's updateFav, and any other result code leaves the list untouched.
        if(requestCode==REQ_PLAYER&&resultCode== Activity.RESULT_OK){
            data!!.getStringExtra("arg_data")
            val videoInfoString = Gson().fromJson<HomePageList>(data.getStringExtra("arg_data"), HomePageList::class.java)


            mAdapter.updateFav(videoInfoString)

        }
        // returning from the subscription screen reloads the list
        if(requestCode==1254&&resultCode== Activity.RESULT_OK){
            getAllVideos()
        }
    }

}
