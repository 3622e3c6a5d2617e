/*
 * Scans a QR code, pulls a numeric user id out of its query string and sends a friend application
 * for that id. The camera scan base class drives the flow: H0 supplies the layout, I0 adjusts the
 * scan config, J0 sets up the edge-to-edge window and the back button, and r0 receives the decoded
 * results. r0 closes the screen after any non-empty result, whether or not a request was sent.
 * handleApplyResult turns a response code and message into a single toast, and activityHolder is
 * what links this screen to the request callback.
 */
package com.example.test.ui.device.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.example.network.api.UserApi
import com.example.test.R
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_barcode.se_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.king.mlkit.vision.barcode.QRCodeCameraScanActivity

import com.king.mlkit.vision.barcode.OnScanResultCallback as TitleListener

import java.util.regex.Matcher
import java.util.regex.Pattern

import app.callback2.RequestCallback
import app.core.InsetsDispatcher
import app.scan.TaggedDelegate
import app.network.request.UserRequest

import viewcompat.ViewCompatHelper

import og.a_2
import og.d_2

import toast.ToastUtils

/**
 * 二维码扫描
 */
class ScanQrFamilyActivity : QRCodeCameraScanActivity(), TitleListener, View.OnClickListener {

    /**
     * r0 casts the holder's target back to this class for its toasts, and it passes the holder
     * itself to RequestCallback along with the activity.
     */
    private val activityHolder = TaggedDelegate(this, 27)

    override fun H0(): Int {
        return R.layout.activity_scan_qr_ml
    }

    /**
     * Two flags on config.p are always set, flashlightView is stored in config.l, and the flag on
     * config.q follows whether that view exists.
     */
    override fun I0(config: d_2) {
        super.I0(config)
        config.p?.d = true
        config.p?.e = true
        val flashlightView = b_3
        config.l = flashlightView
        config.q?.d = flashlightView != null
    }

    override fun J0() {
        super.J0()

        // rl_root gets the inset listener because the status and navigation bars are made
        // transparent below, so the content would otherwise draw under them.
        val rlRoot: RelativeLayout = findViewById(R.id.rl_root)

        se_2.a(window)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        ViewCompatHelper.setOnApplyWindowInsetsListener(rlRoot, InsetsDispatcher(6))

        findViewById<TextView>(R.id.scanCodeWhite).setText(R.string.str_family_scan_qr_code)

        findViewById<ImageView>(R.id.back).setOnClickListener(this)

    }

    override fun r0(result: a_2) {
        c.j = false
        // Only the first decoded entry is read; an empty list skips everything, including
        // finish(), so the screen stays open and scanning can continue.
        val results = result.a as List<*>
        if (results.isNotEmpty()) {
            val data: String? = (results[0] as te.a_2).a.D()
            if (data.isNullOrEmpty()) {
                ToastUtils.showRes(com.example.test.R.string.str_qr_code_error)
            } else {
                l6_2.c("ScanQrCodeActivity", "扫描到内容 $data")

                var str: String? = "$data&"
                val rex = "(\\?|&){1}#{0,1}userId=[a-zA-Z0-9]*(&{1})"
                val pattern = Pattern.compile(rex)
                val matcher = pattern.matcher(str)
                str = if (matcher.find()) {
                    val group = matcher.group(0)
                    // The value characters are only letters and digits, so the match holds exactly
                    // one "=". For "?userId=&" the split gives ["?userId", "&"], and msg[1] with
                    // "&" removed is "". The empty value then fails the digit test below.
                    val msg = group.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    msg[1].replace("&", "")
                } else {
                    null
                }
                if (str == null) {
                    ToastUtils.showRes(com.example.test.R.string.str_qr_code_error)
                }
                if (str != null) {
                    // matches() needs the whole value to be digits, so "abc12" or "" shows the
                    // not-logged-in message and sends no request.
                    val isNumeric: Matcher = Pattern.compile("\\d+").matcher(str)

                    if (!isNumeric.matches()) {
                        ToastUtils.showRes(com.example.test.R.string.str_family_friend_no_login)
                    } else {
                        // toIntOrNull gives null for digit strings beyond Int range, such as
                        // "9999999999". That becomes 0 and shows the illegal-id toast, as "0"
                        // itself does.
                        val friendId = str.toIntOrNull() ?: 0
                        val activity = activityHolder.target as ScanQrFamilyActivity
                        if (friendId <= 0) {
                            Toast.makeText(activity, R.string.str_please_input_legal_friend_id, Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            // 申请加好友
                            val observable = (UserRequest.instance.api as UserApi).memberFriendApply(friendId)
                            // The request result goes to RequestCallback, and this screen does not
                            // wait for it, because finish() runs right after.
                            f6_2.c(observable).subscribe(
                                RequestCallback(activityHolder, activity, CameraCompatHelper.getInstance(), 8)
                            )
                        }
                    }
                }
            }
            // This runs for every non-empty result, whether it was an error toast or a sent
            // request.
            finish()

        }
    }

    override fun onClick(v: View?) {
        finish()

    }

    /**
     * A code of -1 always shows the network error. Any other code first tries a string resource
     * mapped by CameraCompatHelper, where 0 means no mapping. After that it tries the given
     * message, and if that is empty it falls back to the network error.
     */
    fun handleApplyResult(code: Int, msg: String) {
        if (code != -1) {
            val id = CameraCompatHelper.getInstance().errorMessageRes(code)
            if (id != 0) {
                Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
            } else if (msg.isNotEmpty()) {
                ToastUtils.showText(msg)
            } else {
                Toast.makeText(this, R.string.str_network_error, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, R.string.str_network_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun v() {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
