/*
 * Shows a short toast on the application context, posting it to the main looper when called from
 * another thread.
 */
package util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtil {
    @JvmStatic
    fun show(msg: String?) {
        // A null or empty message shows nothing.
        if (msg.isNullOrEmpty()) return
        val toast = Runnable { Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else Handler(Looper.getMainLooper()).post(toast)
    }
}
