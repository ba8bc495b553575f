/*
 * Binds the register screen's view fields to their layout ids and sends clicks on six of those
 * views to the target's one onViewClicked handler. bind looks up each view by id in the source and
 * casts it into the matching target field. Each clickable view also gets a debouncing listener.
 * unbind sets all nine fields back to null, so the target stops holding view references.
 */
package com.rallanex.healthservice.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

public class RegisterActivity$$ViewBinder<T extends com.rallanex.healthservice.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a missing id shows up at bind time.
    view = finder.findRequiredView(source, R.id.et_forget_phone, "field 'etForgetPhone'");
    target.etForgetPhone = finder.castView(view, R.id.et_forget_phone, "field 'etForgetPhone'");
    view = finder.findRequiredView(source, R.id.et_forget_ver, "field 'etForgetVer'");
    target.etForgetVer = finder.castView(view, R.id.et_forget_ver, "field 'etForgetVer'");
    view = finder.findRequiredView(source, R.id.tv_forget_ver, "field 'tvForgetVer' and method 'onViewClicked'");
    target.tvForgetVer = finder.castView(view, R.id.tv_forget_ver, "field 'tvForgetVer'");
    // The debouncing listener filters out rapid repeated clicks before it forwards one call to the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler, which tells the views apart by their id.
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
    view = finder.findRequiredView(source, R.id.all_back, "field 'allBack' and method 'onViewClicked'");
    target.allBack = finder.castView(view, R.id.all_back, "field 'allBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_login, "field 'tvGoLogin' and method 'onViewClicked'");
    target.tvGoLogin = finder.castView(view, R.id.tv_go_login, "field 'tvGoLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_agreement, "field 'ivAgreement' and method 'onViewClicked'");
    target.ivAgreement = finder.castView(view, R.id.iv_agreement, "field 'ivAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relief, "field 'tvRelief' and method 'onViewClicked'");
    target.tvRelief = finder.castView(view, R.id.tv_relief, "field 'tvRelief'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views themselves.
    target.etForgetPhone = null;
    target.etForgetVer = null;
    target.tvForgetVer = null;
    target.etForgetPassword = null;
    target.btForgetCommit = null;
    target.allBack = null;
    target.tvGoLogin = null;
    target.ivAgreement = null;
    target.tvRelief = null;
  }
}
