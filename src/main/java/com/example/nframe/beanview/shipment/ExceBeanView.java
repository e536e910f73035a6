/*
 * Builds a form for an ExceBean with an image grid, an add-photo control, a text field and a
 * button whose listener comes from the bean. The grid is built once in onAfterInitial and refilled
 * from the bean's picture list on each replaceView. Text edits are copied into the bean and posted
 * as a form event under the bean's own key. An image tap posts a map of the image and the bean
 * under the bean's query code. The add-photo tap posts the fixed code "addPhoto".
 */
package com.example.nframe.beanview.shipment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.ExceBean;
import com.example.nframe.bean.shipment.MsgImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceBeanView extends BeanView<ExceBean> implements TextWatcher, MsgImageBean.OnClickListener {

    @AutoResId("imglayout")
    private LinearLayout imglayout;
    @AutoResId("addPhoto")
    private ImageView addPhoto;
    @AutoResId("edt")
    private EditText edt;
    @AutoResId("btn")
    private Button btn;
    //图片
    private GridBean gridimageBean;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_exce_bottom);
    }

    @Override
    protected void onAfterInitial() {

        // Created once, because replaceView only swaps the list and calls forceUpdate and needs
        // the grid to exist before the first bind.
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(5);
        gridimageBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridimageBean.setList(new ArrayList<>());
        BeanView beanView = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());

        // Added once, so it never stacks; it reads baseBean when the text changes, so it writes
        // into whichever bean is bound.
        edt.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View v) {

        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();
        // The button runs whatever listener the bean supplies; a null listener removes the click
        // handler.
        btn.setOnClickListener(baseBean.getBtnClick());
        addPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike image taps, this posts a fixed code rather than one taken from the bean.
                postQueryCode("addPhoto", baseBean);
            }
        });

    }


    /**
     * Numbers the images in list order, so the first gets index 0, and registers this view as each
     * image's click listener. The list itself is changed and returned.
     */
    private List<MsgImageBean> generateMctImageBeans(List<MsgImageBean> List ) {
        for(int i=0;i<List.size();i++){
            MsgImageBean MctImageBean = List.get(i);
            MctImageBean.setIndex(i);
            MctImageBean.setOnClickListener(this);
        }
        return List;
    }
    //图片点击回调
    @Override
    public void onClick(MsgImageBean msgImageBean) {
        // The tapped image and the bean go into a map under "ImageBean" and "baseBean", so the
        // handler receives both.
        Map<String,Object> param = new HashMap<>();
        param.put("ImageBean",msgImageBean);
        param.put("baseBean",baseBean);
        postQueryCode(baseBean.getQueryCode(), param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        baseBean.setValue(s.toString());
        // The event key comes from the bean, so views bound to different ExceBeans report under
        // different names.
        postFormEvent(baseBean.getKey(), s.toString());
    }

    /**
     * Creates the child view reflectively, then sets the sign object, inflates it, binds the bean
     * and renders it once, in that order. If instantiation or access fails, it prints the stack
     * and returns null.
     */
    public static  <T> BeanView<T> getBeanView(T bean, Class<? extends BeanView<T>> BeanViewClazz, ViewGroup parent, Object signObj) {
        try {
            BeanView<T> view = BeanViewClazz.newInstance();
            view.setSignObj(signObj);
            view.initialBeanView(parent);
            view.setBean(bean);
            view.replaceView(view.getView());
            return view;
        } catch (InstantiationException e) {
            StackHelper.printStack(e);
        } catch (IllegalAccessException e) {
            StackHelper.printStack(e);
        }
        return null;
    }
}
