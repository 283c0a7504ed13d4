/*
 * Wraps the account, device, subscription and payment endpoints of the injected RestApi so that
 * callers receive results as LiveData instead of Retrofit callbacks. Each method creates a fresh
 * MutableLiveData, enqueues the matching Retrofit call, and returns that LiveData at once, before
 * the request finishes. Observers see a value only when the callback fires. A successful HTTP
 * response publishes the parsed body, and most methods turn a transport failure into a response
 * object built here with code FC101. No state is shared between calls, and each call sends its own
 * request and owns its own LiveData.
 */
package zalroria.com.repository.remote.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.HashMap

import zalroria.com.model.EmptyData
import zalroria.com.model.account.device.DeviceDetails
import zalroria.com.model.account.device.ResRegisterDevice
import zalroria.com.model.account.logout.ResLogout
import zalroria.com.model.account.payment.ReqCheckout
import zalroria.com.model.account.payment.ReqClientToken
import zalroria.com.model.account.payment.ResCheckout
import zalroria.com.model.account.payment.ResClientToken
import zalroria.com.model.account.signin.ReqSignIn
import zalroria.com.model.account.signin.ResSignIn
import zalroria.com.model.account.signup.IDAvailability
import zalroria.com.model.account.signup.ReqSignUp
import zalroria.com.model.account.signup.ResSignUp
import zalroria.com.model.account.subscriptions.ReqPackageActivation
import zalroria.com.model.account.subscriptions.ReqPackages
import zalroria.com.model.account.subscriptions.ResPackages
import zalroria.com.model.staticcontents.ResAllStatic
import zalroria.com.repository.remote.RestApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state beyond restApi, so one instance can run many requests at once, each kept apart in
 * its own LiveData.
 */
class Account(private val restApi: RestApi) {
    /**
     * Sends the ReqSignUp body and returns a LiveData that has no value until the request
     * completes.
     */
    fun signUp(signUp: ReqSignUp): LiveData<ResSignUp> {
        val data = MutableLiveData<ResSignUp>()
        restApi.signUp(signUp).enqueue(object : Callback<ResSignUp> {
            override fun onResponse(call: Call<ResSignUp>, response: Response<ResSignUp>) {
                // Only a 2xx status publishes a value, so for any other status code observers hear
                // nothing for this request. setValue must run on the main thread, which holds as
                // long as Retrofit delivers this callback there.
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            // Runs for network or conversion errors, not for HTTP error statuses. It builds a
            // ResSignUp so observers still get a value, with FC101 as its code and the throwable's
            // text as its message.
            override fun onFailure(call: Call<ResSignUp>, t: Throwable) {
                val res = ResSignUp()
                res.responseCode = "FC101"
                res.responseMessage = t.toString()
                data.setValue(res)
            }
        })
        // Callers must observe this object rather than read its value right away, because the
        // value is still null when it is returned.
        return data
    }

    /**
     * Same flow as signUp: the result is the server body on success, or a ResSignIn built here
     * with FC101 on failure.
     */
    fun signIn(signIn: ReqSignIn): LiveData<ResSignIn> {
        val data = MutableLiveData<ResSignIn>()
        restApi.signIn(signIn).enqueue(object : Callback<ResSignIn> {
            override fun onResponse(call: Call<ResSignIn>, response: Response<ResSignIn>) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResSignIn>, t: Throwable) {
                val res = ResSignIn()
                res.responseCode = "FC101"
                res.responseMessage = t.toString()
                data.setValue(res)
            }
        })
        return data
    }

