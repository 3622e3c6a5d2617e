package callbacks

import com.example.test.R
import permission.ImagePickCallback
import toast.ToastUtils
import java.util.ArrayList

/**
 * The answer to the Bluetooth and location permission request of the scan screen's "turn on
 * Bluetooth" dialog. kind tells which request it answers; a refusal shows the permission tip, as
 * the scan screen's own request does.
 */
class PermissionResultHandler(val kind: Int) : ImagePickCallback {
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        if (!allGranted) {
            ToastUtils.show(R.string.str_blue_permission_tips)
        }
    }
}
