/*
 * Covers the subscription screen reached from the profile tab, with the backend's users as the
 * source of each user's package and payments. A test signs a user in by writing the keys the app
 * reads from local storage, opens the package list, taps Subscribe, confirms the dialog and fills
 * CardEditActivity, whose result is handed back to the package screen by hand. Without a shadow
 * the Paystack charge fails; with PaidBilling it succeeds, records the Charge and returns a
 * reference, and checkout follows. Storage, request log and charge list start empty in each test,
 * and the users are put back afterwards.
 */
package zalroria.com

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import co.paystack.android.Paystack
import co.paystack.android.PaystackSdk
import co.paystack.android.Transaction
import co.paystack.android.model.Charge

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talnera.cards.CardEditActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

import zalroria.com.repository.DataRepository
import zalroria.com.view.MainActivity
import zalroria.com.view.account.payment.PaymentPayStack
import zalroria.com.view.account.subscription.SubscriptionActivity

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    private val backend = AppHost.backend
    private val app = RuntimeEnvironment.getApplication()
    private val storage = DataRepository.getInstance().local().storage()
    /**
     * Deep copies taken when the test instance is built, so restoreUsers can undo the package and
     * payment changes a purchase makes.
     */
    private val seed = backend.users.map { it.deepCopy() }

    @Before
    fun guest() {
        storage.clear()
        backend.requests.clear()
        PaidBilling.charges.clear()
    }

    /** Puts back the packages bought. */
    @After
    fun restoreUsers() {
        // Matching by userId rather than by position puts each copy back in its own slot.
        seed.forEach { user -> backend.users[backend.users.indexOfFirst { it["userId"] == user["userId"] }] = user }
    }

    @Test
    fun theProfileOpensThePackagesWithTheActiveOneSubscribedAndNotForSaleAgain() {
        val packages = openFromProfile(13)

        // User 13's monthly package is active, so its row shows a validity date and Subscribed
        // while the yearly row offers Subscribe; tapping the active row only toasts and opens no
        // confirm dialog.
        assertEquals(listOf("Monthly", "Price: 5", "Valid till 31 Dec 2027", "Subscribed"), AppHost.texts(row(packages, 0)))
        assertEquals(listOf("Yearly", "Price: 50", "Subscribe"), AppHost.texts(row(packages, 1)))
        row(packages, 0).findViewById<Button>(R.id.subscribe_now).performClick()
        assertEquals("Already subscribed", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun creatorsDoNotSeeTheSubscriptionEntry() {
        val main = signedIn(10)
        assertEquals(View.GONE, main.findViewById<View>(R.id.view_subscription).visibility)
    }

    @Test
    fun aChargeThatCannotReachPaystackFailsAndActivatesNothing() {
        val packages = openFromProfile(11)
        val card = buy(packages, 1)
        // The confirm button's label carries the yearly price, 50, as a dollar amount.
        assertEquals("Pay \$50", card.second)
        // Without PaidBilling the charge goes through the Paystack SDK, which fails here, and the
        // app toasts a message starting with Error.
        pay(packages, card.first, "4084 0840 8408 4081", "12/30", "408")

        AppHost.idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Error ") == true }
        // A failed charge must not reach checkout, must leave user 11's package status at 0 and
        // must leave the package screen's result cancelled.
        assertFalse("api_ml/checkout" in backend.requests)
        assertEquals(0, backend.packageStatus(11))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(packages).resultCode)
    }

    @Test
    @Config(shadows = [PaidBilling::class])
    fun aCancelledCardScreenChargesNothingAndABadCardIsRefused() {
        val packages = openFromProfile(11)
        val cancelled = buy(packages, 1).first
        // Backing out of the card screen gives RESULT_CANCELED, which is then delivered to the
        // package screen as the system would.
        cancelled.onBackPressed()
        shadowOf(packages).receiveResult(cancelled.intent, shadowOf(cancelled).resultCode, shadowOf(cancelled).resultIntent)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)

        // This number is refused by the app's card check before any charge, so PaidBilling records
        // nothing and checkout is not called.
        pay(packages, buy(packages, 1).first, "4084084084084082", "12/30", "408")
        assertEquals("Invalid card details... Retry again", ShadowToast.getTextOfLatestToast())
        assertTrue(PaidBilling.charges.isEmpty())
        assertFalse("api_ml/checkout" in backend.requests)
    }

    @Test
    @Config(shadows = [PaidBilling::class])
    fun aPaidChargeChecksOutTheChosenPackageWithItsReference() {
        val packages = openFromProfile(11)
        pay(packages, buy(packages, 1).first, "4084084084084081", "12/30", "408")

        // Waiting for RESULT_OK lets the charge callback and the checkout request finish before
        // the assertions run.
        AppHost.idleUntil { shadowOf(packages).resultCode == Activity.RESULT_OK }
        val charge = PaidBilling.charges.single()
        // The charge amount is the price times 100: the yearly price 50 becomes 5000, and the
        // email is the signed-in user's.
        assertEquals(5000 to "tunde@example.com", charge.amount to charge.email)
        val tunde = backend.user(11)!!
        // Checkout gives the user the yearly package id 2 and stores the reference PaidBilling
        // made as the only payment; PAYMENT_STATUS 1 and the row's Subscribed label show the
        // screen took the result.
        assertEquals(2, tunde["packageId"].asInt)
        assertEquals(PaidBilling.reference, tunde.getAsJsonArray("payments").single().asString)
        assertEquals(1, shadowOf(packages).resultIntent.getIntExtra("PAYMENT_STATUS", 0))
        assertEquals("Subscribed", row(packages, 1).findViewById<Button>(R.id.subscribe_now).text.toString())
    }

    @Test
    fun paymentPayStackChargesTheEnteredCardAndShowsTheFailure() {
        // PaymentPayStack started on its own: its add card button opens the card screen, and with
        // no billing shadow the charge ends in an Error toast.
        val screen = AppHost.start(Intent(app, PaymentPayStack::class.java))
        screen.findViewById<View>(R.id.add_new_card).performClick()
        pay(screen, AppHost.next(), "4084084084084081", "12/30", "408")

        AppHost.idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Error ") == true }
    }

    /** Signed in as Login stores it, the app started, and its profile tab loaded. */
    private fun signedIn(id: Long): MainActivity {
        // The user's fields are copied from the backend under the storage keys the app reads for a
        // signed-in user, before launch, so the app starts signed in.
        val user = backend.user(id)!!
        storage.putLong("user_userId", id)
        listOf("user_first_name" to "firstName", "user_name" to "userName", "user_email" to "email", "user_type" to "userType")
            .forEach { (key, field) -> storage.putString(key, user[field].asString) }
        AppHost.launch()
        val main = AppHost.next() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        // The profile tab loads asynchronously; view_info becoming visible marks the user details
        // as shown.
        AppHost.idleUntil { main.findViewById<View>(R.id.view_info)?.visibility == View.VISIBLE }
        return main
    }

    private fun openFromProfile(id: Long): SubscriptionActivity {
        signedIn(id).findViewById<View>(R.id.view_subscription).performClick()
        val packages = AppHost.next() as SubscriptionActivity
        // Both package rows must be laid out before row() can find their view holders.
        AppHost.idleUntil { packages.findViewById<RecyclerView>(R.id.rv_package).childCount == 2 }
        return packages
    }

    private fun row(packages: Activity, position: Int): View =
        packages.findViewById<RecyclerView>(R.id.rv_package).findViewHolderForAdapterPosition(position)!!.itemView

    /** Subscribe on a row and confirm: the card screen it opens, and the confirming button's label. */
    private fun buy(packages: SubscriptionActivity, position: Int): Pair<Activity, String> {
        row(packages, position).findViewById<Button>(R.id.subscribe_now).performClick()
        // Subscribe opens an AlertDialog whose positive button starts CardEditActivity; the
        // button's label is returned alongside that screen.
        val pay = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
        pay.performClick()
        return AppHost.next() as CardEditActivity to pay.text.toString()
    }

    /** Enters a card on the card screen and hands its result to [payer]. */
    private fun pay(payer: Activity, card: Activity, number: String, expiry: String, cvv: String) {
        listOf(R.id.et_card_holder_name to "Tunde Bello", R.id.et_card_number to number, R.id.et_card_expiry to expiry, R.id.et_card_cvv to cvv)
            .forEach { (id, text) -> card.findViewById<EditText>(id).setText(text) }
        card.findViewById<View>(R.id.btn_card_done).performClick()
        // The card screen must accept the entry; its result then goes to the payer as the system
        // would, and the looper is drained so the payer's handling, including any charge callback,
        // runs.
        assertEquals(Activity.RESULT_OK, shadowOf(card).resultCode)
        shadowOf(payer).receiveResult(card.intent, Activity.RESULT_OK, shadowOf(card).resultIntent)
        AppHost.idleUntil { true }
    }

    /** Billing set to paid, by the tests alone: the charge succeeds with a new reference. */
    @Implements(PaystackSdk::class)
    class PaidBilling {
        companion object {
            val charges = mutableListOf<Charge>()
            var reference = ""

            @JvmStatic
            @Implementation
            fun chargeCard(activity: Activity, charge: Charge, callback: Paystack.TransactionCallback) {
                charges.add(charge)
                reference = "T-" + System.nanoTime()
                callback.onSuccess(Transaction().also { ReflectionHelpers.setField(it, "reference", reference) })
            }
        }
    }
}
