/*
 * Connects LoginActivity's four annotated views to their fields and its onViewClicked handler, as
 * ButterKnife.bind does for that activity. bind finds each view by id in source, casts it into the
 * target field and attaches a debouncing click listener that forwards to onViewClicked; unbind
 * nulls the same fields.
 */
package com.rallanex.healthservice.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

/**
 * 通过 id 把 View 绑定到 LoginActivity 的字段，并把点击事件交给 onViewClicked。
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description text names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_relief, "field 'tvRelief' and method 'onViewClicked'");
    target.tvRelief = finder.castView(view, R.id.tv_relief, "field 'tvRelief'");
    // The debouncing listener ignores rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_scan_login, "field 'btScanLogin' and method 'onViewClicked'");
    target.btScanLogin = finder.castView(view, R.id.bt_scan_login, "field 'btScanLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_password, "field 'tvAccountPassword' and method 'onViewClicked'");
    target.tvAccountPassword = finder.castView(view, R.id.tv_account_password, "field 'tvAccountPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mobile_verification_code, "field 'tvMobileVerificationCode' and method 'onViewClicked'");
    target.tvMobileVerificationCode = finder.castView(view, R.id.tv_mobile_verification_code, "field 'tvMobileVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvRelief = null;
    target.btScanLogin = null;
    target.tvAccountPassword = null;
    target.tvMobileVerificationCode = null;
  }
}
