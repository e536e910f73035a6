/*
 * Wraps one Baidu geocoder search as a TPromise. get(address) prepares a forward lookup and
 * get(lat, lng) a reverse one, start() issues the search, and the listener callbacks resolve or
 * reject the promise. Both paths resolve with a GeoCodeResult; the reverse result is copied into a
 * new one. Each helper owns its own GeoCoder, which onEnd destroys.
 */
package com.fenrivan.baidumap.helper;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenrivan.framework.base.TPromise;

/**
 * Promise wrapper around one geocoder lookup: an address to its position, or a position to its
 * address (in the current city when it is known). Both resolve with a GeoCodeResult.
 */
public class GetGeoCoderHelper extends TPromise implements OnGetGeoCoderResultListener {
    /**
     * Set by get(address) and left null for reverse lookups.
     */
    private String address;
    /**
     * When non-null, start() makes a reverse lookup instead of a forward one.
     */
    private LatLng latLng;
    private GeoCoder geoCoder;

    public static GetGeoCoderHelper get(String address) {
        GetGeoCoderHelper helper = new GetGeoCoderHelper();
        helper.address = address;
        return helper;
    }

    public static GetGeoCoderHelper get(double lat, double lng) {
        GetGeoCoderHelper helper = new GetGeoCoderHelper();
        helper.latLng = new LatLng(lat, lng);
        return helper;
    }

    private GetGeoCoderHelper() {
        // The listener is registered at construction, before any start, so results come back to
        // this helper.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @NonNull
    public TPromise then(OnGeoResolve callback) {
        return super.then(callback);
    }

    @Override
    protected void execute() {

    }

    @Override
    protected void onEnd() {
        geoCoder.destroy();
    }

    /**
     * Issues the lookup; its result settles the promise later through the listener.
     */
    @Override
    public synchronized void start() {
        try {
            if (latLng != null) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            } else {
                // When LocationHelper has no city yet, an empty string is passed as the city.
                geoCoder.geocode(new GeoCodeOption().city(LocationHelper.city == null ? "" : LocationHelper.city)
                        .address(address));
            }
        } catch (Exception ex) {
            // An exception raised while issuing the search rejects the promise at once.
            reject(ex);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code rejects with a not-found message.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            reject(new RuntimeException("未找到结果"));
            return;
        }
        resolve(geoCodeResult);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseResult) {
        if (reverseResult == null || reverseResult.error != SearchResult.ERRORNO.NO_ERROR) {
            reject(new RuntimeException("未找到结果"));
            return;
        }
        // Only the location and address are copied; the other fields of the new result stay unset.
        GeoCodeResult result = new GeoCodeResult();
        result.setLocation(reverseResult.getLocation());
        result.setAddress(reverseResult.getAddress());
        resolve(result);
    }

    /**
     * Callback typed to the GeoCodeResult that a lookup resolves with.
     */
    public static abstract class OnGeoResolve extends TPromise.OnResolve<GeoCodeResult> {
        @Override
        public abstract Object onResolve(GeoCodeResult value);
    }
}
