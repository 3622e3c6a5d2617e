package app.device.callback

import com.example.test.ui.device.activity.CustomJLDialActivity

/**
 * Receives the path of the image cropped for a JL custom dial and shows it as the selected
 * background. Mode 0 is an image picked directly, mode 2 one picked after the storage permission
 * was granted; both are handled alike.
 */
class JlDialImageCallback(val activity: CustomJLDialActivity, val mode: Int) : Function1<String, Unit> {
    override fun invoke(path: String) {
        activity.showDialPreview(path)
    }
}
