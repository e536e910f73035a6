/*
 * Shows a message passed in by the launching screen and offers two exits. Both exits open
 * MainActivity and finish this activity, so it does not stay on the back stack. The view fields
 * are filled by the generated ViewBinder.
 */
package com.galvedor.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvedor.R;
import com.galvedor.activitys.MainActivity;

public class PersonalFiveActivity extends Activity{

	@Bind(R.id.txt_cod) TextView txt_cod;

	
	@Bind(R.id.next_l) Button next_l;
	
	@Bind(R.id.next_s) Button next_s;
	
	private String msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.personal_five);
		ButterKnife.bind(this);
		
		// The launching Intent must carry a Bundle extra named "bundle" that holds a "msg" string;
		// the message goes straight into txt_cod.
		Bundle b1 = getIntent().getBundleExtra("bundle");
		msg = b1.getString("msg");
		
		txt_cod.setText(msg);
		
		 next_l.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Bundle b=new Bundle();
	            	Intent it = new Intent(PersonalFiveActivity.this, MainActivity.class);
	            	// next_l tells MainActivity which menu to open through a selectedMenu entry
	            	// holding a fixed label, while next_s below sends no extras.
	            	b.putString("selectedMenu", "我的粮达网");
	            	it.putExtra("bundle", b);
	                startActivity(it);
	                finish();
	            }
		 });
		 
		 next_s.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	
	                final Intent it = new Intent(PersonalFiveActivity.this, MainActivity.class);
	                startActivity(it);
	                finish();
	            }
		 });
	}
	
	// Back is disabled on this screen; leave via the buttons.
	@Override
	public void onBackPressed() { 
	
	}
}
