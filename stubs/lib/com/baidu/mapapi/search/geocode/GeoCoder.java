// Stand-in for the Baidu search SDK's GeoCoder (the SDK is not served), over the places of the
// stand-in's data file (com.baidu.mapapi.PlaceData). geocode finds the place whose name or address
// holds the text, or whose name the text holds, taking one in the given city first; reverseGeoCode
// gives the address of the nearest place within 20 km. Results reach the listener on the main
// thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private static final double REVERSE_RADIUS = 20000;
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option.address == null || option.address.isEmpty()) {
            throw new IllegalArgumentException("address is needed");
        }
        String text = option.address;
        PlaceData.Place best = null;
        for (PlaceData.Place place : PlaceData.places()) {
            boolean matches = place.name.contains(text) || place.address.contains(text)
                    || (!place.name.isEmpty() && text.contains(place.name));
            boolean inCity = option.city != null && !option.city.isEmpty()
                    && (place.city.startsWith(option.city) || option.city.startsWith(place.city));
            if (matches && (best == null || inCity)) {
                best = place;
                if (inCity) {
                    break;
                }
            }
        }
        final GeoCodeResult result = new GeoCodeResult();
        if (best == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.setLocation(new LatLng(best.latitude, best.longitude));
            result.setAddress(best.address);
        }
        final OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            throw new IllegalArgumentException("location is needed");
        }
        LatLng at = option.location;
        PlaceData.Place nearest = null;
        // The search starts from the 20 km cap, so a point farther than that from every listed
        // place gets RESULT_NOT_FOUND. Otherwise the address given is that of the nearest listed
        // place, not of the point itself, as Baidu's online reverse geocoding would give.
        double nearestDistance = REVERSE_RADIUS;
        for (PlaceData.Place place : PlaceData.places()) {
            double d = PlaceData.distance(at.latitude, at.longitude, place.latitude, place.longitude);
            if (d <= nearestDistance) {
                nearest = place;
                nearestDistance = d;
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = at;
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = nearest.address;
        }
        final OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
