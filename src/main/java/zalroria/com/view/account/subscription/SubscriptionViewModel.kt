/*
 * Builds payment and subscription requests, sends them through the shared DataRepository account
 * API and returns the LiveData from each call. Every method first copies the locally stored user
 * ID into its request object. The public request objects let the caller set other fields
 * beforehand. subscriptionPackages and activateSubscriptionPackage both store into resPackages, so
 * only the result of whichever ran last is kept.
 */
package zalroria.com.view.account.subscription

import androidx.lifecycle.LiveData

import zalroria.com.model.account.payment.ReqCheckout
import zalroria.com.model.account.payment.ReqClientToken
import zalroria.com.model.account.payment.ResCheckout
import zalroria.com.model.account.payment.ResClientToken
import zalroria.com.model.account.subscriptions.ReqPackageActivation
import zalroria.com.model.account.subscriptions.ReqPackages
import zalroria.com.model.account.subscriptions.ResPackages
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class SubscriptionViewModel : BaseAndroidViewModel() {

    private var resPackages: LiveData<ResPackages>? = null
    private var resCheckout: LiveData<ResCheckout>? = null
    private var resClientToken : LiveData<ResClientToken>? = null
    private var reqPackages = ReqPackages()
    var reqCheckout = ReqCheckout()
    var activation = ReqPackageActivation()
    var reqClientToken = ReqClientToken()

    fun subscriptionPackages(): LiveData<ResPackages> {
        reqPackages.userId = DataRepository.getInstance().local().userID
        resPackages = DataRepository.getInstance().account().subscriptionPackages(reqPackages)
        return resPackages as LiveData<ResPackages>
    }

    fun activateSubscriptionPackage(): LiveData<ResPackages> {
        activation.userId = DataRepository.getInstance().local().userID
        // Device type, gateway and payment status are fixed on every call and replace whatever the
        // caller put in activation.
        activation.setDeviceType(1);
        activation.setGatewayId(1)
        activation.setPaymentStatus(1)
        resPackages = DataRepository.getInstance().account().activateSubscriptionPackage(activation)
        return resPackages as LiveData<ResPackages>
    }

    fun clientToken(): LiveData<ResClientToken> {
        reqClientToken.userId = DataRepository.getInstance().local().userID
        resClientToken = DataRepository.getInstance().account().clientToken(reqClientToken)
        return resClientToken as LiveData<ResClientToken>
    }

    fun checkout():LiveData<ResCheckout> {
        reqCheckout.setUserId(DataRepository.getInstance().local().getUserID())
        // The device type and gateway are set on each checkout and override the caller's values.
        // This gateway value differs from the one used for activation.
        reqCheckout.setDeviceType(1)
        reqCheckout.setGatewayId(4)
        resCheckout = DataRepository.getInstance().account().checkout(reqCheckout)
        return resCheckout as LiveData<ResCheckout>
    }

}
