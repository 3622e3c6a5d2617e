package reminder

import app.device.presenter.SettingOperation

/**
 * Stores the setting a ring screen has just written to the ring, once the ring accepted it; kind
 * picks the setting: 5 the drink reminder, 10 the bright screen, any other the video HID mode.
 * Returns SettingImpl.saveData's result.
 */
class HealthDetailClickListener(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        5 -> SettingOperation.SetDrink(arg)
        10 -> SettingOperation.SetBrightScreen(arg)
        else -> SettingOperation.SetVideoOpt(arg)
    }
}
