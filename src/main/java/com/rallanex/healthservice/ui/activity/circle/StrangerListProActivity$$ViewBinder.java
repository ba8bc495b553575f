/*
 * Binds the list view, the empty-state layout and the refresh layout of StrangerListProActivity by
 * id, and nulls all three fields on unbind.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class StrangerListProActivity$$ViewBinder<T extends StrangerListProActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id stops binding with an error naming the field, before
    // the later fields are set.
    view = finder.findRequiredView(source, R.id.my_listview, "field 'myListview'");
    target.myListview = finder.castView(view, R.id.my_listview, "field 'myListview'");
    view = finder.findRequiredView(source, R.id.arl_empty_view, "field 'arlEmptyView'");
    target.arlEmptyView = finder.castView(view, R.id.arl_empty_view, "field 'arlEmptyView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Clearing the fields drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.myListview = null;
    target.arlEmptyView = null;
    target.refreshLayout = null;
  }
}
