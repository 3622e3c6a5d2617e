/*
 * Creates the one shared MusicController at class load. It starts with an empty last state and
 * volume -1, so the first real volume reading always differs, and with playing false. lastKeyTime
 * is set to load time, so key commands within 1.1 s of load are ignored.
 */
package app.sync;

public abstract class MusicControlHolder {
    public static final MusicController musicControl;

    static {
        MusicController controller = new MusicController();
        controller.lastState = "";
        controller.lastVolume = -1;
        controller.playing = Boolean.FALSE;
        controller.lastKeyTime = System.currentTimeMillis();
        musicControl = controller;
    }
}
