package zalroria.com.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import zalroria.com.App
import zalroria.com.repository.DataRepository
import zalroria.com.utils.dialogs.RegisterWarningDialog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Helpers shared by the screens. Dates from the server are "yyyy-MM-dd HH:mm:ss".
 */
object Common {

    private const val SERVER_DATE = "yyyy-MM-dd HH:mm:ss"

    /**
     * Any object as JSON, to pass as an extra or store; read back with App.gson.
     */
    fun putInAppExtra(for_extra: Any): String = App.gson.toJson(for_extra)

    val colorStateList: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(AppConstant.COLOR_ACCENT, Color.GRAY)
        )

    private fun parse(date: String): Date? =
        try {
            SimpleDateFormat(SERVER_DATE, Locale.US).parse(date.trim())
        } catch (e: Exception) {
            null
        }

    fun timeToAgo(date: String): String {
        val then = parse(date) ?: return ""
        val seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - then.time).coerceAtLeast(0)
        val (count, unit) = when {
            seconds < 60 -> return "just now"
            seconds < 3600 -> seconds / 60 to "minute"
            seconds < 86400 -> seconds / 3600 to "hour"
            seconds < 86400 * 30 -> seconds / 86400 to "day"
            seconds < 86400 * 365 -> seconds / (86400 * 30) to "month"
            else -> seconds / (86400 * 365) to "year"
        }
        return "$count $unit${if (count == 1L) "" else "s"} ago"
    }

    /**
     * The label of a premium item: playable for this user (playStatus 1) or locked.
     */
    fun setPremiumVideoLabel(playStatus: String): String =
        if (playStatus == AppConstant.PLAY_STATUS_PREMIUM.toString()) "Unlocked" else "Premium"

    /**
     * A duration in milliseconds as m:ss, or h:mm:ss from an hour up.
     */
    fun getVideoDuration(d: String): String {
        val total = (d.trim().toLongOrNull() ?: 0) / 1000
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    fun getSubscriptionEndDate(d: String): String {
        val end = parse(d) ?: return ""
        return "Valid till " + SimpleDateFormat("dd MMM yyyy", Locale.US).format(end)
    }

    fun getPublishedDate(d: String): String {
        val published = parse(d) ?: return ""
        return "Published on " + SimpleDateFormat("dd MMM yyyy", Locale.US).format(published)
    }

    fun isValidEmail(s: CharSequence?): Boolean = !s.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(s).matches()

    fun hideKeyboard(activity: Activity) {
        hideKeyboard(activity, activity.currentFocus ?: View(activity))
    }

    fun hideKeyboard(activity: Activity, view: View) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * True when the field holds text; else it shows the required-field error.
     */
    fun checkEmptyorNot(et: EditText): Boolean {
        if (et.text.toString().trim().isEmpty()) {
            et.error = "Required"
            return false
        }
        return true
    }

    /**
     * A guest (stored user id 2) gets the register prompt and true.
     */
    fun isGuestUser(activity: Activity): Boolean {
        if (DataRepository.getInstance().local().storage()
                .getLong(AppConstant.USER_ID, AppConstant.USER_TYPE_GUEST.toLong()) == AppConstant.USER_TYPE_GUEST.toLong()
        ) {
            RegisterWarningDialog(activity).show()
            return true
        }
        return false
    }
}
