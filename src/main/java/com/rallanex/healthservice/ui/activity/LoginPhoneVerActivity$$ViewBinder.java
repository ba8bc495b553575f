/*
 * Connects the views of a LoginPhoneVerActivity to its fields. bind looks up each view by id,
 * stores it in the matching field, and sends clicks on the back area, the send-code button and the
 * login button to the one onViewClicked handler. unbind clears the same five fields.
 */
package com.rallanex.healthservice.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

public class LoginPhoneVerActivity$$ViewBinder<T extends LoginPhoneVerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed id breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // All three clickable views share onViewClicked, which tells them apart by id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_ver, "field 'etVer'");
    target.etVer = finder.castView(view, R.id.et_ver, "field 'etVer'");
    view = finder.findRequiredView(source, R.id.bt_ver, "field 'btVer' and method 'onViewClicked'");
    target.btVer = finder.castView(view, R.id.bt_ver, "field 'btVer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ver_login, "field 'btVerLogin' and method 'onViewClicked'");
    target.btVerLogin = finder.castView(view, R.id.bt_ver_login, "field 'btVerLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity's references to the views; the click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.etPhone = null;
    target.etVer = null;
    target.btVer = null;
    target.btVerLogin = null;
  }
}
