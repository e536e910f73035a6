/*
 * Variant of the map fragment with a separate map container and a bottom strip of bean views.
 * Creation repeats the parent's map setup on its own layout. It also builds a BeanViewHelper from
 * the page data maker's binder. onShow and onHide move the MapView in and out of mapContainer
 * instead of baseView. They track their own isHidden flag for the delayed detach.
 */
package com.fenrivan.baidumap.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.fenrivan.baidumap.R;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;

import java.util.List;

public class SMapFragment extends BMapFragment {
    /**
     * Parent of the MapView here, so detach and reattach target this container rather than
     * baseView.
     */
    private ViewGroup mapContainer;
    private LinearLayout btnContainer;
    private BeanViewHelper beanViewHelper;
    /**
     * Separate from the parent's private flag; only this class's onShow and onHide read or write
     * it.
     */
    private boolean isHidden;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the map with the same steps as the parent, since the parent's creation method is
        // overridden rather than called.
        baseView = (ViewGroup) inflater.inflate(R.layout.fragment_my_map_layout,container,false);
        mapView = (MapView) baseView.findViewById(R.id.id_map_view);
        mapContainer = (ViewGroup) baseView.findViewById(R.id.map_container);
        mapView.setVisibility(View.INVISIBLE);
        mapContainer = (ViewGroup) baseView.findViewById(R.id.map_container);
        btnContainer = (LinearLayout) baseView.findViewById(R.id.id_btn_container);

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
        // Needed by setBottomViewList to turn plain beans into views.
        beanViewHelper = BeanViewHelper.fromRaw(getContext(),pageDataMaker.getViewBeanBinder());
        return baseView;
    }

    /**
     * Replaces any existing bottom content with this single view.
     */
    public void setBottomView(BeanView beanView){
        beanView.setSignObj(this);
        btnContainer.removeAllViews();
        btnContainer.addView(beanView.getView());
    }

    public void removeBottomView(){
        btnContainer.removeAllViews();
    }

    /**
     * Each element gets a BeanView from the helper. The view is initialised against btnContainer,
     * given the element as its bean, and appended in list order. An empty list just leaves the
     * strip cleared.
     */
    public void setBottomViewList(List<Object> list){
        btnContainer.removeAllViews();
        for (int i=0;i<list.size();i++){
            BeanView beanView = beanViewHelper.getBeanViewByBean(list.get(i));
            beanView.setSignObj(this);
            beanView.initialBeanView(btnContainer);
            beanView.setBean(list.get(i));
            beanView.replaceView(beanView.getView());
            btnContainer.addView(beanView.getView());
        }
    }

    @Override
    public void onShow() {
        isHidden = false;
        if (mapView!=null && mapView.getParent()==null) {
            // Adds the map back into mapContainer only if onHide had removed it, then resumes and
            // shows it after the delayed post.
            mapContainer.addView(mapView);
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
        isHidden = true;
        if (mapView!=null){
            AttrGet.postMain(new Runnable() {
                @Override
                public void run() {
                    // A show during the delay of 40 cancels the pending detach.
                    if (!isHidden) {
                        return;
                    }
                    mapView.setVisibility(View.INVISIBLE);
                    mapContainer.removeView(mapView);
                    mapView.onPause();
                }
            },40);
        }
    }
}
