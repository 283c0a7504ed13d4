/*
 * Lists subscription packages from the view model and walks the user through paying for one. When
 * a package is picked in the adapter, onPackageSubscribed stores the package and its amount on the
 * view model's checkout request and, once the user confirms, opens a card entry screen. The card
 * that comes back to onActivityResult is checked and charged through the Paystack SDK. Only the
 * charge's onSuccess goes on to checkOut, which sends the request with the transaction reference.
 * tempPackageList, billableAmount and viewModel.reqCheckout are the state shared along this path,
 * so a package must be chosen before any charge or checkout can go through.
 */
package zalroria.com.view.account.subscription

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import co.paystack.android.Paystack
import co.paystack.android.PaystackSdk
import co.paystack.android.Transaction
import co.paystack.android.exceptions.AuthenticationException
import co.paystack.android.model.Card
import co.paystack.android.model.Charge

import com.talnera.cards.CardEditActivity

import kotlinx.android.synthetic.main.activity_subscription.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.textColor
import org.jetbrains.anko.yesButton

import zalroria.com.R
import zalroria.com.adapter.SubscriptionAdapter
import zalroria.com.listeners.SubscriptionListener
import zalroria.com.model.account.subscriptions.PackageList
import zalroria.com.model.account.subscriptions.ResPackages
import zalroria.com.repository.DataRepository
import zalroria.com.utils.AppConstant
import zalroria.com.utils.base.NetworkUtils
import zalroria.com.utils.views.UIInteraction

