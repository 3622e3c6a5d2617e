/*
 * Keeps a MusicController's cached track state in step with one MediaController and passes changes
 * as MusicPushBean objects to w6_2.y. Both callbacks build a key from title, album, volume and
 * play flag joined by underscores, and compare it with musicControl.lastState. Beans go out only
 * when the key differs, and the new key is then stored. A metadata change sends a title bean and a
 * play-flag bean. A playback change sends a volume-percent bean and a play-flag bean.
 */
package app.sync;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.example.blesdk.bean.function.MusicPushBean;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;

public final class MediaControllerCallback extends MediaController.Callback {
    public final MusicController musicControl;
    /**
     * This is the session the callback was first built for. registerCallbacks registers this one
     * instance on every session, so volume readings always come from this session.
     */
    public final MediaController controller;

    public MediaControllerCallback(MusicController musicControl, MediaController controller) {
        super();
        this.musicControl = musicControl;
        this.controller = controller;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata metadata) {
        if (metadata != null) {
            String title = metadata.getString("android.media.metadata.TITLE");
            metadata.getString("android.media.metadata.ARTIST");
            metadata.getString("android.media.metadata.ALBUM_ARTIST");
            String album = metadata.getString("android.media.metadata.ALBUM");
            int currentVolume = controller.getPlaybackInfo().getCurrentVolume();
            MusicController musicControl = this.musicControl;
            musicControl.lastVolume = currentVolume;
            // Key example: title Song, album LP, volume 7 and playing true give "Song_LP_7_true".
            // lastVolume is stored even when the key matches and nothing is sent.
            String state = title + "_" + album + "_" + currentVolume + "_" + musicControl.playing;
            if (!state.equals(musicControl.lastState)) {
                MusicPushBean titleBean = new MusicPushBean();
                // Entity 2 with attribute 2 carries the title text; the second bean, entity 0 with
                // attribute 1, carries the play flag as "1" or "0".
                titleBean.setEntity(2);
                titleBean.setAttr(2);
                titleBean.setContent(title);
                w6_2.y(titleBean);
                MusicPushBean playingBean = new MusicPushBean();
                playingBean.setEntity(0);
                playingBean.setAttr(1);
                if (musicControl.playing) {
                    playingBean.setContent("1");
                } else {
                    playingBean.setContent("0");
                }
                w6_2.y(playingBean);
                musicControl.lastState = state;
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
        if (state != null) {
            boolean isPlaying;
            // Every state other than STATE_PLAYING counts as not playing.
            if (state.getState() == PlaybackState.STATE_PLAYING) {
                isPlaying = true;
            } else {
                isPlaying = false;
            }
            Boolean playing = isPlaying;
            MusicController musicControl = this.musicControl;
            musicControl.playing = playing;
            MediaController controller = this.controller;
            if (controller != null) {
                int currentVolume = controller.getPlaybackInfo().getCurrentVolume();
                // Percent is computed in float and then truncated: volume 7 of max 15 gives
                // 46.66..., which is sent as "46".
                int percent = (int) ((float) currentVolume / controller.getPlaybackInfo().getMaxVolume() * 100.0F);
                musicControl.lastVolume = currentVolume;
                String[] parts = musicControl.lastState.split("_");
                String newState;
                // Title and album are taken back from the stored key. Splitting "Song_LP_7_true"
                // yields Song and LP, and the new volume and play flag replace the rest.
                if (parts.length > 1) {
                    newState = parts[0] + "_" + parts[1] + "_" + currentVolume + "_" + isPlaying;
                } else {
                    // When lastState is the empty start value, it splits into one part. newState
                    // is then "" as well and matches it, so nothing is sent until metadata has set
                    // a real key.
                    newState = "";
                }
                if (!newState.equals(musicControl.lastState)) {
                    MusicPushBean bean = new MusicPushBean();
                    bean.setEntity(0);
                    bean.setAttr(2);
                    bean.setContent("" + percent);
                    w6_2.y(bean);
                    MusicPushBean playingBean = new MusicPushBean();
                    playingBean.setEntity(0);
                    playingBean.setAttr(1);
                    if (isPlaying) {
                        playingBean.setContent("1");
                    } else {
                        playingBean.setContent("0");
                    }
                    w6_2.y(playingBean);
                    musicControl.lastState = newState;
                }
            }
        }
    }
}
