/*
 * Binds a NetWorkImageBean to a ConvenientBanner carousel. getBeanView inflates the banner layout,
 * and replaceView hands the bean's image list to the banner, with NetworkImageHolderView creating
 * each page.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.NetWorkImageBean;
import com.galvedor.util.NetworkImageHolderView;

/**
 * The home page's ad banner (HomePageMaker's first row): one page per image address.
 */
public class NetWorkImageBeanView extends BeanView<NetWorkImageBean> {
    /**
     * Names the flow_image view in beanview_network_image. replaceView dereferences this field, so
     * it must be bound before then.
     */
    @AutoResId("flow_image")
    private ConvenientBanner convenientBanner;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_network_image);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View originalView) {
        // Each call rebuilds the pages from the current baseBean, so a new bean replaces the whole
        // carousel. The two drawables are the unselected and the selected indicator dot.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, baseBean.getNetworkImages())
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
    }
}
