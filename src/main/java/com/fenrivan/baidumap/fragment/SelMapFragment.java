/*
 * Map fragment with a text box for a place search limited to the current city. The button clears
 * the map and sends the typed text and LocationHelper.city to PoiSearchHelper. It then drops one
 * marker per result and centres on the first. Failures show a toast.
 */
package com.fenrivan.baidumap.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fenrivan.baidumap.R;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.baidumap.helper.PoiSearchHelper;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.SuperLog;

import java.util.List;

public class SelMapFragment extends BMapFragment implements View.OnClickListener {

    private EditText addressText;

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
        bmap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        bmap.setOnMapLoadedCallback(this);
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

    @Override
    public void onClick(View v) {
        onSearch();
    }

    private void onSearch() {
        // All overlays are cleared before the empty-input check, so even a blank query wipes
        // existing markers.
        bmap.clear();
        String address = addressText.getText().toString();
        SuperLog.e(address+"^^^^^");
        if (address==null || address.equals("")){
            AttrGet.showToast("不能查询空地址");
            return;
        }
        // The search uses the city LocationHelper holds when the button is pressed.
        PoiSearchHelper.get(LocationHelper.city,address).then(new PoiSearchHelper.OnPoiResolve() {
            @Override
            public Object onResolve(List<PoiInfo> poiInfos) {
                // One marker is added per returned point, and none of the overlays are kept, so
                // only the next clear removes them.
                for (int i=0;i<poiInfos.size();i++){
                    addMarker(poiInfos.get(i).location,
                            R.drawable.sendtocar_balloon);
                }
                // Relies on the result list holding at least one entry; centres the map on the
                // first.
                setCenter(poiInfos.get(0).location);
                return null;
            }
        }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                AttrGet.showToast("没有查到地址");
            }
        }).start();
    }
}
