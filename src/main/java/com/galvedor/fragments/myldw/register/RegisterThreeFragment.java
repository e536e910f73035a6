/*
 * Shows one step of the registration flow: a message supplied by the caller, a help link, an exit
 * link and a button to the next step. The caller sets masge and staffNo before the view is
 * created, since onCreateView reads masge once into the text view and the next button forwards
 * staffNo to RegisterFourFragment. The exit link opens MainActivity with a menu selection and
 * finishes the host activity.
 */
package com.galvedor.fragments.myldw.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseFragment;

public class RegisterThreeFragment extends BaseFragment {

	private Button next;
	private TextView txt;
	private AlertDialog.Builder mAlert = null;
	private TextView what;
	private TextView out;

	/**
	 * Text shown in txt. It is read only at view creation, so setting it later does not update the
	 * screen.
	 */
	private String masge;
	
	public String getMasge() {
		return masge;
	}

	public void setMasge(String masge) {
		this.masge = masge;
	}

	private String staffNo;

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        //增加布局
        View rootView = inflater.inflate(R.layout.register_three, container, false);
        
		txt = (TextView) rootView.findViewById(R.id.txt_register_ok);
		next = (Button) rootView.findViewById(R.id.next_three);
		what = (TextView) rootView.findViewById(R.id.what_is);
		out = (TextView) rootView.findViewById(R.id.out);

		out.setOnClickListener(new View.OnClickListener(){
        	//跳转到我的粮达网
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				Intent it = new Intent(context,MainActivity.class);
				b.putString("selectedMenu","我的粮达网");
				it.putExtra("bundle",b);
				startActivity(it);
				getActivity().finish();
			}
        	
        });
		
		// The help link opens a dialog describing what an ordinary user who has not completed
		// company verification is.
		what.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog("提示","普通用户是在平台完成快速注册的游客，并未完成企业认证的机构或个人");
			}
		});

		txt.setText(getMasge());

        // Moves forward without any checks or server call, passing on only the staff number.
        next.setOnClickListener(new View.OnClickListener() {
    		//实现跳转
			@Override
			public void onClick(View v) {
				//实现跳转
				RegisterFourFragment nextFragment = new RegisterFourFragment();
				//设置参数
				nextFragment.setStaffNo(getStaffNo());
				mainActivity.changeToFragment(nextFragment.setMain(mainActivity));
			}
		});
		
        return rootView;
}
	
	//自定义dialog
	public void showDialog(String title,String msg) {
		/** 第一个参数为标题，第二个参数为内容，第三个参数为取消按钮 */
		new com.bigkoo.alertview.AlertView(title, msg, null,
				new String[] { "确定" }, null, getActivity(),
				AlertView.Style.Alert, null).show();
	}
}
