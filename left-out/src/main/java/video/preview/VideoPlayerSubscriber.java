/*
 * Subscriber that reacts to each emitted number by detaching the player from the PlayerControlView
 * found under lifecycleHolder. While Constants2.debugEnabled is set, it returns before that
 * lookup. The constructor ties the subscriber's disposal to the given lifecycle through a
 * LifecycleDisposable, so it stops with that lifecycle.
 */
package video.preview;

import androidx.lifecycle.m_2;
import androidx.recyclerview.widget.y1_2;

import com.dh.imagepick.R;
import com.dh.imagepick.preview.core.LifecycleDisposable;
import com.dh.imagepick.preview.widgets.video.ExoVideoView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.gms.internal.mlkit_vision_barcode.fb_2;

import config.PreviewConfig;
import app.list.SilentObserver;
import support.Settings;

public final class VideoPlayerSubscriber extends SilentObserver {
    public final ExoVideoView playerView;
    public final y1_2 lifecycleHolder;

    public VideoPlayerSubscriber(
            ExoVideoView player,
            y1_2 lifecycleHolder,
            m_2 lifecycle) {
        this.playerView = player;
        this.lifecycleHolder = lifecycleHolder;
        Settings settings = PreviewConfig.settings;
        // With a null lifecycle nothing is registered, and the subscriber must be disposed some
        // other way.
        if (lifecycle == null) {
            return;
        }
        // Dispose this subscriber together with the given lifecycle.
        lifecycle.a(new LifecycleDisposable(lifecycle, this));
    }

    @Override
    public final void onNext(Object o) {
        ((Number) o).longValue();
        if (Constants2.debugEnabled) {
            ExoVideoView preview = playerView;
            if (preview != null) {
                int flag = ExoVideoView.f;
            }
            return;
        }
        // The lookup can yield null, and in that case no player is detached.
        PlayerControlView view = (PlayerControlView) fb_2.a(lifecycleHolder, R.id_2.playerControlView);
        if (view != null) {
            ExoVideoView preview = playerView;
            if (preview != null) {
                int flag = ExoVideoView.f;
            }
            // Passing null to PlayerControlView.setPlayer unbinds the controls from the player
            // they were showing.
            view.setPlayer(null);
        }
    }
}
