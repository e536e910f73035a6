/*
 * Shows a collapsible group: a title, an arrow image and a single-column GridBeanView of
 * ExpandableItemBean rows. The grid is built once in onAfterInitial. Each replaceView tags every
 * row with this group's code id and name, makes this view the row's click listener, and redraws
 * the grid. A tap on a row in ExpandableItemBeanView calls back into onClick here, which posts the
 * group's query code with the tapped row as payload; the flag decides whether the rows are shown.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ExpandableBean;
import com.example.nframe.bean.gangtong.ExpandableItemBean;

import java.util.ArrayList;
import java.util.List;

public class ExpandableBeanView extends BeanView<ExpandableBean> implements ExpandableItemBean.OnClickListener {
    @AutoResId("title")
    private TextView title;

    @AutoResId("layout")
    private LinearLayout layout_2;

    @AutoResId("img")
    private ImageView img;

    @AutoResId("click")
    private LinearLayout click;

    /**
     * Created in onAfterInitial and reused by every later replaceView.
     */
    private GridBean gridBean;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_expandable_list);
    }

    @Override
    protected void onAfterInitial() {
        gridBean = new GridBean();
        gridBean.setGridSize(1);
        gridBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridBean.setList(new ArrayList<ExpandableItemBean>());

        BeanView<GridBean> price = getBeanView(gridBean, GridBeanView.class, layout_2, lifeSignObject);
        layout_2.removeAllViews();
        layout_2.addView(price.getView());
    }

    @Override
    public void replaceView(View view) {
        gridBean.setList(generateMctImageBeans(baseBean.getItemList()));
        gridBean.forceUpdate();

        title.setText(baseBean.getCodeName());

        // When the flag is true, the rows are shown and the arrow is up_e. When it is false, the
        // rows are hidden with GONE so they take no space, and the arrow is down_e.
        if (baseBean.isFlag()) {
            layout_2.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.up_e);
        } else {
            layout_2.setVisibility(View.GONE);
            img.setImageResource(R.drawable.down_e);
        }
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean's flag changes here; the rows and the arrow follow it when
                // replaceView next runs.
                baseBean.setFlag(!baseBean.isFlag());
            }
        });
    }

    /**
     * list must be non-null. The items are changed in place and the same list is returned, so the
     * group bean and the grid share them.
     */
    private List<ExpandableItemBean> generateMctImageBeans(List<ExpandableItemBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ExpandableItemBean eItem = list.get(i);
            eItem.setCodeValue(list.get(i).getCodeValue());
            eItem.setCodeId(list.get(i).getCodeId());
            // The parent id and title let a row's payload identify its group when onClick posts
            // it.
            eItem.setParentId(baseBean.getCodeId());
            eItem.setParentTitle(baseBean.getCodeName());
            eItem.setOnClickListener(this);
        }
        return list;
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
        // Same creation order as in ContentGridBeanview: sign object, parent, bean, then
        // replaceView. A failed reflective instantiation is printed and yields null.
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

    @Override
    public void onClick(ExpandableItemBean bean) {
        // The query code comes from the group bean, while the payload is the tapped row.
        postQueryCode(baseBean.getQueryCode(), bean);
    }
}
