/*
 * Renders a result header for a SealTitleBean. replaceView picks an image and a background colour
 * from the bean's type and status. It then fills the title, content and button text, and attaches
 * the back and button listeners the bean provides.
 */
package com.galvedor.beanview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.SealTitleBean;

public class SealTitleBeanView extends BeanView<SealTitleBean> {
    @AutoResId("go_back")
    private LinearLayout goBack;

    @AutoResId("img")
    private ImageView img;

    @AutoResId("title")
    private TextView title;

    @AutoResId("content")
    private TextView content;

    @AutoResId("btn")
    private Button btn;

    @AutoResId("color_bg")
    private RelativeLayout colorBg;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_key_oc);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View originalView) {
        goBack.setOnClickListener(baseBean.getGoBack());
        // Type "0" has its own image and colour. Type "1" shows one image for status "00", and
        // another for "01" or any other status, all on the same colour. Any other type, null
        // included, falls to the last branch.
        if("0".equals(baseBean.getType())){
            img.setBackgroundResource(R.drawable.kaitongchenggong);
            // Color.parseColor reads the string as #RRGGBB and throws IllegalArgumentException on
            // a malformed value.
            colorBg.setBackgroundColor(Color.parseColor("#85CB48"));
        }else if("1".equals(baseBean.getType())){
            if("00".equals(baseBean.getStatus())){
                img.setBackgroundResource(R.drawable.dengdaikaitong);
                colorBg.setBackgroundColor(Color.parseColor("#4B8FDC"));
            }else if("01".equals(baseBean.getStatus())){
                img.setBackgroundResource(R.drawable.weikaitong);
                colorBg.setBackgroundColor(Color.parseColor("#4B8FDC"));
            }else {
                img.setBackgroundResource(R.drawable.weikaitong);
                colorBg.setBackgroundColor(Color.parseColor("#4B8FDC"));
            }
        }else{
            img.setBackgroundResource(R.drawable.kaitongshibai);
            colorBg.setBackgroundColor(Color.parseColor("#FE2759"));
        }
        // The text and listeners are set on every path, so a recycled header keeps no content from
        // a previous bean.
        title.setText(baseBean.getTitle());
        content.setText(baseBean.getContent());
        btn.setText(baseBean.getBtnTitle());
        btn.setOnClickListener(baseBean.getBtnClick());
    }
}
