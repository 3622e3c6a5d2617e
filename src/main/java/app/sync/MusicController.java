/*
 * Links the phone's active media sessions to MusicPushBean updates, and maps incoming key codes to
 * media key events or volume steps. context and sessions must be set before any method runs.
 * SessionsChangedListener replaces sessions and calls registerCallbacks. lastState, lastVolume and
 * playing are shared with MediaControllerCallback, so a state already sent by either side is not
 * sent again. lastKeyTime throttles key handling.
 */
package app.sync;

import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.util.Log;
import android.view.KeyEvent;

import app.action.NotificationAccess;
import com.example.blesdk.bean.function.MusicPushBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MusicController {
    /**
     * Active sessions as given by SessionsChangedListener; every element is cast to
     * MediaController when iterated.
     */
    public List sessions;
    public ContextWrapper context;
    /**
     * Key title_album_volume_playing of the last state sent, used to skip repeats.
     */
    public String lastState;
    public int lastVolume;
    public Boolean playing;
    public long lastKeyTime;
    /**
     * Built once, with the first session seen, and then reused for every later registration.
     */
    public MediaControllerCallback callback;

    /**
     * Builds beans for each session that has metadata, in list order. The list is empty unless
     * this package is in the set from NotificationAccess.getEnabledListenerPackages.
     */
    public final ArrayList buildPushBeans() {
        ArrayList list = new ArrayList<>();
        try {
            ContextWrapper context = this.context;
            Set set = NotificationAccess.getEnabledListenerPackages(context);
            String packageName = context.getPackageName();
            int enabled;
            if (set.contains(packageName)) {
                Log.e("musicControll", "isNotificationListenerEnabled true");
                enabled = 1;
            } else {
                Log.e("musicControll", "isNotificationListenerEnabled false");
                enabled = 0;
            }
            if (enabled == 0) {
                return list;
            }
            for (MediaController controller : (List<MediaController>) sessions) {
                // Sessions without metadata are skipped and add nothing.
                if (controller.getMetadata() != null) {
                    String title = controller.getMetadata().getString("android.media.metadata.TITLE");
                    controller.getMetadata().getString("android.media.metadata.ARTIST");
                    controller.getMetadata().getString("android.media.metadata.ALBUM_ARTIST");
                    String album = controller.getMetadata().getString("android.media.metadata.ALBUM");
                    boolean isPlaying;
                    // A null playback state counts as not playing.
                    if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        isPlaying = true;
                    } else {
                        isPlaying = false;
                    }
                    this.playing = isPlaying;
                    int currentVolume = controller.getPlaybackInfo().getCurrentVolume();
                    int percent = (int) ((float) currentVolume / controller.getPlaybackInfo().getMaxVolume() * 100.0F);
                    String state = title + "_" + album + "_" + currentVolume + "_" + this.playing;
                    // An unchanged key ends the whole call at once. It returns whatever earlier
                    // sessions added, and later sessions are not examined.
                    if (state.equals(lastState)) {
                        return list;
                    }
                    lastState = state;
                    // Null titles and titles of zero or one character produce no title bean.
                    if (title != null && title.length() > 1) {
                        MusicPushBean bean = new MusicPushBean();
                        bean.setEntity(2);
                        bean.setAttr(2);
                        bean.setContent(title);
                        list.add(bean);
                    }
                    // Volume is sent only when it moved. Because lastVolume starts at -1, the
                    // first pass always sends it; for example, volume 5 of max 10 gives "50".
                    if (currentVolume != lastVolume) {
                        MusicPushBean bean = new MusicPushBean();
                        bean.setEntity(0);
                        bean.setAttr(2);
                        bean.setContent("" + percent);
                        list.add(bean);
                        lastVolume = currentVolume;
                    }
                    MusicPushBean bean = new MusicPushBean();
                    bean.setEntity(0);
                    bean.setAttr(1);
                    if (isPlaying) {
                        bean.setContent("1");
                    } else {
                        bean.setContent("0");
                    }
                    list.add(bean);
                    lastState = title + "_" + album + "_" + currentVolume + "_" + isPlaying;
                }
            }
        } catch (Exception e) {
        }
        // Any exception in the body is swallowed, so the caller gets the beans built up to that
        // point.
        return list;
    }

    /**
     * Sends a key down followed by a key up, which together form one full key press. "audio" is
     * the AudioManager service name.
     */
    public final void sendMediaKey(int keyCode) {
        AudioManager systemService = (AudioManager) context.getSystemService("audio");
        systemService.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        systemService.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Each call registers the single callback again on every session in the current list.
     */
    public final void registerCallbacks() {
        for (MediaController controller : (List<MediaController>) sessions) {
            if (callback == null) {
                callback = new MediaControllerCallback(this, controller);
            }
            controller.registerCallback(callback);
        }
    }

    /**
     * Codes 2, 3 and 4 send KeyEvent 85 (play/pause), 87 (next) and 88 (previous). Code 5 raises
     * the volume and code 6 lowers it. Any other accepted code only updates lastKeyTime.
     */
    public final void handleVolumeKey(int keyCode) {
        // Commands arriving within 1.1 s of the previous one are ignored
        if (System.currentTimeMillis() - lastKeyTime < 1100L) {
            return;
        }
        // A dropped command does not reset the window. With commands at 0, 0.5 and 1.2 s, only the
        // second is dropped.
        lastKeyTime = System.currentTimeMillis();
        if (keyCode == 2) {
            sendMediaKey(85);
        } else if (keyCode == 3) {
            sendMediaKey(87);
        } else if (keyCode == 4) {
            sendMediaKey(88);
        } else if (keyCode == 6) {
            adjustVolume(keyCode);
        } else if (keyCode == 5) {
            adjustVolume(keyCode);
        }
    }

    /**
     * Each step is a tenth of the maximum, but never less than 1: max 15
     * gives 1, max 25 gives 2 and max 9 gives 1. Flag 0 shows no volume UI.
     */
    public final void adjustVolume(int keyCode) {
        AudioManager systemService = (AudioManager) context.getSystemService("audio");
        int minStep = 1;
        // Code 6 steps down and code 5 steps up; other codes change nothing.
        if (keyCode == 6) {
            int streamVolume = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
            int step = systemService.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10;
            systemService.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume - (step >= 1 ? step : minStep), 0);
        } else if (keyCode == 5) {
            int streamVolume = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
            int step = systemService.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10;
            systemService.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume + (step >= 1 ? step : minStep), 0);
        }
    }
}
