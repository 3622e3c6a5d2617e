package com.belsara.xkllmagent.activity

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.device2.DeviceFragment
import app.sync.DeviceConnectService
import app.sync.FirmwareUpdateService
import com.example.test.R
import app.dialog.ConfirmDialog
import app.ring.ui.DeviceOptionsFragment
import app.ring.ui.PermissionCallback
import app.device.callback.ContactJLListener
import app.device.callback.ContactPickListener
import com.example.test.ui.device.activity.ContactActivity
import com.example.test.ui.device.activity.ContactJLActivity
import permission.PermissionRequest

/**
 * One click listener for several screens; kind picks what a click on the view does with target.
 * Kinds 11 and 12 are the contact screens' add buttons: they ask for the contacts permission, and
 * the screen's listener opens the phone's contact picker once it is granted. The device pages'
 * kind 2 is the ring page's unbind label; 13 is the watch page's firmware label.
 */
class TempMonitorClickListener(private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The search box's clear button empties the box.
            1 -> (target as EditText).setText("")
            // The ring page's unbind label asks first; confirming checks the Bluetooth permissions
            // and unbinds, then opens the scanner (DeviceOptionListener mode 3).
            2 -> {
                val page = target as DeviceOptionsFragment
                page.pendingPermissionFlag = 3
                val dialog = page.unbindLazy as ConfirmDialog
                dialog.setOnDialogListener(PermissionCallback(page, 2))
                dialog.show()
            }
            // As the ring page's firmware row: a linked, bound watch is asked for its version,
            // which is checked against the server's releases; the page opens the firmware screen
            // when a release is found.
            13 -> {
                val page = target as DeviceFragment
                if (DeviceConnectService.getInstance().isConnected() && page.bMounted) {
                    page.otaPending = true
                    FirmwareUpdateService.a().startUpgrade(false)
                } else {
                    Toast.makeText(page.getContext2(), R.string.str_device_disconnected, Toast.LENGTH_SHORT).show()
                }
            }
            11 -> {
                val activity = target as ContactActivity
                PermissionRequest(activity)
                    .addPermission(Manifest.permission.READ_CONTACTS)
                    .request(ContactPickListener(activity))
            }
            12 -> {
                val activity = target as ContactJLActivity
                PermissionRequest(activity)
                    .addPermission(Manifest.permission.READ_CONTACTS)
                    .request(ContactJLListener(activity))
            }
        }
    }
}
