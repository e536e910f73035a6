/*
 * Hosts NewMyGdListFragment in R.id.container and serves as its ActivityExtendInterface host. The
 * fragment receives this activity through setMain and can swap screens with changeToFragment or
 * stack a new one with jumpToFragment. The back key pops that stack first; once the stack is
 * empty, it returns to MainActivity with a selectedMenu entry in a bundle. The drawer and menu
 * hooks of the interface do nothing here.
 */
package com.galvedor.activity.myldw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.base.BaseActivity;
import com.galvedor.fragments.myldw.NewMyGdListFragment;

public class NewMyGdListActivity extends BaseActivity implements ActivityExtendInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mygdlist);
        changeToFragment(new NewMyGdListFragment().setMain(this));
    }

    @Override
    public void changeFrameback() {

    }

    @Override
    public void changeToFragment(Fragment fragment) {
        FragmentManager fm=this.getSupportFragmentManager();
        // Replaces without adding a back stack entry, so the back key cannot return to the
        // replaced fragment.
        fm.beginTransaction().replace(R.id.container,fragment).commit();
    }

    @Override
    public void jumpToFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container,f);
        // This back stack entry lets onKeyDown pop back to the previous fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            FragmentManager fm = getSupportFragmentManager();
            // Each back press undoes one jumpToFragment, and returning true consumes the key so
            // the activity stays open.
            if(fm.getBackStackEntryCount()>0){
                fm.popBackStack();
                return true;
            }else{
                // With nothing left to pop, MainActivity is opened with a bundle stored under the
                // key bundle that carries selectedMenu. This activity then finishes, and the key
                // still goes on to the default handling.
                Bundle b=new Bundle();
                Intent it=new Intent(this, MainActivity.class);
                b.putString("selectedMenu", "我的粮达网");
                it.putExtra("bundle", b);
                startActivity(it);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setShowMenu(boolean b) {

    }

    @Override
    public void addDrawer(View view) {

    }

    @Override
    public void openDrawer(int i) {

    }

    @Override
    public void closeDrawer() {

    }

    @Override
    public void bootMenuJumpByText(String menuTitle) {

    }
}
