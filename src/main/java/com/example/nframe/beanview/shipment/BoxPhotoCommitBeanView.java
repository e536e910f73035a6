/*
 * Builds a form for one BoxPhotoCommitBean: a title, a photo grid, a result field, a numeric
 * remark field, and controls for adding a photo, saving, committing and opening history.
 * onAfterInitial builds the image grid once and hosts it in imglayout. Each replaceView reloads
 * the grid from the bean's picture list and rebinds every control to post the bean under the code
 * the bean supplies. Typed result text goes into the bean and a "result" form event. A parsed
 * remark is rounded to three decimals and sent to the bean and a "wight" form event. Image taps
 * post a map holding the tapped image and the bean.
 */
package com.example.nframe.beanview.shipment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.MctImageBean;
import com.example.nframe.bean.shipment.BoxPhotoCommitBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxPhotoCommitBeanView extends BeanView<BoxPhotoCommitBean> implements MctImageBean.OnClickListener, TextWatcher {

    @AutoResId("title")
    private TextView title;

    @AutoResId("result")
    private EditText result;

    @AutoResId("imglayout")
    private LinearLayout imglayout;
    @AutoResId("saveBtn")
    private Button saveBtn;
    @AutoResId("commitBtn")
    private Button commitBtn;
    @AutoResId("historyClick")
    private TextView historyClick;

    @AutoResId("remark")
    private EditText remark;

    @AutoResId("add_photo_btn")
    private LinearLayout addPhotoBtn;
    //图片
    private GridBean gridimageBean;
    /**
     * Holds the remark listener added on the latest bind, so the next bind can remove it first;
     * without this, each rebind would stack another listener on the same field and post the event
     * several times.
     */
    private TextWatcher remarkWatcher;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_new_photo_commit);
    }

    @Override
    protected void onAfterInitial() {
        // The grid and its child view are created once per view here, because replaceView only
        // swaps the list and calls forceUpdate and needs the grid to exist before the first bind.
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(1);
        gridimageBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridimageBean.setList(new ArrayList<>());
        BeanView beanView = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        // Clears whatever the inflated layout put in imglayout, so the grid view is its only
        // child.
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());
        // Added once here rather than per bind, so it never stacks; it reads baseBean when the
        // text changes, so it writes into whichever bean is bound at that moment.
        result.addTextChangedListener(this);

    }

    @Override
    public void replaceView(View v) {
        // The bean's own list is changed in place and the same list is handed to the grid.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();

        // These listeners are recreated on each bind, and setOnClickListener replaces the previous
        // one. Each reads baseBean on click, so taps always post the current bean.
        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getAddPhotoCode(), baseBean);
            }
        });

        title.setText(baseBean.getTitle());
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getSaveCode(), baseBean);
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getCmmitCode(), baseBean);
            }
        });
        historyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getHistoryCode(), baseBean);
            }
        });
        if( baseBean.isShowHistory()){
            historyClick.setVisibility(View.VISIBLE);
        }else {
            historyClick.setVisibility(View.GONE);
        }

        // Skipped on the first bind, when no watcher has been added yet.
        if (remarkWatcher != null) {
            remark.removeTextChangedListener(remarkWatcher);
        }
        remark.addTextChangedListener(remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Double num;
                try {
                    num = Double.parseDouble(String.valueOf(s));
                } catch (NumberFormatException e) {
                    // empty or incomplete number while typing
                    return;
                }
                // BigDecimal rounds half up to three decimals; for example, typing 1.23456 stores
                // and posts "1.235", and typing 2.5 gives "2.5".
                double  f  =  new BigDecimal(num).setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue();
                baseBean.setRemark(String.valueOf(f));
                postFormEvent("wight", String.valueOf(f));
            }
        });
    }

    /**
     * Numbers the images in list order and gives each the key "ps" plus its index, so the third
     * image gets index 2 and key "ps2". Each image gets this view as its click listener. The same
     * list is changed and returned. An empty list passes through unchanged, and a null list throws
     * from size().
     */
    private List<MctImageBean> generateMctImageBeans(List<MctImageBean> List) {
        for (int i = 0; i < List.size(); i++) {
            MctImageBean MctImageBean = List.get(i);
            MctImageBean.setIndex(i);
            MctImageBean.setKey("ps"+i);
            MctImageBean.setValue(List.get(i).getValue());
            MctImageBean.setOnClickListener(this);
        }
        return List;
    }
    //图片点击回调
    @Override
    public void onClick(MctImageBean mctImageBean) {

        // The tapped image and the bean go into a map under "ImageBean" and "baseBean", so the
        // handler of the query code receives both rather than the bean alone.
        Map<String, Object> param = new HashMap<>();
        param.put("ImageBean", mctImageBean);
        param.put("baseBean", baseBean);

        postQueryCode(baseBean.getQueryCode(), param);
    }

    /**
     * Creates the child view through its no-argument constructor, then passes on the sign object,
     * inflates it into parent, binds the bean and renders it once. That order is needed because
     * replaceView uses both the inflated widgets and the bean. If instantiation or access fails,
     * it prints the stack and returns null.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including clearing the field, is copied raw into the bean and posted as a
        // "result" form event.
        baseBean.setValue(s.toString());
        postFormEvent("result", s.toString());
    }
}
