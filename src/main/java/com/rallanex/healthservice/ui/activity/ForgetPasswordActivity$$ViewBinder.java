/*
 * Connects the forgot-password screen's layout views to the fields of a ForgetPasswordActivity and
 * routes clicks on three of them into its onViewClicked. bind looks up seven views in the given
 * source by resource id and casts each to its field's type, and unbind sets those same seven
 * fields back to null. The field types must match the layout, and bind must run before the
 * activity touches any bound field.
 */
package com.rallanex.healthservice.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field in the quoted text when the id is
    // absent from the layout, so a renamed id breaks binding when the screen starts.
    view = finder.findRequiredView(source, R.id.et_forget_phone, "field 'etForgetPhone'");
    target.etForgetPhone = finder.castView(view, R.id.et_forget_phone, "field 'etForgetPhone'");
    view = finder.findRequiredView(source, R.id.et_forget_ver, "field 'etForgetVer'");
    target.etForgetVer = finder.castView(view, R.id.et_forget_ver, "field 'etForgetVer'");
    view = finder.findRequiredView(source, R.id.tv_forget_ver, "field 'tvForgetVer' and method 'onViewClicked'");
    target.tvForgetVer = finder.castView(view, R.id.tv_forget_ver, "field 'tvForgetVer'");
    // The code button, the submit button and the back area share one handler, and the debouncing
    // listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_forget_password, "field 'etForgetPassword'");
    target.etForgetPassword = finder.castView(view, R.id.et_forget_password, "field 'etForgetPassword'");
    view = finder.findRequiredView(source, R.id.bt_forget_commit, "field 'btForgetCommit' and method 'onViewClicked'");
    target.btForgetCommit = finder.castView(view, R.id.bt_forget_commit, "field 'btForgetCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sure_password, "field 'etSurePassword'");
    target.etSurePassword = finder.castView(view, R.id.et_sure_password, "field 'etSurePassword'");
    view = finder.findRequiredView(source, R.id.all_back, "field 'allBack' and method 'onViewClicked'");
    target.allBack = finder.castView(view, R.id.all_back, "field 'allBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.etForgetPhone = null;
    target.etForgetVer = null;
    target.tvForgetVer = null;
    target.etForgetPassword = null;
    target.btForgetCommit = null;
    target.etSurePassword = null;
    target.allBack = null;
  }
}
