/*
 * Horizontally scrolling tab strip that turns a list of strings into TextViews inside one inner
 * LinearLayout. It draws a colored bar under the selected tab. A click, or selectView by text,
 * recolors the tabs, notifies the listener and starts an animation step on a Handler bound to
 * Util.thread's looper. Each step interpolates the bar position and the scroll target and posts an
 * invalidate. onDraw then applies the scroll and paints the bar. Util.setContext must run before
 * construction so the handler exists and dp2px uses the real density.
 */
package com.galvedor.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedor.libs.listener.TabViewListener;

import java.util.List;

public class TabView extends HorizontalScrollView implements View.OnClickListener{

    private Handler noUiHandler;

    private TabViewListener tabViewListener;

    /**
     * Scroll targets for the animation; currenScrollX is written on the handler thread and applied
     * in onDraw on the UI thread.
     */
    private int startScrollX,desScrollX,currenScrollX;

    /**
     * Left edges of the bar in content pixels: where the animation started, where it ends, and
     * where it is now.
     */
    private int startPos,desPos,offsetPos;

    /**
     * How far onDraw just moved the scroll. The bar's x is corrected by it because this frame's
     * canvas was set up with the previous scroll.
     */
    private int offsetScrollX;

    /**
     * Bar travel speed in pixels per millisecond; it sets the animation length.
     */
    private float speed;

    private float totalTime;

    private long startTime;

    private LinearLayout linearLayout;

    /**
     * One params object is shared by the inner row and every tab TextView, so each tab gets the 35
     * px side margins set in init.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2,-1,13.0f);

    private View selectView;

    private Context context;

    private int barColor=0xFFFF4400;

    private int barHeight;

    private int defaultColor=0xFF444444;

    /**
     * Set by each animation step so the next onDraw applies currenScrollX once and then clears it.
     */
    private boolean AnimationIsRunning=false;

    private Runnable getOffsetPos = new Runnable() {
        @Override
        public void run() {
            AnimationIsRunning=true;
            float tmpTime = System.currentTimeMillis() - startTime;
            // Linear progress: 150 ms into a 300 ms run gives rate 0.5, placing the bar halfway
            // between startPos and desPos.
            float rate = tmpTime / totalTime;
            if (rate >= 1) {
                offsetPos = desPos;
                currenScrollX = desScrollX;
                postInvalidate();
            } else {
                offsetPos = (int) (startPos + (desPos - startPos) * rate);
                currenScrollX = (int) (startScrollX + (desScrollX - startScrollX) * rate) ;
                postInvalidate();

                noUiHandler.removeCallbacksAndMessages(this);
                // Steps repeat every 20 ms until rate reaches 1; the final step snaps exactly to
                // the destination values.
                noUiHandler.postDelayed(this,20);
            }
        }
    };


    public TabView(Context context){
        super(context);
        init(context);
    }

