/*
 * Binds the activity's myGridView field to the view with id my_grid_view, and clears it again on
 * unbind.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.view.MyGridViewHeadFoot;

public class PKProActivity$$ViewBinder<T extends PKProActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no such id, so
    // the cast never receives a missing view.
    view = finder.findRequiredView(source, R.id.my_grid_view, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.my_grid_view, "field 'myGridView'");
  }

  @Override public void unbind(T target) {
    target.myGridView = null;
  }
}
