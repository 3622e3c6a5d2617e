package androidx.camera.core.impl;

import java.util.List;

import camera.DynamicRangeProfile;

/** One output of a capture session: its surface, the surfaces sharing it, and how it is drawn. */
public final class f_2 {
    public final g0_2 surface;
    public final List<g0_2> sharedSurfaces;
    public final int mirrorMode;
    public final int surfaceGroupId;
    public final DynamicRangeProfile dynamicRange;

    public f_2(g0_2 surface, List<g0_2> sharedSurfaces, Integer mirrorMode, Integer surfaceGroupId,
            DynamicRangeProfile dynamicRange) {
        this.surface = surface;
        this.sharedSurfaces = sharedSurfaces;
        this.mirrorMode = mirrorMode;
        this.surfaceGroupId = surfaceGroupId;
        this.dynamicRange = dynamicRange;
    }
}
