// Stand-in for the Baidu location SDK's LocationClient (the SDK is not served). There is no GPS or
// network positioning: start() reports the position set in the stand-in's data file (see
// com.baidu.mapapi.PlaceData) to the listeners, on the main thread. Without a set position it
// reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                PlaceData.Place place = PlaceData.location();
                if (!started || place == null) {
                    return;
                }
                BDLocation location = new BDLocation();
                location.latitude = place.latitude;
                location.longitude = place.longitude;
                location.addrStr = place.address;
                location.city = place.city;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
