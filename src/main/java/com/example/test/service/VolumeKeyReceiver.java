/*
 * On each system volume-change broadcast, rebuilds the music push beans from the shared
 * MusicControlHolder.musicControl and passes on, through w6_2.y, each bean whose attr is 2 and
 * whose entity is 0. A null intent or any other action does nothing.
 */
package com.example.test.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.blesdk.bean.function.MusicPushBean;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;

import app.sync.MusicControlHolder;

import java.util.ArrayList;

public class VolumeKeyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            ArrayList<MusicPushBean> mBeans = MusicControlHolder.musicControl.buildPushBeans();
            for (MusicPushBean bean : mBeans) {
                // Beans with any other attr/entity pair are skipped, and an empty list sends
                // nothing.
                if (bean.getAttr() == 2 && bean.getEntity() == 0) {
                    w6_2.y(bean);
                }
            }
        }
    }
}
