/*
 * Renders one list row from a SelectListItemBean. The title and content text are set on every
 * bind, while the image, right-hand title, bottom text and bottom button are each shown or hidden
 * by a flag on the bean. Tapping the content text posts the whole bean under its query code. The
 * bottom button's click handler is supplied by the bean rather than by this view.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.SelectListItemBean;

public class SelectListItemBeanView extends BeanView<SelectListItemBean> implements View.OnClickListener{
    @AutoResId("img")
    private TextView img;

    @AutoResId("title")
    private TextView title;

    @AutoResId("content")
    private TextView content;

    @AutoResId("title_right")
    private TextView titleRight;

    @AutoResId("bottomContent")
    private TextView bottomContent;

    @AutoResId("saveBtn")
    private Button saveBtn;
    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup,R.layout.beanview_select_list_item);
    }

    @Override
    protected void onAfterInitial() {
        content.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {

        title.setText(baseBean.getTitle());
        content.setText(baseBean.getContent());
        if (baseBean.isImgShow()){
            img.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike the GONE used for the other optional parts, keeps the image's
            // space, so the title and content do not shift sideways when the image is hidden.
            img.setVisibility(View.INVISIBLE);
        }
        if (baseBean.isShowBottomContent()){
            bottomContent.setVisibility(View.VISIBLE);
            // Text is written only in the visible branch; a hidden view keeps whatever text an
            // earlier bean left in it.
            bottomContent.setText(baseBean.getBottomContent());
        }else {
            bottomContent.setVisibility(View.GONE);
        }

        if (baseBean.isShowRightContent()){
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText(baseBean.getRightContent());
        }else {
            titleRight.setVisibility(View.GONE);
        }

        if (baseBean.isShowBottomBtn()){
            saveBtn.setVisibility(View.VISIBLE);
            saveBtn.setText(baseBean.getBottomBtnTitle());
            // The bean's listener replaces the one from the previous bind, so each row's button
            // runs the handler of the bean currently bound.
            saveBtn.setOnClickListener(baseBean.getBottomBtnClick());
        }else {
            saveBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // The whole bean is posted, not just the content text, so receivers of this query code can
        // read any of its fields.
        postQueryCode(baseBean.getQueryCode(),baseBean);

    }
}
