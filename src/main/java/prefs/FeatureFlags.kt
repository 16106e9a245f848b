package prefs

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import util.MmkvStore

/** The VIP flag: on, the VIP card and the ads give way. It follows the stored is_vip. */
object FeatureFlags {
    @JvmField
    val flag = MutableLiveData(MmkvStore.getInstance().getBoolean("is_vip"))

    @JvmStatic
    fun isEnabled(): Boolean = MmkvStore.getInstance().getBoolean("is_vip")

    fun update(enabled: Boolean) {
        // On the main thread the value is set directly. Off it, the value is posted to the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) flag.value = enabled else flag.postValue(enabled)
    }
}
