/*
 * Final registration screen: it inflates the layout and shows a notice built with Html.fromHtml,
 * so the <u> tag renders the portal address underlined. It wires two clicks. The exit text opens
 * MainActivity with a menu selection and closes the current activity. The back arrow returns to
 * RegisterSevenFragment with the same staffNo.
 */
package com.galvedor.fragments.myldw.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;

public class RegisterEightFragment extends BaseFragment {
	private ImageView goBack;
	private String staffNo;

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.register_eight, container,
				false);
		goBack = (ImageView) rootView.findViewById(R.id.goBack);
		TextView textView= (TextView) rootView.findViewById(R.id.over);

		// Html.fromHtml turns the markup into styled text, so the address shows underlined instead
		// of showing the raw <u> tags.
		textView.setText(Html.fromHtml("请等待交易中心运营人员审核，审核通过后管理员将会收到交易商账号及密码短信，请用此账号登陆<u>www.portal.example</u>进行交易操作，谢谢"));
		TextView register_out=(TextView) rootView.findViewById(R.id.register_out);
		register_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b=new Bundle();
				Intent it = new Intent(context, MainActivity.class);
				b.putString("selectedMenu", "我的粮达网");
				it.putExtra("bundle", b);
				startActivity(it);
				// Finishing after startActivity takes the registration activity off the back
				// stack, so Back from MainActivity does not return here.
				getActivity().finish();
			}
		});
		goBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RegisterSevenFragment rf = new RegisterSevenFragment();
				rf.setStaffNo(getStaffNo());
				mainActivity.changeToFragment(rf.setMain(mainActivity));
			}
		});

		return rootView;
	}
}
