package sporttype

import android.content.Intent
import com.example.test.R
import com.example.test.ui.sport.activity.SportCountDownActivity
import permission.ImagePickCallback
import sport.SportTypeFragment
import toast.ToastUtils
import java.util.ArrayList

/**
 * Answers a permission request made from the sport start page and opens the count-down for the
 * selected sport type. Modes 0, 2 and 5 (Android R and later, sensors only) start only when every
 * permission was granted and otherwise ask for them; modes 1, 3, 4 and 6 start with whatever was
 * granted.
 */
class SportPermissionCallback(val fragment: SportTypeFragment, val mode: Int) : ImagePickCallback {
    // A partly granted request reports through both callbacks; the page opens once.
    private var started = false

    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        if (!allGranted && (mode == 0 || mode == 2 || mode == 5)) {
            ToastUtils.show(R.string.str_sport_permission)
            return
        }
        startCountDown()
    }

    override fun onDenied(permissions: ArrayList<String>, never: Boolean) {
        if (mode == 0 || mode == 2 || mode == 5) {
            ToastUtils.show(R.string.str_sport_permission)
        } else {
            startCountDown()
        }
    }

    private fun startCountDown() {
        if (started || !fragment.isAdded) return
        started = true
        val intent = Intent(fragment.requireContext(), SportCountDownActivity::class.java)
        intent.putExtra("sport_type", fragment.selectedType)
        fragment.startActivity(intent)
    }
}
