// Stand-in for the Baidu map SDK's Marker (the SDK is not served): an icon laid out with its
// bottom centre on its position; a tap on it goes to the map's OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        super(map, position);
        this.icon = icon;
    }

    @Override
    View createView(MapView mapView) {
        ImageView image = new ImageView(mapView.getContext());
        image.setImageResource(icon.resId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerClick(Marker.this);
            }
        });
        return image;
    }
}
