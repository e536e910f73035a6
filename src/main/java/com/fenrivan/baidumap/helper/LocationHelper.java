package com.fenrivan.baidumap.helper;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.fenrivan.baidumap.event.OnBdLocation;
import com.fenrivan.framework.helper.BusProvider;

/**
 * Locates the device for an activity, from creation until destroy(). Each fix is kept in the
 * statics (the last known location, read by the pages) and posted on the bus as OnBdLocation.
 */
public class LocationHelper implements BDLocationListener {
    public static BDLocation location;
    public static LatLng latLng;
    public static String city;
    private LocationClient locationClient;

    public LocationHelper(Activity activity) {
        locationClient = new LocationClient(activity.getApplicationContext());
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        // latLng is set before city: the map fragments read latLng whenever city is set.
        latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        location = bdLocation;
        city = bdLocation.getCity();
        BusProvider.post(new OnBdLocation(bdLocation));
    }

    public void destroy() {
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
    }
}