    public TabView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        init(context);
    }

    private void init(Context context){
        this.context=context;
        linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.leftMargin=35;
        layoutParams.rightMargin=35;

        linearLayout.setLayoutParams(layoutParams);
        setHorizontalScrollBarEnabled(false);
        barHeight = (int)Util.dp2px(4);
        // At density 2.0, dp2px(100) is 200.5, so speed is about 1.0 px per ms.
        speed = Util.dp2px(100)/200;
        if(Util.thread!=null) {
            noUiHandler = new Handler(Util.thread.getLooper());
        }
        // Calls the superclass directly because addView is overridden to send views into the inner
        // row.
        super.addView(linearLayout);
    }

    @Override
    public void addView(View view){
        // Tabs go into the inner row, keeping the LinearLayout as this scroll view's only direct
        // child.
        linearLayout.addView(view);
    }

    private TextView getChildView(String str){
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setLayoutParams(layoutParams);
        int padding = (int)Util.dp2px(12);
        textView.setPadding(padding,0,padding,0);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * Appends tabs, so calling it twice adds a second set. selectIndex must be a valid child
     * index. getLeft is usually 0 before layout, which is why onDraw re-reads it on the first
     * draw. The listener is not notified here.
     */
    public void setData(List<String> list,int selectIndex){
        for(int i=0;i<list.size();i++){
            addView(getChildView(list.get(i)));
        }
        this.selectView = linearLayout.getChildAt(selectIndex);
        offsetPos = selectView.getLeft();
        ((TextView)selectView).setTextColor(barColor);
        postInvalidate();
    }

    public void setData(List<String> list){
        for(int i = 0;i<list.size();i++){
            addView(getChildView(list.get(i)));
        }
        this.selectView = linearLayout.getChildAt(0);
        offsetPos = selectView.getLeft();
        ((TextView)selectView).setTextColor(barColor);
        postInvalidate();
    }

    public void setSpeed(float speed){
        this.speed = speed;
    }

    public int getbarHeight(){
        return barHeight;
    }

    public int getDefaultColor(){
        return defaultColor;
    }

    /**
     * 设定顶部栏目的默认文字颜色
     * @param color
     */
    public void setDefaultColor(int color){
        this.defaultColor = color;
    }
    public void  setbarHeight(int height){
        barHeight=(int)Util.dp2px(height);
    }
    public int getBarColor(){
        return barColor;
    }

    public void setTabViewListener(TabViewListener tabViewListener){
        this.tabViewListener = tabViewListener;
    }

    public void setBarColor(int color){
        barColor = color;
    }
    private boolean initdraw=false;
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Paint p = new Paint();
        offsetScrollX=0;
        if(AnimationIsRunning) {
            AnimationIsRunning=false;
            offsetScrollX = currenScrollX - getScrollX();
            setScrollX(currenScrollX);
        }
        // On the first draw with a selection, layout is complete, so the tab's real left edge is
        // read and the strip scrolls toward it once.
        if(!initdraw && selectView != null){
            initdraw=true;
            offsetPos=selectView.getLeft();
            setScrollX(fixedPos(offsetPos));
        }
        if (selectView != null) {
            // The bar covers the bottom barHeight pixels and is exactly as wide as the selected
            // tab.
            float ftop = getHeight() - barHeight;
            float fleft = offsetPos - offsetScrollX;
            float fright = fleft + selectView.getWidth();
            float fbottom = ftop + barHeight;
            RectF rectF = new RectF(fleft, ftop, fright, fbottom);
            p.setColor(barColor);
            canvas.drawRect(rectF, p);
        }
        // A 1 px light gray line runs along the bottom edge under all tabs.
        p.setColor(Color.LTGRAY);
        canvas.drawRect(new RectF(0,getHeight()-1,getWidth(),getHeight()),p);
    }

    @Override
    protected void onScrollChanged(int l,int t,int oldl,int oldt){
        super.onScrollChanged(l,t,oldl,oldt);
        linearLayout.postInvalidate();
    }

    /**
     * Puts the tab's left edge at mid-view, clamped to the scroll range. With a 400 px view and
     * 1000 px content, left 700 gives 500 (max 600), and left 100 gives -100, which clamps to 0.
     */
    private int fixedPos(int offsetPos){
        int maxScrollX=linearLayout.getWidth()-getWidth();
        int newScrollX=offsetPos-getWidth()/2;
        if(newScrollX > maxScrollX){
            newScrollX=maxScrollX;
        }
        if(newScrollX < 0){
            newScrollX=0;
        }
        return newScrollX;
    }

    @Override
    public void setScrollX(int scrollX){
        scrollTo(scrollX,getScrollY());
    }

    /**
     * Selects the first tab whose text equals str, as if clicked; if nothing matches, nothing
     * changes.
     */
    public void selectView(String str){
        for(int i=0;i<linearLayout.getChildCount();i++){
            TextView textView=(TextView)linearLayout.getChildAt(i);
            if(textView.getText().equals(str)){
                onClick(textView);
                break;
            }
        }
    }

    @Override
    public void onClick(View v){
        // Clicking the tab that is already selected does nothing, so no listener call and no
        // animation.
        if (selectView != v) {
            if(selectView!=null){
                ((TextView)selectView).setTextColor(defaultColor);
            }
            selectView = v;
            if(tabViewListener!=null) {
                tabViewListener.onSelect(((TextView) selectView).getText().toString());
            }
            ((TextView)selectView).setTextColor(barColor);
            desPos = v.getLeft();
            startPos = offsetPos;
            // Duration is distance over speed, capped at 300 ms: 600 px at 1 px/ms would be 600
            // ms, so it becomes 300.
            totalTime = (Math.abs(desPos - startPos)) / speed;
            totalTime = totalTime>300?300:totalTime;
            startTime = System.currentTimeMillis();

            startScrollX = getScrollX();
            desScrollX = fixedPos(desPos);
            // Cancels any running step and restarts from the current offsetPos, so a click
            // mid-animation continues from where the bar is.
            noUiHandler.removeCallbacks(getOffsetPos);
            noUiHandler.post(getOffsetPos);
        }
    }


}
