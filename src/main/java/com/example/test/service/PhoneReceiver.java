/*
 * Turns phone-state broadcasts into one numeric call state plus a phone number, and hands both to
 * CallRemindHandler. registerPhoneReceiver must be called on the application before any broadcast
 * arrives. After that, onReceive reads the state and number extras. When either is missing or
 * unrecognised, it falls back to the CustomPhoneStateListener held as ActionDispatcher's target.
 * Outgoing-call broadcasts stop early and never reach the handler.
 */
package com.example.test.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.ring.ui.ActionDispatcher;

import app.sync.CallRemindHandler;
import app.sync.CustomPhoneStateListener;

/**
 * 电话广播消息，包含来电、拨打、接听、挂断
 */
public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneReceiver";

    /**
     * 注册
     * Registers a new receiver on the application for phone-state and outgoing-call broadcasts.
     * Each call adds another receiver, so calling it twice delivers every broadcast twice.
     */
    public static void registerPhoneReceiver(XXApplication application) {
        l6_2.c(TAG, "注册电话广播");
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//拨打或来电等
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);//去电
        //筛选优先级，优先级越高，接收的越早
        filter.setPriority(1000);
        PhoneReceiver phoneReceiver = new PhoneReceiver();
        // The receiver is registered on the application context rather than on a screen, so
        // delivery is not tied to any activity's lifecycle.
        application.registerReceiver(phoneReceiver, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        getResultData();
        l6_2.c(TAG, "收到电话广播" + action);
        // A broadcast without an action is dropped before anything is read or passed on.
        if (action == null) {
            return;
        }
        // For an outgoing call the handler is not called at all; only phone-state broadcasts go
        // on.
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {//呼出
            intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }

        String phoneNumber;
        int callState = -1;//-1 未知，0 响铃中，1 通话中，2 空闲
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        // The incoming-number extra may be absent. The listener's lastNumber is used instead, or
        // "" if there is no listener or it has no number, so the handler is never given null.
        if (phoneNumber == null) {
            //使用监听的号码或者空字符串
            phoneNumber =
                    ((CustomPhoneStateListener) ActionDispatcher.getInstance().getTarget()) == null
                            ? ""
                            : ((CustomPhoneStateListener) ActionDispatcher.getInstance().getTarget()).lastNumber != null ?
                            ((CustomPhoneStateListener) ActionDispatcher.getInstance().getTarget()).lastNumber
                            : "";
        }

        l6_2.c(TAG, "来电状态：",
                SqlExecutor.concat("电话响铃 state:", state, "|phone:", phoneNumber));

        //电话状态
        if (state != null) {
            // The match is case-insensitive against the TelephonyManager constants. A string
            // matching none of the three leaves callState at -1.
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                callState = 0;
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                callState = 2;
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                callState = 1;
            }
        } else {
            // With no state extra at all, the listener's last known state is used as it stands.
            callState = ((CustomPhoneStateListener) ActionDispatcher.getInstance().getTarget()).callState;
        }

        // This is reached only when a state string was present but unrecognised, so it takes the
        // same listener fallback.
        if (callState < 0) {
            callState = ((CustomPhoneStateListener) ActionDispatcher.getInstance().getTarget()).callState;
        }
        CallRemindHandler.getInstance().onCallState(callState, phoneNumber);
    }

}
