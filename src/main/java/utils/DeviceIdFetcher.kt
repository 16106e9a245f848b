package utils

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * Asks the device's OAID service once; the callback gets the OAID, or "" when the device has none.
 */
class DeviceIdFetcher(private val callback: (String) -> Unit, private val context: Context) : IIdentifierListener {
    /**
     * Both the init error and onSupport can call back, and this flag keeps the callback to one
     * call.
     */
    private var answered = false

    fun fetch() {
        val code = MdidSdkHelper.InitSdk(context, false, this)
        if (code == MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT) answer("")
    }

    override fun onSupport(supplier: IdSupplier?) {
        // An unsupported or null supplier, or a null OAID, all give an empty string.
        answer(if (supplier != null && supplier.isSupported()) supplier.getOAID() ?: "" else "")
    }

    private fun answer(id: String) {
        if (answered) return
        answered = true
        callback(id)
    }
}
