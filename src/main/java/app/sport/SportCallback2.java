package app.sport;

/** One tick of a sport's one-second timer (see app.sport2.WeakTimerTask). */
public interface SportCallback2 {
    void onTick();
}
