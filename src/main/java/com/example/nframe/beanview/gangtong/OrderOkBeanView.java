/*
 * Binds an OrderOkBean: replaceView fills the picture, seller, title, variety, price, remaining
 * amount and the min-max hint, and the view itself watches the quantity field. Each edit runs
 * afterTextChanged, which keeps the bean's value and posts it under the bean's key, sending "" for
 * anything that is not a plain decimal number. The watcher is attached in onAfterInitial, before
 * any edit can be seen.
 */
package com.example.nframe.beanview.gangtong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderOkBean;
import com.galvedor.constant.SysConstant;

/**
 * The listing being answered, with the quantity field. Each number typed is posted under the
 * bean's key.
 */
public class OrderOkBeanView extends BeanView<OrderOkBean> implements TextWatcher {

    @AutoResId("img")
    private ImageView img;
    @AutoResId("custName")
    private TextView custName;
    @AutoResId("title")
    private TextView title;
    @AutoResId("varietyName")
    private TextView varietyName;
    @AutoResId("price")
    private TextView price;
    @AutoResId("noSaleQuantity")
    private TextView noSaleQuantity;
    @AutoResId("edt")
    private EditText edt;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_ok);
    }

    @Override
    protected void onAfterInitial() {
        // The view is its own watcher; it is attached here once, and replaceView adds none.
        edt.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View view) {
        // url may hold several addresses joined by commas and only the first is loaded, e.g.
        // "a.jpg,b.jpg" loads "a.jpg"; a null url loads the bare base address.
        String[] strs = baseBean.getUrl() == null ? new String[] {""} : baseBean.getUrl().split(",");
        AttrGet.getGlide().load(SysConstant.DEFAULT_PIC_URL + strs[0]).into(img);
        custName.setText(baseBean.getCustName());
        title.setText(baseBean.getTitle());
        varietyName.setText(baseBean.getVarietyName());
        price.setText("￥" + baseBean.getPrice() + "元/吨");
        noSaleQuantity.setText("剩余" + baseBean.getNoSaleQuantity() + "吨");
        edt.setHint(baseBean.getMinNum() + "-" + baseBean.getMaxNum());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = String.valueOf(s);
        // The whole text must match, e.g. "12" and "12.5" pass while "12.", ".5", "-3" and ""
        // fail.
        if (text.matches("\\d+(\\.\\d+)?")) {
            baseBean.setValue(text);
            postFormEvent(baseBean.getKey(), text);
        } else {
            baseBean.setValue("");
            postFormEvent(baseBean.getKey(), "");
        }
    }
}
