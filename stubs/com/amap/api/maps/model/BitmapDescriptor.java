// Stand-in for the AMap (Gaode) map SDK's BitmapDescriptor: an image, here a drawable resource id.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() { return resourceId; }
}
