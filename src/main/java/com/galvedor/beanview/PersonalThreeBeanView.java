/*
 * Drives a form page fed from a PersonalThreeBean: a name field, a certificate number field, three
 * image slots with buttons, and a next button. The view itself watches the name field, while a
 * separate watcher, rebuilt on every bind, watches the certificate field. Each watcher writes the
 * new text into baseBean and passes the bean's key and the text to postFormEvent. Button titles,
 * enabled flags, listeners and image URLs all come from the bean.
 */
package com.galvedor.beanview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.PersonalThreeBean;

public class PersonalThreeBeanView extends BeanView<PersonalThreeBean> implements TextWatcher {
    @AutoResId("img_one")
    private ImageView imgOne;
    @AutoResId("img_two")
    private ImageView imgTwo;
    @AutoResId("img_three")
    private ImageView imgThree;
    @AutoResId("btn1")
    private Button btn1;
    @AutoResId("btn2")
    private Button btn2;
    @AutoResId("btn3")
    private Button btn3;
    @AutoResId("name_ed")
    private EditText nameEd;
    @AutoResId("certificateNumber_ed")
    private EditText certificateNumberEd;
    @AutoResId("next")
    private Button next;
    /**
     * Holds the certificate-field watcher from the latest bind so that the next bind can detach
     * it. It is null before the first bind.
     */
    private TextWatcher certificateWatcher;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.personal_three);
    }

    @Override
    protected void onAfterInitial() {
        // This watcher is registered once and never removed. It therefore also fires on the
        // programmatic setText in replaceView, which writes the same name back into the bean and
        // posts a form event.
        nameEd.addTextChangedListener(this);
    }

    @Override
    public void replaceView(View originalView) {
        nameEd.setText(baseBean.getNameEd());
        // The old watcher is detached before setText so that filling in the field is not reported
        // as an edit. The new watcher is attached only after the text is in place.
        if (certificateWatcher != null) {
            certificateNumberEd.removeTextChangedListener(certificateWatcher);
        }
        certificateNumberEd.setText(baseBean.getValue());
        imgOne.setOnClickListener(baseBean.getImgOneClick());
        imgTwo.setOnClickListener(baseBean.getImgTwoClick());
        imgThree.setOnClickListener(baseBean.getImgThreeClick());
        btn1.setOnClickListener(baseBean.getBtnOneClick());
        btn2.setOnClickListener(baseBean.getBtnTwoClick());
        btn3.setOnClickListener(baseBean.getBtnThreeClick());
        btn1.setText(baseBean.getBtnOneTitle());
        btn2.setText(baseBean.getBtnTwoTitle());
        btn3.setText(baseBean.getBtnThreeTitle());
        // Each slot shows its own placeholder drawable while its URL loads.
        AttrGet.getGlide().load(baseBean.getImgOneUrl()).placeholder(R.drawable.z).into(imgOne);
        AttrGet.getGlide().load(baseBean.getImgTwoUrl()).placeholder(R.drawable.f).into(imgTwo);
        AttrGet.getGlide().load(baseBean.getImgThreeUrl()).placeholder(R.drawable.sc).into(imgThree);
        btn1.setEnabled(baseBean.isOneFlag());
        btn2.setEnabled(baseBean.isTwoFlag());
        btn3.setEnabled(baseBean.isThreeFlag());
        next.setOnClickListener(baseBean.getNextClick());
        certificateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // String.valueOf turns the Editable into its current text. baseBean is read when
                // the edit happens, so the value lands in whichever bean is bound at that moment.
                baseBean.setValue(String.valueOf(s));
                postFormEvent(baseBean.getKey(),String.valueOf(s));
            }
        };
        certificateNumberEd.addTextChangedListener(certificateWatcher);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        baseBean.setNameEd(String.valueOf(s));
        postFormEvent(baseBean.getNameKey(),String.valueOf(s));
    }
}
