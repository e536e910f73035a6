// Stand-in for the Baidu map SDK's Overlay (the SDK is not served): something the map keeps and
// lays out at a position until it is removed.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public abstract class Overlay {
    final BaiduMap map;
    final LatLng position;
    View view;

    Overlay(BaiduMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    abstract View createView(MapView mapView);

    public void remove() {
        map.removeOverlay(this);
    }
}
