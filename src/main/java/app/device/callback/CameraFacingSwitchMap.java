/*
 * Maps each cameraview Facing constant's ordinal to a small case number for switch statements:
 * BACK to 1, FRONT to 2, and any other constant to 0. Each store is wrapped, so a constant absent
 * at run time is skipped instead of failing class setup.
 */
package app.device.callback;

import com.otaliastudios.cameraview.controls.Facing;

public abstract class CameraFacingSwitchMap {
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Facing;

    static {
        int[] mapping = new int[Facing.values().length];
        try {
            mapping[Facing.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Facing.FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$otaliastudios$cameraview$controls$Facing = mapping;
    }
}