class SubscriptionActivity : AppCompatActivity(), SubscriptionListener {
    /**
     * Set by onPackageSubscribed to the package amount times 100. Zero means no package has been
     * priced, and performCharge treats that as a failed payment.
     */
    var billableAmount: Int = 0
    /**
     * Progress dialog shown by performCharge. It is kept as a field so the Paystack callbacks,
     * which run after performCharge returns, can dismiss it.
     */
    lateinit var dialog: ProgressDialog
    private lateinit var mAdapter: SubscriptionAdapter
    private val BRAINTREE_REQUEST_CODE = 1254
    /**
     * Source of every network call here. Its reqCheckout and activation objects are filled in step
     * by step before checkout or activation is called.
     */
    private var viewModel = SubscriptionViewModel()
    /**
     * The package picked last in onPackageSubscribed. checkOut marks this same object active and
     * passes it to the adapter.
     */
    private var tempPackageList = PackageList()
    var cardNumber: String = "4084084084084081"
    var expiryMonth: Int = 11
    var expiryYear: Int = 23
    var cvv: String = "408"
    /**
     * Request code for the card entry screen; onActivityResult handles only results carrying it.
     */
    val GET_NEW_CARD = 2
    internal lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // loadData needs the layout set first, because it reaches rv_package through the synthetic
        // view bindings.
        loadData()
    }

    /**
     * Runs only after a successful card charge and sends viewModel.reqCheckout, which by then
     * holds the amount, package id and transaction reference. On the success code it marks the
     * chosen package active with the server's end date, refreshes that row through the adapter,
     * and puts PAYMENT_STATUS 1 on the result intent for the caller.
     */
    private fun checkOut() {
        val progress= indeterminateProgressDialog("Initiating payment....")
        progress.show()
        if (NetworkUtils.isInternetAvailable()) {
            viewModel.checkout().observe(this, Observer { res->
                progress.dismiss()
                if (res != null) {
                    // Any response code other than SC101 is shown to the user as the server's own
                    // message.
                    if (res.getResponseCode() == "SC101") {
                        val dialog = alert("You have successfully subscribed for premium membership ") {
                            title = "Congratulations"
                            ctx.setTheme(R.style.AppAlertDialog)
                            yesButton { }
                        }.show()
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.textColor = Color.parseColor("#E9950A")
                        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.textColor = Color.parseColor("#E9950A")
                        tempPackageList.setIsActivated(1)
                        tempPackageList.setEndDate(res.getUserPackageDetails().getEndDates())
                        mAdapter.updateSubscription(tempPackageList)
                        // The activity's own launching intent is reused as the result data, so the
                        // extra is added to it before setResult.
                        intent.putExtra("PAYMENT_STATUS",1)
                        setResult(Activity.RESULT_OK,intent)
                    } else {
                        val t = Toast.makeText(this, res.getResponseMessage(), Toast.LENGTH_LONG)
                        t.show()
                    }
                } else {
                    throw NullPointerException()
                }
            })
        } else {
            progress.dismiss()
            val t = Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
            t.show()
        }
    }

    /**
     * Shows a loader in the list, then replaces it with either the packages or an info message; an
     * empty list, a non-success code and no connection each end in showInfo. The adapter is
     * created only when packages arrive, so mAdapter stays uninitialised until then.
     */
    private fun loadData() {
        rv_package.setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(this))
        UIInteraction.showLoader(rv_package)
        if (NetworkUtils.isInternetAvailable()) {
            viewModel.subscriptionPackages().observe(this, Observer<ResPackages>() { res ->
                if (res != null) {
                    if (res.getResponseCode() == "SC101") {
                        if (res.getPackageList().isEmpty()) {
                            UIInteraction.showInfo(rv_package, "No data found")
                        } else {
                            mAdapter = SubscriptionAdapter(this, res.getPackageList(), this)
                            val mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@SubscriptionActivity)
                            rv_package.setLayoutManager(mLayoutManager)
                            rv_package.setItemAnimator(androidx.recyclerview.widget.DefaultItemAnimator())
                            rv_package.setAdapter(mAdapter)
                        }
                    } else {
                        UIInteraction.showInfo(rv_package, res.getResponseMessage())
                    }
                } else {
                    throw NullPointerException()
                }
            })
        } else {
            UIInteraction.showInfo(rv_package, getString(R.string.no_internet_connection))
        }
    }

    /**
     * Called by the adapter when a package is picked. It records the package and prices the charge
     * before asking for confirmation, so those values are ready when the card screen returns.
     * Example: an amount of 25 gives billableAmount 2500, while reqCheckout keeps 25.
     */
    override fun onPackageSubscribed(packageList: PackageList) {
        tempPackageList = packageList //Holds packlist temporarily
        var amt = packageList.getAmount()
        billableAmount = amt * 100
        viewModel.reqCheckout.setAmount(packageList.getAmount())
        viewModel.reqCheckout.setPackageId(packageList.getId())
        val dialog = alert("You are about to subscribe ${packageList.getDescription().toUpperCase()} valid for ${packageList.getDays()} day(s) ", "Pay now") {
            ctx.setTheme(R.style.AppAlertDialog)
            // Paying opens the card entry screen, whose result comes back to onActivityResult
            // under GET_NEW_CARD. Declining does nothing, so the stored package and amount stay in
            // place.
            positiveButton("Pay $" + packageList.getAmount()) {
                val mc= Intent(this@SubscriptionActivity,CardEditActivity::class.java)
                startActivityForResult(mc,GET_NEW_CARD)
            }
            negativeButton(getString(R.string.no_thanks)) { }
        }.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.textColor = Color.parseColor("#E9950A")
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.textColor = Color.parseColor("#E9950A")
    }

    /**
     * Turns the card screen's extras into a Paystack Card and charges it only if Card.isValid
     * passes. A cancelled screen or any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == GET_NEW_CARD) {
            if (data != null) {
                data.getStringExtra("card_holder_name")
                val cardNumber = data.getStringExtra("card_number")
                val cardExpiry = data.getStringExtra("card_expiry")
                val cardCvv = data.getStringExtra("card_cvv")
                // Expiry arrives as "MM/YY"
                val expirationDate = cardExpiry.split("/")
                // For "11/23" the month is 11 and the year is 23; the two-digit year is passed to
                // Card as it stands.
                var ccMonth = Integer.parseInt(expirationDate[0])
                val ccYear = Integer.parseInt(expirationDate[1])
                var card = Card(cardNumber, ccMonth, ccYear, cardCvv)
                if (card.isValid()) {
                    performCharge(card)
                } else {
                    val t = Toast.makeText(this, "Invalid card details... Retry again", Toast.LENGTH_SHORT)
                    t.show()
                }
            } else {
                throw NullPointerException()
            }

        }
    }

    /**
     * Builds a Charge for billableAmount in AppConstant.CURRENCY, using the e-mail stored locally
     * under user_email, and hands it to Paystack. The SDK reports back through the callback, which
     * is why the progress dialog lives in a field it can close.
     */
    private fun performCharge(card: Card) {
        dialog = indeterminateProgressDialog("Preparing purchase....")
        dialog.show()
        var charge = Charge()
        charge.setCard(card)
        // A zero amount means no package was priced, so no charge is attempted.
        if (billableAmount != 0 ) {
            charge.setAmount(billableAmount)
            charge.setEmail(DataRepository.getInstance().local().storage().getString("user_email"))
            charge.setCurrency(AppConstant.CURRENCY)
            val callback = object : Paystack.TransactionCallback {
                override fun onSuccess(transaction: Transaction) {
                    // Pass the transaction reference on to the checkout request
                    viewModel.reqCheckout.setReference(transaction.getReference())
                    dialog.dismiss()
                    // checkOut starts only here, so the server hears about a subscription only
                    // after Paystack has accepted the charge.
                    checkOut()
                }

                override fun beforeValidate(transaction: Transaction) {
                    // No action needed before validation
                }

                // Shows the error text and closes the progress dialog; nothing else is reset.
                override fun onError(error: Throwable, transaction: Transaction) {
                    //handle error here
                    var s=error.localizedMessage
                    var t = Toast.makeText(this@SubscriptionActivity, "Error $s", Toast.LENGTH_SHORT)
                    t.show()
                    dialog.dismiss()
                }
            }
            // chargeCard throws, instead of calling onError, when Paystack refuses the public key.
            try { PaystackSdk.chargeCard(this, charge, callback) } catch (e: AuthenticationException) { callback.onError(e, Transaction()) }
        } else {
            dialog.dismiss()
           var t= Toast.makeText(this,"Payment failed",Toast.LENGTH_SHORT)
            t.show()
        }
    }

    /**
     * Activates a package through viewModel.activateSubscriptionPackage with no card charge. The
     * pack id goes on viewModel.activation, and on the success code the result intent gets key 1
     * and the congratulation dialog's button finishes the activity.
     */
    private fun fakePurchase(packageList: PackageList) {
        val dialog = indeterminateProgressDialog(message = "Please wait....")
        dialog.show()
        viewModel.activation.setPackId(packageList.getId())
        if (NetworkUtils.isInternetAvailable()) {
            viewModel.activateSubscriptionPackage().observe(this, Observer<ResPackages>() { res ->
                dialog.dismiss()
                if (res != null) {
                    if (res.getResponseCode() == "SC101") {
                        // Here the result is set before the dialog appears, so the caller receives
                        // it whether or not the user presses the button.
                        intent.putExtra("key", 1)
                        setResult(Activity.RESULT_OK, intent)
                        val dialog = alert("You have successfully subscribed to ${packageList.getDescription()} valid for ${packageList.getDays()} day(s) ") {
                            title = "Congratulations"
                            ctx.setTheme(R.style.AppAlertDialog)
                            yesButton { finish() }
                        }.show()
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.textColor = Color.parseColor("#E9950A")
                    } else {
                        val t = Toast.makeText(this, res.getResponseMessage(), Toast.LENGTH_LONG)
                        t.show()
                    }
                } else {
                    throw NullPointerException()
                }
            })
        } else {
            val t = Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
            t.show()
        }
    }
}
