/*
 * Turns a music-control code from the device into a media key or a volume change on the shared
 * music-control holder. A non-null code is throttled first, then dispatched: 2, 3 and 4 map to
 * play/pause, next and previous. Codes 5 and 6 both pass the code itself to adjustVolume, and any
 * other code is accepted but does nothing.
 */
package com.example.test.service

import android.util.Log
import android.view.KeyEvent
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import listener.OnMusicControlListener

/**
 * 音乐控制监听
 */
class MusicControlCallback(private val service: DeviceMonitorService) : OnMusicControlListener {

    override fun onError(i: Int) {
        LoggerUtils.log(LoggerUtils.DEV, service.tag, "音乐控制广播失败：$i")
    }

    override fun onComplete() {
    }

    override fun onResult(t: Int?) {
        t?.let {
            LoggerUtils.log(LoggerUtils.DEV, service.tag, "音乐控制广播成功:$it")
            val instance =
                app.sync.MusicControlHolder.musicControl
            Log.e("qob", "sendKeyEvent $t")
            // Example: with the last key at 10000 ms, a code at 10900 ms gives 900 < 1100 and is
            // dropped, while one at 11200 ms passes. The time is recorded even for codes that
            // match no branch.
            if (System.currentTimeMillis() - instance.lastKeyTime < 1100) {
                //快速操作，不进行处理
                Log.e("qob", "下发时间少于 100ms不处理")
                return
            }
            instance.lastKeyTime = System.currentTimeMillis()

            if (t == 2) {
                instance.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) //播放和暂停
            } else if (t == 3) {
                instance.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT) //下一首
            } else if (t == 4) {
                instance.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS) //上一首
            } else if (t == 6) {
                instance.adjustVolume(it)
            } else if (t == 5) {
                instance.adjustVolume(it)
            }
        }
    }
}
