/*
 * Binds FriendsListProActivity's list, empty-state layout and refresh layout by id, each one
 * required, and clears the three fields on unbind.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;

public class FriendsListProActivity$$ViewBinder<T extends FriendsListProActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_listview, "field 'myListview'");
    target.myListview = finder.castView(view, R.id.my_listview, "field 'myListview'");
    view = finder.findRequiredView(source, R.id.arl_empty_view, "field 'arlEmptyView'");
    target.arlEmptyView = finder.castView(view, R.id.arl_empty_view, "field 'arlEmptyView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity's view fields are null, so callbacks that still arrive must not rely
    // on them.
    target.myListview = null;
    target.arlEmptyView = null;
    target.refreshLayout = null;
  }
}
