/*
 * createIntent packs the notice and both button texts into extras, and initContent reads them back
 * into the binding and wires the buttons. The caller learns the choice only from the result code.
 */
package sjw.core.monkeysphone.screen.recorder

import android.content.Context
import android.content.Intent
import app.ui.SimpleBindingActivity
import app.ui.binding.RecorderNoticeConfirmBinding

/**
 * The recorder's confirm dialog: the given notice with OK and cancel. OK finishes with RESULT_OK,
 * cancel and back without it.
 */
class RecorderNoticeConfirmActivity :
    SimpleBindingActivity<RecorderNoticeConfirmBinding>(RecorderNoticeConfirmBinding::inflate) {

    override fun initContent() {
        // A missing extra leaves the text null, which a TextView shows as empty.
        binding.noticeText.text = intent.getStringExtra(P_NOTICE)
        binding.okButton.text = intent.getStringExtra(P_OK)
        binding.cancelButton.text = intent.getStringExtra(P_CANCEL)
        binding.okButton.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        binding.cancelButton.setOnClickListener { finish() }
        // Touching outside does not close the dialog, so the only ways out are the two buttons and
        // back. Cancel and back finish with the default canceled result.
        setFinishOnTouchOutside(false)
    }

    override fun handleBack() {
        finish()
    }

    companion object {
        private const val P_NOTICE = "P_NOTICE"
        private const val P_OK = "P_OK"
        private const val P_CANCEL = "P_CANCEL"

        fun createIntent(context: Context, notice: String, okText: String, cancelText: String) =
            Intent(context, RecorderNoticeConfirmActivity::class.java)
                .putExtra(P_NOTICE, notice).putExtra(P_OK, okText).putExtra(P_CANCEL, cancelText)
    }
}
