/*
 * ScrollView that inserts a PullHeadView above its content and stretches it while the user drags
 * down at the top. Its own touch listener runs a small state machine on move events. While
 * pulling, it sets canScroll false so onTouchEvent stops the ScrollView from scrolling. On release
 * the header either collapses or, past PullHeadView's 200 px threshold, holds at 50 dp showing a
 * loading spinner. After 1000 ms it collapses again. The content must be a single ViewGroup child
 * when inflation finishes.
 */
package com.galvedor.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView implements View.OnTouchListener {

    private Context context;
    private PullHeadView headView;
    private final Runnable goBack = new Runnable() {
        @Override
        public void run(){
            ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
            layoutParams.height -= speed;
            if(layoutParams.height<0) {
                layoutParams.height=0;
            }else{
                postDelayed(this,100);
            }
            headView.setLayoutParams(layoutParams);
        }
    };
    /**
     * 0 is idle, 2 means the first move at the top was recorded, 1 means the header is being
     * pulled, and 3 means the drag went upward. State 3 has no branch of its own, so only
     * ACTION_UP returns it to 0.
     */
    private int state = 0;
    private int sh = 0;
    private int speed = 20;//拉回的速度
    /**
     * Raw screen Y of the first move event at the top; the header height is measured from it.
     */
    private float recordY = 0;
    private boolean canScroll = true;


    public PullScrollView(Context context) {
        super(context);
        init(context);
    }

    public PullScrollView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        init(context);
    }

    private void init(Context context){
        this.context=context;
        setOnTouchListener(this);
    }


    /**
     * Adds 0.5 so a later int cast rounds: at density 2.0, 50 dp gives 100.5, which casts to 100.
     */
    private float dp2px(int dp){
        float scale=context.getResources().getDisplayMetrics().density;
        return dp*scale+0.5f;
    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
        headView = new PullHeadView(context);
        // The header goes in at index 0 of the content ViewGroup, with full width and zero height,
        // so it sits hidden above the existing content.
        ViewGroup vg = (ViewGroup) getChildAt(0);
        System.out.println(vg.getClass().getName());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,0);
        vg.addView(headView,0,layoutParams);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(canScroll) {
            return super.onTouchEvent(event);
        }else{
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Move events only count while the view is scrolled to the very top.
            if (getScrollY() == 0 ) {
                if (state== 0) {
                    state = 2;
                    recordY = event.getRawY();
                    System.out.println(recordY);
                }else if (state == 2) {
                    // The second move decides direction: any downward movement enters pulling and
                    // blocks normal scrolling.
                    if (event.getRawY() - recordY > 0) {
                        canScroll = false;
                        state = 1;

                    }else{
                        state=3;
                    }
                }else if(state==1){
                    ViewGroup.LayoutParams layoutParams=headView.getLayoutParams();
                    System.out.println(event.getRawY()+"--"+recordY);
                    // The header height equals the drag distance in pixels: with recordY 300 and
                    // rawY 480 it becomes 180, and past 200 the header switches to its release
                    // state.
                    sh =(int)( event.getRawY() - recordY);
                    // Dragging back above the starting point gives control back to the ScrollView
                    // for the rest of this gesture.
                    if(sh<0){
                        state=3;
                        canScroll=true;
                        return false;
                    }
                    layoutParams.height = sh;
                    headView.setLayoutParams(layoutParams);
                }
            }
        }else if(event.getAction()== MotionEvent.ACTION_UP){
            // Lifting the finger always resets the gesture state, whatever state it was in.
            state = 0;
            recordY = 0;
            canScroll = true;
            ViewGroup.LayoutParams layoutParams=headView.getLayoutParams();
            if(layoutParams.height!=0) {
                // If released before the header crossed its threshold, the header collapses at
                // once with no loading phase.
                if (headView.getState() == false) {
                    layoutParams.height = 0;
                    headView.setLayoutParams(layoutParams);
                } else {
                    // Scrolling stays blocked while loading; the delayed runnable restores it and
                    // sets height 0, which also resets the header's label and pointer.
                    canScroll = false;
                    layoutParams.height = (int)dp2px(50);
                    headView.startRotateLoop();
                    headView.setText("数据加载中...");
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams=headView.getLayoutParams();
                            layoutParams.height=0;
                            canScroll=true;
                            headView.setLayoutParams(layoutParams);
                        }
                    },1000);
                }
            }
        }
        // Returning false lets each event reach onTouchEvent, which passes it to the ScrollView
        // only while canScroll is true.
        return false ;
    }
}
