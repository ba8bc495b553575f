/*
 * Attaches the activity's views and click handling. For each of ten fields, bind looks up the
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target. The five row layouts also get a debounced click listener that forwards the clicked view
 * to the target's onViewClicked. unbind clears the same ten fields. The description strings given
 * to the finder name the field, and the method where there is one, for the error raised when a
 * view is missing or has the wrong type.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind, after the target's layout exists; a required view that is absent makes
   * findRequiredView throw rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_head_image, "field 'ivMyHeadImage'");
    target.ivMyHeadImage = finder.castView(view, R.id.iv_my_head_image, "field 'ivMyHeadImage'");
    view = finder.findRequiredView(source, R.id.rl_image, "field 'rlImage' and method 'onViewClicked'");
    target.rlImage = finder.castView(view, R.id.rl_image, "field 'rlImage'");
    // The debouncing listener drops clicks that arrive before its pending re-enable has run, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows share one handler, and the target tells them apart by the clicked view's
        // id, so each id bound here needs a case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
    target.rlEmail = finder.castView(view, R.id.rl_email, "field 'rlEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_adress, "field 'rlAdress' and method 'onViewClicked'");
    target.rlAdress = finder.castView(view, R.id.rl_adress, "field 'rlAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_gener, "field 'tvGener'");
    target.tvGener = finder.castView(view, R.id.tv_gener, "field 'tvGener'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, and the target
   * must not read these fields again until the next bind.
   */
  @Override public void unbind(T target) {
    target.ivMyHeadImage = null;
    target.rlImage = null;
    target.rlName = null;
    target.rlSex = null;
    target.rlEmail = null;
    target.rlAdress = null;
    target.tvNickName = null;
    target.tvGener = null;
    target.tvEmail = null;
    target.tvAddress = null;
  }
}
