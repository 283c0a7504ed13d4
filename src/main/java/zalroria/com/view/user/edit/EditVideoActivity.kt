/*
 * Lets the user edit the title, description, privacy and genre of one of their videos, which
 * arrives as JSON in the "data" extra. onCreate decodes the video, updateContent fills the form
 * and wires the genre picker and the update button, and validateAndSave checks the fields, copies
 * them into the view model's shared request and observes the repository result. Only on response
 * code SC101 are the edited values written back into the content object, which is returned as JSON
 * with RESULT_OK before the screen closes. Any other response re-enables the form. The genreId
 * field is state shared by the initial fill, the genre dialog and validation.
 */
package zalroria.com.view.user.edit

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import `in`.galaxyofandroid.spinerdialog.OnSpinerItemClick
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

import zalroria.com.R
import zalroria.com.adapter.upload.AdapterSpinnerPrivacy
import zalroria.com.model.myvideos.ContentListMyvideos
import zalroria.com.model.staticcontents.GenreList
import zalroria.com.model.upload.ModelPrivacySpinnerItem
import zalroria.com.repository.DataRepository
import zalroria.com.utils.Common
import zalroria.com.utils.base.BaseAppCompactActivity
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.views.UIInteraction

class EditVideoActivity : BaseAppCompactActivity() {

