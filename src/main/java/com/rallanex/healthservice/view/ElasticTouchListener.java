/*
 * Moves the view with setTranslationY during a drag and animates the translation back to zero on
 * up or cancel; startY carries the gesture's reference point from down to the following moves.
 */
package com.rallanex.healthservice.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 回弹效果：按住拖动时控件跟着手指移动（有阻力），松手后弹回原位
 */
public class ElasticTouchListener implements View.OnTouchListener {
    /**
     * 控件移动的距离是手指移动距离的这个比例
     */
    private static final float RESISTANCE = 0.4f;
    private static final int BACK_DURATION = 300;
    private float startY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Down subtracts translation / RESISTANCE from the raw Y so a drag can resume where a
            // running spring-back stopped: with translation 40 and a touch at 500, startY is 400,
            // so a move at 500 keeps translation at 40 with no jump.
            case MotionEvent.ACTION_DOWN:
                // 屏幕坐标，控件自己在移动，不能用相对控件的坐标
                startY = event.getRawY() - v.getTranslationY() / RESISTANCE;
                v.animate().cancel();
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                v.setTranslationY((event.getRawY() - startY) * RESISTANCE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Spring-back takes BACK_DURATION, 300 ms, and slows as it nears zero.
                v.animate().translationY(0).setDuration(BACK_DURATION)
                        .setInterpolator(new DecelerateInterpolator()).start();
                return true;
        }
        return false;
    }
}
