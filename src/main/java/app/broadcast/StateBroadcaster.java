/*
 * Runnable that sends a background or foreground action intent through the given Context and then
 * sets the destroyed flag on the state manager to false. The two branches differ only in the
 * action string. The listener is touched only through getClass, which throws NullPointerException
 * when it is null.
 */
package app.broadcast;

import app.action.ServiceManager;
import app.keeplive.KeepLiveManager;

import android.content.Context;
import android.content.Intent;

public final class StateBroadcaster implements Runnable {
    // 0 sends the background action, any other value the foreground action
    public final int action;
    public final ServiceManager state;
    public final Context context;
    public final ServiceManager listener;

    public StateBroadcaster(ServiceManager foregroundTracker, Context context, ServiceManager listener, int action) {
        this.action = action;
        this.state = foregroundTracker;
        this.context = context;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // Only exactly 0 selects background; any other value, such as 1 or -1, falls to
            // default and sends foreground.
            case 0:
                Intent intent = new Intent().setAction(KeepLiveManager.backgroundTag);
                this.context.sendBroadcast(intent);
                this.listener.getClass();
                this.state.setMDestroyed(false);
                break;
            default:
                Intent intent2 = new Intent().setAction(KeepLiveManager.foregroundTag);
                this.context.sendBroadcast(intent2);
                this.listener.getClass();
                this.state.setMDestroyed(false);
                break;
        }
    }
}
