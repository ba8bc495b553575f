/*
 * Binds ModifyAdressActivity's area row, note field and save button, and routes clicks on the area
 * row and the save button to onViewClicked. Each lookup uses findRequiredView, which fails with
 * the quoted description when the id is missing. unbind clears all three fields.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallanex.healthservice.R;

public class ModifyAdressActivity$$ViewBinder<T extends ModifyAdressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onViewClicked'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    // DebouncingOnClickListener drops a click that follows straight after another, so one double
    // tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
    view = finder.findRequiredView(source, R.id.bt_save_info, "field 'tvSaveInfo' and method 'onViewClicked'");
    target.tvSaveInfo = finder.castView(view, R.id.bt_save_info, "field 'tvSaveInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlArea = null;
    target.etNote = null;
    target.tvSaveInfo = null;
  }
}
