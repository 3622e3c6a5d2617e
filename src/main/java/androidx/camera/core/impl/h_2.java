/*
 * Carries the values a stream is set up with, each fixed in the constructor and never reassigned.
 */
package androidx.camera.core.impl;

import android.util.Range;
import android.util.Size;

import camera.DynamicRangeProfile;

/** What a stream is set up with: resolution (a), dynamic range, frame rates and options. */
public final class h_2 {
    public final Size a;
    public final DynamicRangeProfile dynamicRange;
    public final Range<Integer> expectedFrameRateRange;
    public final Config implementationOptions;
    public final boolean zslDisabled;

    public h_2(Size resolution, DynamicRangeProfile dynamicRange, Range<Integer> expectedFrameRateRange,
            Config implementationOptions, Boolean zslDisabled) {
        this.a = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
        // The Boolean is unboxed here, so a null zslDisabled throws NullPointerException.
        this.zslDisabled = zslDisabled;
    }
}
