/*
 * Connects MyFragment's seventeen view fields to views in its inflated layout, and sends clicks on
 * twelve of them to MyFragment.onViewClicked. bind looks up each id under the source view, casts
 * the view to the field's type and stores it on the target. unbind sets the same fields back to
 * null so that the fragment no longer holds the old view tree. bind must run before any of these
 * fields is read, and every id has to be present in the layout because each lookup is a required
 * one.
 */
package com.rallanex.healthservice.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by MyFragment, so the field assignments and the onViewClicked calls resolve against
 * that class or a subclass.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder looks up ids within source, the root view passed to ButterKnife.bind. One local
   * variable, view, is reused for every lookup, and each lookup overwrites the previous one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, and it goes into the error
    // that is raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_my_head_image, "field 'ivMyHeadImage' and method 'onViewClicked'");
    target.ivMyHeadImage = finder.castView(view, R.id.iv_my_head_image, "field 'ivMyHeadImage'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession. It passes the
    // clicked view p0 on to onViewClicked, which switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_collection, "field 'rlMyCollection' and method 'onViewClicked'");
    target.rlMyCollection = finder.castView(view, R.id.rl_my_collection, "field 'rlMyCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_home, "field 'rlMyHome' and method 'onViewClicked'");
    target.rlMyHome = finder.castView(view, R.id.rl_my_home, "field 'rlMyHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_center, "field 'rlMyCenter' and method 'onViewClicked'");
    target.rlMyCenter = finder.castView(view, R.id.rl_my_center, "field 'rlMyCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sociality, "field 'rlSociality' and method 'onViewClicked'");
    target.rlSociality = finder.castView(view, R.id.rl_sociality, "field 'rlSociality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout id rl_message_center is stored in the field spelled rlMssageCenter, so renaming
    // either name means changing both this binder and MyFragment.
    view = finder.findRequiredView(source, R.id.rl_message_center, "field 'rlMssageCenter' and method 'onViewClicked'");
    target.rlMssageCenter = finder.castView(view, R.id.rl_message_center, "field 'rlMssageCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_request_list, "field 'rlRequestList' and method 'onViewClicked'");
    target.rlRequestList = finder.castView(view, R.id.rl_request_list, "field 'rlRequestList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_info, "field 'rlOrderInfo' and method 'onViewClicked'");
    target.rlOrderInfo = finder.castView(view, R.id.rl_order_info, "field 'rlOrderInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help_and_statement, "field 'rlHelpAndStatement' and method 'onViewClicked'");
    target.rlHelpAndStatement = finder.castView(view, R.id.rl_help_and_statement, "field 'rlHelpAndStatement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views get no click listener; MyFragment only sets their text, their visibility or
    // their touch handling.
    view = finder.findRequiredView(source, R.id.my_container, "field 'myContainer'");
    target.myContainer = finder.castView(view, R.id.my_container, "field 'myContainer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_curr_time, "field 'tvCurrTime'");
    target.tvCurrTime = finder.castView(view, R.id.tv_curr_time, "field 'tvCurrTime'");
    view = finder.findRequiredView(source, R.id.all_content, "field 'allContent'");
    target.allContent = finder.castView(view, R.id.all_content, "field 'allContent'");
    // btLogin is bound after the fields that have no listener, but its clicks still go to the same
    // onViewClicked as the rows above.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arl_top, "field 'arlTop'");
    target.arlTop = finder.castView(view, R.id.arl_top, "field 'arlTop'");
  }

  /**
   * Clears exactly the seventeen fields that bind assigned; the click listeners set in bind stay
   * on their views, and only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivMyHeadImage = null;
    target.rlMyCollection = null;
    target.rlMyHome = null;
    target.rlMyCenter = null;
    target.rlSociality = null;
    target.rlMssageCenter = null;
    target.rlRequestList = null;
    target.rlOrderInfo = null;
    target.rlHelpAndStatement = null;
    target.rlFeedback = null;
    target.rlSetting = null;
    target.myContainer = null;
    target.tvName = null;
    target.tvCurrTime = null;
    target.allContent = null;
    target.btLogin = null;
    target.arlTop = null;
  }
}
