/*
 * Builds, once at class load, an array indexed by Reference ordinals. VIEW gets 1, OUTPUT gets 2
 * and SENSOR gets 3, and any other constant stays 0.
 */
package app.camera.offset;

import com.otaliastudios.cameraview.engine.offset.Reference;

// Maps Reference constants to the case indices used when switching on them.
public abstract class ReferenceSwitchMap {
    /**
     * Sized to the current number of constants, so an ordinal never falls outside it.
     */
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference = new int[Reference.values().length];

    static {
        // Each store has its own try, so a constant missing at runtime (NoSuchFieldError) leaves
        // only its own slot at 0.
        try {
            $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference[Reference.VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference[Reference.OUTPUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$engine$offset$Reference[Reference.SENSOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
