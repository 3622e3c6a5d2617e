package androidx.camera.core.impl;

import java.util.List;

/**
 * The settings of one capture session: the surfaces it draws into.
 */
public final class r1_2 {
    public final List<Object> surfaces;

    public r1_2(List<Object> surfaces) {
        this.surfaces = surfaces;
    }
}
