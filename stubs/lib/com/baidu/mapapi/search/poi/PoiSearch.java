// Stand-in for the Baidu search SDK's PoiSearch (the SDK is not served). searchInCity finds the
// places of the stand-in's data file (com.baidu.mapapi.PlaceData) in the given city whose name or
// address holds the keyword, and answers the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.city == null || option.keyword == null || option.keyword.isEmpty()) {
            throw new IllegalArgumentException("city and keyword are needed");
        }
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.places()) {
            boolean inCity = place.city.startsWith(option.city) || option.city.startsWith(place.city);
            if (inCity && (place.name.contains(option.keyword) || place.address.contains(option.keyword))) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.location = new LatLng(place.latitude, place.longitude);
                found.add(info);
            }
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = found;
        }
        final OnGetPoiSearchResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
