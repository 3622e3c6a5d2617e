/*
 * One class that plays several callback roles, chosen by the `kind` passed at construction. It
 * handles permission results that start a sync or call a static helper, a mapping that formats
 * section text, cancel and layout hooks that change nothing, and insets handling that pads a view
 * by the system bars. Its companion makes a raw Binder call to read the health data service's API
 * version, which CallbackDispatcher uses. The instance holds nothing but `kind`, and any unlisted
 * value takes each method's else branch.
 */
package app.core

import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import app.callback3.CustomLayoutCallback
import com.example.baselibrary.base.activity.BaseActivity
import com.example.test.XXApplication
import com.example.test.ui.device.activity.AlarmAddActivity
import com.example.test.ui.device.activity.ScanQrFamilyActivity
import com.example.test.ui.device.activity.ScanQrMlActivity
import com.example.test.ui.main.model.PageViewModel
import com.example.test.ui.mine.activity.SelectActivity
import com.example.test.utils.WeatherSync
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import dialog.CancelListener
import health.ClientCallback
import healthservice.HealthDataServiceProxy
import mapping.Mapper
import permission.PermissionResultListener
import app.dialog.RingSelectDialog
import app.dialog.SingleSelectDialog
import app.dialog.TimeSelectDialog
import viewinsets.InsetsListener
import viewinsets.WindowInsetsData

class InsetsDispatcher(val kind: Int) : ClientCallback, PermissionResultListener,
    InsetsListener, Mapper, CancelListener, CustomLayoutCallback {

    companion object {
        @JvmStatic
        @Throws(RemoteException::class)
        fun getApiVersion(i: IInterface): Int {
            // The interface must be a HealthDataServiceProxy, whose remote binder carries the
            // call. Any other type throws ClassCastException.
            val proxy = i as HealthDataServiceProxy
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The token must match the service's descriptor. Transaction 1 is sent with flags
                // 0, a synchronous call. readException rethrows any exception the service wrote,
                // before the int result is read.
                data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                proxy.remote.transact(1, data, reply, 0)
                reply.readException()
                return reply.readInt()
            } finally {
                // The parcels are recycled in finally, so they are released both on success and
                // when transact or a read throws.
                reply.recycle()
                data.recycle()
            }
        }
    }

    /**
     * Only kind 17 differs: on grant it starts the weather sync with true, and it throws if
     * WeatherSync has no instance yet. Every other kind, listed or not, makes the same helper call
     * on grant. A denial does nothing in any kind.
     */
    override fun onPermissionResult(perms: ArrayList<*>?, granted: Boolean) {
        when (kind) {
            4 -> {
                if (granted) {
                    val application = XXApplication.instance
                    g6_2.b(u_2.a())
                }
            }
            5 -> {
                if (granted) {
                    val application = XXApplication.instance
                    g6_2.b(u_2.a())
                }
            }
            8 -> {
                if (granted) {
                    val application = XXApplication.instance
                    g6_2.b(u_2.a())
                }
            }
            17 -> {
                if (granted) {
                    WeatherSync.instance!!.startSync(true)
                }
            }
            18 -> {
                if (granted) {
                    val application = XXApplication.instance
                    g6_2.b(u_2.a())
                }
            }
            else -> {
                if (granted) {
                    val application = XXApplication.instance
                    g6_2.b(u_2.a())
                }
            }
        }
    }

    /**
     * Kind 12 takes a nullable list and always returns null. Every other kind expects a nullable
     * Int and returns PageViewModel's section text for it, so a non-Int input throws
     * ClassCastException.
     */
    override fun apply(p1: Any?): Any? {
        when (kind) {
            12 -> {
                p1 as List<*>?
                return null
            }
            else -> return PageViewModel.formatSectionText(p1 as Int?)
        }
    }

    override fun onCancel() {
        when (kind) {
            3 -> {
            }
            14 -> {
            }
            15 -> {
            }
            16 -> {
            }
            else -> {
            }
        }
    }

    /** A picker's custom layout was inflated: as on cancel, no kind has anything to change. */
    override fun onLayout() = onCancel()

    // 7 is the type mask for the system bars
    override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        // Each kind replaces the view's padding outright and returns the insets unchanged. With a
        // top bar of 24 and a bottom bar of 48, kinds 6 and 7 give padding (0, 24, 0, 48), kind 11
        // also pads left and right, and the others give (0, 24, 0, 0).
        when (kind) {
            6 -> {
                val systemBars = insets.impl.getInsets(7)
                view.setPadding(0, systemBars.top, 0, systemBars.bottom)
                return insets
            }
            7 -> {
                val systemBars = insets.impl.getInsets(7)
                view.setPadding(0, systemBars.top, 0, systemBars.bottom)
                return insets
            }
            11 -> {
                val systemBars = insets.impl.getInsets(7)
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                return insets
            }
            else -> {
                val systemBars = insets.impl.getInsets(7)
                view.setPadding(0, systemBars.top, 0, 0)
                return insets
            }
        }
    }
}
