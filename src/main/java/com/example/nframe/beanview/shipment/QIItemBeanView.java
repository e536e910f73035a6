/*
 * An inspection item row whose edit field is filtered as the user types, according to the bean's
 * input type, and copied back into the bean after each change. "string" keeps digits, dots and CJK
 * ideographs from U+4E00 to U+9FA5; "nmb" keeps digits and dots; any other type leaves the input
 * unfiltered.
 */
package com.example.nframe.beanview.shipment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.QIItemBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class QIItemBeanView extends BeanView<QIItemBean> implements TextWatcher {
    @AutoResId("title")
    private TextView title;
    @AutoResId("edt")
    private EditText edt;

    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_qi_item);
    }

    @Override
    protected void onAfterInitial() {
        // Added once; the setText in replaceView also fires this watcher, so the bound value
        // passes through the filter and back into the bean.
        edt.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getTitle());
        edt.setText(baseBean.getValue());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than just the changed range, so typed and pasted text are
        // handled alike.
        String value = edt.getText().toString();
        String str = "";
        if (baseBean.getInputType().equals("string")) {
            str = stringFilter(value.toString());
            // Setting the filtered text fires this method again, but filtering text that is
            // already filtered changes nothing, so the nested call stops there; the cursor is then
            // moved to the end.
            if (!value.equals(str)) {

                edt.setText(str);
                //设置新的光标所在位置
                edt.setSelection(str.length());
            }

        } else if (baseBean.getInputType().equals("nmb")) {
            str = nmbFilter(value.toString());
            if (!value.equals(str)) {

                edt.setText(str);
                //设置新的光标所在位置
                edt.setSelection(str.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the bean's value in step with the field after each edit.
        baseBean.setValue(s.toString());
    }

    /**
     * 字符串过滤（只允许输入汉字、数字、小数点）
     *
     * @param str 待过滤的字符串
     * @return 过滤后的字符串
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许数字和汉字、还有小数点
        String regEx = "[^0-9.\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // For example, "3.5kg" becomes "3.5" because the Latin letters are removed.
        return m.replaceAll("").trim();
    }

    /**
     * 字符串过滤（只允许输入数字、小数点）
     *
     * @param str 待过滤的字符串
     * @return 过滤后的字符串
     * @throws PatternSyntaxException
     */
    public static String nmbFilter(String str) throws PatternSyntaxException {
        // 只允许数字、还有小数点
        String regEx = "[^0-9.]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // For example, "12a.5 " becomes "12.5"; dots are not limited in number, so "1.2.3" stays
        // as it is.
        return m.replaceAll("").trim();
    }
}
