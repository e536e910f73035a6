/*
 * Shows a static finance-center layout. Pressing back opens MainActivity without extras and
 * finishes this activity.
 */
package com.galvedor.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseAppActivity;

public class FinanceCenterActivity extends BaseAppActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.finance_center_fragment);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back press is not consumed here, so it is still passed to the superclass after
		// finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent it = new Intent(this, MainActivity.class);
				startActivity(it);
				this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
