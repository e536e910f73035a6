/*
 * Displays a bean's value in one text view; replaceView copies it on every run, with no null
 * check.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.TitleCodeBean;

public class TitleCodeBeanView extends BeanView<TitleCodeBean> {


	@AutoResId("edt")
	private TextView edt;

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_title_code);
	}

	@Override
	protected void onAfterInitial() {
	}

	@Override
	public void replaceView(View view) {
			// edt is declared as a TextView, so the value is only shown here and not edited.
			edt.setText(baseBean.getValue());
	}

}
