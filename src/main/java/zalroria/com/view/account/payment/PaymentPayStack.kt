/*
 * Lets the user enter a card in CardEditActivity and charges it through the Paystack SDK. onCreate
 * makes the add_new_card view start that activity. An OK result in onActivityResult overwrites the
 * four card fields and calls validateCard. validateCard builds a Card and, when the SDK judges it
 * valid, performCharge sends a fixed charge and shows the outcome as a toast. The card fields are
 * the state shared between the result handler and the charge path.
 */
package zalroria.com.view.account.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import co.paystack.android.Paystack
import co.paystack.android.PaystackSdk
import co.paystack.android.Transaction
import co.paystack.android.exceptions.AuthenticationException
import co.paystack.android.model.Card
import co.paystack.android.model.Charge

import com.talnera.cards.CardEditActivity

import zalroria.com.R
import zalroria.com.utils.base.BaseAppCompactActivity

class PaymentPayStack : BaseAppCompactActivity() {

    /**
     * These starting values are never charged in the shown code, because onActivityResult, the
     * only caller of validateCard, overwrites all four fields first.
     */
    var cardNumber: String = "4084084084084081"
    var expiryMonth: Int = 11 //any month in the future
    var expiryYear: Int = 23 // any year in the future
    var cvv: String = "408"  // cvv of the test card

    /**
     * Request code that links the CardEditActivity launch to its branch in onActivityResult.
     */
    val GET_NEW_CARD: Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.payment_paystack)

        findViewById<TextView>(R.id.add_new_card).setOnClickListener {

            val intent = Intent(this@PaymentPayStack, CardEditActivity::class.java)
            startActivityForResult(intent, GET_NEW_CARD)

        }


    }

    private fun validateCard() {
        val card = Card(cardNumber, expiryMonth, expiryYear, cvv)
        // If the SDK rejects the card, nothing is charged and no message is shown.
        if (card.isValid) {
            // charge card
            performCharge(card)
        }

    }

    private fun performCharge(card: Card) {
        //create a Charge object
        val charge = Charge()
        charge.setCard(card) //sets the card to charge

        // The SDK receives this integer amount unchanged, along with a fixed email and currency.
        charge.setAmount(1750000)
        charge.setEmail("buyer@payments.example")

        charge.setCurrency("NGN")

        val callback = object : Paystack.TransactionCallback {
            override fun onSuccess(transaction: Transaction) {
                Toast.makeText(this@PaymentPayStack, "success " + transaction.getReference(), Toast.LENGTH_SHORT).show()
            }

            override fun beforeValidate(transaction: Transaction) {
            }

            override fun onError(error: Throwable, transaction: Transaction) {
                Toast.makeText(this@PaymentPayStack, "Error " + error.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        }
        // chargeCard throws, instead of calling onError, when Paystack refuses the public key.
        try { PaystackSdk.chargeCard(this@PaymentPayStack, charge, callback) } catch (e: AuthenticationException) { callback.onError(e, Transaction()) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled card entry leaves the fields unchanged and starts no charge.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                GET_NEW_CARD ->    with(data!!) {

                    val cardHolerName = getStringExtra("card_holder_name")
                    cardNumber = getStringExtra("card_number")!!
                    // The expiry arrives as one string split on "/", so "11/23" gives month 11 and
                    // year 23. Text without a slash makes expiryDate[1] throw, and non-digit parts
                    // make toInt throw.
                    val expiryDate = getStringExtra("card_expiry")!!.split("/")
                    expiryMonth = expiryDate[0].toInt()
                    expiryYear = expiryDate[1].toInt()
                    cvv = getStringExtra("card_cvv")!!
                    validateCard()
                }

            }
        }
    }

}