    private lateinit var toolbar: ActionBar
    private lateinit var content: ContentListMyvideos
    /**
     * Id of the chosen genre as text. It stays empty until updateContent finds the video's genre
     * in list or the user picks one, and validateAndSave refuses to save while it is empty.
     */
    var genreId:String=""
    /**
     * Genre catalogue read once from local storage when the activity is created. Both the initial
     * lookup and the picker dialog index into it.
     */
    private val list: ArrayList<GenreList> = DataRepository.getInstance().local().getgnere()
    var viewModel = EditVideoActivityViewModel()
    /**
     * Accepts one or more runs of ASCII letters, digits, punctuation and newlines joined by single
     * spaces. For example, "My clip" passes, while "My  clip", " clip" or text with accented
     * letters fails.
     */
    val regexString="^[a-zA-Z0-9_!\"#\$%&\'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~\\n]+( [a-zA-Z0-9_!\"#\$%&\'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~\\n]+)*\$"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_video)
        setupActionBar()

        var data = intent.getStringExtra("data")

        // Only an empty string takes the error path, which shows the toast and finishes the
        // activity.
        if (data != "") {
            content= Gson().fromJson(data, ContentListMyvideos::class.java)
            updateContent(content)
        } else {
            Toast.makeText(this@EditVideoActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            finish()
        }

        //Add View Interactions
        val tvUpdate: TextView = findViewById(R.id.tv_um_update)
        UIInteraction.add(tvUpdate)
        val etTitle: EditText = findViewById(R.id.et_um_title)
        UIInteraction.add(etTitle)
        val etDisc: EditText = findViewById(R.id.et_um_disc)
        UIInteraction.add(etDisc)
        val spinner: Spinner = findViewById(R.id.spinner)
        UIInteraction.add(spinner)
        val tvGenre: TextView = findViewById(R.id.tv_um_genre)
        UIInteraction.add(tvGenre)

        // Let the description field scroll inside the parent until the finger is lifted
        findViewById<EditText>(R.id.et_um_disc).setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Masking keeps only the action code, so the parent regains touch interception when
            // the finger lifts.
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the touch to the EditText itself, so typing and cursor
            // placement still work.
            false
        }
    }

    private fun setupActionBar() {
        // The non-null assertion means the activity theme must supply a support action bar, or
        // this line throws.
        toolbar = this@EditVideoActivity.supportActionBar!!
        toolbar.title = getString(R.string.edit)
        toolbar.setDisplayHomeAsUpEnabled(true)
        toolbar.elevation = 0f
    }

    private fun updateContent(content: ContentListMyvideos) {
        findViewById<EditText>(R.id.et_um_title).setText(content.title)
        findViewById<EditText>(R.id.et_um_disc).setText(content.description)

        /*** privacy Spinner  ***/
        val array: ArrayList<ModelPrivacySpinnerItem> = ArrayList<ModelPrivacySpinnerItem>()
        // Item order matters: position 0 is Private and 1 is Public, matching both the selection
        // below and the privacy value computed on save.
        array.add(ModelPrivacySpinnerItem("Private", R.drawable.ic_lock))
        array.add(ModelPrivacySpinnerItem("Public", R.drawable.ic_public))
        val mConnectionTypeSpinnerAdapter = AdapterSpinnerPrivacy(this@EditVideoActivity, R.layout.item_spinner_privacy, array)
        findViewById<Spinner>(R.id.spinner).adapter = mConnectionTypeSpinnerAdapter
        findViewById<Spinner>(R.id.spinner).background.setColorFilter(ContextCompat.getColor(this@EditVideoActivity, R.color.login_txt_color),
            PorterDuff.Mode.SRC_ATOP)

        // A stored privacy of "1" selects Private; any other value, including null, shows Public.
        if (content.privacy=="1")
            findViewById<Spinner>(R.id.spinner).setSelection(0)
        else
            findViewById<Spinner>(R.id.spinner).setSelection(1)


        // The loop scans the whole list and sets the label and genreId when the video's genre id
        // matches. With no match, genreId stays empty, so validation later asks for a genre.
        for (genre in list) {
            var genreid = genre.genreId
            var documentid = content.genreId
            if (documentid!=null&&genreid == documentid) {
                findViewById<TextView>(R.id.tv_um_genre).text = genre.genre
                genreId=genre.genreId.toString()
            }
        }

        findViewById<TextView>(R.id.tv_um_genre).setOnClickListener {
            searchspinnerForGenre()
        }
        findViewById<RelativeLayout>(R.id.rl_container_update).setOnClickListener {
            validateAndSave(content)
        }

        // Falls back to a fresh View when nothing has focus, so hideKeyboard always gets a view.
        // Focus then moves to the update label instead of a text field.
        Common.hideKeyboard(this@EditVideoActivity,currentFocus?:View(this@EditVideoActivity))
        findViewById<TextView>(R.id.tv_ev_update).requestFocus()
    }

    private fun validateAndSave(content: ContentListMyvideos) {
        // The media id is set on the shared request before validation, so it is already present
        // when a check fails and the user retries.
        viewModel.reqUpdateVideoInfo.mediaId= content.id.toString()

        /*** validate form messages  ***/
        when {
            // Checks run in order and stop at the first failure: empty title, title not matching
            // regexString, empty description, description not matching, then missing genre.
            findViewById<EditText>(R.id.et_um_title).text.toString() == "" -> {
                findViewById<EditText>(R.id.et_um_title).error = "enter title"
                findViewById<EditText>(R.id.et_um_title).requestFocus()
            }
            !findViewById<EditText>(R.id.et_um_title).text.toString().matches(Regex(regexString)) -> {
                findViewById<EditText>(R.id.et_um_title).error =
                    "Only valid alphabets and numbers are allowed"
                findViewById<EditText>(R.id.et_um_title).requestFocus()
            }
            findViewById<EditText>(R.id.et_um_disc).text.toString() == "" -> {
                findViewById<EditText>(R.id.et_um_disc).error = "enter description."
                findViewById<EditText>(R.id.et_um_disc).requestFocus()
            }
             !findViewById<EditText>(R.id.et_um_disc).text.toString().matches(Regex(regexString)) -> {
                findViewById<EditText>(R.id.et_um_disc).error =
                    "Only valid alphabets and numbers are allowed"
                findViewById<EditText>(R.id.et_um_disc).requestFocus()
            }
            genreId=="" -> {
                Toast.makeText(
                    this@EditVideoActivity,
                    "Select genre.",
                    Toast.LENGTH_LONG
                ).show()
                findViewById<TextView>(R.id.tv_um_genre).requestFocus()
            }
            else -> {
                /*** All good proceed to update video information ***/
                UIInteraction.active(false)
                // Form values are copied into the view model's request. UIInteraction was disabled
                // just before, so the views registered in onCreate cannot change during the
                // request.
                viewModel.reqUpdateVideoInfo.title = findViewById<EditText>(R.id.et_um_title).text.toString()
                viewModel.reqUpdateVideoInfo.description =
                    findViewById<EditText>(R.id.et_um_disc).text.toString()
                viewModel.reqUpdateVideoInfo.genre =genreId
                // Spinner position plus one gives the stored privacy code: Private at 0 sends 1,
                // and Public at 1 sends 2.
                viewModel.reqUpdateVideoInfo.privacy= findViewById<Spinner>(R.id.spinner).selectedItemPosition + 1

                    if (NetworkUtils.isInternetAvailable()) {
                        // The progress spinner replaces the update label while the request runs.
                        findViewById<SpinKitView>(R.id.spin_kit_edit).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ev_update).visibility = View.INVISIBLE
                        viewModel.updateVideoInformation()
                            .observe(this@EditVideoActivity, Observer { resUpdateVideoInfo->
                                if(resUpdateVideoInfo.getResponseCode()=="SC101")
                                {
                                    // The sent values are written back into content only on code
                                    // SC101. genreId is non-empty here because validation passed,
                                    // and it was produced from an Int, so parseInt receives a
                                    // number.
                                    content.title= viewModel.reqUpdateVideoInfo.title
                                    content.description= viewModel.reqUpdateVideoInfo.description
                                    content.privacy= viewModel.reqUpdateVideoInfo.privacy.toString()
                                    content.genreId= Integer.parseInt(genreId)

                                    // The updated content is returned as JSON under the same
                                    // "data" key it arrived with.
                                    intent.putExtra("data", Gson().toJson(content))
                                    setResult(Activity.RESULT_OK,intent)
                                    finish()

                                }else
                                {
                                    // On any other response the form is re-enabled and the server
                                    // message is shown. The progress spinner is swapped back for
                                    // the label after 100 ms.
                                    UIInteraction.active(true)
                                    val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                                    Snackbar.make(contentView!!.rootView, resUpdateVideoInfo.getResponseMessage(), Snackbar.LENGTH_LONG).show()
                                    Handler().postDelayed({
                                        findViewById<SpinKitView>(R.id.spin_kit_edit).visibility = View.GONE
                                        findViewById<TextView>(R.id.tv_ev_update).visibility = View.VISIBLE
                                    }, 100)

                                }
                                // This toast runs for every response, success included.
                                Toast.makeText(this@EditVideoActivity, resUpdateVideoInfo.getResponseMessage(), Toast.LENGTH_SHORT).show()
                            })
                    } else {
                        // Without a connection the request is never made, and the form is
                        // re-enabled at once.
                        Snackbar.make(window.decorView.rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show()
                        UIInteraction.active(true)
                    }
            }
        }
    }

    /*** search spinner Video genre ***/
    private fun searchspinnerForGenre() {
        // Names and ids are built as parallel lists, so the position the dialog reports indexes
        // listid to get the picked genre's id.
        var arrayList = ArrayList<String>()
        var listid:ArrayList<Int> =ArrayList()
        for (gList in list) {
            // The non-null assertions mean a null entry or a null genre name throws here.
            var st: String = gList!!.genre!!
            arrayList.add(st)
            listid.add(gList.genreId)
        }
        val spinnerDialog =
            SpinnerDialog(this@EditVideoActivity, arrayList, "Select Genre", "Close")
        spinnerDialog.bindOnSpinerListener(OnSpinerItemClick { item, position ->
            findViewById<TextView>(R.id.tv_um_genre).text = item
            genreId=listid[position].toString()
        })
        spinnerDialog.showSpinerDialog()
    }

    /*** OnSupport NavigateUp ***/
    override fun onSupportNavigateUp(): Boolean {
        // The activity is finished before delegating to the default up handling.
        finish()
        return super.onSupportNavigateUp()
    }
}
