/*
 * Turns telephony call-state callbacks into the app's own codes and forwards each one, with the
 * number, to the CallRemindHandler singleton. The last code and number stay in public fields for
 * other readers.
 */
package app.sync;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

//电话监听
public final class CustomPhoneStateListener extends PhoneStateListener {

    /**
     * Last mapped code, one of 0, 1, 2 or -1. It starts at 0, the same value as ringing, until the
     * first callback arrives.
     */
    public int callState;
    public String lastNumber;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        l6_2.c("PhoneReceiver CustomPhoneStateListener", "CustomPhoneStateListener state: " + state + " incomingNumber: " + incomingNumber);
        // Ringing maps to 0, off-hook to 1 and idle to 2. Any other state maps to -1, so an
        // unknown state 7 is forwarded as -1.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: { //挂断(有可能是取消了接听)
                callState = 2;
                break;
            }
            case TelephonyManager.CALL_STATE_OFFHOOK: { //接听
                callState = 1;
                break;
            }
            case TelephonyManager.CALL_STATE_RINGING: {
                callState = 0;
                break;
            }
            default:
                callState = -1;
                break;
        }
        // Overwritten on every callback, even when the platform passes an empty or null number.
        lastNumber = incomingNumber;
        //处理来电状态
        CallRemindHandler.getInstance().onCallState(callState, incomingNumber);
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        l6_2.c("PhoneReceiver CustomPhoneStateListener", "CustomPhoneStateListener onServiceStateChanged: " + serviceState);
    }
}
