/*
 * Binds the views of LoginPasswordActivity at runtime. bind looks up each required view by id in
 * the source, casts it to the type of the matching target field and assigns it. For eight of the
 * ten views it also sets a click listener that forwards to the target's onViewClicked. unbind
 * undoes only the field part, nulling all ten fields. The description strings name the field and
 * method, so a failed lookup or cast can report which binding broke.
 */
package com.rallanex.healthservice.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

/**
 * Generic in T so a subclass of the activity can reuse the same bindings; T's fields are written
 * directly, which works because the activity declares them package-visible rather than private.
 */
public class LoginPasswordActivity$$ViewBinder<T extends LoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent rather than returning null, so a layout without
    // et_phone stops binding at this point.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The same view object feeds both the field and the listener, so the listener is attached to
    // exactly the view stored in btPasswrodLogin.
    view = finder.findRequiredView(source, R.id.bt_passwrod_login, "field 'btPasswrodLogin' and method 'onViewClicked'");
    target.btPasswrodLogin = finder.castView(view, R.id.bt_passwrod_login, "field 'btPasswrodLogin'");
    // All eight listeners call the single onViewClicked, which tells the views apart by id; the
    // debouncing base class collapses rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_password_show_close, "field 'ivPasswordShowClose' and method 'onViewClicked'");
    target.ivPasswordShowClose = finder.castView(view, R.id.iv_password_show_close, "field 'ivPasswordShowClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visitor_login, "field 'tvVisitorLogin' and method 'onViewClicked'");
    target.tvVisitorLogin = finder.castView(view, R.id.tv_visitor_login, "field 'tvVisitorLogin'");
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
    view = finder.findRequiredView(source, R.id.art_regiest, "field 'artRegiest' and method 'onViewClicked'");
    target.artRegiest = finder.castView(view, R.id.art_regiest, "field 'artRegiest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.art_forget_password, "field 'artForgetPassword' and method 'onViewClicked'");
    target.artForgetPassword = finder.castView(view, R.id.art_forget_password, "field 'artForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; the click listeners set in bind stay on the views.
    target.etPhone = null;
    target.etPassword = null;
    target.btPasswrodLogin = null;
    target.tvForgetPassword = null;
    target.ivPasswordShowClose = null;
    target.tvRegister = null;
    target.tvVisitorLogin = null;
    target.allBack = null;
    target.artRegiest = null;
    target.artForgetPassword = null;
  }
}
