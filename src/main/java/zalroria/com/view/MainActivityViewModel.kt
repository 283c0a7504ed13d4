/*
 * Builds the device record sent to the account backend when the Firebase token changes.
 * MainActivity sets notificationId on deviceDetails and then calls updateFcmToken, which fills in
 * the stored user id, a device type of 1 and the stored device id before passing the record to the
 * repository.
 */
package zalroria.com.view

import androidx.lifecycle.LiveData
import zalroria.com.model.account.device.DeviceDetails
import zalroria.com.model.account.device.ResRegisterDevice
import zalroria.com.repository.DataRepository
import zalroria.com.utils.base.BaseAndroidViewModel

class MainActivityViewModel : BaseAndroidViewModel() {
    private var liveData: LiveData<ResRegisterDevice>? = null
    var deviceDetails: DeviceDetails

    init {
        deviceDetails = DeviceDetails()
    }
    fun updateFcmToken(): LiveData<ResRegisterDevice> {
        // A missing user id gives 2 and a missing device id gives 0.
        deviceDetails.userId = DataRepository.getInstance().local().storage().getLong("user_userId", 2).toString().toLong()
        deviceDetails.deviceType = 1
        deviceDetails.deviceId = DataRepository.getInstance().local().storage().getLong("user_device_id", 0)
        // Each call replaces the stored LiveData with a new request's result.
        liveData = DataRepository.getInstance().account().updateFcmToken(deviceDetails)
        return liveData as LiveData<ResRegisterDevice>
    }

}
