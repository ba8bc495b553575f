/*
 * Connects the activity's layout views to its fields and click handler, and later releases them.
 * `bind` looks up each required view by id in `source` through `finder` and casts it into the
 * matching field of `target`. On the six clickable views it installs a listener that forwards to
 * `target.onViewClicked`, so one method handles every click and tells them apart by view id.
 * `unbind` clears the same thirteen fields, and it is meant to run after `bind`.
 */
package com.rallanex.healthservice.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

public class PerfectCustomerActivity$$ViewBinder<T extends com.rallanex.healthservice.ui.activity.PerfectCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listener is always attached to the view found just
    // before it, so each find, cast and listener step must stay together and in this order.
    View view;
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    // `DebouncingOnClickListener` filters out rapid repeat clicks before `doClick` runs. The same
    // debounced forwarding is repeated for `rlSex`, `rlArea`, `rlAdress`, `btVer` and `btCommit`.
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
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onViewClicked'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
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
    // The edit texts and text views from here on are bound only to fields, with no listener,
    // because `onViewClicked` does not list their ids.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_ver, "field 'etVer'");
    target.etVer = finder.castView(view, R.id.et_ver, "field 'etVer'");
    view = finder.findRequiredView(source, R.id.bt_ver, "field 'btVer' and method 'onViewClicked'");
    target.btVer = finder.castView(view, R.id.bt_ver, "field 'btVer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  @Override
  public void unbind(T target) {
    target.rlName = null;
    target.rlSex = null;
    target.rlArea = null;
    target.rlAdress = null;
    target.etPhone = null;
    target.etVer = null;
    target.btVer = null;
    target.etPassword = null;
    target.btCommit = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvArea = null;
    target.tvAddress = null;
  }
}
