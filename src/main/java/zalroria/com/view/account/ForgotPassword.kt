/*
 * Lets the user request a password reset by email. A click on the submit button checks that the
 * field is not empty, then sends the address through the LoginViewModel's fogotPwd call. While the
 * request runs, a spinner replaces the label and the button is disabled. When the reply arrives,
 * the view is restored and the server's response message is shown in a snackbar.
 */
package zalroria.com.view.account

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_forgot_password.*
import zalroria.com.R
import zalroria.com.model.EmptyData
import zalroria.com.model.base.RequestMap
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.view.account.login.LoginViewModel

class ForgotPassword : AppCompatActivity() {
    /**
     * The view model is built directly, so each activity instance owns its own copy.
     */
    private val viewModel: LoginViewModel = LoginViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        val btnSubmit: RelativeLayout = findViewById(R.id.btnSubmit)
        btnSubmit.setOnClickListener {
            // Whitespace-only input counts as non-empty and is still sent.
            if (et_email.text!!.isNotEmpty()) {
                login(et_email.text.toString())
            } else {
                et_email.error = getString(R.string.field_required)
            }
        }
    }

    private fun login(email: String) {

        val params = RequestMap()
        params["email"] = email
        // Connectivity is checked before any UI change, so an offline tap leaves the button
        // enabled.
        if (NetworkUtils.isInternetAvailable()) {
            spin_kit.visibility=View.VISIBLE
            tv_login.visibility=View.GONE
            // Disabling the button blocks repeat submissions until the observer restores it.
            btnSubmit.isEnabled=false
            // The activity is the lifecycle owner, so callbacks stop after it is destroyed.
            viewModel.fogotPwd(params).observe(
                this, Observer<EmptyData> { dataModel ->
                    if (dataModel!!.responseCode == "SC101") {
                        // Only the SC101 code clears the field; any other code keeps the email for
                        // another try.
                        et_email.setText("")
                        spin_kit.visibility=View.GONE
                        btnSubmit.isEnabled=true
                        tv_login.visibility=View.VISIBLE
                    } else {
                        spin_kit.visibility=View.GONE
                        btnSubmit.isEnabled=true
                        tv_login.visibility=View.VISIBLE
                    }
                    // Anchor the snackbar on the root of the first child of the content frame
                    val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    // Both branches show the response message from the returned data.
                    val snackbar = Snackbar.make(contentView!!.rootView, dataModel.responseMessage, Snackbar.LENGTH_LONG)
                    snackbar.show()
                }
            )
        } else {
            // Offline, no request is made and a fixed message is shown instead.
            val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
            val snackbar = Snackbar.make(contentView!!.rootView, getString(R.string.no_internet_connection_), Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }
}
