/*
 * Runs a search screen: typed text fetches keyword suggestions into the field's dropdown, and a
 * chosen suggestion or the keyboard search action fetches paged video results into a RecyclerView.
 * A new search resets pageCount and dataList. Each successful page appends to dataList and
 * advances pageCount. Scrolling to the end requests the next page while nextPage is positive, and
 * the loading flag blocks repeat requests until a success arrives. Tapping a result opens the
 * player or a subscription or register prompt, judged from the premium flag, owner and the last
 * response's packageStatus. onActivityResult feeds payment and favourite changes back into the
 * adapter.
 */
package zalroria.com.view.search

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_search.*
import zalroria.com.R
import zalroria.com.adapter.SearchAdapter
import zalroria.com.listeners.SearchItemClick
import zalroria.com.model.base.RequestMap
import zalroria.com.model.dashboard.home.HomePageList
import zalroria.com.model.search.UploadedDataList
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Common
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.utils.views.ZalroriaLoader
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.player.PlayerActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.textColor

class Search : AppCompatActivity(), SearchItemClick {

    /**
     * apiSearch holds the latest search response, and OnVideoItemClicked and onActivityResult read
     * or write its packageStatus.
     */
    private val viewModel = SearchViewModel()

    lateinit var loader: ZalroriaLoader

    var pastVisiblesItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount = 0
    /**
     * Zero-based page index sent as pageFrom. It returns to 0 for each new search and goes up by
     * one after each successful page.
     */
    var pageCount = 0L
    /**
     * Taken from the last successful response. Scroll paging only fires while it is above 0.
     */
    var nextPage = 0L
    /**
     * Set when a suggestion is picked, so the suggestion response that follows closes the dropdown
     * instead of reopening it.
     */
    var invoked = false
    var dataList = arrayListOf<UploadedDataList>()

    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var adapter: SearchAdapter

    var keyList = arrayListOf<String>()
    lateinit var keyAdapter: ArrayAdapter<String>
    /**
     * True while another page may be requested. It is cleared before a scroll-triggered search and
     * set again only on a successful response.
     */
    private var loading: Boolean = true
    val REQ_PLAYER = 100
    /**
     * Set by the keyboard search action, so the next successful suggestion response is skipped
     * once and leaves the dropdown as it is.
     */
    var invokedFrmSearchBtn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        loader = ZalroriaLoader(this)
        mLayoutManager = LinearLayoutManager(this)
        rv_search.layoutManager = mLayoutManager
        adapter = SearchAdapter(this, R.layout.item_rv_search_videos, dataList, this)
        rv_search.adapter = adapter

        // With a threshold of 1, the dropdown can show from the first typed character.
        searchView.threshold = 1

