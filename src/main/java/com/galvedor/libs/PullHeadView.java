/*
 * Header view for a pull-to-refresh list that inflates a layout holding a pointer image and a text
 * label. Its parent resizes it by calling setLayoutParams, and the height drives a small state
 * machine. Growing past 200 px rotates the pointer forward and changes the label; shrinking below
 * 200 px rotates it back. Height 0 resets everything. The parent reads getState on release to
 * decide whether to start loading, then calls startRotateLoop and setText to show a spinning
 * pointer.
 */
package com.galvedor.libs;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedor.bottommenu.R;

public class PullHeadView extends LinearLayout{

    private TextView textView;
    private ImageView imageView;
    Context context;
    /**
     * True once the header has been taller than 200 px and not yet pulled back below it;
     * PullScrollView reads it through getState when the finger lifts.
     */
    private boolean startRotate=false;
    private LinearInterpolator lin=new LinearInterpolator();
    public boolean  getState(){
        return startRotate;
    }
    public PullHeadView(Context context){
        super(context);
        this.context=context;
        init();
    }

    private void init(){
        // Inflated without a root and then added with -1, -1, so the inflated layout fills this
        // header at whatever height the parent sets.
        ViewGroup vg=(ViewGroup)inflate(context, R.layout.bottommenu_pullhead, null);
        // The image and label are only looked up outside the layout editor, so in edit mode both
        // fields stay null.
        if(!isInEditMode()) {
            imageView = (ImageView) vg.findViewById(R.id.img);
            textView = (TextView) vg.findViewById(R.id.text);
            imageView.setImageResource(R.drawable.bottom_pointer);
        }
        addView(vg,-1,-1);
    }

    public void startRotatePointer(){
        imageView.setImageResource(R.drawable.bottom_pointer);
        Animation animation=AnimationUtils.loadAnimation(context,R.anim.pointer_rotate);
        // Fill-after keeps the pointer at its rotated end position instead of snapping back when
        // the animation ends.
        animation.setFillAfter(true);
        imageView.startAnimation(animation);

    }


    public void startOtherRotatePointer(){
        imageView.setImageResource(R.drawable.bottom_pointer);
        Animation animation=AnimationUtils.loadAnimation(context,R.anim.pointer_rotate_back);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);

    }

    public void setText(String text){
        textView.setText(text);
    }

    public void startRotateLoop(){
        // Clears the last fill-after rotation before swapping the drawable, so the loop starts
        // from the image's own orientation.
        imageView.clearAnimation();
        imageView.setImageResource(R.drawable.botommenu_rotate_pointer);
        Animation animation=AnimationUtils.loadAnimation(context, R.anim.pointer_rotate_loop);
        // A linear interpolator keeps the looping rotation at a constant speed with no easing at
        // each repeat.
        animation.setInterpolator(lin);
        imageView.startAnimation(animation);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params){
        super.setLayoutParams(params);
        // Only crossings change state: with startRotate false, a height of 250 flips it to true
        // and rotates forward; a later height of 150 flips it back. A height of exactly 200
        // matches neither branch.
        if(startRotate==false&&params.height>200) {
            startRotate = true;
            textView.setText("松開刷新");
            clearAnimation();
            startRotatePointer();
        }else if(startRotate==true&&params.height<200){
            clearAnimation();
            startRotate=false;
            textView.setText("下拉刷新");
            startOtherRotatePointer();
        }
        // Checked after the crossing logic, so a jump from 250 straight to 0 first starts the back
        // rotation in the else branch and then cancels it here.
        if(params.height==0){
            startRotate=false;
            textView.setText("下拉刷新");
            imageView.clearAnimation();
        }
    }

}
