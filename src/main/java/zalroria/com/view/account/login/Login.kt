/*
 * Drives a sign-in screen. A tap on the login container disables the registered controls and
 * checks both fields. Only when there is a connection does it ask LoginViewModel for a sign-in
 * LiveData. The activity observes that result: on the success code it copies the user and device
 * details into local storage and replaces the task with MainActivity. Otherwise it re-enables the
 * controls, shows the server message and restores the login label. The device id saved on success
 * is read back as the request's deviceId on the next attempt.
 */
package zalroria.com.view.account.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_login.*
import zalroria.com.R
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAppCompactActivity
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.views.UIInteraction
import zalroria.com.view.MainActivity
import zalroria.com.view.account.ForgotPassword
import zalroria.com.view.account.register.RegisterSelectionActivity
import org.jetbrains.anko.startActivity

class Login : BaseAppCompactActivity() {
    /**
     * Constructed directly, so its request object and LiveData fields live only as long as this
     * activity instance.
     */
    private val viewModel = LoginViewModel()
    /**
     * One listener shared by the three clickable views, dispatching on the id of the view that was
     * tapped.
     */
    private val onCliCLickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id){
                // Controls are switched off before validation. validate switches them back on when
                // a field is empty or there is no connection, and login does so on a failed
                // response.
                rl_container_login.id->{
                    UIInteraction.active(false)
                    validate()
                }
                // Finishes this screen before opening registration, so going back from there does
                // not land here.
                txt_register.id->{
                    finish()
                    startActivity<RegisterSelectionActivity>()
                }
                tv_forgot_password.id -> {
                    startActivity<ForgotPassword>()
                }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The info string resource holds HTML markup, which is rendered here into styled text.
        tv_info.text = Html.fromHtml(getString(R.string.if_you_are_a_creator_))
        rl_container_login.setOnClickListener(onCliCLickListener)
        tv_forgot_password.setOnClickListener(onCliCLickListener)
        txt_register.setOnClickListener(onCliCLickListener)
        // Registers the inputs and buttons with UIInteraction, the same helper whose active(false)
        // and active(true) calls bracket each attempt.
        UIInteraction.add(et_email)
        UIInteraction.add(et_password)
        UIInteraction.add(tv_forgot_password)
        UIInteraction.add(txt_register)
        UIInteraction.add(rl_container_login)


    }

    private fun login() {
        // Reuses the device id stored by the last successful sign-in; when none is stored, 0 is
        // sent.
        viewModel.reqSignIn.deviceId =
            DataRepository.getInstance().local().storage().getLong("user_device_id", 0L)
        viewModel.reqSignIn.deviceType = "1"
        viewModel.reqSignIn.userName = et_email.text.toString()
        viewModel.reqSignIn.password = et_password.text.toString()

        // Connectivity is checked again here. When it is missing, no request is made and only a
        // snackbar is shown.
        if (NetworkUtils.isInternetAvailable()) {
            viewModel.login().observe(this, Observer { resSignIn ->
                if (resSignIn!!.responseCode == "SC101") {
                    DataRepository.getInstance().local().storage().putInt("user_active_status", resSignIn.user.activeStatus)
                    DataRepository.getInstance().local().storage().putLong("user_userId", resSignIn.user.userId)
                    DataRepository.getInstance().local().storage().putString("user_uuid",resSignIn.deviceDetails.uuId)
                    DataRepository.getInstance().local().storage().putString("user_first_name",resSignIn.user.firstName)
                    DataRepository.getInstance().local().storage().putString("user_name",resSignIn.user.userName)
                    DataRepository.getInstance().local().storage().putString("user_email",resSignIn.user.email)
                    DataRepository.getInstance().local().storage().putString("user_password",resSignIn.user.password)
                    DataRepository.getInstance().local().storage().putString("user_type",resSignIn.user.userType)
                    DataRepository.getInstance().local().storage().putString("user_image",resSignIn.user.userImageUrl)
                    // Overwrites the device id read at the start of login, so the next sign-in
                    // sends the id returned now.
                    DataRepository.getInstance().local().storage().putLong("user_device_id",resSignIn.deviceDetails.deviceId)
                    val intent = Intent(this, MainActivity::class.java)
                    // CLEAR_TOP together with NEW_TASK, followed by finish(), leaves MainActivity
                    // showing without this login screen behind it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()

                } else {
                    UIInteraction.active(true)
                    val statusMsg: String = resSignIn.responseMessage
                    // First child of the activity's content frame
                    val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    val snackBar = Snackbar.make(
                        contentView!!.rootView,
                        statusMsg, Snackbar.LENGTH_LONG
                    )
                    snackBar.show()
                    // After 100 ms the spinner is hidden and the label shown again, undoing the
                    // swap validate made right after calling login.
                    Handler().postDelayed({
                        spin_kit.visibility = View.GONE
                        tv_login.visibility = View.VISIBLE
                    }, 100L)
                }

            })
        }
        else{
            // Anchors the snackbar on the window's decor view rather than on the content child
            // used elsewhere.
            val snackBar = Snackbar.make(
                window.decorView.rootView,
                getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG
            )
            snackBar.show()
        }
    }



    /**
     * Runs on each login tap. When both fields have text and the network is up, it starts login
     * and swaps the label for the spinner. Otherwise it re-enables the controls and marks what is
     * missing.
     */
    private fun validate() {
        // A watcher is attached on each call; it turns the password visibility toggle back on as
        // the text changes, after the empty-password branch below has switched it off.
        et_password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s != "") {
                    tl_password.isPasswordVisibilityToggleEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

        })

        // isNullOrEmpty treats a null or zero-length field as missing, so a field holding only
        // spaces still passes.
        if (!et_email.text.isNullOrEmpty() && !et_password.text.isNullOrEmpty()) {
            if (NetworkUtils.isInternetAvailable()) {
                login()
                // The spinner is shown after login() returns. The response arrives later through
                // the observer, which hides the spinner again on failure.
                spin_kit.visibility = View.VISIBLE
                tv_login.visibility = View.INVISIBLE
            } else {
                val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                val snackBar = Snackbar.make(
                    contentView!!.rootView,
                    getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG
                )
                snackBar.show()
                UIInteraction.active(true)
            }
        } else {
            // The two fields are checked separately, so both errors can show at once.
            UIInteraction.active(true)
            if (et_email.text.isNullOrEmpty()) {
                et_email.error = getString(R.string.login_id_required)
            }
            if (et_password.text.isNullOrEmpty()) {
                et_password.error = getString(R.string.pwd_required)
                tl_password.isPasswordVisibilityToggleEnabled = false
            }
        }
    }

    /**
     * Overrides the base hook: after the base behaviour it shows the same no-connection snackbar
     * used by validate.
     */
    override fun onInternetUnavailable() {
        super.onInternetUnavailable()
        val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        val snackBar = Snackbar.make(
            contentView!!.rootView,
            getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG
        )
        snackBar.show()

    }

}