    /**
     * The map is sent through unchanged as request parameters, and its keys are not checked here.
     */
    fun registerDevice(map: HashMap<String, String>): LiveData<ResRegisterDevice> {
        val data = MutableLiveData<ResRegisterDevice>()
        restApi.registerDevice(map).enqueue(object : Callback<ResRegisterDevice> {
            override fun onResponse(
                call: Call<ResRegisterDevice>,
                response: Response<ResRegisterDevice>
            ) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResRegisterDevice>, t: Throwable) {
                val device = ResRegisterDevice()
                device.responseCode = "FC101"
                device.responseMessage = t.toString()
                data.setValue(device)
            }
        })
        return data
    }

    /**
     * Fetches the static content bundle through getAllStaticDetails.
     */
    fun getBasicData(map: HashMap<String, String>): LiveData<ResAllStatic> {
        val data = MutableLiveData<ResAllStatic>()
        restApi.getAllStaticDetails(map).enqueue(object : Callback<ResAllStatic> {
            override fun onResponse(call: Call<ResAllStatic>, response: Response<ResAllStatic>) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResAllStatic>, t: Throwable) {
                val ras = ResAllStatic()
                ras.responseCode = "FC101"
                // Unlike the other failure handlers, this one stores a fixed readable message
                // instead of t.toString(), so observers never see the exception text.
                ras.responseMessage = "We are unable to reach the server"
                data.setValue(ras)
            }
        })
        return data
    }

    /**
     * EmptyData carries only the response code and message, so callers judge the outcome from
     * those two fields rather than from a payload.
     */
    fun forgotPwd(map: HashMap<String, String>): LiveData<EmptyData> {
        val data = MutableLiveData<EmptyData>()
        restApi.forgotPassword(map).enqueue(object : Callback<EmptyData> {
            override fun onResponse(call: Call<EmptyData>, response: Response<EmptyData>) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<EmptyData>, t: Throwable) {
                val emptyData = EmptyData()
                emptyData.responseCode = "FC101"
                emptyData.responseMessage = t.toString()
                data.setValue(emptyData)
            }
        })
        return data
    }

    /**
     * Uses the same map-passing and FC101 failure pattern as registerDevice.
     */
    fun logOut(map: HashMap<String, String>): LiveData<ResLogout> {
        val data = MutableLiveData<ResLogout>()
        restApi.logoutDevice(map).enqueue(object : Callback<ResLogout> {
            override fun onResponse(call: Call<ResLogout>, response: Response<ResLogout>) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResLogout>, t: Throwable) {
                val logout = ResLogout()
                logout.responseCode = "FC101"
                logout.responseMessage = t.toString()
                data.setValue(logout)
            }
        })
        return data

    }

    /**
     * Builds the request map itself, so callers pass only the name.
     */
    fun checkUsernameAvailability(name: String): LiveData<IDAvailability> {
        val map = HashMap<String, String>()
        // "userName" is the parameter name sent to checkUserNameAvailability, so renaming it
        // changes the request.
        map.put("userName", name)
        val data = MutableLiveData<IDAvailability>()
        restApi.checkUserNameAvailability(map).enqueue(object : Callback<IDAvailability> {
            override fun onResponse(call: Call<IDAvailability>, response: Response<IDAvailability>) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<IDAvailability>, t: Throwable) {
                val availability = IDAvailability()
                availability.responseCode = "FC101"
                availability.responseMessage = t.toString()
                data.setValue(availability)
            }
        })
        return data
    }

    /**
     * Sends the DeviceDetails object to updateNotifcationToken. It reuses ResRegisterDevice as the
     * result type, as registerDevice does, so one observer shape handles both.
     */
    fun updateFcmToken(deviceDetails: DeviceDetails): LiveData<ResRegisterDevice> {
        val data = MutableLiveData<ResRegisterDevice>()
        restApi.updateNotifcationToken(deviceDetails).enqueue(object : Callback<ResRegisterDevice> {
            override fun onResponse(
                call: Call<ResRegisterDevice>,
                response: Response<ResRegisterDevice>
            ) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResRegisterDevice>, t: Throwable) {
                val device = ResRegisterDevice()
                device.responseCode = "FC101"
                device.responseMessage = t.toString()
                data.setValue(device)
            }
        })
        return data

    }

    /**
     * Requests the packages described by ReqPackages. A failure gives a ResPackages carrying FC101
     * and the throwable's text.
     */
    fun subscriptionPackages(reqPackages: ReqPackages): LiveData<ResPackages> {
        val data = MutableLiveData<ResPackages>()
        restApi.subscriptionPackages(reqPackages).enqueue(object : Callback<ResPackages> {
            override fun onResponse(call: Call<ResPackages>, response: Response<ResPackages>) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResPackages>, t: Throwable) {
                val packages = ResPackages()
                packages.responseCode = "FC101"
                packages.responseMessage = t.toString()
                data.setValue(packages)
            }
        })
        return data
    }

    /**
     * Activation answers with ResPackages, the same type as the package listing, so the caller
     * reads the updated package data in the same shape.
     */
    fun activateSubscriptionPackage(reqPackageActivation: ReqPackageActivation): LiveData<ResPackages> {
        val data = MutableLiveData<ResPackages>()
        restApi.activiateSubscriptionPackage(reqPackageActivation)
            .enqueue(object : Callback<ResPackages> {
                override fun onResponse(call: Call<ResPackages>, response: Response<ResPackages>) {
                    if (response.isSuccessful)
                        data.setValue(response.body())
                }

                override fun onFailure(call: Call<ResPackages>, t: Throwable) {
                    val packages = ResPackages()
                    packages.responseCode = "FC101"
                    packages.responseMessage = t.toString()
                    data.setValue(packages)
                }
            })
        return data
    }

    /**
     * Requests a payment client token and publishes the ResClientToken body when the status is
     * successful.
     */
    fun clientToken(reqClientToken: ReqClientToken): LiveData<ResClientToken> {
        val data = MutableLiveData<ResClientToken>()
        restApi.clientToken(reqClientToken).enqueue(object : Callback<ResClientToken> {
            override fun onResponse(
                call: Call<ResClientToken>,
                response: Response<ResClientToken>
            ) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResClientToken>, t: Throwable) {

            }
        })
        return data
    }

    /**
     * Sends ReqCheckout to checkOut and publishes the ResCheckout body when the status is
     * successful.
     */
    fun checkout(reqCheckout: ReqCheckout): LiveData<ResCheckout> {
        val data = MutableLiveData<ResCheckout>()
        restApi.checkOut(reqCheckout).enqueue(object : Callback<ResCheckout> {
            override fun onResponse(call: Call<ResCheckout>, response: Response<ResCheckout>) {
                if (response.isSuccessful)
                    data.setValue(response.body())
            }

            override fun onFailure(call: Call<ResCheckout>, t: Throwable) {

            }
        })
        return data
    }
}
