package sjw.core.monkeysphone.screen.recorder

import android.content.Context
import android.content.Intent
import app.player.RecorderListFragment
import app.ui.SimpleBindingActivity
import app.ui.binding.DlgRecorderMenuBinding

/**
 * The recorder's menu: start a recording (the floating recorder) or open the saved recordings. The
 * list is shown over this screen, which closes with it.
 */
class RecorderMenuContainerActivity :
    SimpleBindingActivity<DlgRecorderMenuBinding>(DlgRecorderMenuBinding::inflate) {

    override fun initContent() {
        binding.closeButton.setOnClickListener { finish() }
        binding.recordButton.setOnClickListener {
            if (RecorderViewService.start(this)) finish()
        }
        binding.listButton.setOnClickListener {
            RecorderListFragment { finish() }.show(supportFragmentManager, RecorderListFragment::class.java.simpleName)
        }
    }

    override fun handleBack() {
        finish()
    }

    companion object {
        /** NEW_TASK, as the floating recorder starts it from its service. */
        fun createIntent(context: Context) =
            Intent(context, RecorderMenuContainerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
