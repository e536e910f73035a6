/*
 * Runs one keyword search for points of interest within a city through the map SDK's PoiSearch and
 * reports the outcome as a TPromise. The static get builds the helper, and the constructor
 * registers it as the search listener. start sends the city query, and onGetPoiResult settles the
 * promise with resolve or reject. Callers chain an OnPoiResolve through then to receive the list
 * that was found.
 */
package com.fenrivan.baidumap.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenrivan.framework.base.TPromise;

import java.util.List;

public class PoiSearchHelper extends TPromise implements OnGetPoiSearchResultListener {
    private String keywords;
    private PoiSearch mPoiSearch;
    private String city;

    public static PoiSearchHelper get(String city, String keywords) {
        return new PoiSearchHelper(city, keywords);
    }

    private PoiSearchHelper(@Nullable String city, @NonNull String keywords) {
        // A null city falls back to a fixed default city, so the query always carries a city name.
        this.city = city == null ? "大连市" : city;
        this.keywords = keywords;
        mPoiSearch = PoiSearch.newInstance();
        // Results of searchInCity arrive at onGetPoiResult on this same object.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @NonNull
    public TPromise then(OnPoiResolve callback) {
        return super.then(callback);
    }

    @Override
    protected void execute() {

    }

    @Override
    protected void onEnd() {

    }

    @Override
    public synchronized void start() {
        try {
            mPoiSearch.searchInCity(
                    new PoiCitySearchOption().city(city == null ? "大连市" : city)
                            .keyword(keywords));
        } catch (Exception ex) {
            // A failure while sending the query rejects at once, because no result callback would
            // follow it.
            reject(ex);
        }
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        try {
            // A null result and a not-found code are both reported as a rejection with a fixed
            // message.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                reject(new RuntimeException("未找到结果"));
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                resolve(poiResult.getAllPoi());
            } else {
                // Any other error code is put into the rejection message.
                reject(new RuntimeException("没有找到，error:" + poiResult.error));
            }
        } catch (Exception ex) {
            reject(ex);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    public static abstract class OnPoiResolve extends TPromise.OnResolve<List<PoiInfo>> {
        @Override
        public abstract Object onResolve(List<PoiInfo> value);
    }

}
