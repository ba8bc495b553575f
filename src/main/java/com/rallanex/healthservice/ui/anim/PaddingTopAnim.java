/*
 * Animates a view's top padding from one value to another with a ValueAnimator and leaves the
 * other three paddings unchanged; colse sets the top padding at once without animating.
 */
package com.rallanex.healthservice.ui.anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 设置控件顶部内边距，使其带动画效果。负的内边距把控件内容向上收起
 */
public class PaddingTopAnim {
    private ValueAnimator animator = null;

    public PaddingTopAnim(final View target, int startValue, int endValue) {
        // Each frame's integer becomes the top padding; for example, going from 0 to -200 over 300
        // ms slides the content up out of view.
        animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPaddingTop(target, (int) animation.getAnimatedValue());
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

    /**
     * 不带动画，直接设置顶部内边距
     */
    public static void colse(View target, int paddingTop) {
        setPaddingTop(target, paddingTop);
    }

    private static void setPaddingTop(View target, int paddingTop) {
        // The current left, right and bottom padding are read back and reused, so only the top
        // changes.
        target.setPadding(target.getPaddingLeft(), paddingTop, target.getPaddingRight(), target.getPaddingBottom());
    }
}
