/*
 * A NestedScrollView with rubber-band overscroll. When the content is already at its top or bottom
 * edge and the finger keeps dragging outward, the whole view is moved by a third of the drag
 * distance instead of scrolling. On release a spring pulls translationY back to 0. startDragY
 * holds the raw screen Y where the edge drag began, with 0 meaning no start recorded yet, and it
 * is reset on release or when the drag reverses. An optional view set through setView fades in as
 * the top edge is pulled, and an optional listener receives every scroll change.
 */
package com.lorlezo.lib_common.widget;

import android.content.Context;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class SpringScrollView extends NestedScrollView {
    private ScrollViewListener scrollViewListener = null;
    private SpringAnimation springAnim ;
    private float startDragY;
    private View view =null;
    public void setView(View view) {
        this.view = view;
    }

    public SpringScrollView(Context context) {
        this(context,null);
    }

    public SpringScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SpringScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The spring's final position is translation 0. A damping ratio of 2 is overdamped, so the
        // view settles back without bouncing past 0.
        springAnim  =new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y,0);
        springAnim.getSpring().setStiffness(1000);
        springAnim.getSpring().setDampingRatio(2);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE://Y移动
                if(getScrollY() <= 0){//已经在顶
                    // The first move event at the edge records the start point, and later moves
                    // measure from it.
                    if(startDragY==0){
                        startDragY= ev.getRawY();
                    }
                    if(ev.getRawY()-startDragY>=0) {
                        // Dividing by 3 gives the drag resistance: a 90 px finger drag moves the
                        // view 30 px.
                        setTranslationY(( ev.getRawY()-startDragY)/3);
                        if(view!=null) {
                            // Alpha is the translation as a fraction of 150 dp, capped at 0.6. The
                            // cap is reached at 90 dp of translation, which is 270 dp of finger
                            // travel.
                            float alpha = ((ev.getRawY()-startDragY)/3) / SizeUtils.dp2px(150);
                            if(alpha<0.6) {
                                view.setAlpha(alpha);
                            }else{
                                view.setAlpha(0.6f);

                            }
                        }
                        // Consuming the event keeps the base class from scrolling while the view
                        // is pulled.
                        return true;
                    }else{
                        // The finger went back past the start point, so the view snaps to 0 and
                        // the event goes on to normal scrolling.
                        startDragY=0;
                        springAnim.cancel();
                        setTranslationY(0);
                    }

                }else if(getScrollY()+getHeight()>=getChildAt(0).getMeasuredHeight()){
                    // The bottom edge mirrors the top edge but only for upward drags, which give a
                    // negative translation, and it fades no view.
                    if(startDragY==0){
                        startDragY= ev.getRawY();
                    }
                    if(ev.getRawY()-startDragY<=0) {
                        setTranslationY(( ev.getRawY()-startDragY)/3);
                        return true;
                    }else{
                        startDragY=0;
                        springAnim.cancel();
                        setTranslationY(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spring runs only if the view was actually displaced.
                if(getTranslationY()!=0) {
                    springAnim.start();
                }
                startDragY=0;
                break;
        }
        // All other events, and moves not consumed above, go to the normal scrolling logic.
        return super.onTouchEvent(ev);

    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {

        void onScrollChanged(SpringScrollView scrollView,
                             int x, int y, int oldx, int oldy);

    }
}
