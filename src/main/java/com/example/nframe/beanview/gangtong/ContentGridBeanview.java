/*
 * Shows a list of name/value content items inside a GridBeanView that is built once and then
 * refreshed. onAfterInitial creates the GridBean with grid size 2 and an empty list, builds its
 * bean view through the static getBeanView helper, and makes that view the only child of
 * imglayout. Each replaceView then hands the bean's picUrl list to the GridBean and forces a
 * redraw.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ContentGridBean;
import com.example.nframe.bean.gangtong.ContentItemBean;

import java.util.ArrayList;
import java.util.List;

public class ContentGridBeanview extends BeanView<ContentGridBean> {

    @AutoResId("imglayout")
    private LinearLayout imglayout;

    /**
     * Created in onAfterInitial, so replaceView depends on that hook having already run.
     */
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_details_content_grid);
    }

    @Override
    protected void onAfterInitial() {
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(2);
        gridimageBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridimageBean.setList(new ArrayList<ContentItemBean>());

        BeanView<GridBean> price = getBeanView(gridimageBean,
                GridBeanView.class, imglayout, lifeSignObject);
        // Clearing first leaves the grid as the only child of imglayout.
        imglayout.removeAllViews();
        imglayout.addView(price.getView());

    }

    @Override
    public void replaceView(View view) {
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        // forceUpdate follows setList so the grid is asked to redraw with the list just set.
        gridimageBean.forceUpdate();
    }

    /**
     * picUrl must be non-null. The same list instance is returned, not a copy, so the grid and the
     * ContentGridBean share the item objects.
     */
    private List<ContentItemBean> generateMctImageBeans(List<ContentItemBean> picUrl) {

        for (int i = 0; i < picUrl.size(); i++) {
            ContentItemBean mctimagebean = picUrl.get(i);
            mctimagebean.setAttrName(picUrl.get(i).getAttrName());
            mctimagebean.setAttrValue(picUrl.get(i).getAttrValue());
        }
        return picUrl;
    }

    /**
     * 获取一个BeanView
     *
     * @param bean            数据对象
     * @param beanViewClazz   视图类
     * @param parent          布局
     * @param lifeSignObject  生命周期绑定
     * @return
     */
    public static <T> BeanView<T> getBeanView(T bean,
                                              Class<? extends BeanView<T>> beanViewClazz, ViewGroup parent,
                                              Object lifeSignObject) {
        // The steps run in a fixed order: the lifecycle sign object and the parent are set before
        // the bean, and replaceView is called last so it sees the bean already in place. If the
        // class cannot be created through its no-argument constructor, the exception is printed
        // and null is returned.
        try {
            BeanView<T> beanView = beanViewClazz.newInstance();
            beanView.setSignObj(lifeSignObject);
            beanView.initialBeanView(parent);
            beanView.setBean(bean);
            beanView.replaceView(beanView.getView());
            return beanView;
        } catch (InstantiationException e) {
            StackHelper.printStack(e);
        } catch (IllegalAccessException e) {
            StackHelper.printStack(e);
        }
        return null;
    }


}
