/*
 * Animates a view's height with an int ValueAnimator, writing each frame's value into the view's
 * layout params; the constructor builds the animator and start sets its duration and runs it.
 */
package com.rallanex.healthservice.ui.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 设置控件高度，使其带动画效果
 */
public class SetHeightAnim {
    private ValueAnimator animator = null;

    public SetHeightAnim(final View target, int startValue, int endValue) {
        animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setHeight(value, target);
            }
        });
    }

    /**
     * 开始动画
     *
     * @param duration 动画时间
     */
    public void start(int duration) {
        animator.setDuration(duration);
        animator.start();
    }

    private void setHeight(int height, final View target) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Setting the params again makes the view lay itself out anew, so each frame's height
        // shows.
        params.height = height;
        target.setLayoutParams(params);
    }
}
