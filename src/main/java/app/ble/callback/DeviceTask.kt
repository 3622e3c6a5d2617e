/*
 * Packs four different jobs into one object. Each constructor sets a kind tag and fills the shared
 * fields target, limit, source and payload with its own values. Kind 0 holds a received
 * characteristic value, which accept2 hands to a BleEventListener. Kind 1 holds a row of
 * DispatchHolder columns, which toString prints as a table and pruneStaleEntries filters. Kind 3
 * drives a permission flow through onGranted and onDenied, and kind 2 only stores its arguments.
 */
package app.ble.callback

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager.PERMISSION_DENIED
import androidx.recyclerview.widget.i2
import app.dialog2.RationaleDialog
import app.scan.TaggedDelegate
import app.wrapper.DispatchHolder
import com.google.common.util.concurrent.j_2
import health.ClientCallback
import java.util.ArrayList
import java.util.Formatter
import java.util.UUID
import kotlin.math.max
import bounds.Bounds
import of.Grid
import kotlinx.coroutines.Deferred
import permission.ImagePickCallback
import permission.PermissionUtils
import wf.PickerFragment

class DeviceTask : ResultCallback, ImagePickCallback {

    /**
     * Tells the methods which constructor's layout the four shared fields follow.
     */
    val kind: Int
    var target: Any
    val limit: Int
    val source: Any
    val payload: Any

    constructor(fragment: PickerFragment, activity: Activity, notGranted: ArrayList<String>, requestCode: Int) {
        kind = 3
        target = fragment
        source = activity
        payload = notGranted
        limit = requestCode
    }

    constructor(device: BluetoothDevice, code: Int, characteristic: UUID, data : ByteArray) {
        kind = 0
        target = data
        limit = code
        source = device
        payload = characteristic
    }

    /**
     * Kind 1 gets limit + 2 column slots; for example, metadata.b = 3 gives slots 0 to 4, with the
     * outer two at 0 and limit + 1.
     */
    constructor(
        metadata: i2,
        bounds: Bounds
    ) {
        kind = 1
        source = metadata
        limit = metadata.b
        target = bounds
        payload = arrayOfNulls<DispatchHolder>(limit + 2)
    }

    constructor(
        activity: ClientCallback,
        connectionState: Int,
        status: j_2<ByteArray>,
        updateProgressText: Deferred<*>
    ) {
        kind = 2
        target = activity
        limit = connectionState
        source = status
        payload = updateProgressText
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // Only kind 1 has a custom dump; every other kind falls back to the default string.
        when(kind) {
            1 -> {
                val allcells = payload as Array<DispatchHolder?>

                // The row count comes from slot 0, or from the last slot if slot 0 is empty; if
                // both are empty, !! throws.
                val cell = allcells[0] ?: allcells[limit + 1]
                Formatter().use {
                    // Prints one line per codeword index j, with one cell per column slot.
                    for (j in 0 until (cell!!.payload as Array<i2?>).size) {
                        it.format("CW %3d:",j)
                        for (i in 0 until limit + 2) {
                            val cellx= allcells[i]

                            // Empty slots and empty cells print blank padding so the columns stay
                            // aligned.
                            if (cellx == null) {
                                it.format("    |   ")
                                continue
                            }

                            val cellj = (cellx.payload as Array<i2?>)[j]
                            if (cellj == null) {
                                it.format("    |   ")
                                continue
                            } else
                                it.format(" %3d|%3d", cellj.f, cellj.e)
                        }
                        it.format("%n")
                    }

                    return it.toString()
                }
            }
        }
        return super.toString()
    }

    @Suppress("CascadeIf", "UNCHECKED_CAST")
    fun pruneStaleEntries(allcells: DispatchHolder?) {
        if (allcells == null)
            return
        val codewords = (allcells as Grid).payload as Array<i2?>
        for (codeword in codewords)
            codeword?.c()
        // Every non-null codeword gets c() before adjust, and both happen before the scan below
        // reads the f values.
        allcells.adjust(codewords, source as i2)
        val region = allcells.owner as Bounds
        val flipped = allcells.flipped
        val AB = if (flipped) region.startA else region.startB
        val ABEnd = if (flipped) region.endA else region.endB
        // The scan covers rows from the region's start to its end, using the A points when flipped
        // and the B points otherwise.
        val lBC = allcells.offsetIndex(AB.y.toInt())
        val hBC = allcells.offsetIndex(ABEnd.y.toInt())
        var current = -1
        var maxStreak = 1
        var streakStart = 0
        // current is the last accepted f, and streakStart counts how many rows in a row share it;
        // it starts at -1, so a first f of 0 counts as a step of 1.
        for (i in lBC until hBC) {
            val item = codewords[i]
            if (item == null)
                continue
            val indexDist = item.f - current
            when (indexDist) {
                0 -> {
                    // A repeated value lengthens the current streak and is kept.
                    streakStart++
                    continue
                }
                1 -> {
                    // A step of exactly 1 is kept, and the streak that just ended updates
                    // maxStreak.
                    maxStreak = max(maxStreak, streakStart)
                    streakStart = 1
                    current = item.f
                    continue
                }
            }

            // Backward steps, values at or above the source's f, and jumps larger than the row
            // index are cleared.
            if (indexDist < 0 || item.f >= (source as i2).f || indexDist > i) {
                //eliminate this cell
                codewords[i] = null
                continue
            }

            // Worked example: current 4, f 7 and maxStreak 4 give indexDist 3 and diveDepth 3 × 2
            // = 6.
            var diveDepth = if (maxStreak > 2) indexDist * (maxStreak - 2) else indexDist
            var fail = diveDepth >= i

            for (back in 1..diveDepth) {
                // A larger jump is kept only if all diveDepth rows before it are empty. Because
                // !fail is checked first, i - back is never read once diveDepth >= i, which keeps
                // the index from going below 0.
                if (!fail && codewords[i-back] != null) {
                    fail = true
                }
            }

            if (fail) {
                codewords[i] = null
                continue
            }

            streakStart = 1
            current = item.f
        }
    }



    /**
     * Uses the kind 0 field layout.
     */
    override fun accept2(o: Any?) {
        (o as BleEventListener).onDataReceived(source as BluetoothDevice, limit, payload as UUID, target as ByteArray)
    }

    /**
     * Once every requested permission is granted and the fragment is still added, it asks for
     * background location with a rationale dialog and routes the result back to this object.
     */
    override fun onGranted(grantedPermissions: ArrayList<String>, grantedAll: Boolean) {
        if (grantedAll && (target as PickerFragment).isAdded) {
            val rationaleList = PermissionUtils.asArrayList(arrayOf(
                "android.permission.ACCESS_BACKGROUND_LOCATION"
            ))
            PickerFragment.request((source as Activity), rationaleList, RationaleDialog(), TaggedDelegate(this, 23))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDenied(deniedPermissions: ArrayList<String>, grantedAll: Boolean) {
        // It does nothing if the fragment is no longer added.
        if (!(target as PickerFragment).isAdded)
            return
        // Marks every permission in the not-granted list from the constructor as denied, then
        // passes them with the stored request code to the fragment's result handler.
        val permission = (payload as ArrayList<String>).toTypedArray()
        val grants = IntArray(permission.size)
        grants.fill(PERMISSION_DENIED)
        (target as PickerFragment).onRequestPermissionsResult(limit, permission, grants)
    }
}
