package app.viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2

/** Shared by the screens of one activity: any value set on data asks the image viewer to close. */
class RingDataListener : ViewModel() {
    val data = a0_2()
}
