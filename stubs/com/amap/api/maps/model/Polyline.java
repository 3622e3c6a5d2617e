// Stand-in for the AMap (Gaode) map SDK's Polyline: a line that AMap.addPolyline put on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final Runnable onRemove;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() { return options.getPoints(); }

    public void remove() { onRemove.run(); }
}
