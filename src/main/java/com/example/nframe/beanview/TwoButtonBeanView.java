/*
 * Shows two buttons whose click behaviour comes entirely from the bean's left and right listeners.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.TwoButtonBean;

public class TwoButtonBeanView extends BeanView<TwoButtonBean> {

	@AutoResId("left_btn")
	private Button leftBtn;
	@AutoResId("right_btn")
	private Button rightBtn;

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent,R.layout.beanview_double_btn);
	}

	@Override
	protected void onAfterInitial() {
	}

	@Override
	public void replaceView(View view) {
		// Listeners are re-read on every replaceView, so a rebound bean replaces the previous
		// handlers; a null listener leaves that button without a handler.
		leftBtn.setOnClickListener(baseBean.getLeftClick());
		rightBtn.setOnClickListener(baseBean.getRightClick());
	}

}
