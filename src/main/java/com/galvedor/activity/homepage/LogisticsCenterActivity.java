/*
 * Shows the logistics center screen from its layout and, when the back key is pressed, starts
 * MainActivity and finishes this screen.
 */
package com.galvedor.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseAppActivity;

public class LogisticsCenterActivity extends BaseAppActivity{
    /**
     * Only sets the content view; everything on this screen comes from the layout.
     */
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.logistics_center_fragment);
    }

    /**
     * The back key opens MainActivity and finishes this activity; the event still goes
     * to super.
     */
    public boolean onKeyDown(int keyCode,KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
        Intent it = new Intent(this,MainActivity.class);

        startActivity(it);
         LogisticsCenterActivity.this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
