// Stand-in for the AMap (Gaode) map SDK's UiSettings. The map here draws no zoom buttons; the
// setting is kept for callers that read it.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }

    public void setZoomControlsEnabled(boolean enabled) { this.zoomControlsEnabled = enabled; }
}
