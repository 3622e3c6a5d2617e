package app.device.callback

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import app.callback4.CancelableCallback
import app.callback4.ValueCallback
import app.device.presenter.ScreenLedLightPresenter
import com.example.test.ui.device.activity.ScreenLedLevelActivity
import com.example.test.ui.main.activity.StepDetailActivity
import listener.TitleListener

/**
 * Title-bar handler of the step detail screen (kind 29): back leaves the screen. Kinds 4 and 5 are
 * the "open GPS" tips of the two scan screens: confirm opens the location settings. Kind 6 takes
 * the level picked on the screen-light screen. Other kinds only carry their target.
 */
class MultiCallback(@JvmField val target: Any?, @JvmField val kind: Int) : TitleListener,
    CancelableCallback, ValueCallback {
    override fun onBackClick() {
        (target as StepDetailActivity).onBackPressed()
    }

    override fun onConfirm() {
        when (kind) {
            4, 5 -> (target as Activity).startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /**
     * Kind 6: the picked label's position is the light level; position 0 is the "off" label. The
     * setting is shown and sent to the device through the screen's presenter.
     */
    override fun onValueSelected(data: String) {
        if (kind != 6) return
        val activity = target as ScreenLedLevelActivity
        val level = activity.levelOptions.indexOf(data)
        if (level < 0) return
        activity.ledSetting.isOpen = level > 0
        if (level > 0) activity.ledSetting.lcdLevel = level
        activity.refreshHints()
        val presenter = activity.getPresenter() as ScreenLedLightPresenter
        presenter.ledBean = activity.ledSetting
        presenter.onDone()
    }
}
