/*
 * Shows one of three info pages, chosen by an integer intent extra. It sets a white toolbar title,
 * adjusts the header image for two of the pages, and requests the page text through
 * AppInfoViewModel using a path string. While loading, an included progress panel is visible.
 * Response code SC101 hides the panel and renders the matching HTML field into a text view. Any
 * other code, or no network, hides only the spinner and shows a message in the panel. The page
 * type is kept in a field because the observer reads it again later.
 */
package zalroria.com.view.info

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.lifecycle.Observer

import com.github.ybq.android.spinkit.SpinKitView

import zalroria.com.R
import zalroria.com.model.app.ResAppInfo
import zalroria.com.utils.base.NetworkUtils

class AppInfo : AppCompatActivity() {

    private lateinit var toolbar: ActionBar
    private val viewModel = AppInfoViewModel()
    /**
     * The page type comes from the intent and is 0 when the extra is missing, which falls to the
     * else branch and loads nothing.
     */
    private var intentType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_info)
        toolbar = supportActionBar!!
        // The up arrow shown here is handled by onSupportNavigateUp, which closes the screen.
        toolbar.setDisplayHomeAsUpEnabled(true)
        intentType = intent.getIntExtra("zalroria.app.info", 0)
        intentReceiveType(intentType)
    }

    private fun intentReceiveType(receivedType: Int) {
        when (receivedType) {
            1001 -> { // About us
                toolbar.setTitle(setToolbarTitle("About us"));

                // Context.getDrawable needs API 21, so on older devices the header keeps the image
                // set in the layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    findViewById<ImageView>(R.id.sticker_bg).setImageDrawable(getDrawable(R.drawable.about_us_bg))
                    // The image's existing layout params are edited in place, in pixels, making it
                    // 500 by 500.
                    findViewById<ImageView>(R.id.sticker_bg).layoutParams.height  = 500
                    findViewById<ImageView>(R.id.sticker_bg).layoutParams.width  = 500
                }

                getAppInfo("api_ml/aboutUs")
            }
            1002 -> { // Terms and Conditions
                toolbar.setTitle(setToolbarTitle("Terms and Conditions"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    findViewById<ImageView>(R.id.sticker_bg).setImageDrawable(getDrawable(R.drawable.terms_bg))
                    // The old params are replaced wholesale: 339 by 292 pixels, centred, with a
                    // 100 pixel bottom margin. These are LinearLayout params, so the gravity and
                    // margin apply inside a LinearLayout parent.
                    val layoutParams = LinearLayout.LayoutParams(339,292)
                    layoutParams.setMargins(0, 0, 0, 100)
                    layoutParams.gravity = Gravity.CENTER
                    findViewById<ImageView>(R.id.sticker_bg).layoutParams = layoutParams
                }

                getAppInfo("api_ml/terms")
            }
            1003 -> { // FAQ
                toolbar.setTitle(setToolbarTitle("FAQ"));
                // The FAQ page leaves the header image as the layout defines it.
                getAppInfo("api_ml/faq")
            }
            else -> println("Invalid App info intent")
        }

    }

    private fun getAppInfo(input: String) {

        // The panel is shown before the network check, so the spinner is visible while waiting and
        // the offline branch has a place for its message.
        findViewById<View>(R.id.included_info).visibility = View.VISIBLE
        if (NetworkUtils.isInternetAvailable()) {

            // Each call observes a new LiveData with this activity as owner, so updates stop once
            // it is destroyed.
            viewModel.appInfo(input).observe(this, Observer<ResAppInfo> { t ->
                if (t == null) {
                    throw NullPointerException()
                } else {
                    // Only code SC101 counts as success; any other code shows the server's
                    // responseMessage instead.
                    if (t.responseCode == "SC101") {
                        findViewById<View>(R.id.included_info).visibility = View.GONE
                        findViewById<WebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT)
                        // This branches on the field rather than an argument to pick the HTML
                        // field: aboutUs for 1001, terms for 1002, and faq for 1003.
                        when (intentType) {
                            1001 -> { // About us
                                findViewById<TextView>(R.id.textView5).text =
                                    HtmlCompat.fromHtml(t.aboutUs, FROM_HTML_MODE_LEGACY)
                            }
                            1002 -> { // Terms and Conditions
                                findViewById<TextView>(R.id.textView5).text =
                                    HtmlCompat.fromHtml(t.terms, FROM_HTML_MODE_LEGACY)
                            }
                            1003 -> { // FAQ
                                findViewById<TextView>(R.id.textView5).text =
                                    HtmlCompat.fromHtml(t.faq, FROM_HTML_MODE_LEGACY)

                            }
                            else -> println("Invalid App info")
                        }
                    } else {
                        // Only the spinner is hidden, so the panel stays visible as a message area
                        // over the content.
                        findViewById<View>(R.id.included_info).findViewById<SpinKitView>(R.id.progressBar).visibility =
                            View.GONE
                        findViewById<View>(R.id.included_info).findViewById<TextView>(R.id.info).text = t.responseMessage
                    }
                }
            })

        } else {
            findViewById<View>(R.id.included_info).findViewById<SpinKitView>(R.id.progressBar).visibility = View.GONE
            findViewById<View>(R.id.included_info).findViewById<TextView>(R.id.info).text =
                getString(R.string.no_internet_connection)
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // The activity is finished before the default up handling runs.
        finish()
        return super.onSupportNavigateUp()
    }

    // Toolbar title rendered in white
    private fun setToolbarTitle(title: String): Spanned {
        // This uses the single-argument Html.fromHtml, unlike the page text, which uses
        // HtmlCompat. For example, the title FAQ becomes a font tag wrapping "FAQ " with a
        // trailing space.
        return Html.fromHtml("<font color='#FFFFFF'>$title </font>")
    }
}
