/*
 * Hosts a Baidu MapView inside a framework fragment and exposes helpers for centring, zooming,
 * markers and info windows. Creation builds the map, keeps it invisible and registers on the event
 * bus. Once the map reports it has loaded, the stored listeners are attached, the page data maker
 * is asked for data, and the view is resumed and shown through a delayed post. Location comes from
 * LocationHelper's static state at creation or from bus events, and hasInit makes only the first
 * known location recentre the map. onShow and onHide reattach or detach the MapView, with isHidden
 * letting a later show cancel a pending hide.
 */
package com.fenrivan.baidumap.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenrivan.baidumap.R;
import com.fenrivan.baidumap.event.OnBdLocation;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Registers itself as the load callback, so onMapLoaded is the point where listeners and data
 * loading start.
 */
public class BMapFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback{

    protected MapView mapView;
    protected BaiduMap bmap;
    /**
     * Listener fields are only handed to bmap inside onMapLoaded, so setters must be called before
     * the map finishes loading to take effect.
     */
    protected BaiduMap.OnMapClickListener onMapClickListener;
    protected BaiduMap.OnMapLongClickListener onMapLongClickListener;
    protected BaiduMap.OnMarkerClickListener onMarkerClickListener;
    protected BaiduMap.OnMapDoubleClickListener onMapDoubleClickListener;
    protected BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener;
    /**
     * Set once the map has been centred on a known location, so later location fixes update only
     * the location dot.
     */
    protected boolean hasInit;
    protected ViewGroup baseView;
    /**
     * Read by the delayed hide task so that an onShow arriving before that task runs leaves the
     * map attached.
     */
    private boolean isHidden;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = (ViewGroup) inflater.inflate(R.layout.fragment_bmap,container,false);
        mapView = (MapView) baseView.findViewById(R.id.id_bmap);
        // Kept invisible until onMapLoaded posts the task that makes it visible.
        mapView.setVisibility(View.INVISIBLE);
        bmap = mapView.getMap();
        bmap.setMyLocationEnabled(true);
        bmap.showMapPoi(true);
        bmap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        bmap.setOnMapLoadedCallback(this);
        // Bus registration lets onBdLocationEvent receive fixes; onDestroy undoes it.
        BusProvider.register(this);
        // LatLng is read whenever city is non-null, so LocationHelper must set both together.
        if (LocationHelper.city!=null){
            hasInit = true;
            // Accuracy 0 and direction 100 are fixed for every location fix drawn here.
            MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                    .direction(100).latitude(LocationHelper.latLng.latitude)
                    .longitude(LocationHelper.latLng.longitude).build();
            bmap.setMyLocationData(locData);
            setCenter(LocationHelper.latLng);
        }
        return baseView;
    }

    @Override
    public void setPageData(Object obj) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
        mapView.setVisibility(View.INVISIBLE);
        // The view is detached from baseView before the SDK destroy call.
        baseView.removeView(mapView);
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {

    }

    @Override
    public void replaceData(List<? extends Object> list, int firstIndex) {

    }

    @Override
    public void replaceData(List<? extends Object> list, int firstIndex, int lastIndex) {

    }

    @Override
    public void setMorePageData(List<? extends Object> list) {

    }

    @Override
    public void onMapLoaded() {
        // Applies whatever listeners are stored at this moment; null fields are passed through as
        // they stand.
        bmap.setOnMapClickListener(onMapClickListener);
        bmap.setOnMapLongClickListener(onMapLongClickListener);
        bmap.setOnMarkerClickListener(onMarkerClickListener);
        bmap.setOnMapDoubleClickListener(onMapDoubleClickListener);
        bmap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        // Data for the page is requested only after the map has loaded, so data callbacks can add
        // overlays to a ready map.
        pageDataMaker.getPageData(this);
        // The map is resumed and revealed after a delay argument of 20 given to AttrGet.postMain,
        // not in the load callback itself.
        AttrGet.postMain(new Runnable() {
            @Override
            public void run() {
                mapView.onResume();
                mapView.setVisibility(View.VISIBLE);
            }
        },20);
    }

    public BaiduMap getBmap() {
        return bmap;
    }

    @Subscribe
    public void onBdLocationEvent(OnBdLocation bdLocation){
        MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                .direction(100).latitude(bdLocation.latLng.latitude)
                .longitude(bdLocation.latLng.longitude).build();
        bmap.setMyLocationData(locData);
        // Only the first fix recentres the map, unless creation already centred it from
        // LocationHelper.
        if (!hasInit){
            hasInit = true;
            setCenter(bdLocation.latLng);
        }


    }

    /**
     * The float coordinates are widened into a LatLng for the SDK.
     */
    public void setCenter(float lat,float lng){
        bmap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat,lng)));
    }

    public void setCenter(LatLng latLng){
        bmap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    public void setZoom(float zoom){
        bmap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    /**
     * Wraps the coordinates in a LatLng and delegates to the LatLng overload.
     */
    public Overlay addMarker(float lat,float lng,@DrawableRes int iconRes){
        LatLng latLng = new LatLng(lat,lng);
        return addMarker(latLng,iconRes);
    }

    /**
     * Returns the Overlay so callers can remove this marker later.
     */
    public Overlay addMarker(LatLng latLng,@DrawableRes int iconRes){
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(iconRes);
//构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
//在地图上添加Marker，并显示
        return bmap.addOverlay(option);
    }

    public void addInfoWindow(BeanView beanView,LatLng latLng){
        // Passes this fragment to the bean view before its view is placed in the window.
        beanView.setSignObj(this);
        // The info window is anchored at latLng with a vertical offset of minus 32 dp, converted
        // to pixels.
        InfoWindow mInfoWindow = new InfoWindow(beanView.getView(), latLng, -AttrGet.dp2px(32));

        //显示此infoWindow
        bmap.showInfoWindow(mInfoWindow);
    }

    public void hideInfoWindow(){
        bmap.hideInfoWindow();
    }

    @Override
    public void onShow() {
        super.onShow();
        isHidden = false;
        // A null parent means onHide already detached the map, so the view is only re-added once
        // and repeated shows are harmless.
        if (mapView!=null && mapView.getParent()==null) {
            baseView.addView(mapView);
            AttrGet.postMain(new Runnable() {
                @Override
                public void run() {
                    mapView.onResume();
                    mapView.setVisibility(View.VISIBLE);
                }
            },20);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        isHidden = true;
        if (mapView!=null){
            // Detaching is delayed with an argument of 40, longer than the show delay of 20.
            AttrGet.postMain(new Runnable() {
                @Override
                public void run() {
                    // Skips the detach if onShow ran during the delay.
                    if (!isHidden) {
                        return;
                    }
                    mapView.setVisibility(View.INVISIBLE);
                    baseView.removeView(mapView);
                    mapView.onPause();
                }
            },40);
        }
    }

    /**
     * The setters return this so calls can be chained; each must run before onMapLoaded to reach
     * the map.
     */
    public BMapFragment setOnMapClickListener(BaiduMap.OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
        return this;
    }

    public BMapFragment setOnMapDoubleClickListener(BaiduMap.OnMapDoubleClickListener onMapDoubleClickListener) {
        this.onMapDoubleClickListener = onMapDoubleClickListener;
        return this;
    }

    public BMapFragment setOnMapLongClickListener(BaiduMap.OnMapLongClickListener onMapLongClickListener) {
        this.onMapLongClickListener = onMapLongClickListener;
        return this;
    }

    public BMapFragment setOnMarkerClickListener(BaiduMap.OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
        return this;
    }

    public BMapFragment setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener) {
        this.onMapStatusChangeListener = onMapStatusChangeListener;
        return this;
    }
}
