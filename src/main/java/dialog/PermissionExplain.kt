/*
 * Builds the rationale dialog in code rather than from a layout: a message above a right-aligned
 * row holding the cancel text, then the authorize text. The library reads the two buttons and the
 * permission list through the three overridden getters.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.permissionx.guolindev.dialog.RationaleDialogFragment

/** PermissionX's rationale dialog: the positive button asks for the denied permissions again. */
class PermissionExplain(private val content: String = "", private val permissions: List<String> = emptyList()) :
    RationaleDialogFragment() {
    /**
     * Both views exist only after onCreateDialog has run, so calling either button getter before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var positive: TextView
    private lateinit var negative: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // 16 dp converted to pixels and truncated; for example, density 2.75 gives 44 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        positive = TextView(context).apply { text = "去授权"; setPadding(pad, pad, pad, pad) }
        negative = TextView(context).apply { text = "取消"; setPadding(pad, pad, pad, pad) }
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.END
            addView(negative)
            addView(positive)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
            addView(TextView(context).apply { text = content })
            addView(buttons)
        }
        return Dialog(context).apply { setContentView(root) }
    }

    override fun getPositiveButton(): View = positive

    override fun getNegativeButton(): View = negative

    override fun getPermissionsToRequest(): List<String> = permissions
}
