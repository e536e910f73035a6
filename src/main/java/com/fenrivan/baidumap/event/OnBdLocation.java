package com.fenrivan.baidumap.event;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

/**
 * Posted on the bus by LocationHelper for each location fix.
 */
public class OnBdLocation {
    public LatLng latLng;
    private BDLocation location;

    public OnBdLocation(BDLocation location) {
        this.location = location;
        this.latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    public BDLocation getLocation() {
        return location;
    }
}