        rv_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.childCount
                    totalItemCount = mLayoutManager.itemCount
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                    if (loading) {
                        // For example, 10 visible rows with the first at position 40 and 50 items
                        // in total gives 50 >= 50, so the next page loads.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            if (nextPage > 0) {
                                loading = false
                                // The next page uses whatever text is in the field now, while
                                // pageCount keeps its value.
                                search(searchView.text.toString())
                            }
                        }
                    }

                }
            }
        })

        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Each non-empty change asks for suggestions. Emptying the field only clears
                // keyList.
                if (s!!.isNotEmpty()) {
                    searchKey(s.toString())
                } else {
                    keyList.clear()
                }
            }
        })

        // Picking a suggestion also puts its text in the field, which fires onTextChanged. The
        // invoked flag then makes that suggestion response close the dropdown.
        searchView.setOnItemClickListener { _, _, position, _ ->

            val data = keyAdapter.getItem(position)
            invoked = true
            pageCount = 0L
            // The list is cleared here without notifying the adapter. The adapter is refreshed
            // once results arrive.
            dataList.clear()
            search(data!!)
        }

        searchView.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchView.text.toString().isNotEmpty()) {
                    pageCount = 0L
                    dataList.clear()
                    invokedFrmSearchBtn = true
                    search(searchView.text.toString())

                }
                // The action counts as handled even for empty text, so the keyboard's default
                // search handling does not run.
                handled = true
            }
            handled
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Builds the request from the stored user_userId (defaulting to 2), the keyword, pageFrom from
     * pageCount, and deviceType "1".
     */
    private fun search(text: String) {
        val requestMap = RequestMap()
        requestMap["userId"] =
            DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString()
        requestMap["keyWord"] = text
        requestMap["pageFrom"] = pageCount.toString()
        requestMap["deviceType"] = 1.toString()
        // When offline, no request is made and no loader is shown; only a message appears.
        if (NetworkUtils.isInternetAvailable()) {

            loader.show()
            // Each call observes the LiveData that viewModel.search returns for this request.
            viewModel.search(requestMap).observe(this, Observer { searchResult ->

                loader.dismiss()
                searchView.dismissDropDown()
                // Puts the adapter back if the RecyclerView holds another one.
                if (rv_search.adapter != adapter) rv_search.adapter = adapter

                // On success, items are appended. For example, after two successful pages
                // pageCount is 2, so the next request sends pageFrom "2".
                if (searchResult!!.responseCode == "SC101") {
                    loading = true
                    nextPage = searchResult.contentList.nextPage
                    for (item in searchResult.contentList.uploadedDataList) {
                        dataList.add(item)
                    }
                    adapter.notifyDataSetChanged()
                    tv_common_info_card.visibility = View.GONE
                    pageCount++

                } else if (searchResult.responseCode == "FC101" && dataList.isNotEmpty()) {
                    // Results already on screen stay as they are
                } else {
                    // This also covers FC101 on a fresh search, because dataList is empty then.
                    tv_common_info_card.visibility = View.VISIBLE
                    tv_common_info_card.text = searchResult.responseMessage
                }
            })

        } else {
            val message = getString(R.string.no_internet_connection)
            UIInteraction.showInfo(rv_search, message)
        }
    }

    /**
     * Non-premium items, and premium items owned by the stored user, open the player. Otherwise a
     * stored id other than 2 opens the player if packageStatus is not "0" and offers a
     * subscription if it is "0". Any other case shows RegisterWarningDialog.
     */
    override fun OnVideoItemClicked(uploadedDataList: UploadedDataList?) {
        if (uploadedDataList!!.isPremium == 1) {
            if (uploadedDataList.userId == DataRepository.getInstance().local().storage()
                    .getLong("user_userId", 2).toString()
            ) {
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("zalroria.video.info", Common.putInAppExtra(uploadedDataList))
                intent.putExtra("INTENT_FROM", this::class.java.simpleName)
                // REQ_PLAYER routes the player's result to onActivityResult for the favourite
                // update.
                startActivityForResult(intent, REQ_PLAYER)
            } else {
                if (2L != DataRepository.getInstance().local().storage().getLong("user_userId", 2) && viewModel.apiSearch!!.value!!.contentList.packageStatus != "0") {
                    val intent = Intent(this, PlayerActivity::class.java)
                    intent.putExtra("zalroria.video.info", Common.putInAppExtra(uploadedDataList))
                    intent.putExtra("INTENT_FROM", this::class.java.simpleName)
                    startActivityForResult(intent, REQ_PLAYER)
                } else if (2L != DataRepository.getInstance().local().storage().getLong("user_userId", 2) && viewModel.apiSearch!!.value!!.contentList.packageStatus == "0") {
                    val dialog = alert(getString(R.string.subscribe_to_premium_membership), getString(R.string.subscribe)) {
                        ctx.setTheme(R.style.AppAlertDialog)
                        positiveButton(getString(R.string.subscribe_now)) {
                            // Request code 1254 is matched in onActivityResult to read the payment
                            // status.
                            startActivityForResult<SubscriptionActivity>(1254)
                        }
                        negativeButton(getString(R.string.no_thanks)) { }
                    }.show() as AlertDialog

                    // Buttons exist only after show(), so they are recoloured afterwards, and the
                    // null-safe calls skip a missing button.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.textColor = 0xFFE9950A.toInt()
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.textColor = 0xFFE9950A.toInt()

                } else {
                    RegisterWarningDialog(this).show()
                }
            }

        } else {
            val intent = Intent(this, PlayerActivity::class.java)
            intent.putExtra("zalroria.video.info", Common.putInAppExtra(uploadedDataList))
            intent.putExtra("INTENT_FROM", this::class.java.simpleName)
            startActivityForResult(intent, REQ_PLAYER)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any exception in this method, such as a missing extra or an empty apiSearch value, is
        // caught and ignored.
        try {
            super.onActivityResult(requestCode, resultCode, data)

            if (requestCode == 1254 && resultCode == Activity.RESULT_OK) {
                // A missing PAYMENT_STATUS extra reads as 0.
                val paymentStatus = data!!.getIntExtra("PAYMENT_STATUS", 0)
                if (2L != DataRepository.getInstance().local().storage().getLong("user_userId", 2)) {
                    // Writing into the cached response lets later taps see the new status without
                    // another search.
                    viewModel.apiSearch!!.value!!.contentList.packageStatus = paymentStatus.toString()
                    if (paymentStatus == 1) {
                        // Only a status of 1 refreshes the premium labels.
                        adapter.updatePremiumLabel()
                    }
                }
            }
            if (requestCode == REQ_PLAYER && resultCode == Activity.RESULT_OK) {
                // The player returns the item as JSON under arg_data. It is parsed as HomePageList
                // and passed to adapter.updateFav.
                val jsonString = data!!.getStringExtra("arg_data")
                val item = Gson().fromJson(jsonString, HomePageList::class.java)
                adapter.updateFav(item)

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Sends only the keyword. Responses other than SC101 change nothing.
     */
    private fun searchKey(key: String) {
        Log.d("text===", "2")
        val requestMap = RequestMap()
        requestMap["keyWord"] = key
        viewModel.searchKey(requestMap).observe(this, Observer { keyResult ->
            if (keyResult!!.responseCode == "SC101") {
                if (!invokedFrmSearchBtn) {

                    keyList.clear()
                    keyList.addAll(keyResult.title)
                    // A new ArrayAdapter over keyList is attached on every response, and item
                    // clicks read from it.
                    keyAdapter = ArrayAdapter<String>(this, R.layout.dropdown, keyList)
                    searchView.setAdapter(keyAdapter)
                    keyAdapter.notifyDataSetChanged()
                    // After a suggestion has been picked, the refreshed list stays hidden once and
                    // the flag resets.
                    if (invoked) {
                        searchView.dismissDropDown()
                        invoked = false
                    } else {
                        searchView.showDropDown()
                    }
                } else {
                    invokedFrmSearchBtn = false
                }
            }
        })

    }

}
