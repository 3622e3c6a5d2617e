// Stand-in for Glide's DownsampleStrategy (com.github.bumptech.glide:glide, an AAR): names how a
// load would be scaled down while decoding. The stand-in's loads decode at full size, so a
// strategy is only recorded.
package com.bumptech.glide.load.resource.bitmap;

public final class DownsampleStrategy {
    /** Scales down until the image fits inside the wanted size, never up. */
    public static final DownsampleStrategy CENTER_INSIDE = new DownsampleStrategy();

    private DownsampleStrategy() {
    }
}
