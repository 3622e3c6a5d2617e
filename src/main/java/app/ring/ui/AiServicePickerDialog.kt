/*
 * Shows one of two dialogs, chosen by the constructor: a bottom sheet with two AI options, or a
 * full-window host for a LoadingPopupView. The constructor fixes _mode, and both onCreate and
 * onWindowFocusChanged branch on it. In sheet mode, onCreate reads the theme from
 * UserSettingsStore to color the labels and to pick light or dark backgrounds. In overlay mode,
 * nothing is shown unless payload holds a LoadingPopupView before creation, because the Int
 * constructor leaves payload null.
 */
package app.ring.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.example.test.R
import com.example.test.utils.UserSettingsStore
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.util.d_2

class AiServicePickerDialog : Dialog {
    /**
     * Set once by a constructor to MODE_AI_SELECT or MODE_GLOBAL_OVERLAY, and read by both
     * overrides to pick their branch.
     */
    val _mode: Int

    /**
     * Holds the ViewActionHandler in sheet mode. The overlay branches cast it to
     * LoadingPopupView?, so any other non-null type there throws ClassCastException.
     */
    var payload: Any? = null

    /**
     * Sheet constructor: uses the bottom_dialog style and keeps the handler, which may be null, in
     * payload.
     */
    constructor(
        context: Context,
        indicator: ViewActionHandler?
    ) : super(context, R.style.bottom_dialog) {
        this._mode = MODE_AI_SELECT
        payload = indicator
    }

    /**
     * Overlay constructor: the Int goes to Dialog as the theme resource, and payload stays null
     * until something sets it.
     */
    constructor(context: Context, indicator: Int) : super(context, indicator) {
        this._mode = MODE_GLOBAL_OVERLAY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (_mode) {
            MODE_AI_SELECT -> {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.dialog_ai_service_picker)

                // Each option gets its own listener, built with this dialog and an index: 0 for
                // the report row and 1 for the chat row.
                findViewById<View>(R.id.opt_report).setOnClickListener(
                    AiReportClickListener(
                        this,
                        0
                    )
                )
                findViewById<View>(R.id.opt_chat).setOnClickListener(
                    AiReportClickListener(
                        this,
                        1
                    )
                )

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val prefs = UserSettingsStore.instance
                // With no store the theme falls back to 0, which takes the dark style. Only themes
                // 1 and 2 in the low four bits count as light.
                val themeMode = (prefs?.getAppThemeStyle() ?: 0) and 0xF
                val isLightMode = themeMode == 1 || themeMode == 2
                // Light themes get the text color -0xdddddeL.toInt() and dark themes get white.
                // The same color is applied to all three labels below.
                val titleColor = if (isLightMode) -0xdddddeL.toInt() else Color.WHITE

                findViewById<TextView>(R.id.tv_ai_title).setTextColor(titleColor)
                findViewById<TextView>(R.id.tv_report_name).setTextColor(titleColor)
                findViewById<TextView>(R.id.tv_chat_name).setTextColor(titleColor)

                findViewById<View>(R.id.ai_sheet_root).setBackgroundResource(
                    if (isLightMode) R.drawable.bg_ai_sheet_light else R.drawable.bg_ai_sheet_dark
                )
                findViewById<View>(R.id.opt_report).setBackgroundResource(
                    if (isLightMode) R.drawable.bg_ai_option_light else R.drawable.bg_ai_option_dark
                )
                findViewById<View>(R.id.opt_chat).setBackgroundResource(
                    if (isLightMode) R.drawable.bg_ai_option_light else R.drawable.bg_ai_option_dark
                )

                // The transparent window background leaves only the sheet drawables visible, and
                // the window is pinned to the bottom at full width and content height. If
                // getWindow() returns null, the default window layout stays.
                val window = getWindow()
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.setGravity(Gravity.BOTTOM)
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
            }

            else -> {
                super.onCreate(savedInstanceState)
                if (getWindow() != null) {
                    // The window is configured and the content set only when the popup and its a
                    // field are both non-null; otherwise the dialog stays empty.
                    val popup = payload as LoadingPopupView?
                    if (popup?.a != null) {
                        getWindow()!!.getDecorView().setPadding(0, 0, 0, 0)
                        getWindow()!!.getAttributes().format = PixelFormat.TRANSPARENT
                        getWindow()!!.setFlags(
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        )
                        getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        // -1 by -1 is MATCH_PARENT in both directions, so the window fills the
                        // screen.
                        getWindow()!!.setLayout(-1, -1)
                        getWindow()!!.getDecorView().setSystemUiVisibility(1280)
                        getWindow()!!.setBackgroundDrawable(null)
                        val lp: WindowManager.LayoutParams = getWindow()!!.getAttributes()
                        // The translucent status and navigation flags are cleared before the
                        // status bar color is set. Android ignores setStatusBarColor while
                        // FLAG_TRANSLUCENT_STATUS is set, and applies it only with
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is added after.
                        lp.flags = lp.flags and (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION).inv()
                        getWindow()!!.setAttributes(lp)
                        getWindow()!!.setStatusBarColor(Color.TRANSPARENT)
                        getWindow()!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        // The popup view itself becomes the whole content, and only after the
                        // window is configured.
                        setContentView(payload as LoadingPopupView)
                    }
                }
            }
        }
    }

    /**
     * Both modes forward to super. Only overlay mode does more, and only when focus is gained.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (_mode == MODE_GLOBAL_OVERLAY) {
            super.onWindowFocusChanged(hasFocus)
            if (hasFocus) {
                // The two follow-up calls run only when the popup's g flag is set and its status
                // is PopupStatus.Show. With any other status the popup is left alone.
                val popup = payload as LoadingPopupView?
                if (popup != null && popup.g && popup.e == PopupStatus.Show) {
                    popup.j()
                    d_2.b(payload as LoadingPopupView)
                }
            }
            return
        }

        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The only two values ever assigned to _mode.
     */
    companion object {
        private const val MODE_AI_SELECT: Int = 0
        private const val MODE_GLOBAL_OVERLAY: Int = 1
    }
}
