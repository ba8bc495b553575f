/*
 * Connects HotPlateProActivity's grid field to the layout: bind finds the view with id
 * my_grid_view and stores it in myGridView, failing with the quoted field description if it is
 * absent, and unbind sets the field back to null.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;

public class HotPlateProActivity$$ViewBinder<T extends HotPlateProActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_grid_view, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.my_grid_view, "field 'myGridView'");
  }

  @Override
  public void unbind(T target) {
    target.myGridView = null;
  }
}
