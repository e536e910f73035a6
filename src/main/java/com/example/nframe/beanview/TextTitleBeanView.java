/*
 * Shows a bean's title in a single text view, filled by replaceView.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.TextTitleBean;

public class TextTitleBeanView extends BeanView<TextTitleBean> {

	@AutoResId("txt")
	private TextView txt;

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_text_title);
	}

	@Override
	protected void onAfterInitial() {
	}

	@Override
	public void replaceView(View view) {

		// A null title skips setText, so a reused view keeps whatever text it showed before.
		if (baseBean.getTitle() != null) {
			txt.setText(baseBean.getTitle());
		}

	}

}
