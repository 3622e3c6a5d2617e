/*
 * On each change in active media sessions, replaces the MusicController's session list and
 * registers its callback on the new sessions. When lastState is null or empty, it also runs
 * buildPushBeans once. All of this runs under this listener's own lock.
 */
package app.sync;

import android.media.session.MediaSessionManager;

import java.util.List;

public final class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final MusicController musicControl;

    public SessionsChangedListener(MusicController musicControl) {
        this.musicControl = musicControl;
    }

    @Override
    public final void onActiveSessionsChanged(List sessions) {
        synchronized (this) {
            MusicController controller = this.musicControl;
            controller.sessions = sessions;
            controller.registerCallbacks();
            String lastState = this.musicControl.lastState;
            if (lastState == null || lastState.isEmpty()) {
                // This call fills lastState, lastVolume and playing from the new sessions, giving
                // the media callbacks a key to compare against.
                this.musicControl.buildPushBeans();
            }
        }
    }
}
