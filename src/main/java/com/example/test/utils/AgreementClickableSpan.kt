/*
 * A ClickableSpan for agreement links with two modes, picked by the constructor used. In kind 0, a
 * click passes the user agreement or privacy policy title and URL from the listener's target
 * activity to o7_2.a. In kind 1, a click runs an accessibility action on the wrapped node and
 * sends the span index in a Bundle. The field any holds whichever object was given, and onClick
 * casts it back by kind. Only kind 0 recolours its text.
 */
package com.example.test.utils

import accessibility.NodeInfoWrapper
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.example.test.R
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.ui.mine.activity.LoginActivity
import com.example.test.ui.mine.activity.WebContentActivity
import com.google.android.gms.internal.mlkit_vision_common.o7_2
import app.ui.listener.MultiTypeListener

/**用戶协议按钮*/
class AgreementClickableSpan: ClickableSpan{
    /**
     * For kind 0 this is the text colour. For kind 1 it holds the third constructor argument,
     * which onClick uses as the action id for performAction.
     */
    private val color:Int
    private val any:Any
    private val i:Int
    /**
     * 0 means the listener constructor was used, 1 the accessibility constructor. The casts of any
     * in onClick hold only while kind matches the type stored there.
     */
    private val kind: Int

    constructor(listener: MultiTypeListener, i:Int, color:Int): super() {
        this.kind = 0
        any = listener
        this.i = i
        this.color = color
    }

    constructor(i:Int, accessibilityNodeInfo: NodeInfoWrapper, c:Int): super() {
        this.kind = 1
        this.i = i
        any = accessibilityNodeInfo
        this.color = c
    }

    override fun onClick(view: View) {   // 用户点击协议分为登录和验证 两种情况
        val i = i
        when(kind){
            0 -> {
                val listener = any as MultiTypeListener
                // Listener kind 7 means the target is an AccountValidateActivity, read through
                // protocolUrl and privacyUrl. Any other kind casts the target to LoginActivity, so
                // a target of another type throws ClassCastException.
                when (listener.kind) {
                    7 -> {
                        (listener.target as AccountValidateActivity).let {
                            // Index 0 opens the user agreement, 1 the privacy policy, and any
                            // other index does nothing.
                            if (i == 0) o7_2.a(
                                it,
                                it.getString(R.string.str_user_protocol),
                                it.protocolUrl,
                                false
                            )
                            else if (i == 1) o7_2.a(
                                it,
                                it.getString(R.string.str_privacy_policy),
                                it.privacyUrl,
                                false
                            )
                        }
                    }
                    else -> {
                        (listener.target as LoginActivity).let {
                            if (i == 0) o7_2.a(
                                it,
                                it.getString(R.string.str_user_protocol),
                                it.userProtocolUrl,
                                false
                            )
                            else if (i == 1) o7_2.a(
                                it,
                                it.getString(R.string.str_privacy_policy),
                                it.privacyPolicyUrl,
                                false
                            )
                        }
                    }
                }
            }
            else -> {
                Bundle().also {
                    // The span index goes into the Bundle under this key.
                    it.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", i)
                    (any as NodeInfoWrapper).nodeInfo.performAction(color, it)
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when(kind){
            0 -> {
                // super sets the default link colour and underline, so these overrides must come
                // after it.
                super.updateDrawState(ds)
                ds.color = color
                ds.isUnderlineText = false
            }
            else -> super.updateDrawState(ds)
        }
    }
}
