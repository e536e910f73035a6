/*
 * Lets the user pick a position on the map and reports each pick to onSelPosListener as an address
 * and a LatLng. The first location fix fills the address box and drops a marker. The search button
 * geocodes the typed address, and a long press reverse-geocodes the pressed point. Each pick
 * removes the previous marker held in maker before the geocoding request starts and adds a new one
 * when it resolves. The fragment registers itself as the long-click listener before the map loads,
 * so the parent's onMapLoaded attaches it.
 */
package com.fenrivan.baidumap.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.fenrivan.baidumap.R;
import com.fenrivan.baidumap.event.OnBdLocation;
import com.fenrivan.baidumap.helper.GetGeoCoderHelper;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.SuperLog;
import com.squareup.otto.Subscribe;

public class SearchFragment extends BMapFragment implements View.OnClickListener, BaiduMap.OnMapLongClickListener {
    private EditText addressText;
    /**
     * True from creation until the first location event, so only that first fix selects a position
     * automatically.
     */
    private boolean locationPos;
    /**
     * The single current selection marker; each new pick removes it before a new one is added.
     */
    Overlay maker;
    OnSelPosListener onSelPosListener;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = (ViewGroup) inflater.inflate(R.layout.fragment_sel_bmap_layout,container,false);
        mapView = (MapView) baseView.findViewById(R.id.map_view);
        addressText = (EditText) baseView.findViewById(R.id.id_edit_text);
        baseView.findViewById(R.id.id_input_right_btn).setOnClickListener(this);
        mapView.setVisibility(View.INVISIBLE);
        bmap = mapView.getMap();
        bmap.setMyLocationEnabled(true);
        bmap.showMapPoi(true);
        // Must run before the map loads, because the parent only copies the stored listener onto
        // bmap in onMapLoaded.
        setOnMapLongClickListener(this);
        bmap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        bmap.setOnMapLoadedCallback(this);
        locationPos = true;
        BusProvider.register(this);
        if (LocationHelper.city!=null){
            hasInit = true;
            MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                    .direction(100).latitude(LocationHelper.latLng.latitude)
                    .longitude(LocationHelper.latLng.longitude).build();
            bmap.setMyLocationData(locData);
            setCenter(LocationHelper.latLng);
        }
        return baseView;
    }

    /**
     * Replaces the parent's handler, so bus fixes here neither update the location dot nor
     * recentre the map; they only reach onReceiveLocation.
     */
    @Subscribe
    @Override
    public void onBdLocationEvent(OnBdLocation bdLocation) {
        onReceiveLocation(bdLocation.getLocation());
    }

    private void onReceiveLocation(BDLocation location){
        SuperLog.e("lat:"+location.getLatitude()+",lng:"+
                location.getLongitude());
        // After the first fix clears the flag, later fixes are only logged.
        if (locationPos){
            addressText.setText(location.getAddrStr());
            locationPos = false;
            // Keeps the returned overlay so a later search or long press can remove it.
            maker = addMarker(new LatLng(location.getLatitude(),location.getLongitude()),
                    R.drawable.sendtocar_balloon);
            if (onSelPosListener!=null){
                onSelPosListener.onSelectPosition(location.getAddrStr(),
                        new LatLng(location.getLatitude(),location.getLongitude()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        onSearch();
    }

    private void onSearch() {
        final String address = addressText.getText().toString();
        SuperLog.e(address+"^^^^^");
        // Blank input shows a toast and returns before the current marker is touched.
        if (address==null || address.equals("")){
            AttrGet.showToast("不能查询空地址");
            return;
        }
        // The old marker is removed before the request, so a failed lookup leaves no marker.
        if (maker!=null){
            maker.remove();
        }

        GetGeoCoderHelper.get(address).then(new GetGeoCoderHelper.OnGeoResolve() {
            @Override
            public Object onResolve(GeoCodeResult geoCodeResult) {
                maker = addMarker(geoCodeResult.getLocation(),
                        R.drawable.sendtocar_balloon);
                if (onSelPosListener!=null){
                    // Reports the text the user typed, not an address returned by the geocoder.
                    onSelPosListener.onSelectPosition(address,geoCodeResult.getLocation());
                }
                return null;
            }
        }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                AttrGet.showToast("没有查到地址");
            }
        }).start();
    }

    @Override
    public void onMapLongClick(final LatLng latLng) {

        // As in onSearch, the old marker goes before the reverse lookup, so on failure none
        // remains.
        if (maker!=null){
            maker.remove();
        }
        GetGeoCoderHelper.get(latLng.latitude,latLng.longitude).then(new GetGeoCoderHelper.OnGeoResolve() {
            @Override
            public Object onResolve(GeoCodeResult geoCodeResult) {
                // The marker sits at the pressed point rather than at a location from the result,
                // and the text box takes the resolved address.
                maker = addMarker(latLng,
                        R.drawable.sendtocar_balloon);
                addressText.setText(geoCodeResult.getAddress());
                if (onSelPosListener!=null){
                    onSelPosListener.onSelectPosition(geoCodeResult.getAddress(),latLng);
                }
                return null;
            }
        }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                AttrGet.showToast("没有查到地址");
            }
        }).start();
    }

    public OnSelPosListener getOnSelPosListener() {
        return onSelPosListener;
    }

    public SearchFragment setOnSelPosListener(OnSelPosListener onSelPosListener) {
        this.onSelPosListener = onSelPosListener;
        return this;
    }

    public interface OnSelPosListener{
        void onSelectPosition(String address,LatLng latLng);
    }
}
