/*
 * Inflates the consent layout in onCreateView and turns its message into a SpannableString whose
 * two link words open PrivacyActivity. Each button first closes the dialog and then calls the
 * listener; with no listener, the buttons only dismiss.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zennenia.common.R
import com.zennenia.common.activity.PrivacyActivity

/**
 * The first-launch consent: the text links the user agreement and the privacy policy; agreeing or
 * declining is reported to the listener.
 */
class PrivacyDialog(private val listener: Listener? = null) : DialogFragment() {

    interface Listener {
        fun cancel()
        fun onAgree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that back presses and outside taps do not close the dialog; the user
        // has to pick a button.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clears the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_privacy, container, false)
        view.findViewById<TextView>(R.id.tvPrivacyContent)?.apply {
            text = linkedContent()
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(R.id.tvPrivacyCancel)?.setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        view.findViewById<View>(R.id.tvPrivacyAgree)?.setOnClickListener {
            dismiss()
            listener?.onAgree()
        }
        return view
    }

    private fun linkedContent(): SpannableString {
        val content = getString(R.string.common_privacy_content)
        val spannable = SpannableString(content)
        // Pairs each link word with the type that PrivacyActivity.start receives: 1 for the user
        // agreement, 0 for the privacy policy.
        for ((word, type) in listOf(getString(R.string.common_user_agreement_link) to 1, getString(R.string.common_privacy_policy_link) to 0)) {
            // Only the first occurrence is linked, and a word missing from the text is skipped.
            // For example, a 6-character word found at 12 spans 12 to 18.
            val start = content.indexOf(word)
            if (start < 0) continue
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.start(type, requireActivity())
                }
            }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
