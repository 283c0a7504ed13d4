package zalroria.com

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView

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

import zalroria.com.model.staticcontents.Countries
import zalroria.com.repository.DataRepository
import zalroria.com.repository.local.CountriesTypeToken
import zalroria.com.view.MainActivity
import zalroria.com.view.account.ForgotPassword
import zalroria.com.view.account.login.Login
import zalroria.com.view.account.register.RegisterCreatorActivity
import zalroria.com.view.account.register.RegisterPremiumActivity
import zalroria.com.view.account.register.RegisterSelectionActivity
import zalroria.com.view.dashboard.profile.ProfileGuestFragment
import zalroria.com.view.dashboard.profile.ProfilePremiumFragment

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val backend = AppHost.backend
    private val app = RuntimeEnvironment.getApplication()
    private val storage = DataRepository.getInstance().local().storage()

    @Before
    fun guest() {
        storage.clear()
        backend.requests.clear()
    }

    @Test
    fun signingInWithTheEmailStoresTheUserAndRestartsMainOnTheSignedInProfile() {
        AppHost.launch()
        var main = AppHost.next() as MainActivity
        val device = storage.getLong("user_device_id", 0)
        assertTrue(profileTab(main) is ProfileGuestFragment)
        main.findViewById<View>(R.id.rl_container_login).performClick()
        val login = AppHost.next() as Login

        login.findViewById<EditText>(R.id.et_email).setText("tunde@example.com")
        login.findViewById<EditText>(R.id.et_password).setText("tunde123")
        login.findViewById<View>(R.id.rl_container_login).performClick()
        main = AppHost.next() as MainActivity

        assertTrue(login.isFinishing)
        assertEquals(11L, storage.getLong("user_userId", 2))
        assertEquals(listOf("Tunde Bello", "3", backend.url("/media/user/11.png")), listOf("user_first_name", "user_type", "user_image").map { storage.getString(it) })
        assertEquals(device, storage.getLong("user_device_id", 0))
        assertTrue(backend.user(11)!!.getAsJsonArray("devices").any { it.asLong == device })
        assertTrue(profileTab(main) is ProfilePremiumFragment)
        AppHost.idleUntil { main.findViewById<TextView>(R.id.tv_user_name).text.toString() == "Tunde Bello" }
    }

    @Test
    fun loginRefusesEmptyFieldsAndAWrongPasswordAndLinksToForgotPasswordAndRegister() {
        val login = AppHost.start(Intent(app, Login::class.java))
        val email = login.findViewById<EditText>(R.id.et_email)
        val password = login.findViewById<EditText>(R.id.et_password)
        val submit = login.findViewById<View>(R.id.rl_container_login)

        submit.performClick()
        assertEquals(login.getString(R.string.login_id_required), email.error.toString())
        assertEquals(login.getString(R.string.pwd_required), password.error.toString())

        email.setText("tunde")
        password.setText("tunde321")
        submit.performClick()
        assertEquals("Invalid login id or password", AppHost.snackbar(login))
        assertEquals(2L, storage.getLong("user_userId", 2))

        login.findViewById<View>(R.id.tv_forgot_password).performClick()
        assertEquals(ForgotPassword::class.java.name, AppHost.nextStarted().component!!.className)
        login.findViewById<View>(R.id.txt_register).performClick()
        assertEquals(RegisterSelectionActivity::class.java.name, AppHost.nextStarted().component!!.className)
    }

    @Test
    fun forgotPasswordNeedsAnEmailAndClearsAKnownOneWithTheServersMessage() {
        val screen = AppHost.start(Intent(app, ForgotPassword::class.java))
        val email = screen.findViewById<EditText>(R.id.et_email)
        val submit = screen.findViewById<View>(R.id.btnSubmit)

        submit.performClick()
        assertEquals(screen.getString(R.string.field_required), email.error.toString())
        assertFalse("api_ml/forgotPassword" in backend.requests)

        email.setText("nobody@example.com")
        submit.performClick()
        assertEquals("No account uses nobody@example.com", AppHost.snackbar(screen))
        assertEquals("nobody@example.com", email.text.toString())

        email.setText("tunde@example.com")
        submit.performClick()
        AppHost.idleUntil { email.text.isEmpty() }
        assertEquals("We have sent the instructions to reset your password to tunde@example.com", AppHost.snackbar(screen))
    }

    @Test
    fun eachRegisterChoiceOpensTheFormItIsLabelledWith() {
        for ((tile, label, form) in listOf(
            Triple(R.id.view_creator, R.string.account_register_creator, RegisterCreatorActivity::class.java),
            Triple(R.id.view_premium, R.string.account_register_viewer, RegisterPremiumActivity::class.java)
        )) {
            val selection = AppHost.start(Intent(app, RegisterSelectionActivity::class.java))
            val view = selection.findViewById<TextView>(tile)
            assertEquals(selection.getString(label), view.text.toString())
            view.performClick()
            assertEquals(form.name, AppHost.nextStarted().component!!.className)
        }
    }

    @Test
    fun aCreatorChecksTheIdSignsUpWithTypeFourAndCanSignIn() {
        cacheCountries()
        val form = AppHost.start(Intent(app, RegisterCreatorActivity::class.java))
        val id = form.findViewById<EditText>(R.id.tv_cearor_id)
        id.setText("amaka")
        form.findViewById<View>(R.id.btn_check_availability).performClick()
        assertEquals("amaka is already taken", AppHost.snackbar(form))
        id.setText("ada_films")
        form.findViewById<View>(R.id.btn_check_availability).performClick()
        AppHost.idleUntil { AppHost.snackbar(form) == "ada_films is available" }
        form.findViewById<View>(R.id.tv_privacy).performClick()
        assertEquals(1002, AppHost.nextStarted().getIntExtra("zalroria.app.info", 0))

        fill(form, "Ada Eze", "ada@example.com", "ghana", "240000099", "ada12345")
        form.findViewById<View>(R.id.rl_container_register).performClick()
        val login = AppHost.next() as Login

        val ada = backend.users.single { it["email"].asString == "ada@example.com" }
        assertEquals(listOf("ada_films", "4", "233", "240000099"), listOf("userName", "userType", "countryCode", "mobileNumber").map { ada[it].asString })
        login.findViewById<EditText>(R.id.et_email).setText("ada_films")
        login.findViewById<EditText>(R.id.et_password).setText("ada12345")
        login.findViewById<View>(R.id.rl_container_login).performClick()
        assertTrue(AppHost.next() is MainActivity)
        assertEquals(ada["userId"].asLong, storage.getLong("user_userId", 2))
    }

    @Test
    fun aViewerSignsUpWithTypeThreeAndGoesToLogin() {
        cacheCountries()
        val form = AppHost.start(Intent(app, RegisterPremiumActivity::class.java))
        fill(form, "Bola Ade", "bola@example.com", "nigeria", "8031234567", "bola12345")
        form.findViewById<View>(R.id.rl_container_register).performClick()

        assertTrue(AppHost.next() is Login)
        val bola = backend.users.single { it["email"].asString == "bola@example.com" }
        assertEquals(listOf("3", "234", "Bola Ade"), listOf("userType", "countryCode", "firstName").map { bola[it].asString })
    }

    @Test
    fun theCreatorFormRefusesEachBadField() {
        cacheCountries()
        val form = AppHost.start(Intent(app, RegisterCreatorActivity::class.java))
        fill(form, "Ada Eze", "ada2@example.com", "kenya", "700000099", "ada12345")
        form.findViewById<EditText>(R.id.tv_cearor_id).setText("ada")
        form.findViewById<View>(R.id.btn_check_availability).performClick()
        assertEquals(form.getString(R.string.too_short), form.findViewById<EditText>(R.id.tv_cearor_id).error.toString())
        form.findViewById<EditText>(R.id.tv_cearor_id).setText("ada_two")
        form.findViewById<View>(R.id.btn_check_availability).performClick()
        AppHost.idleUntil { AppHost.snackbar(form) == "ada_two is available" }

        refusesEachBadField(form, R.id.tv_cearor_id to listOf("" to R.string.creator_id_required, "ada" to R.string.too_short))
        assertFalse("api_ml/signup" in backend.requests)
    }

    @Test
    fun theViewerFormRefusesEachBadFieldAndATakenEmail() {
        cacheCountries()
        val form = AppHost.start(Intent(app, RegisterPremiumActivity::class.java))
        fill(form, "Bola Ade", "tunde@example.com", "nigeria", "8031234567", "bola12345")

        refusesEachBadField(form)
        assertFalse("api_ml/signup" in backend.requests)
        form.findViewById<View>(R.id.rl_container_register).performClick()
        assertEquals("tunde@example.com is already registered", AppHost.snackbar(form))
        assertTrue(form.findViewById<View>(R.id.rl_container_register).isEnabled)
    }

    private fun profileTab(main: MainActivity): Fragment? {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        AppHost.idleUntil { (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container).let { it is ProfileGuestFragment || it is ProfilePremiumFragment } }
        return (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container)
    }

    /** The countries as Splash caches them. */
    private fun cacheCountries() {
        val countries = App.gson.fromJson<ArrayList<Countries>>(backend.data["countries"], CountriesTypeToken().type)
        DataRepository.getInstance().local().putCountry(countries)
    }

    /** Fills a sign-up form; the country code is searched for and picked in the country dialog. */
    private fun fill(form: Activity, name: String, email: String, country: String, mobile: String, password: String) {
        form.findViewById<EditText>(R.id.et_name).setText(name)
        form.findViewById<EditText>(R.id.et_email).setText(email)
        form.findViewById<View>(R.id.tv_spinner).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        AppHost.views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(country)
        val list = AppHost.views(dialog.window!!.decorView).filterIsInstance<ListView>().single()
        shadowOf(list).performItemClick(0)
        assertEquals("+" + backend.data.getAsJsonArray("countries").map { it.asJsonObject }.single { it["countryName"].asString.equals(country, true) }["countryCode"].asString,
            form.findViewById<TextView>(R.id.tv_spinner).text.toString())
        form.findViewById<EditText>(R.id.et_mobile).setText(mobile)
        form.findViewById<EditText>(R.id.et_psswrd).setText(password)
        form.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
    }

    /** Each field of a filled form, made bad in turn, is refused with its error; the terms box with its toast. */
    private fun refusesEachBadField(form: Activity, vararg more: Pair<Int, List<Pair<String, Int>>>) {
        val cases = listOf(
            R.id.et_name to listOf("" to R.string.name_required, "Al" to R.string.too_short),
            R.id.et_email to listOf("" to R.string.email_required, "ada@" to R.string.invalid_email),
            R.id.et_mobile to listOf("" to R.string.phone_required, "803123" to R.string.too_short),
            R.id.et_psswrd to listOf("" to R.string.pwd_required, "ada1" to R.string.too_short)
        ) + more
        for ((id, values) in cases) for ((bad, error) in values) {
            val field = form.findViewById<EditText>(id)
            val good = field.text.toString()
            field.setText(bad)
            form.findViewById<View>(R.id.rl_container_register).performClick()
            assertEquals("$bad in ${form.resources.getResourceEntryName(id)}", form.getString(error), field.error?.toString())
            field.setText(good)
            field.error = null
        }
        form.findViewById<CheckBox>(R.id.cb_privacy).isChecked = false
        form.findViewById<View>(R.id.rl_container_register).performClick()
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast())
        form.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
    }
}
