/*
 * Drives the profile tab and the screens it opens under Robolectric, against the shared backend
 * from AppHost and the app's local storage. Each test starts as a guest with empty storage and an
 * empty request log. signedInProfile seeds the keys a sign-in writes before launching, so the tab
 * shows the premium fragment instead of the guest one. Clicks drive the screens, started intents
 * are read back through AppHost, and results between activities are forwarded by hand with
 * receiveResult. Changes to user 11 on the backend are undone after each test by swapping in the
 * copy taken at construction.
 */
package zalroria.com

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import zalroria.com.repository.DataRepository
import zalroria.com.utils.dialogs.RegisterWarningDialog
import zalroria.com.view.MainActivity
import zalroria.com.view.account.login.Login
import zalroria.com.view.account.register.RegisterSelectionActivity
import zalroria.com.view.dashboard.profile.EditProfileActivity
import zalroria.com.view.dashboard.profile.ProfileGuestFragment
import zalroria.com.view.dashboard.profile.ProfilePremiumFragment
import zalroria.com.view.favorites.FavoritesActivity
import zalroria.com.view.account.subscription.SubscriptionActivity
import zalroria.com.view.info.AppInfo
import zalroria.com.view.splash.Splash
import zalroria.com.view.user.BioActivity

import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val backend = AppHost.backend
    private val app = RuntimeEnvironment.getApplication()
    private val storage = DataRepository.getInstance().local().storage()
    /**
     * JUnit makes a new instance for each test, so this copy is taken fresh before every test and
     * holds user 11 as it was before that test's edits.
     */
    private val tunde = backend.user(11)!!.deepCopy()

    @Before
    fun guest() {
        // Clearing storage drops any stored user id, so the app starts as a guest; clearing the
        // request log lets the checks for an api path see only this test's calls.
        storage.clear()
        backend.requests.clear()
    }

    /** Puts back what the profile jobs change on the seed user. */
    @After
    fun restoreTunde() {
        // Replaces the whole entry whose userId is 11 with the saved copy, so picture, name and
        // mobile changes all revert together.
        backend.users[backend.users.indexOfFirst { it["userId"].asLong == 11L }] = tunde
    }

    @Test
    fun theGuestTabOpensThePagesLoginAndRegisterAndPromptsForTheAccountEntries() {
        AppHost.launch()
        val main = AppHost.next() as MainActivity
        assertTrue(profileTab(main) is ProfileGuestFragment)

        // Each info entry must start AppInfo with its own page code in the zalroria.app.info
        // extra; reading it with default 0 makes a missing extra fail the pair comparison.
        for ((entry, page) in listOf(R.id.tv_profile_about_us to 1001, R.id.tv_profile_terms to 1002, R.id.tv_profile_faq to 1003)) {
            main.findViewById<View>(entry).performClick()
            val started = AppHost.nextStarted()
            assertEquals(AppInfo::class.java.name to page, started.component!!.className to started.getIntExtra("zalroria.app.info", 0))
        }
        main.findViewById<View>(R.id.rl_container_login).performClick()
        assertEquals(Login::class.java.name, AppHost.nextStarted().component!!.className)
        main.findViewById<View>(R.id.rl_container_register).performClick()
        assertEquals(RegisterSelectionActivity::class.java.name, AppHost.nextStarted().component!!.className)

        // For a guest each of these entries shows the register prompt instead of a screen; tapping
        // its text must open Login and close the prompt.
        for (entry in listOf(R.id.view_my_vieos, R.id.view_subscription, R.id.view_favourites)) {
            main.findViewById<View>(entry).performClick()
            val prompt = ShadowDialog.getLatestDialog() as RegisterWarningDialog
            assertTrue(prompt.isShowing)
            prompt.findViewById<View>(R.id.tv_text).performClick()
            assertEquals(Login::class.java.name, AppHost.nextStarted().component!!.className)
            assertFalse(prompt.isShowing)
        }
    }

    @Test
    fun theSignedInTabShowsTheProfileOpensItsEntriesAndClearsHistory() {
        val main = signedInProfile()
        // The phone number is not seeded in storage, so seeing it shows the profile was fetched
        // from the backend, which also wrote the picture address to user_image.
        assertEquals(listOf("tunde@example.com", "8030000002"), listOf(R.id.tv_email, R.id.tv_phone).map { main.findViewById<TextView>(it).text.toString() })
        assertEquals(backend.url("/media/user/11.png"), storage.getString("user_image"))

        // Signed in, entries that prompted a guest now open their screens directly; each click's
        // started intent is checked by class name only.
        for ((entry, screen) in listOf(
            R.id.view_info to EditProfileActivity::class.java, R.id.tv_my_videos to BioActivity::class.java,
            R.id.view_subscription to SubscriptionActivity::class.java, R.id.tv_profile_fav to FavoritesActivity::class.java,
            R.id.tv_profile_about_us to AppInfo::class.java, R.id.tv_profile_terms to AppInfo::class.java, R.id.tv_profile_faq to AppInfo::class.java
        )) {
            main.findViewById<View>(entry).performClick()
            assertEquals(screen.name, AppHost.nextStarted().component!!.className)
        }

        // Clearing asks for confirmation first, and after the positive button the call completes
        // asynchronously, so the test waits for the toast before checking that api_ml/clearHistory
        // was requested.
        main.findViewById<View>(R.id.clear_history).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "History Cleared" }
        assertTrue("api_ml/clearHistory" in backend.requests)
    }

    @Test
    fun logoutWipesTheLocalDataAndRestartsAtSplashAsAGuest() {
        val main = signedInProfile()
        main.findViewById<View>(R.id.view_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(AppHost.next() is Splash)
        assertTrue("api_ml/logoutDevice" in backend.requests)
        // getLong returns the default 2 only when the key is absent or holds 2, so this shows the
        // stored id 11 is gone; the first name likewise reads back empty.
        assertEquals(2L, storage.getLong("user_userId", 2))
        assertEquals("", storage.getString("user_first_name"))
        // Splash then moves on to the main screen, whose profile tab must now be the guest
        // fragment.
        assertTrue(profileTab(AppHost.next() as MainActivity) is ProfileGuestFragment)
    }

    @Test
    fun editProfileUploadsACroppedPictureAndSavesNameAndMobileShownOnReturn() {
        val main = signedInProfile()
        main.findViewById<View>(R.id.view_info).performClick()
        val edit = AppHost.next() as EditProfileActivity

        edit.findViewById<View>(R.id.iv_profile).performClick()
        val crop = AppHost.next() as CropImageActivity
        val picture = File(app.cacheDir, "picked.png").apply { writeBytes(URL(backend.url("/media/user/99.png")).readBytes()) }
        shadowOf(crop).receiveResult(AppHost.nextStarted(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The crop is confirmed by clicking the button whose text is Crop, found by walking every
        // view under the crop screen's window.
        AppHost.views(crop.window.decorView).filterIsInstance<Button>().single { it.text.toString() == "Crop" }.performClick()
        shadowOf(edit).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        AppHost.idleUntil { AppHost.snackbar(edit) == "Profile picture updated" }
        val address = backend.user(11)!!["userImageUrl"].asString
        assertEquals(address, storage.getString("user_image"))
        // The stored address must match the backend's new userImageUrl, and the bytes at that
        // address must equal the file the crop result points to, so the cropped output is what was
        // uploaded.
        assertTrue(URL(address).readBytes().contentEquals(File(CropImage.getActivityResult(shadowOf(crop).resultIntent).uri.path!!).readBytes()))

        edit.findViewById<EditText>(R.id.et_name_profile).setText("Tunde B. Bello")
        edit.findViewById<EditText>(R.id.et_mobile_profile).setText("8039999999")
        edit.findViewById<View>(R.id.btn_update).performClick()
        // Update finishes the edit screen once the backend call returns; its result is then
        // forwarded to main, which must show the new name and phone.
        AppHost.idleUntil { edit.isFinishing }
        shadowOf(main).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)

        assertEquals(listOf("Tunde B. Bello", "8039999999"), listOf(R.id.tv_user_name, R.id.tv_phone).map { main.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("Tunde B. Bello", "8039999999"), listOf("firstName", "mobileNumber").map { backend.user(11)!![it].asString })
        assertEquals("Tunde B. Bello", storage.getString("user_first_name"))
    }

    /** Signed in as tunde, as Login stores it, then the app started and its profile tab loaded. */
    private fun signedInProfile(): MainActivity {
        // The id is stored as a long and the other fields as strings, matching how the app reads
        // them.
        storage.putLong("user_userId", 11)
        listOf("user_first_name" to "Tunde Bello", "user_name" to "tunde", "user_email" to "tunde@example.com", "user_type" to "3").forEach { (key, value) -> storage.putString(key, value) }
        AppHost.launch()
        val main = AppHost.next() as MainActivity
        assertTrue(profileTab(main) is ProfilePremiumFragment)
        // The profile loads asynchronously; the seeded name appearing in tv_user_name shows the
        // tab has bound its data before the caller goes on.
        AppHost.idleUntil { main.findViewById<TextView>(R.id.tv_user_name).text.toString() == "Tunde Bello" }
        return main
    }

    /**
     * Selects the profile item and waits until the container holds one of the two profile
     * fragments, so callers get whichever one the sign-in state chose.
     */
    private fun profileTab(main: MainActivity): Fragment? {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        AppHost.idleUntil { (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container).let { it is ProfileGuestFragment || it is ProfilePremiumFragment } }
        return (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container)
    }
}
