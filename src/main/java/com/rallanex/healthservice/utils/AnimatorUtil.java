/*
 * Static helpers that start one-off or looping animations on views: slide-in, fade-in, scale-in, a
 * horizontal shake and an endless pulse. The entrance helpers put the view into its starting state
 * at once and then run an ObjectAnimator or AnimatorSet, mostly after a start delay, so the view
 * is not drawn at its final state while it waits. The methods share no state and can be called in
 * any order, but two helpers animating the same property on one view will fight over it.
 */
package com.rallanex.healthservice.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

public class AnimatorUtil {

    /**
     * View的位移动画 从顶部/底部进入
     */
    public static void animTranslation(View view, boolean fromTop) {
        // Measuring with 0 specs means MeasureSpec.UNSPECIFIED, so getMeasuredHeight gives the
        // wrap-content height even before the first layout pass.
        view.measure(0, 0);
        int direction = 1;
        if (!fromTop) {
            direction = -1;
        }
        // The offset is applied now, not after the 200 ms delay, so the view never flashes at its
        // final spot. Height 50: fromTop=true starts at -100 (above), fromTop=false at +100 (below).
        view.setTranslationY(-2 * direction * view.getMeasuredHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -2 * direction * view.getMeasuredHeight(), 0);
        animator.setDuration(800);
        animator.setStartDelay(200);
        animator.start();
    }

    /**
     * View的透明度动画
     */
    public static void animAlpha(View view, int time) {
        view.measure(0, 0);
        // Hiding the view now keeps it invisible during the 200 ms delay.
        view.setAlpha(0);
        // The six keyframes are spaced evenly over the duration, so with time 1000 the alpha
        // reaches 0.1 at 200 ms, 0.2 at 400, 0.4 at 600, 0.6 at 800 and 1 at 1000: a slow start
        // and a faster finish.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 0.1f, 0.2f, 0.4f, 0.6f, 1);
        animator.setDuration(time);
        animator.setStartDelay(200);
        animator.start();
    }

    /**
     * Animation 平滑进入View
     */
    public static void animScale(final View view) {
        // Defaults to the bouncing variant.
        animScale(view, true);
    }

    /**
     * Animation 平滑进入View
     */
    public static void animScale(final View view, boolean bounce) {
        view.measure(0, 0);
        // Scale starts at zero right away so nothing shows during the 200 ms delay before the set
        // runs.
        view.setScaleX(0f);
        view.setScaleY(0f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(view, "scaleX", 0, 1.f);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(view, "scaleY", 0, 1.f);
        set.playTogether(animatorx, animatory);
        set.setDuration(800);
        // BounceInterpolator reaches full size and dips back several times before settling;
        // without it each child keeps ObjectAnimator's default accelerate-decelerate curve.
        if (bounce)
            set.setInterpolator(new BounceInterpolator());
        set.setStartDelay(200);
        set.start();
    }

    /**
     * Animation 平滑进入View
     */
    public static void animScaleX(final View target, boolean overshoot) {
        // The target must be a Button, because the end listener casts it.
        target.measure(0, 0);
        target.setScaleX(0f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(target, "scaleX", 0, 1.f);
        set.playTogether(animatorx);
        set.setDuration(1000);
        if (overshoot)
            set.setInterpolator(new OvershootInterpolator());
        set.setStartDelay(600);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Runs once the 600 ms delay and 1000 ms scale have finished, about 1.6 s after the
            // call.
            @Override
            public void onAnimationEnd(Animator animation) {
                Button button = (Button) target;
                button.setText("登录");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 放大后缩小View的animation
     */
    public static void viewAnimScale1(View view) {
        // Scales about the view's centre from 1.4 to 1.2 and, with REVERSE and INFINITE, back
        // again every second until view.clearAnimation() is called; as a tween animation it
        // changes only how the view is drawn, not its layout bounds.
        ScaleAnimation anim = new ScaleAnimation(1.4f, 1.2f, 1.4f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    /**
     * 左右抖动动画
     */
    public static void cycleTran(View view) {
        ObjectAnimator t = ObjectAnimator.ofFloat(view, "translationX", 0, -4, 0, 4, 0);
        // CycleInterpolator(7) feeds the keyframes a sine wave with seven cycles in 700 ms, one
        // every 100 ms, so the view jitters a few pixels left and right and finishes back at 0.
        t.setDuration(700).setInterpolator(new CycleInterpolator(7));
        t.start();
    }

    /**
     * listview ，gridview， 中个view的缩放动画
     */
    public static void lvItemOvershootAnim(View view) {
        // Starts at half size with no delay, suited to list or grid items as they are bound, and
        // overshoots past full size before settling.
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.f);
        ObjectAnimator animatoy = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.f);
        animatorSet.playTogether(animatorx, animatoy);
        animatorSet.setDuration(1000).setInterpolator(new OvershootInterpolator());
        animatorSet.start();
    }


}
