/*
 * Builds one of four headset dialogs for HeadsetOtaFragment on each invoke call, choosing by type.
 * As a () -> Any it can be passed to lazy(...) as the initializer. The find dialog and the OTA
 * dialog share the same bottom-anchored, full-width window setup.
 */
package app.device2

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog.HeadsetFindDialog
import app.dialog.LoadingDialog
import app.dialog.ProgressButtonDialog
import app.dialog.TipsDialog
import app.dispatch.CallbackDispatcher
import app.ui.listener.MultiTypeListener
import com.example.test.R
import com.example.test.ui.view.ProgressButtonView

/**
 * Lazily creates the dialogs used by [HeadsetOtaFragment]; [type] selects which dialog is built.
 */
class HeadsetDialogFactory(
    val fragment: HeadsetOtaFragment,
    val type: Int
) : () -> Any {  // () returns dialog lazily
    /**
     * Any type other than 0, 1 or 2 falls through to the OTA progress dialog.
     */
    override fun invoke(): Any {
        return when (type) {
            // Type 0 takes its context from requireContext, which throws when the fragment is
            // detached; the other types use getContext2.
            0 -> LoadingDialog(fragment.requireContext()).apply {
                setLoadingVisibility(View.GONE)
            }
            1 -> TipsDialog(fragment.getContext2()).apply {
                setTipsText(R.string.str_disconnect_tips)
            }
            2 -> HeadsetFindDialog(fragment.getContext2(), R.style.bottom_dialog).apply dialog@{
                setContentView(R.layout.dialog_headset_find)
                window?.apply {
                    // Reassigning attributes pushes the edited copy back to the window. The dialog
                    // then spans the full screen width at content height, pinned to the bottom
                    // with a transparent background.
                    attributes = attributes.apply {
                        y = 0
                        width = this@dialog.context.resources.displayMetrics.widthPixels
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }
                    setGravity(Gravity.BOTTOM)
                    setBackgroundDrawableResource(R.color.transparent)
                }
                leftImage = findViewById<ImageView>(R.id.ib_hs_find_left)
                rightImage = findViewById<ImageView>(R.id.ib_hs_find_right)
                // The dialog itself handles clicks on close and both side images, and its
                // dialog-level events reach the fragment through MultiTypeListener with 6.
                findViewById<ImageView>(R.id.iv_find_close).setOnClickListener(this@dialog)
                leftImage.setOnClickListener(this@dialog)
                rightImage.setOnClickListener(this@dialog)
                setOnDialogListener(MultiTypeListener(this@HeadsetDialogFactory.fragment, 6))
            }
            else -> ProgressButtonDialog(fragment.getContext2(), R.style.bottom_dialog).apply dialog@{
                setContentView(R.layout.dialog_headset_ota)
                window?.apply {
                    attributes = attributes.apply {
                        y = 0
                        width = this@dialog.context.resources.displayMetrics.widthPixels
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                    }
                    setGravity(Gravity.BOTTOM)
                    setBackgroundDrawableResource(R.color.transparent)
                }
                findViewById<ImageView>(R.id.iv_find_close).setOnClickListener(this@dialog)
                progressButtonView = findViewById<ProgressButtonView>(R.id.progressBtn)
                currentVersionText = findViewById<TextView>(R.id.tv_hs_ota_current)
                newVersionText = findViewById<TextView>(R.id.tv_hs_ota_new)
                // The install button starts enabled with the install label and sends its clicks to
                // the dialog. Dialog events reach the fragment through CallbackDispatcher with 25.
                progressButtonView.apply {
                    setText(this@dialog.context.getString(R.string.str_install))
                    setEnable(true)
                    setOnClickListener(this@dialog)
                }
                setOnDialogListener(CallbackDispatcher(25, this@HeadsetDialogFactory.fragment, this@dialog))
            }
        }
    }
}
