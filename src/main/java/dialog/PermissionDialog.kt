package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Tells why the permissions are needed before they are asked for; confirm asks, cancel gives up. */
class PermissionDialog(private val content: String = "", private val listener: Listener? = null) : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun cancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches cannot close it, which leaves the two buttons.
        isCancelable = false
        // With no listener, both buttons only close the dialog.
        return AlertDialog.Builder(requireContext())
            .setMessage(content)
            .setPositiveButton("确定") { _, _ -> listener?.onConfirm() }
            .setNegativeButton("取消") { _, _ -> listener?.cancel() }
            .create()
    }
}
